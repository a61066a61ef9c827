/*
 * Checkout line item with the same fields and accessors as the order item it extends.
 */
package de.quadetra.shop.plugins.facebook.models;

public class InitiatedCheckoutItem extends OrderPlaceItem {

    public InitiatedCheckoutItem(String id, String sku, double price, int quantity, String type) {
        super(id, sku, price, quantity, type);
    }
}
