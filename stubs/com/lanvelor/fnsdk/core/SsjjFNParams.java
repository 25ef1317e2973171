/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/** Parameters of an adapter action: the caller's strings and objects under their keys. */
public class SsjjFNParams extends HashMap<String, Object> {

    public Object getObj(String key) {
        return get(key);
    }
}
