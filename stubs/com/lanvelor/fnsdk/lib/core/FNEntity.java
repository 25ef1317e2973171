/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.lib.core;

import org.json.JSONException;
import org.json.JSONObject;

/** A result that goes to the game as one JSON object. */
public class FNEntity {
    private final JSONObject json = new JSONObject();

    /** A null value leaves the key out. */
    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public JSONObject toJsonObject() {
        return json;
    }

    public String toJson() {
        return json.toString();
    }
}
