/* Plain stand-in for the LeiDian channel SDK (sign-in and billing are not rebuilt): Android dialogs the user taps. */
package com.ld.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;

import java.util.UUID;

public class LdSdkManger {
    private static final LdSdkManger sInstance = new LdSdkManger();
    /** Billing answers unpaid; only code among the tests sets this. */
    private static boolean paid = false;
    private String mUid = "";

    public static LdSdkManger getInstance() {
        return sInstance;
    }

    private static AlertDialog.Builder dialog(Activity activity, String title, String message) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false);
    }

    public void checkUserEmpower(Activity activity, String agreement, final UserEmpowerCallback callback) {
        dialog(activity, "User agreement", agreement != null ? agreement : "Agree to the user agreement and privacy policy?")
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.callback(true);
                    }
                })
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.callback(false);
                    }
                })
                .show();
    }

    public void init(Activity activity, String appKey, InitCallBack callback) {
        if (appKey == null || appKey.trim().isEmpty()) {
            callback.onFail("appKey is empty");
        } else {
            callback.onSuccess();
        }
    }

    /** Login takes the account as the uid; a blank account fails. */
    public void showLoginView(Activity activity, final LoginCallBack callback) {
        final EditText account = new EditText(activity);
        account.setHint("account");
        dialog(activity, "LeiDian login", "Enter your account")
                .setView(account)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String name = account.getText().toString().trim();
                        if (name.isEmpty()) {
                            callback.loginFail("account is empty");
                            return;
                        }
                        mUid = name;
                        callback.loginSuccess(mUid, String.valueOf(System.currentTimeMillis() / 1000),
                                UUID.randomUUID().toString().replace("-", ""));
                    }
                })
                .setNegativeButton("Log out", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        mUid = "";
                        callback.loginLogout();
                    }
                })
                .setNeutralButton("Exit game", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.exitGame();
                    }
                })
                .show();
    }

    public void showChargeView(Activity activity, final LdPayInfo info, final PayCallback callback) {
        dialog(activity, "LeiDian pay", info.productName + "\namount (cents): " + info.amount
                + "\nrole: " + info.roleName + "\nserver: " + info.serverId)
                .setPositiveButton("Pay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (paid) {
                            callback.paySuccess(mUid, info.orderId, String.valueOf(System.currentTimeMillis() / 1000));
                        } else {
                            callback.payFail("unpaid: billing is not available");
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.payCancel();
                    }
                })
                .show();
    }

    public void enterGame(Activity activity, LdGameInfo info, EntryCallback callback) {
        callback.callback(0, "role " + info.roleName + " entered server " + info.serverId);
    }

    public void showExitView(Activity activity, final ExitCallBack callback) {
        dialog(activity, "Exit", "Leave the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onFinish(0, "exit");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onFinish(1, "cancel");
                    }
                })
                .show();
    }
}
