/* Plain stand-in for the LeiDian channel SDK (sign-in and billing are not rebuilt): Android dialogs the user taps. */
package com.ld.sdk.account.api;

public interface PayCallback {
    void paySuccess(String uid, String status, String time);
    void payFail(String errorMessage);
    void payCancel();
}
