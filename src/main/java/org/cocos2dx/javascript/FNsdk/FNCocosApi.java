/*
 * Base for the Cocos-facing API. Subclasses implement invoke and isSupport, while this class turns
 * result lists into JSON arrays and creates FNCocosBack callbacks bound to a shared invoker or to
 * one supplied per call.
 */
package org.cocos2dx.javascript.FNsdk;

import com.lanvelor.fnsdk.lib.core.FNEntity;
import com.lanvelor.fnsdk.lib.sdk.FNParam;

import java.util.List;

import org.json.JSONArray;

public abstract class FNCocosApi {

    /**
     * Used by the two-argument createCocosBack. setInvoker replaces it for later callbacks only,
     * since callbacks already created keep their own reference.
     */
    private FNCocosInvoker invoker = new FNCocosInvoker();

    public abstract String invoke(String api, String param);

    public abstract boolean isSupport(String key);

    protected String listToJSONArrayString(List list) {
        JSONArray array = listToJSONArray(list);
        return array == null ? null : array.toString();
    }

    /**
     * Null gives null and an empty list gives an empty array. Null elements are skipped, and
     * nested lists convert recursively. Example: [entity, null, [1]] gives [entity's JSON object,
     * [1]].
     */
    protected JSONArray listToJSONArray(List list) {
        if (list == null) {
            return null;
        }

        if (list.size() == 0) {
            return new JSONArray();
        }

        JSONArray array = new JSONArray();
        for (Object o : list) {
            if (o != null) {
                if (o instanceof List) {
                    array.put(listToJSONArray((List) o));
                } else {
                    array.put(onPutObjectToJSONArray(o));
                }
            }
        }

        return array;
    }

    protected Object onPutObjectToJSONArray(Object obj) {
        return obj instanceof FNEntity ? ((FNEntity) obj).toJsonObject() : obj;
    }

    protected FNCocosBack createCocosBack(String api, FNParam param) {
        FNCocosBack cocosBack = new FNCocosBack(api, param);
        cocosBack.setInvoker(invoker);
        return cocosBack;
    }

    protected FNCocosBack createCocosBack(String api, FNParam param,FNCocosInvoker invoker)
    {
        FNCocosBack cocosBack = new FNCocosBack(api, param);
        cocosBack.setInvoker(invoker);
        return cocosBack;
    }

    /**
     * 设置Cocos的 onBack 函数名字等
     * @param backFuncName 框架回调给Cocos的函数的名字
     * @param backObjName 框架回调给Cocos的对象名
     * @return 总是返回 true
     */
    public final boolean setCallbackDefault(String backFuncName, String backObjName) {
       invoker.setCallbackDefault(backFuncName,backObjName);
       return true;
    }

    public void setInvoker(FNCocosInvoker invoker) {
        this.invoker = invoker;
    }

}
