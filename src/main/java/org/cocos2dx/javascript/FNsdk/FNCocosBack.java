/*
 * Adapts an FNSDK callback to the script side. It remembers the API name and the request's _id_,
 * and on each result builds a JSON entity tagged with both and hands it to its invoker's callback
 * holder.
 */
package org.cocos2dx.javascript.FNsdk;

import com.lanvelor.fnsdk.lib.core.FNEntity;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.unity.core.FNUnityResult;

/**
 * 回调类
 */
public class FNCocosBack implements FNBack {
    public static final String KEY_API = "_api_";
    public static final String KEY_ID = "_id_";
    public static final String KEY_KEEP = "_keep_";

    private FNCocosInvoker cocosInvoker = null;
    private String api, id;
    private boolean keep;

    public FNCocosBack(String api, FNParam param) {
        this.api = api;

        if (param != null) {
            id = param.get(KEY_ID);
        }

    }

    @Override
    public void onBack(int code, String msg, FNParam param) {
        // A keep flag in a result can only switch keep on, and it then stays on for later results
        // of this callback.
        if (param != null && param.get(KEY_KEEP, false)) {
            setKeep(true);
        }
        if (param == null) {
            param = new FNParam();
        }
        FNEntity result = new FNUnityResult(code, msg, param);
        result.put(KEY_API, api);
        result.put(KEY_ID, id);
        if (keep) {
            result.put(KEY_KEEP, keep + "");
        }

        // With no invoker or no holder the result is only logged and dropped, never delivered.
        FNCocosInvoker.CocosBackHolder backHolder = cocosInvoker == null ? null : cocosInvoker.getCallback();
        System.out.println("FNSDK>>>>>"+"onBack:\""+KEY_API+"\":"+api+
                "\""+KEY_ID+"\":"+id+"  param:"+param.toString()+"  msg:"+msg+"  backHolder:"+backHolder);

        // backHolder不存在，就不回调
        if (backHolder != null) {
            String json = result.toJson();
            System.out.println("FNSDK>>>>>"+"   onBack to cocos: "+json);
            backHolder.back(json);
        } else {
            System.out.println("FNSDK>>>>>"+" onBack to cancel, not found setInvoker");
        }
    }

    protected void setInvoker(FNCocosInvoker invoker) {
        cocosInvoker = invoker;
    }

    public void setKeep(boolean keep) {
        this.keep = keep;
    }

}
