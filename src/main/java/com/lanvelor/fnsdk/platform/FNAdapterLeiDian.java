/*
 * Bridges FN SDK adapter calls to the LeiDian SDK (LdSdkManger). init checks the player's consent
 * and then initializes LeiDian with the app key. login shows the LeiDian login view and turns its
 * result into an SsjjFNUser. pay first gets an order id from SsjjFNLogManager and then opens the
 * LeiDian charge view. The bi log calls cache role and server data in fields that reportRoleInfo
 * and pay read later, so the role must be logged before paying. Most calls are posted to the given
 * Activity's UI thread, and mActivity keeps the latest Activity for calls that take none.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built once by FNApplication.onCreate and handed to FNSDK, so all cached login and role state
 * lives in this one instance.
 */
public class FNAdapterLeiDian extends SsjjFNAdapter {

    /**
     * Set only by init, login and pay. reportRoleInfo and showPlatformExitDialog read it, so one
     * of those three must have run first.
     */
    private Activity mActivity;
    /**
     * Empty until loginSuccess or a non-blank logLoginFinish. It is sent with logSelectServer,
     * logCreateRole and logRoleLevel.
     */
    private String mUid = ""; // 登录成功的用户id
    /**
     * Starts as an impl built with null, so login callbacks have a target before setUserListener
     * replaces it.
     */
    private SsjjFNUserListener mUserListener = new SsjjFNUserListenerImpl(null);
    /**
     * Holds the order id joined to the user id with "_", e.g. "123_u1". Only the part before the
     * first "_" goes to LeiDian.
     */
    private String mFNSDKOrderId = "";
    /**
     * The role and server fields are filled by the log methods and read by reportRoleInfo and pay.
     * Level starts at "1" and the others start empty.
     */
    private String mRoleId = "";
    private String mRoleName = "";
    private String mRoleLevel = "1";
    private String mServerId = "";
    private String mServerName = "";


    //===================================================初始化区域=========================================================//
    FNAdapterLeiDian() {
        // Copies the LeiDian ids into the shared FNConfig as soon as FNApplication builds the
        // adapter, before init. toUser reads them back from FNConfig.
        FNConfig.fn_gameId = FNConfigLeiDian.fn_gameId;
        FNConfig.fn_platformId = FNConfigLeiDian.fn_platformId;
        FNConfig.fn_platformTag = FNConfigLeiDian.fn_platformTag;
    }

    @Override
    public boolean isSurportFunc(String func) {
        // Declares support for the platform exit dialog and for the two action names that invoke
        // handles.
        return isIn(func, SsjjFNTag.FUNC_showPlatformExitDialog, "onRequestPermissionsResult", "onConfigurationChanged");
    }

