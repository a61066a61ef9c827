package com.getcapacitor;

import android.content.Context;

/**
 * Stands in for Capacitor, the host that loads this plugin: the host hands the plugin the app's
 * context and then calls load() once before routing calls to it.
 */
public class Plugin {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void load() {
    }
}
