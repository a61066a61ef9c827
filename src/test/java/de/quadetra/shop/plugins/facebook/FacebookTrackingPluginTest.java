/*
 * Drives FacebookTrackingPlugin through TrackingExample as the host would, one plugin method per
 * test, and checks the app event that the Facebook SDK says it created. setUp starts a plugin
 * before each test. resolve asserts that a call was resolved, and rejection returns a call's
 * reject message. The event is read back from the SDK's APP_EVENTS debug log as Robolectric's
 * ShadowLog captured it. The rejection tests also check that no event was logged.
 */
package de.quadetra.shop.plugins.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.PluginCall;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookTrackingPluginTest {
    private static final String ITEM_A = "{\"id\":\"P1\",\"sku\":\"A1\",\"price\":10,\"quantity\":2,\"type\":\"simple\"}";
    private static final String ITEM_B = "{\"id\":\"P2\",\"sku\":\"B2\",\"price\":5.5,\"quantity\":1,\"type\":\"simple\"}";
    /**
     * The fb_content expected for ITEM_A and ITEM_B: each item is listed by its sku (under "id")
     * and its quantity, while price, type and the item's own id are left out.
     */
    private static final String CONTENTS = "[{\"id\":\"A1\",\"quantity\":2},{\"id\":\"B2\",\"quantity\":1}]";
    /**
     * An item with no type key, used to show that one incomplete item makes the whole call fail.
     */
    private static final String NO_TYPE = "{\"id\":\"P3\",\"sku\":\"C3\",\"price\":1,\"quantity\":1}";

    private FacebookTrackingPlugin plugin;

    @Before
    public void setUp() {
        plugin = TrackingExample.start();
    }

    private void resolve(String method, String json) throws Exception {
        // The method and JSON form the failure message, so a failing step shows which call was not
        // resolved.
        assertTrue(method + " " + json, TrackingExample.call(plugin, method, json).isResolved());
    }

    private String rejection(String method, String json) throws Exception {
        // Gives null for a call that was not rejected, since only reject sets this message.
        return TrackingExample.call(plugin, method, json).getRejectMessage();
    }

    /** The last event that the SDK created, read from its own APP_EVENTS log. */
    private JSONObject lastEvent() throws Exception {
        String prefix = "Created app event '";
        JSONObject event = null;
        // The loop keeps overwriting event, so the last matching line wins, and the method returns
        // null if no event was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSDK.AppEvents")) {
            if (item.msg.startsWith(prefix)) {
                // Each matching line is the prefix, the event JSON and a final character closing
                // the quote; the substring drops the prefix and that character.
                event = new JSONObject(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return event;
    }

    /** @param params the expected parameters, as key, value, key, value and so on */
    private void assertEvent(String name, double value, String... params) throws Exception {
        JSONObject event = lastEvent();
        assertEquals(name, event.getString("_eventName"));
        assertEquals(value, event.getDouble("_valueToSum"), 0);
        for (int i = 0; i < params.length; i += 2) {
            // params[i] is both the key and the failure message. Every value is compared as a
            // string, so numbers are expected in string form, such as fb_num_items "7".
            assertEquals(params[i], params[i + 1], event.getString(params[i]));
        }
    }

    @Test
    public void pagePdpViewedLogsContentView() throws Exception {
        resolve("pagePdpViewed", "{\"id\":\"P1\",\"sku\":\"A1\",\"currency\":\"EUR\",\"price\":19.99}");
        assertEvent("fb_mobile_content_view", 19.99,
                "fb_currency", "EUR", "fb_content_type", "product", "fb_content_id", "A1");
    }

    @Test
    public void pageSearchViewedLogsSearchWithSuccessAsOneOrZero() throws Exception {
        resolve("pageSearchViewed", "{\"term\":\"shoes\",\"success\":true}");
        JSONObject event = lastEvent();
        assertEquals("fb_mobile_search", event.getString("_eventName"));
        assertEquals("shoes", event.getString("fb_search_string"));
        assertEquals("product", event.getString("fb_content_type"));
        // The boolean success arrives as the string "1" for true and "0" for false.
        assertEquals("1", event.getString("fb_success"));
        resolve("pageSearchViewed", "{\"term\":\"socks\",\"success\":false}");
        assertEquals("0", lastEvent().getString("fb_success"));
    }

    @Test
    public void addToCartLogsAddToCart() throws Exception {
        resolve("addToCart", "{\"id\":\"P1\",\"sku\":\"A1\",\"currency\":\"EUR\",\"price\":10,\"quantity\":2}");
        assertEvent("fb_mobile_add_to_cart", 10,
                "fb_currency", "EUR", "fb_content_type", "product", "fb_content_id", "A1");
    }

    @Test
    public void addToWishlistLogsAddToWishlist() throws Exception {
        resolve("addToWishlist", "{\"id\":\"P2\",\"sku\":\"B2\",\"currency\":\"USD\",\"price\":5.5,\"quantity\":1}");
        assertEvent("fb_mobile_add_to_wishlist", 5.5,
                "fb_currency", "USD", "fb_content_type", "product", "fb_content_id", "B2");
    }

    @Test
    public void initiatedCheckoutLogsItemsAndTheCallersTotals() throws Exception {
        resolve("initiatedCheckout", "{\"currency\":\"EUR\",\"totalPrice\":25.5,\"totalQuantity\":7,\"items\":["
                + ITEM_A + "," + ITEM_B + "]}");
        // The items hold 3 units in all, yet fb_num_items is 7, so the count comes from
        // totalQuantity. totalPrice 25.5 happens to equal 10*2 + 5.5*1, so the value alone would
        // not show its source.
        assertEvent("fb_mobile_initiated_checkout", 25.5, "fb_num_items", "7", "fb_content_type", "product",
                "fb_content", CONTENTS, "fb_payment_info_available", "0");
    }

    @Test
    public void orderPlacedLogsPurchaseWithTotalAndCurrency() throws Exception {
        resolve("orderPlaced", "{\"currency\":\"USD\",\"totalPrice\":25.5,\"totalQuantity\":7,\"items\":["
                + ITEM_A + "," + ITEM_B + "]}");
        assertEvent("fb_mobile_purchase", 25.5, "fb_currency", "USD", "fb_num_items", "7",
                "fb_content_type", "product", "fb_content", CONTENTS);
        // A lowercase code is rejected with a message that quotes it. This call has no items, so
        // the currency alone causes the rejection.
        assertEquals("Currency \"eur\" is not an ISO 4217 code",
                rejection("orderPlaced", "{\"currency\":\"eur\",\"totalPrice\":1,\"totalQuantity\":1}"));
    }

    @Test
    public void aMissingFieldRejectsTheCallNamingTheFirstOneInBuilderOrder() throws Exception {
        // Each call lacks a field that the builder reads after the ones present, so the message
        // names the first missing field in reading order. For example, addToCart lacks both sku
        // and price, and sku is reported.
        assertEquals("Parameter \"sku\" is missing",
                rejection("addToCart", "{\"id\":\"P1\",\"currency\":\"EUR\",\"quantity\":2}"));
        assertEquals("Parameter \"price\" is missing",
                rejection("pagePdpViewed", "{\"id\":\"P1\",\"sku\":\"A1\",\"currency\":\"EUR\"}"));
        assertEquals("Parameter \"quantity\" is missing",
                rejection("addToWishlist", "{\"id\":\"P1\",\"sku\":\"A1\",\"currency\":\"EUR\",\"price\":1}"));
        assertEquals("Parameter \"success\" is missing", rejection("pageSearchViewed", "{\"term\":\"shoes\"}"));
        assertEquals("Parameter \"totalQuantity\" is missing",
                rejection("orderPlaced", "{\"currency\":\"EUR\",\"totalPrice\":1,\"items\":[" + ITEM_A + "]}"));
        // None of the rejected calls above logged an event.
        assertEquals(null, lastEvent());
    }

    @Test
    public void checkoutAndOrderWithoutItemsAreLoggedWithNoItems() throws Exception {
        // With no items key, both methods still resolve and log fb_content as an empty array.
        resolve("initiatedCheckout", "{\"currency\":\"EUR\",\"totalPrice\":0,\"totalQuantity\":0}");
        assertEquals("[]", lastEvent().getString("fb_content"));
        resolve("orderPlaced", "{\"currency\":\"EUR\",\"totalPrice\":0,\"totalQuantity\":0}");
        assertEquals("[]", lastEvent().getString("fb_content"));
    }

    @Test
    public void anItemThatLacksAKeyRejectsTheCall() throws Exception {
        String items = ",\"items\":[" + ITEM_A + "," + NO_TYPE + "," + ITEM_B + "]}";
        // The message comes from the JSON library for the absent key, not from the plugin's
        // "Parameter ... is missing" form. The valid item before NO_TYPE does not save the call.
        assertEquals("No value for type",
                rejection("initiatedCheckout", "{\"currency\":\"EUR\",\"totalPrice\":1,\"totalQuantity\":4" + items));
        assertEquals("No value for type",
                rejection("orderPlaced", "{\"currency\":\"EUR\",\"totalPrice\":1,\"totalQuantity\":4" + items));
        // Neither call logged an event, so an item error stops the event, not just that item.
        assertEquals(null, lastEvent());
    }
}
