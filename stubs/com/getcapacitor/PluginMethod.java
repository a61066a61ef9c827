package com.getcapacitor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stands in for Capacitor's mark of a method that the web layer may call.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PluginMethod {
}
