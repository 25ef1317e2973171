/* Stand-in for the FN game SDK (not the real SDK): a small working replacement. */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/** The SDK's own splash: a plain titled dialog that closes itself after a second. */
public class SsjjFNSplashManager {

    public static void showSplash(Activity activity) {
        final Dialog splash = new Dialog(activity);
        splash.setTitle("FN SDK");
        splash.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                splash.dismiss();
            }
        }, 1000);
    }
}
