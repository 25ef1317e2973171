/*
 * Singleton entry point that turns Cocos requests into FNSDK calls. invoke builds an FNParam,
 * replaces activity or context entries with the real activity, and gives each call its own invoker
 * that answers through the global onCallbackFNSDK. It returns the synchronous result as a string,
 * while later results flow through FNCocosBack. init sends the init result to both Cocos and the
 * Java caller.
 */
package org.cocos2dx.javascript.FNsdk;

import com.lanvelor.fnsdk.lib.core.FNEntity;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.lanvelor.fnsdk.unity.core.FNUnityResult;

import java.util.List;

public class FNSDKCocosImpl extends FNCocosApi {
    private static FNSDKCocosImpl cocosImpl = new FNSDKCocosImpl();

    public static FNSDKCocosImpl getInstance() {
        return cocosImpl;
    }

    /**
     * Lists become JSON array strings, FNEntity values their JSON, and anything else uses
     * toString().
     */
    private String toString(Object result) {
        return result != null
                ? (result instanceof List) ? listToJSONArrayString((List) result)
                : (result instanceof FNEntity) ? ((FNEntity) result).toJson()
                : result.toString()
                : null;
    }


    @Override
    public String invoke(String api, String param) {
        if (api == null || api.isEmpty()) {
            return null;
        }

        final FNParam fnparam = new FNParam(param);

        // An activity or context key, given as text or as an object, is replaced by FNSDK's
        // current activity, because a parameter string cannot carry one.
        if(fnparam.get("activity") != null || fnparam.getObj("activity") != null)
            fnparam.putObj("activity", FNSDK.getActivity());
        if((fnparam.get("context") != null) || (fnparam.getObj("context") != null))
            fnparam.putObj("context", FNSDK.getActivity());

        // An _api_ of "isSupport", in any case, is answered at once: code 1 or 0 goes to
        // onCallbackFNSDK with the request's _id_, and FNSDK.invoke is skipped.
        if(fnparam.get(FNCocosBack.KEY_API) != null && fnparam.get(FNCocosBack.KEY_API).equalsIgnoreCase("isSupport"))
        {
            String queriedApi = fnparam.get("api");
            if(queriedApi != null)
            {
                boolean result = this.isSupport(queriedApi);
                FNCocosInvoker cocosInvoker = new FNCocosInvoker();
                cocosInvoker.setCallbackDefault(fnparam.get(FNCocosBack.KEY_API), "onCallbackFNSDK");
                FNEntity resultEntity = new FNUnityResult(result ? 1 : 0, "", null);
                resultEntity.put(FNCocosBack.KEY_API, "onCallbackFNSDK");
                resultEntity.put(FNCocosBack.KEY_ID, fnparam.get(FNCocosBack.KEY_ID));
                cocosInvoker.getCallback().back(resultEntity.toJson());
            }
            return null;
        }

        boolean keep = fnparam.get(FNCocosBack.KEY_KEEP, false);
        // Names such as "setCallbackLogout" always keep the callback.
        keep = (api.toLowerCase().startsWith("setcallback") ? true : keep);

        final FNCocosInvoker cocosInvoker = new FNCocosInvoker();
        // The holder is set only when the param carries a non-blank _api_; without one,
        // FNCocosBack drops every result.
        cocosInvoker.setCallbackDefault(fnparam.get(FNCocosBack.KEY_API), "onCallbackFNSDK");

        FNCocosBack cocosBack = createCocosBack(api, fnparam,cocosInvoker);
        if (keep) {
            cocosBack.setKeep(true);
        }

        System.out.println("FNSDK>>>>>>" + "api_str:" + api + " fnparam:" + fnparam+" tostr:"+fnparam.toString());

        Object result = FNSDK.invoke(api, fnparam, cocosBack);

        return toString(result);
    }

    @Override
    public boolean isSupport(String key) {
        return FNSDK.isSupport(key);
    }

    public void init(FNParam fnparam, FNBack back) {
        // Uses the shared invoker, so setCallbackDefault must already be set for the Cocos side to
        // receive the init result.
        FNBack cocosBack = createCocosBack("init", fnparam);
        FNinitBack fb = new FNinitBack(this, cocosBack, back);
        FNSDK.init(fnparam, fb);
    }

    public String invoke(String api,FNParam fnparam) {
        if (api == null || api.isEmpty())
            return null;

        if(fnparam.get("activity") != null || fnparam.getObj("activity") != null)
            fnparam.putObj("activity", FNSDK.getActivity());
        if((fnparam.get("context") != null) || (fnparam.getObj("context") != null))
            fnparam.putObj("context", FNSDK.getActivity());

        boolean keep = fnparam.get(FNCocosBack.KEY_KEEP, false);
        keep = (api.toLowerCase().startsWith("setcallback") ? true : keep);

        final FNCocosInvoker cocosInvoker = new FNCocosInvoker();
        // Unlike the string overload, the api name itself fills the function slot, so a holder is
        // always set.
        cocosInvoker.setCallbackDefault(api, "onCallbackFNSDK");


        FNCocosBack cocosBack = createCocosBack(api, fnparam,cocosInvoker);
        if (keep) {
            cocosBack.setKeep(true);
        }

        Object result = FNSDK.invoke(api, fnparam, cocosBack);

        return toString(result);
    }

}
