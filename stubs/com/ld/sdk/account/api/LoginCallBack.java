/* Plain stand-in for the LeiDian channel SDK (sign-in and billing are not rebuilt): Android dialogs the user taps. */
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void loginSuccess(String uid, String timestamp, String usertoken);
    void loginFail(String errorMessage);
    void loginLogout();
    void exitGame();
    void accountCancellation();
}
