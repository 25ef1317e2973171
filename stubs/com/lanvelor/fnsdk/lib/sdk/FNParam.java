/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.lib.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * String values, read from and written as JSON, plus objects (such as the activity) that JSON
 * cannot carry.
 */
public class FNParam {
    private final Map<String, String> values = new LinkedHashMap<>();
    private final Map<String, Object> objs = new HashMap<>();

    public FNParam() {
    }

    /** Null or bad JSON gives an empty param; every value is kept as its string form. */
    public FNParam(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.isNull(key) ? null : String.valueOf(object.get(key)));
            }
        } catch (JSONException e) {
            values.clear();
        }
    }

    public String get(String key) {
        return values.get(key);
    }

    public boolean get(String key, boolean defValue) {
        String value = values.get(key);
        return value == null ? defValue : Boolean.parseBoolean(value.trim());
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public Object getObj(String key) {
        return objs.get(key);
    }

    public void putObj(String key, Object value) {
        objs.put(key, value);
    }

    /** Strings and objects alike, as the adapter's params take them. */
    void copyTo(Map<String, Object> map) {
        map.putAll(values);
        map.putAll(objs);
    }

    @Override
    public String toString() {
        return new JSONObject(values).toString();
    }
}
