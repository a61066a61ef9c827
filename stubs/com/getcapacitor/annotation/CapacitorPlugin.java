package com.getcapacitor.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stands in for Capacitor's mark of a class that the host loads as a plugin.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CapacitorPlugin {
}
