/*
 * Bridges web-side shop tracking calls to Facebook app events. Each plugin method converts its
 * call into a model through PluginCallConverter and that model's Builder, packs the model's values
 * into a Bundle, logs one event with the logger created in load, and resolves the call. A missing
 * or malformed value instead rejects the call with the exception's message. The logger field is
 * the only shared state and is set in load, so the tracking methods depend on load having run
 * first.
 */
package de.quadetra.shop.plugins.facebook;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import de.quadetra.shop.intigrations.PluginCallConverter;
import de.quadetra.shop.intigrations.exceptions.InvalidBuilder;
import de.quadetra.shop.intigrations.exceptions.ParameterMissing;
import de.quadetra.shop.plugins.facebook.models.AddToCart;
import de.quadetra.shop.plugins.facebook.models.AddToWishlist;
import de.quadetra.shop.plugins.facebook.models.InitiatedCheckout;
import de.quadetra.shop.plugins.facebook.models.InitiatedCheckoutItem;
import de.quadetra.shop.plugins.facebook.models.OrderPlaceItem;
import de.quadetra.shop.plugins.facebook.models.OrderPlaced;
import de.quadetra.shop.plugins.facebook.models.PagePdpViewed;
import de.quadetra.shop.plugins.facebook.models.PageSearchViewed;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CapacitorPlugin
public class FacebookTrackingPlugin extends Plugin {
    /**
     * Created once per plugin instance from the plugin's context and reused by every tracking
     * method.
     */
    private AppEventsLogger facebookEventsLogger;

    /**
     * Capacitor calls this when the plugin is registered; it is where the logger gets its Android
     * context.
     */
    @Override
    public void load() {
        super.load();
        facebookEventsLogger = AppEventsLogger.newLogger(getContext());
    }

    /**
     * Logs a product view with the price as the value to sum; e.g. sku A1, price 19.99 and
     * currency EUR log fb_mobile_content_view valued 19.99 with fb_content_id A1 and fb_currency
     * EUR.
     */
    @PluginMethod
    public void pagePdpViewed(PluginCall call) {
        try {
            PagePdpViewed event = PluginCallConverter.convert(PagePdpViewed.Builder.class, call);
            Bundle params = new Bundle();
            params.putString("fb_currency", event.getCurrency());
            params.putString("fb_content_type", "product");
            params.putString("fb_content_id", event.getSku());
            facebookEventsLogger.logEvent("fb_mobile_content_view", event.getPrice(), params);
            call.resolve();
        } catch (InvalidBuilder | ParameterMissing e) {
            e.printStackTrace();
            // The helper's message names the field, such as Parameter "sku" is missing, so the web
            // side learns which value was absent.
            call.reject(e.getMessage());
        }
    }

    /**
     * Logs a search with no value to sum; only the term and an outcome flag are sent.
     */
    @PluginMethod
    public void pageSearchViewed(PluginCall call) {
        try {
            PageSearchViewed event = PluginCallConverter.convert(PageSearchViewed.Builder.class, call);
            Bundle params = new Bundle();
            params.putString("fb_content_type", "product");
            params.putString("fb_search_string", event.getTerm());
            // The boolean goes out as an integer flag: true gives fb_success 1 and false gives 0.
            params.putInt("fb_success", event.isSuccess() ? 1 : 0);
            facebookEventsLogger.logEvent("fb_mobile_search", params);
            call.resolve();
        } catch (InvalidBuilder | ParameterMissing e) {
            e.printStackTrace();
            call.reject(e.getMessage());
        }
    }

    /**
     * Same parameter layout as the product view, logged as fb_mobile_add_to_cart; the value is the
     * price field alone, e.g. price 5.0 with quantity 3 logs 5.0.
     */
    @PluginMethod
    public void addToCart(PluginCall call) {
        try {
            AddToCart event = PluginCallConverter.convert(AddToCart.Builder.class, call);
            Bundle params = new Bundle();
            params.putString("fb_currency", event.getCurrency());
            params.putString("fb_content_type", "product");
            params.putString("fb_content_id", event.getSku());
            facebookEventsLogger.logEvent("fb_mobile_add_to_cart", event.getPrice(), params);
            call.resolve();
        } catch (InvalidBuilder | ParameterMissing e) {
            e.printStackTrace();
            call.reject(e.getMessage());
        }
    }

