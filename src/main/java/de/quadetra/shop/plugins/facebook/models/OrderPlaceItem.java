package de.quadetra.shop.plugins.facebook.models;

/**
 * A line item of a placed order, as the web layer sends it.
 */
public class OrderPlaceItem {
    private final String id;
    private final String sku;
    private final double price;
    private final int quantity;
    private final String type;

    public OrderPlaceItem(String id, String sku, double price, int quantity, String type) {
        this.id = id;
        this.sku = sku;
        this.price = price;
        this.quantity = quantity;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public int getQuantity() {
        return quantity;
    }
}
