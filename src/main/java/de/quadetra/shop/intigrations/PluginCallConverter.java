/*
 * Instantiates a builder class reflectively and runs it on the plugin call, returning the built
 * model.
 */
package de.quadetra.shop.intigrations;

import com.getcapacitor.PluginCall;

import de.quadetra.shop.intigrations.exceptions.InvalidBuilder;
import de.quadetra.shop.intigrations.exceptions.ParameterMissing;

public class PluginCallConverter {
    public static <T> T convert(Class<? extends ModelBuilder<T>> builderClass, PluginCall call) throws InvalidBuilder, ParameterMissing {
        try {
            return builderClass.newInstance().build(call);
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            throw new InvalidBuilder("Cant create builder of " + builderClass.getSimpleName());
        }
    }
}
