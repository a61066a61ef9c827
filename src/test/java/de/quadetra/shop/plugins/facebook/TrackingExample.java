/*
 * Starts FacebookTrackingPlugin as the host would and dispatches named calls to it by reflection.
 * FacebookTrackingPluginTest reuses start and call, and run replays a file of calls, printing each
 * outcome.
 */
package de.quadetra.shop.plugins.facebook;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host's part: Android starts the app and the Facebook SDK from the manifest, and
 * Capacitor loads FacebookTrackingPlugin and routes each call to its method of that name. Run with
 * mvn -q test -Dtest=TrackingExample -Dcalls=FILE, where each line of FILE is: method {json}
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingExample {

    static FacebookTrackingPlugin start() {
        // The SDK's init provider is set up before the plugin exists, so the SDK is initialised by
        // the time load runs.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Debug mode plus the APP_EVENTS behaviour make the SDK log each event it creates, which
        // the tests read back from ShadowLog.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookTrackingPlugin plugin = new FacebookTrackingPlugin();
        plugin.setContext(RuntimeEnvironment.getApplication());
        plugin.load();
        return plugin;
    }

    static PluginCall call(FacebookTrackingPlugin plugin, String method, String json) throws Exception {
        // getMethod finds only public methods that take exactly one PluginCall, and an unknown
        // name throws NoSuchMethodException.
        Method pluginMethod = FacebookTrackingPlugin.class.getMethod(method, PluginCall.class);
        // A public method without @PluginMethod is refused, just as the web layer may call only
        // marked methods.
        if (!pluginMethod.isAnnotationPresent(PluginMethod.class)) {
            throw new NoSuchMethodException(method + " is not a plugin method");
        }
        PluginCall call = new PluginCall(new JSONObject(json));
        // An exception thrown inside the plugin method reaches the caller wrapped in
        // InvocationTargetException.
        pluginMethod.invoke(plugin, call);
        return call;
    }

    @Test
    public void run() throws Exception {
        // Sends captured log output, including the SDK's event lines, to standard output.
        ShadowLog.stream = System.out;
        FacebookTrackingPlugin plugin = start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            // Splits at the first run of whitespace, so the JSON may itself contain spaces. A line
            // holding only a method name has no parts[1] and throws.
            String[] parts = line.trim().split("\\s+", 2);
            PluginCall call = call(plugin, parts[0], parts[1]);
            System.out.println(parts[0] + ": "
                    + (call.isResolved() ? "resolved" : "rejected: " + call.getRejectMessage()));
        }
    }
}
