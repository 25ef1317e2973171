/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.lib.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.FNSDKLIbApplication;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;

import java.util.ArrayList;
import java.util.List;

/** The game's entry to the SDK: every call runs through the channel adapter. */
public class FNSDK {
    private static final int REQUEST_PERMISSIONS = 1001;
    private static SsjjFNAdapter sAdapter;

    public static void setAdapter(SsjjFNAdapter adapter) {
        sAdapter = adapter;
    }

    public static Activity getActivity() {
        return FNSDKLIbApplication.getCurrentActivity();
    }

    /** The param's "activity", else the one in front. */
    private static Activity activityOf(FNParam param) {
        Object activity = param.getObj("activity");
        return activity instanceof Activity ? (Activity) activity : getActivity();
    }

    public static void init(FNParam param, final FNBack back) {
        sAdapter.init(activityOf(param), new SsjjFNInitListener() {
            @Override
            public void onSucceed() {
                back.onBack(FNBack.CODE_SUCCEED, "init succeed", null);
            }

            @Override
            public void onFailed(String msg) {
                back.onBack(FNBack.CODE_FAILED, msg, null);
            }
        });
    }

    public static boolean isSupport(String func) {
        return sAdapter.isSurportFunc(func);
    }

    public static Object invoke(String api, FNParam param, final FNBack back) {
        Activity activity = activityOf(param);
        if (api.toLowerCase().startsWith("setcallback")) {
            sAdapter.setUserListener(new SsjjFNUserListenerImpl(back));
            return null;
        }
        switch (api) {
            case "checkPermissions":
                checkPermissions(activity, param, back);
                return null;
            case "login":
                sAdapter.login(activity);
                return null;
            case "logout":
                sAdapter.logout(activity);
                return null;
            case "switchUser":
                sAdapter.switchUser(activity);
                return null;
            case "pay":
                pay(activity, param, back);
                return null;
            case "logLoginFinish":
                sAdapter.logLoginFinish(param.get("uid"));
                return null;
            case "logSelectServer":
                sAdapter.logSelectServer(param.get("roleLevel"), param.get("roleName"), param.get("serverId"));
                return null;
            case "logCreateRole":
                sAdapter.logCreateRole(param.get("roleId"), param.get("roleName"), param.get("serverId"), param.get("serverName"));
                return null;
            case "logRoleLevel":
                sAdapter.logRoleLevel(param.get("roleLevel"), param.get("serverId"));
                return null;
            case "logEnterGame":
                sAdapter.logEnterGame(param.get("roleId"), param.get("roleName"), param.get("roleLevel"),
                        param.get("serverId"), param.get("serverName"));
                return null;
            case "exit":
                sAdapter.exit(new SsjjFNExitListener() {
                    @Override
                    public void onCompleted() {
                        back.onBack(FNBack.CODE_SUCCEED, "exit", null);
                    }
                });
                return null;
            case "showPlatformExitDialog":
                sAdapter.showPlatformExitDialog(new SsjjFNExitDialogListener() {
                    @Override
                    public void onExit() {
                        back.onBack(FNBack.CODE_SUCCEED, "exit", null);
                    }
                });
                return null;
            default:
                return sAdapter.invoke(activity, api, toParams(param), new SsjjFNListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjFNParams params) {
                        back.onBack(code, msg, null);
                    }
                });
        }
    }

    private static SsjjFNParams toParams(FNParam param) {
        SsjjFNParams params = new SsjjFNParams();
        param.copyTo(params);
        return params;
    }

    private static void pay(Activity activity, FNParam param, final FNBack back) {
        SsjjFNProduct product = new SsjjFNProduct();
        product.productId = param.get("productId");
        product.productName = param.get("productName");
        product.productDesc = param.get("productDesc");
        product.price = param.get("price");
        product.callbackInfo = param.get("callbackInfo");
        product.serverId = param.get("serverId");
        product.uid = param.get("uid");
        sAdapter.pay(activity, product, new SsjjFNPayListener() {
            @Override
            public void onSucceed() {
                back.onBack(FNBack.CODE_SUCCEED, "pay succeed", null);
            }

            @Override
            public void onFailed(String msg) {
                back.onBack(FNBack.CODE_FAILED, msg, null);
            }

            @Override
            public void onCancel() {
                back.onBack(FNBack.CODE_CANCEL, "pay cancel", null);
            }
        });
    }

    /**
     * "permissions" is a comma-separated list. Code 1 when all are granted, else 0 with the
     * ungranted ones; with needShowCustomRequestDialog "true" a dialog then asks the system.
     */
    private static void checkPermissions(final Activity activity, FNParam param, FNBack back) {
        final List<String> ungranted = new ArrayList<>();
        for (String permission : TextUtils.split(param.get("permissions"), ",")) {
            permission = permission.trim();
            if (!permission.isEmpty() && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                ungranted.add(permission);
            }
        }
        LogUtil.i("checkPermissions ungranted: " + ungranted);
        if (ungranted.isEmpty()) {
            back.onBack(FNBack.CODE_SUCCEED, "all granted", null);
            return;
        }
        FNParam result = new FNParam();
        result.put("permissions", TextUtils.join(",", ungranted));
        back.onBack(FNBack.CODE_FAILED, "not granted", result);
        if (param.get("needShowCustomRequestDialog", false)) {
            new AlertDialog.Builder(activity)
                    .setTitle("Permissions")
                    .setMessage("The game needs: " + TextUtils.join(", ", ungranted))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.requestPermissions(ungranted.toArray(new String[0]), REQUEST_PERMISSIONS);
                        }
                    })
                    .show();
        }
    }
}
