/*
 * Holds one add-to-cart event built from a plugin call. The nested Builder requires all five
 * values and reads id, sku, currency, price and quantity in that order, so the first missing key
 * is the one named in the ParameterMissing message. No default is ever filled in.
 */
package de.quadetra.shop.plugins.facebook.models;

import com.getcapacitor.PluginCall;

import de.quadetra.shop.intigrations.ModelBuilder;
import de.quadetra.shop.intigrations.PluginCallHelper;
import de.quadetra.shop.intigrations.exceptions.ParameterMissing;

public class AddToCart {
    private final String id;
    private final String sku;
    private final String currency;
    private final double price;
    private final int quantity;

    /**
     * The Double and Integer from the helpers are unboxed here; they are never null, because the
     * helper throws first.
     */
    public AddToCart(String id, String sku, String currency, double price, int quantity) {
        this.id = id;
        this.sku = sku;
        this.currency = currency;
        this.price = price;
        this.quantity = quantity;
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

    public int getQuantity() {
        return quantity;
    }

    public String getSku() {
        return sku;
    }

    public static class Builder implements ModelBuilder<AddToCart>{
        @Override
        public AddToCart build(PluginCall call) throws ParameterMissing {
            // Arguments are evaluated left to right, so with both sku and price missing the error
            // names sku.
            return new AddToCart(
                    PluginCallHelper.getStringOrThrow("id", call),
                    PluginCallHelper.getStringOrThrow("sku", call),
                    PluginCallHelper.getStringOrThrow("currency", call),
                    PluginCallHelper.getDoubleOrThrow("price", call),
                    PluginCallHelper.getIntOrThrow("quantity", call)
            );
        }
    }
}
