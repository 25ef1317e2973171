/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.UUID;

/** BI events, one logged line each, and the FN order id of a payment. */
public class SsjjFNLogManager {
    private static final SsjjFNLogManager sInstance = new SsjjFNLogManager();

    public static SsjjFNLogManager getInstance() {
        return sInstance;
    }

    public void logAppOpen(Activity activity) {
        LogUtil.i("log appOpen: " + activity.getLocalClassName());
    }

    public void logBeforeLogin() {
        LogUtil.i("log beforeLogin");
    }

    public void logLoginFinish(String uid) {
        LogUtil.i("log loginFinish: uid=" + uid);
    }

    public void logSelectServer(String roleLevel, String uid, String roleName, String serverId) {
        LogUtil.i("log selectServer: roleLevel=" + roleLevel + " uid=" + uid + " roleName=" + roleName + " serverId=" + serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        LogUtil.i("log createRole: roleName=" + roleName + " uid=" + uid + " serverId=" + serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        LogUtil.i("log roleLevel: roleLevel=" + roleLevel + " uid=" + uid + " serverId=" + serverId);
    }

    /**
     * A fresh order id, without "_", goes under "orderId"; a product without id or price is
     * refused.
     */
    public void getOrderId(SsjjFNProduct product, String ext, SsjjFNOrderListener listener) {
        if (TextUtils.isEmpty(product.productId) || TextUtils.isEmpty(product.price)) {
            listener.onException(new SsjjFNException("productId and price are required"));
            return;
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        LogUtil.i("log order: " + orderId + " product=" + product.productId + " ext=" + ext);
        Bundle values = new Bundle();
        values.putString("orderId", orderId);
        listener.onCompleted(values);
    }
}
