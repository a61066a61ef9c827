/*
 * Checked error for absent or malformed input while building a model.
 */
package de.quadetra.shop.intigrations.exceptions;

public class ParameterMissing extends Exception {
    public ParameterMissing(String msg) {
        super(msg);
    }

    public ParameterMissing() {
    }
}
