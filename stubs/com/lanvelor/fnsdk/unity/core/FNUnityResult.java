/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.unity.core;

import com.lanvelor.fnsdk.lib.core.FNEntity;
import com.lanvelor.fnsdk.lib.sdk.FNParam;

import org.json.JSONException;
import org.json.JSONObject;

/** {"code":..,"msg":..,"param":{..}}; a null param is left out. */
public class FNUnityResult extends FNEntity {

    public FNUnityResult(int code, String msg, FNParam param) {
        put("code", code);
        put("msg", msg);
        if (param != null) {
            try {
                put("param", new JSONObject(param.toString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
