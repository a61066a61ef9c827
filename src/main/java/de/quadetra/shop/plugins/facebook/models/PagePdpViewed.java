/*
 * Holds a product-detail view event with id, sku, currency and price. Its Builder requires all
 * four keys and stops at the first absent one in that order, raising a ParameterMissing that names
 * it; the plugin passes sku, currency and price on to the logger.
 */
package de.quadetra.shop.plugins.facebook.models;

import com.getcapacitor.PluginCall;

import de.quadetra.shop.intigrations.ModelBuilder;
import de.quadetra.shop.intigrations.PluginCallHelper;
import de.quadetra.shop.intigrations.exceptions.ParameterMissing;

public class PagePdpViewed {
    private final String id;
    private final String sku;
    private final String currency;
    private final double price;

    public PagePdpViewed(String id, String sku, String currency, double price) {
        this.id = id;
        this.sku = sku;
        this.currency = currency;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getCurrency() {
        return currency;
    }

    public double getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public static class Builder implements ModelBuilder<PagePdpViewed>{
        @Override
        public PagePdpViewed build(PluginCall call) throws ParameterMissing {
            // E.g. a call with id and sku but no currency fails on currency and never reads price.
            return new PagePdpViewed(
                    PluginCallHelper.getStringOrThrow("id", call),
                    PluginCallHelper.getStringOrThrow("sku", call),
                    PluginCallHelper.getStringOrThrow("currency", call),
                    PluginCallHelper.getDoubleOrThrow("price", call)
            );
        }
    }
}
