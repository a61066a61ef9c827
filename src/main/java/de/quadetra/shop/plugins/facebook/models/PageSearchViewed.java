/*
 * Holds a search event: the search term and whether the search succeeded. Both keys are required,
 * and the Builder reads term before success, so a call missing both is rejected naming term.
 */
package de.quadetra.shop.plugins.facebook.models;

import com.getcapacitor.PluginCall;

import de.quadetra.shop.intigrations.ModelBuilder;
import de.quadetra.shop.intigrations.PluginCallHelper;
import de.quadetra.shop.intigrations.exceptions.ParameterMissing;

public class PageSearchViewed {
    private final String term;
    private final boolean success;

    /**
     * success is a primitive, so the helper's Boolean is unboxed here; it is never null, because
     * the helper throws first.
     */
    public PageSearchViewed(String term, boolean success) {
        this.term = term;
        this.success = success;
    }

    public String getTerm() {
        return term;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class Builder implements ModelBuilder<PageSearchViewed> {
        @Override
        public PageSearchViewed build(PluginCall call) throws ParameterMissing {
            return new PageSearchViewed(
                    PluginCallHelper.getStringOrThrow("term", call),
                    PluginCallHelper.getBooleanOrThrow("success", call)
            );
        }
    }
}
