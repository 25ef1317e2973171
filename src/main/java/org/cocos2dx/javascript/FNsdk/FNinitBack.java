/*
 * Sends one FNSDK result to two listeners: first the Cocos callback if present, then the Java
 * callback, which must be non-null.
 */
package org.cocos2dx.javascript.FNsdk;

import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;

public class FNinitBack implements FNBack{
    FNSDKCocosImpl m_cocosImpl;
    FNBack m_fnback;

    FNBack m_cocos_back;
    public FNinitBack(FNSDKCocosImpl cocosImpl,FNBack cocos_back, FNBack fnback) {
        m_cocosImpl = cocosImpl;
        m_cocos_back = cocos_back;
        m_fnback = fnback;
    }

    @Override
    public void onBack(int code, String msg, FNParam param) {
        if(m_cocos_back != null)
            m_cocos_back.onBack(code, msg, param);

        m_fnback.onBack(code, msg, param);
    }
}
