/*
 * Splash screen that shows an asset image as the fullscreen window background. After two seconds
 * it starts AppActivity and finishes itself, so back navigation cannot return here. getPermissions
 * separately asks FNSDK to check a list of permissions.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

public class WelcomeActivity extends Activity {

    public void getPermissions(String permissions){
        FNParam checkParam = new FNParam();
        checkParam.put("permissions", permissions);
        checkParam.put("needShowCustomRequestDialog", "true");
        FNSDK.invoke("checkPermissions", checkParam, new FNBack() {
            @Override
            public void onBack(int code, String msg, FNParam param) {
                if(code != 1)//没有全部授权的情况
                {
                    if(param != null)
                    {
                        String un_grant_permission = param.get("permissions");
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Drawable dar = Constants.getDrawableFromAssetFile(this, "bin/Data/splash.png");
        System.out.println("dar ======================  "+dar);
        // The window background changes only if the asset loaded.
        if (dar != null)
            this.getWindow().getDecorView().setBackground(dar);

        WelcomeActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The Handler belongs to the main thread that runs onCreate, so the launch runs there.
        // SINGLE_TOP keeps a second AppActivity from being created when one is already on top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, AppActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                WelcomeActivity.this.startActivity(intent);
                WelcomeActivity.this.finish();
            }
        }, 2000);

    }
}
