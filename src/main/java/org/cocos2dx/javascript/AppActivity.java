/*
 * Starts the FN SDK once the Cocos2d-x game activity is created and forwards every JS call into
 * the same shared FNSDKCocosImpl instance, giving its answer back to the engine as a string.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;

import org.cocos2dx.javascript.FNsdk.FNSDKCocosImpl;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The init result goes to JS onCallbackFNSDK through the shared invoker.
        FNSDKCocosImpl.getInstance().setCallbackDefault("onCallbackFNSDK", "onCallbackFNSDK");
        FNParam param = new FNParam();
        // The SDK receives this activity under the "activity" key. The init callback itself only
        // logs the code and message.
        param.putObj("activity", this);
        FNSDKCocosImpl.getInstance().init(param, new FNBack() {
            @Override
            public void onBack(int code, String msg, FNParam param) {
                LogUtil.i("FNSDK初始化结果 code:" + code + " msg:" + msg);
            }
        });
    }

    /**
     * Called by the JS engine: jsb.reflection.callStaticMethod("org/cocos2dx/javascript/AppActivity",
     * "invokeFNSDK", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", api, paramJson).
     */
    public static String invokeFNSDK(String api, String param) {
        // Returns whatever invoke returns. The tests get null for calls that answer through the JS
        // callback, such as isSupport, and "true" or "false" for actions the adapter handles.
        return FNSDKCocosImpl.getInstance().invoke(api, param);
    }
}