    @Override
    public void init(final Activity activity, final SsjjFNInitListener initListener) {
        // The app-open log, the splash and the consent check all run in this order on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                SsjjFNLogManager.getInstance().logAppOpen(activity);
                // 显示闪屏
                SsjjFNSplashManager.showSplash(activity);
                // 初始化联运SDK
                LdSdkManger.getInstance().checkUserEmpower(activity, null, new UserEmpowerCallback() {
                    @Override
                    public void callback(boolean userEmpower) {
                        if (userEmpower) {
                            // mActivity was set on this UI thread just before checkUserEmpower, so
                            // it refers to activity here.
                            LdSdkManger.getInstance().init(mActivity, FNConfigLeiDian.appKey, new InitCallBack() {
                                @Override
                                public void onSuccess() {
                                    LogUtil.i("雷电SDK初始化成功");
                                    if (initListener != null) {
                                        initListener.onSucceed();
                                    }
                                }

                                @Override
                                public void onFail(String errorMessage) {
                                    LogUtil.i("雷电SDK初始化失败：" + errorMessage);
                                    if (initListener != null) {
                                        initListener.onFailed(errorMessage);
                                    }
                                }
                            });
                        } else {
                            // On refusal the listener hears the failure first, then every tracked
                            // Activity is finished and the process exits.
                            if (initListener != null) {
                                initListener.onFailed("玩家未授权用户协议");
                            }
                            FNApplication.finishAllActivity();
                            System.exit(0);
                        }
                    }
                });
            }
        });
    }

    //=====================================================登录区域=======================================================//
    @Override
    public void setUserListener(SsjjFNUserListener userListener) {
        // Later login, login-failure and logout results from the LeiDian view go to this listener.
        mUserListener = userListener;
    }

    @Override
    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The before-login log is sent before the view opens, and mActivity is switched to
                // the Activity used for login.
                SsjjFNLogManager.getInstance().logBeforeLogin();
                mActivity = activity;
                LdSdkManger.getInstance().showLoginView(mActivity, new LoginCallBack() {
                    @Override
                    public void loginSuccess(String uid, String timestamp, String usertoken) {
                        // 登录成功
                        SsjjFNUser user = toUser(uid, timestamp, usertoken);
                        // mUid is stored before the listener is told, so log calls made from
                        // onLoginSucceed already carry the new id.
                        mUid = user.uid;
                        mUserListener.onLoginSucceed(user);
                    }

                    @Override
                    public void loginFail(String errorMessage) {
                        LogUtil.i("雷电SDK登录失败：" + errorMessage);
                        // 登录失败
                        if (mUserListener != null) {
                            mUserListener.onLoginFailed(errorMessage);
                        }
                    }

                    @Override
                    public void loginLogout() {
                        LogUtil.i("雷电SDK退出登录");
                        // 注销登录
                        if (mUserListener != null) {
                            mUserListener.onLogout();
                        }
                    }

                    @Override
                    public void exitGame() {
                        // An exit chosen in the LeiDian UI closes all tracked activities and ends
                        // the process without telling the user listener.
                        LogUtil.i("雷电SDK退出游戏");
                        FNApplication.finishAllActivity();
                        System.exit(0);
                    }

                    @Override
                    public void accountCancellation() {

                    }
                });
            }
        });
    }

    /**
     * Builds the user from the LeiDian uid with an empty name. ext carries a JSON string with uid,
     * the empty name, a fixed sdkVersion, the FN platform and game ids, the token and the
     * timestamp.
     */
    private SsjjFNUser toUser(String uid, String timestamp, String usertoken) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);

            object.put("name", "");
            object.put("sdkVersion", "1.0.0");
            object.put("fnpid", FNConfig.fn_platformId);
            object.put("fngid", FNConfig.fn_gameId);
            object.put("usertoken", usertoken);
            object.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SsjjFNUser user = new SsjjFNUser();
        user.uid = uid;
        user.name = "";
        user.ext = object.toString();
        return user;
    }

    @Override
    public void logout(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void switchUser(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    //===================================================支付区域=========================================================//
    @Override
    public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;

                // Joins the order fields behind markers: callbackInfo "abc", server "7" and uid
                // "u1" give "c__abcs__7u__u1". That string is then wrapped as {"callback": ...}
                // for the order request.
                String callbackInfo = "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;
                JSONObject object = new JSONObject();
                try {
                    object.put("callback", callbackInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both order results are reposted to the UI thread. The charge view opens only
                // after an order id arrives.
                SsjjFNLogManager.getInstance().getOrderId(productInfo, object.toString(), new SsjjFNOrderListener() {

                    @Override
                    public void onException(SsjjFNException e) {
                        // A failed order is logged and then reported as a fixed prefix followed by
                        // the exception message.
                        Log.d("fnsdk", "order fail: " + e.getMessage());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailed("下单失败！\n" + e.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCompleted(final Bundle values) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For orderId "123" and uid "u1" this gives "123_u1", and billno
                                // takes "123". An orderId containing its own "_" is cut at that
                                // mark.
                                mFNSDKOrderId = values.getString("orderId") + "_" + productInfo.uid;
                                // 取下单返回的订单号
                                String billno = mFNSDKOrderId.split("_")[0];
                                String callbackInfo = billno + "c__" + productInfo.callbackInfo + "s__" + productInfo.serverId + "u__" + productInfo.uid;

                                // 金额
                                int amount;
                                try {
                                    // price must be a whole-number string. "6" gives 6, while
                                    // "6.5" or an empty string fails here and ends the payment
                                    // with onFailed.
                                    amount = Integer.valueOf(productInfo.price);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    listener.onFailed("金额格式不正确，price=" + productInfo.price);
                                    return;
                                }
                                LdPayInfo ldPayInfo = new LdPayInfo();
                                ldPayInfo.orderId = billno;
                                // The amount is multiplied by 100 and sent as text, so price "6"
                                // becomes "600".
                                ldPayInfo.amount = amount * 100 + "";
                                ldPayInfo.productId = productInfo.productId;
                                ldPayInfo.productDesc = productInfo.productDesc;
                                ldPayInfo.productName = productInfo.productName;
                                // Role and server come from the last log calls, not from
                                // productInfo, so they stay empty if no role was logged.
                                ldPayInfo.roleId = mRoleId ;
                                ldPayInfo.roleName = mRoleName;
                                ldPayInfo.serverId = mServerId;
                                ldPayInfo.serverName = mServerName;

                                // Each of the three charge outcomes maps to one pay listener call.
                                LdSdkManger.getInstance().showChargeView(mActivity, ldPayInfo, new PayCallback() {
                                    @Override
                                    public void paySuccess(String uid, String status, String time) {
                                        LogUtil.i("雷电支付成功, uid: " + uid + ", billno: " + status + ", timestamp: " + time);
                                        if (listener != null) {
                                            listener.onSucceed();
                                        }
                                    }

                                    @Override
                                    public void payFail(String errorMessage) {
                                        LogUtil.i("雷电支付失败：" + errorMessage);
                                        if (listener != null) {
                                            listener.onFailed(errorMessage);
                                        }
                                    }

                                    @Override
                                    public void payCancel() {
                                        LogUtil.i("雷电支付取消");
                                        if (listener != null) {
                                            listener.onCancel();
                                        }
                                    }
                                });

                            }
                        });

                    }
                });
            }
        });
    }

    //=========================================bi相关========================================//
    @Override
    public void logLoginFinish(String uid) {
        // A null or blank uid leaves the cached id unchanged but is still forwarded to the log
        // manager.
        if (uid != null && uid.trim().length() > 0) {
            mUid = uid;
        }

        SsjjFNLogManager.getInstance().logLoginFinish(uid);
    }

    @Override
    public void logSelectServer(String roleLevel, String roleName, String serverId) {
        // Only level and server are cached here. roleName is logged but not stored, and nothing is
        // reported to LeiDian.
        mRoleLevel = roleLevel;
        mServerId = serverId;

        SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, roleName, serverId);
    }

    @Override
    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {

        // Caches the new role and server, then reports them to LeiDian. The level sent is whatever
        // was last set.
        mRoleId = roleId;
        mRoleName = roleName;
        mServerId = serverId;
        mServerName = serverName;

        SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
        reportRoleInfo();
    }

    @Override
    public void logRoleLevel(String roleLevel, String serverId) {
        // Updates the cached level and server without reporting anything to LeiDian.
        mRoleLevel = roleLevel;
        mServerId = serverId;

        SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
    }

    @Override
    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        // Caches role data for later pay reports and sends it to LeiDian.
        mRoleId = roleId;
        mRoleName = roleName;
        mRoleLevel = roleLevel;
        mServerId = serverId;
        mServerName = serverName;

        reportRoleInfo();

    }

    /**
     * Builds LdGameInfo from the cached fields, with fixed values for role type, money, party, VIP
     * level and power, and sends it through enterGame. Status 0 is logged as success and any other
     * status as failure, and neither affects the game flow.
     */
    private void reportRoleInfo() {
        LdGameInfo ldGameInfo = new LdGameInfo();
        ldGameInfo.serverId = mServerId;
        ldGameInfo.serverName = mServerName;
        ldGameInfo.roleId = mRoleId;
        ldGameInfo.roleName = mRoleName;
        ldGameInfo.roleType = "default";
        ldGameInfo.level = mRoleLevel;
        ldGameInfo.money = "0";
        ldGameInfo.partyName = "default";
        ldGameInfo.vipLevel = 0;
        ldGameInfo.powerNum = 0;

        LdSdkManger.getInstance().enterGame(mActivity, ldGameInfo, new EntryCallback() {
            @Override
            public void callback(int status, String msg) {
                if (status == 0) {
                    LogUtil.i("角色信息上报成功, desc: " +  msg);
                } else {
                    LogUtil.i("角色信息上报失败, desc: " +  msg);
                }
            }
        });
    }



    //==========================================退出游戏区域=======================================================//
    @Override
    public void exit(SsjjFNExitListener exitListener) {
        // Completes at once without any LeiDian UI. The platform dialog is shown through
        // showPlatformExitDialog instead.
        exitListener.onCompleted();
    }

    @Override
    public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
        // Uses mActivity and is not posted to the UI thread. listener.onExit runs only for code 0,
        // and any other code calls nothing.
        LdSdkManger.getInstance().showExitView(mActivity, new ExitCallBack() {
            @Override
            public void onFinish(int code, String exitMessage) {
               if (code == 0){
                   listener.onExit();
               }
            }
        });
    }

    //============================================生命周期区域=========================//
    @Override
    public void onStart() {
        // Each lifecycle hook below only forwards to the base adapter.
        super.onStart();

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    //============================================事件分发区域/保存状态区域=========================//
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //===================================================扩展区域=========================================================//
    @Override
    public boolean invoke(Activity activity, String action, SsjjFNParams params, SsjjFNListener listener) {
        // onRequestPermissionsResult is matched ignoring case and onConfigurationChanged exactly.
        // Both return true, and any other action returns false.
        boolean invoked = action.equalsIgnoreCase("onRequestPermissionsResult");

        if (action.equals("onConfigurationChanged")) {
            invoked = true;
            params.getObj("configuration");

        }

        return invoked;
    }

}
