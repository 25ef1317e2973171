/*
 * Runs a JavaScript call on the Cocos GL thread; the callback holder uses it to deliver JSON
 * results to the script side.
 */
package org.cocos2dx.javascript.FNsdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FNCallJS {
    private static FNCallJS fnCallJS = new FNCallJS();

    public static FNCallJS getInstance() {
        return fnCallJS;
    }

    public static void callJS(final String objectName,final String param){
        // Builds a guarded call such as "cb&&cb({...});", so nothing runs when the global cb is
        // undefined. param is inserted verbatim.
        StringBuilder sb =  new StringBuilder(1024)
                .append(objectName)
                .append("&&")
                .append(objectName)
                .append("(")
                .append(param)
                .append(");");
        final String script = sb.toString();

        /** Cocos游戏的界面容器 */
        final Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        // The script is queued for the GL thread, and any exception from evaluating it is
        // swallowed.
        cocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Java为Js提供的桥梁
                    Cocos2dxJavascriptJavaBridge.evalString(script);
                } catch (Exception e2) {
                }
            }
        });

    }


}