    @PluginMethod
    public void addToWishlist(PluginCall call) {
        try {
            AddToWishlist event = PluginCallConverter.convert(AddToWishlist.Builder.class, call);
            Bundle params = new Bundle();
            params.putString("fb_content_id", event.getSku());
            params.putString("fb_content_type", "product");
            params.putString("fb_currency", event.getCurrency());
            facebookEventsLogger.logEvent("fb_mobile_add_to_wishlist", event.getPrice(), params);
            call.resolve();
        } catch (InvalidBuilder | ParameterMissing e) {
            e.printStackTrace();
            call.reject(e.getMessage());
        }
    }

    /**
     * Logs the start of checkout valued at totalPrice, with the line items serialized into the
     * fb_content string.
     */
    @PluginMethod
    public void initiatedCheckout(PluginCall call) {
        try {
            InitiatedCheckout event = PluginCallConverter.convert(InitiatedCheckout.Builder.class, call);
            JSONArray contents = new JSONArray();
            // An empty or absent items array yields contents [] and the event is still logged.
            for (InitiatedCheckoutItem item : event.getItems()) {
                JSONObject content = new JSONObject();
                try {
                    // Uses the sku as the content id and falls back to the item id only when the
                    // sku is null.
                    content.put("id", item.getSku() == null ? item.getId() : item.getSku());
                    content.put("quantity", item.getQuantity());
                    contents.put(content);
                } catch (JSONException e) {
                    // A line that fails to serialize is skipped; the remaining items and the event
                    // are still logged.
                    e.printStackTrace();
                }
            }
            Bundle params = new Bundle();
            // Comes from the caller's totalQuantity, not from summing the item quantities.
            params.putInt("fb_num_items", event.getTotalQuantity());
            params.putString("fb_content_type", "product");
            // For example, two items give [{"id":"A1","quantity":2},{"id":"B7","quantity":1}].
            params.putString("fb_content", contents.toString());
            // Fixed at 0; the model has no payment field to derive it from.
            params.putInt("fb_payment_info_available", 0);
            facebookEventsLogger.logEvent("fb_mobile_initiated_checkout", event.getTotalPrice(), params);
            call.resolve();
        } catch (InvalidBuilder | ParameterMissing e) {
            e.printStackTrace();
            call.reject(e.getMessage());
        }
    }

    /**
     * Records a completed order as a purchase with the same item serialization as
     * initiatedCheckout, but the total and currency go to logPurchase as typed values rather than
     * Bundle entries.
     */
    @PluginMethod
    public void orderPlaced(PluginCall call) {
        try {
            OrderPlaced event = PluginCallConverter.convert(OrderPlaced.Builder.class, call);
            JSONArray contents = new JSONArray();
            for (OrderPlaceItem item : event.getItems()) {
                JSONObject content = new JSONObject();
                try {
                    content.put("id", item.getSku() == null ? item.getId() : item.getSku());
                    content.put("quantity", item.getQuantity());
                    contents.put(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Bundle params = new Bundle();
            params.putInt("fb_num_items", event.getTotalQuantity());
            params.putString("fb_content_type", "product");
            params.putString("fb_content", contents.toString());
            // BigDecimal.valueOf goes through Double.toString, so 19.99 stays 19.99 rather than
            // the long binary expansion that new BigDecimal(double) gives. Currency.getInstance
            // throws IllegalArgumentException for a code that is not ISO 4217, and the call is
            // then rejected.
            facebookEventsLogger.logPurchase(
                    BigDecimal.valueOf(event.getTotalPrice()),
                    Currency.getInstance(event.getCurrency()),
                    params);
            call.resolve();
        } catch (InvalidBuilder | ParameterMissing e) {
            e.printStackTrace();
            call.reject(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Re-reads the raw currency string from the call, because the converted event is out
            // of scope in this catch.
            call.reject("Currency \"" + call.getString("currency") + "\" is not an ISO 4217 code");
        }
    }

}
