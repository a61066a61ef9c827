/*
 * Only records the outcome: resolve sets a flag and reject keeps the message. In Capacitor, by
 * contrast, PluginCall sends the result back to the web layer.
 */
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for Capacitor's call from the web layer: it holds the call's JSON data and records
 * whether the plugin resolved or rejected it.
 */
public class PluginCall {
    private final JSONObject data;
    private boolean resolved;
    private String rejectMessage;

    public PluginCall(JSONObject data) {
        this.data = data;
    }

    public String getString(String name) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : null;
    }

    public Double getDouble(String name) {
        Object value = data.opt(name);
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    public Integer getInt(String name) {
        Object value = data.opt(name);
        return value instanceof Integer ? (Integer) value : null;
    }

    public Boolean getBoolean(String name) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public JSArray getArray(String name, JSArray defaultValue) {
        JSONArray value = data.optJSONArray(name);
        try {
            return value == null ? defaultValue : new JSArray(value.toString());
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public void resolve() {
        resolved = true;
    }

    public void reject(String message) {
        rejectMessage = message;
    }

    public boolean isResolved() {
        return resolved;
    }

    public String getRejectMessage() {
        return rejectMessage;
    }
}
