package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stands in for Capacitor's JSON array of call data.
 */
public class JSArray extends JSONArray {
    public JSArray() {
    }

    public JSArray(String json) throws JSONException {
        super(json);
    }
}
