/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;

/** Hands the user events to a back; a null back drops them. */
public class SsjjFNUserListenerImpl implements SsjjFNUserListener {
    private final FNBack back;

    public SsjjFNUserListenerImpl(FNBack back) {
        this.back = back;
    }

    @Override
    public void onLoginSucceed(SsjjFNUser user) {
        FNParam param = new FNParam();
        param.put("uid", user.uid);
        param.put("name", user.name);
        param.put("ext", user.ext);
        onBack(FNBack.CODE_SUCCEED, "login succeed", param);
    }

    @Override
    public void onLoginFailed(String msg) {
        onBack(FNBack.CODE_FAILED, msg, null);
    }

    @Override
    public void onLogout() {
        onBack(FNBack.CODE_LOGOUT, "logout", null);
    }

    private void onBack(int code, String msg, FNParam param) {
        if (back != null) {
            back.onBack(code, msg, param);
        }
    }
}
