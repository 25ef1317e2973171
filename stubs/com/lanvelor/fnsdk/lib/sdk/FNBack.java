/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.lib.sdk;

/**
 * Result callback of the FN SDK. The codes are the ones the replacement hands back.
 */
public interface FNBack {
    int CODE_FAILED = 0;
    int CODE_SUCCEED = 1;
    int CODE_CANCEL = 2;
    int CODE_LOGOUT = 3;

    void onBack(int code, String msg, FNParam param);
}
