/*
 * Models a placed order for purchase logging: currency, total price and total quantity as sent by
 * the caller, plus OrderPlaceItem entries built from the items array. The Builder parses every
 * item before reading the scalars, and any JSON failure in the array is rethrown as
 * ParameterMissing, so the plugin rejects the call with that message.
 */
package de.quadetra.shop.plugins.facebook.models;

import com.getcapacitor.JSArray;
import com.getcapacitor.PluginCall;

import de.quadetra.shop.intigrations.ModelBuilder;
import de.quadetra.shop.intigrations.PluginCallHelper;
import de.quadetra.shop.intigrations.exceptions.ParameterMissing;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPlaced {
    private final String currency;
    private final double totalPrice;
    private final int totalQuantity;
    /**
     * The same list the builder filled; neither the constructor nor the getter makes a copy.
     */
    private final List<OrderPlaceItem> items;

    public OrderPlaced(String currency, double totalPrice, int totalQuantity, List<OrderPlaceItem> items) {
        this.currency = currency;
        this.totalPrice = totalPrice;
        this.totalQuantity = totalQuantity;
        this.items = items;
    }

    public String getCurrency() {
        return currency;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public List<OrderPlaceItem> getItems() {
        return items;
    }

    public static class Builder implements ModelBuilder<OrderPlaced> {
        @Override
        public OrderPlaced build(PluginCall call) throws ParameterMissing {
            List<OrderPlaceItem> items = new ArrayList<>();
            try {
                // An absent items key yields the empty default array, so an order with no lines
                // still builds.
                JSArray array = Objects.requireNonNull(call.getArray("items", new JSArray()));
                // Parsing is all-or-nothing: one bad element discards the items already parsed,
                // since the exception leaves the method.
                for (int i = 0; i < array.length(); i++) {
                    // Each item needs id, sku, price, quantity and type. A missing or mistyped key
                    // throws JSONException, which is thrown on as ParameterMissing and rejects the
                    // call.
                    JSONObject item = array.getJSONObject(i);
                    items.add(new OrderPlaceItem(
                            item.getString("id"),
                            item.getString("sku"),
                            item.getDouble("price"),
                            item.getInt("quantity"),
                            item.getString("type")
                    ));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The message is the JSONException's own text.
                throw new ParameterMissing(e.getMessage());
            }
            // The required fields are checked only after the items are parsed, so a bad item is
            // reported before a missing field.
            return new OrderPlaced(
                    PluginCallHelper.getStringOrThrow("currency", call),
                    PluginCallHelper.getDoubleOrThrow("totalPrice", call),
                    PluginCallHelper.getIntOrThrow("totalQuantity", call),
                    items
            );
        }
    }
}
