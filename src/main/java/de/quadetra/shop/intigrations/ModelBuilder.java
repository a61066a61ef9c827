/*
 * Contract for turning a plugin call's data into one typed model object.
 */
package de.quadetra.shop.intigrations;

import com.getcapacitor.PluginCall;

import de.quadetra.shop.intigrations.exceptions.ParameterMissing;

public interface ModelBuilder<T> {
    T build(PluginCall call) throws ParameterMissing;
}
