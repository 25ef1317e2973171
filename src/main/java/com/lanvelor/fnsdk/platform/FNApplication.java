/*
 * Creates the LeiDian adapter when the process starts and registers it with FNSDK. It also tracks
 * live activities through lifecycle callbacks. The adapter calls finishAllActivity just before
 * System.exit, which finishes every Activity still in the list.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.FNSDKLIbApplication;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;

import java.util.ArrayList;

public class FNApplication extends FNSDKLIbApplication {

    /**
     * Static so the static finishAllActivity can reach it. It holds only activities created after
     * the callbacks are registered in onCreate.
     */
    static ArrayList<Activity> mArrayList = new ArrayList<>();
    /**
     * Public static handle to the single adapter built in onCreate.
     */
    public static FNAdapterLeiDian mAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        mAdapter = new FNAdapterLeiDian();
        FNSDK.setAdapter(mAdapter);

        // Activities created from this point on are added to mArrayList and removed when
        // destroyed.
        registerActivityLifecycleCallbacks(mCallbacks);
    }


    private Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Each create adds an entry, and each destroy removes it.
            mArrayList.add(activity);
            LogUtil.i("添加一个activity" + activity.getLocalClassName() + mArrayList.size());
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {


        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogUtil.i("删除一个activity" + activity.getLocalClassName());
            mArrayList.remove(activity);
        }
    };

    public static void finishAllActivity() {
        // Calls finish on each tracked Activity. Removal happens later in onActivityDestroyed, not
        // during this loop.
        if (mArrayList != null && mArrayList.size() > 0) {
            for (Activity activity:mArrayList) {
                activity.finish();
            }
        }
    }

}
