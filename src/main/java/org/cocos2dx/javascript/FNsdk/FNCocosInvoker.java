/*
 * Holds the object and function names that results go to. FNCocosBack fetches the holder and calls
 * back(), which forwards the JSON through FNCallJS.
 */
package org.cocos2dx.javascript.FNsdk;

import android.content.Context;

public class FNCocosInvoker {
    public interface JSCallerApi {
        public void callToJS(String param1, String param2);
    }

    // 回调的函数名字
    private CocosBackHolder mBackDefault = null;

    public void init(Context context) {
        mBackDefault = null;
    }

    public CocosBackHolder getCallback() {
        return mBackDefault;
    }

    /**
     * Both names must be non-blank. Otherwise false is returned and any earlier holder stays in
     * place.
     */
    public boolean setCallbackDefault(String cocoFuncName, String objName) {
        if ((cocoFuncName != null) && cocoFuncName.trim().length() != 0) {
            if ((objName != null) && objName.trim().length() != 0) {
                CocosBackHolder cocosHolder = new CocosBackHolder();
                cocosHolder.objectName = objName;
                cocosHolder.cocoFuncName = cocoFuncName;
                mBackDefault = cocosHolder;
                return true;
            }
        }
        return false;
    }

    public static class CocosBackHolder {
        private String objectName;// 对象,方法
        private String cocoFuncName;// 方法

        public boolean back(String result) {
            System.out.println("FNSDK>>>>>> callJS :"+result);
            // 回调的函数名字
            if (objectName != null && objectName.trim().length() != 0) {
                if (cocoFuncName != null && cocoFuncName.trim().length() != 0) {
                    // Only objectName reaches FNCallJS, so the script calls objectName(result);
                    // cocoFuncName just has to be non-blank.
                    FNCallJS.getInstance().callJS(objectName,result);
                    return true;
                }
            }
            return false;
        }
    }

}
