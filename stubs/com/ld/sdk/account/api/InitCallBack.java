/* Plain stand-in for the LeiDian channel SDK (sign-in and billing are not rebuilt): Android dialogs the user taps. */
package com.ld.sdk.account.api;

public interface InitCallBack {
    void onSuccess();
    void onFail(String errorMessage);
}
