/*
 * Runs a short callback chain for a main screen. showFloat stores the callback and runs
 * checkNotify, which fetches the application context, invokes the callback if one is set and then
 * asks VersionHelper to check the version. showGuide runs the same checkNotify chain once the user
 * agrees, whatever the isRead flag says.
 */
package com.telsalia.ilife.ui.main;

import android.app.Activity;

import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.version.VersionHelper;
import com.telsalia.ilife.framework.common.AppHolder;
import com.tencent.qqpimsecure.plugin.account.account.view.GuideHelper;

public class MainFloatHelper {
    public FloatCallback mFloatCallback;
    public Activity activity;

    public MainFloatHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The version check runs even when no callback has been set.
     */
    private void callback() {
        FloatCallback floatCallback = mFloatCallback;
        if (floatCallback != null) {
            floatCallback.onCallback();
        }
        VersionHelper.checkVersion();
    }

    public void showFloat(FloatCallback floatCallback) {
        mFloatCallback = floatCallback;
        checkNotify();
    }

    private void checkNotify() {
        AppHolder.getContext();
        callback();
    }

    private void showGuide() {
        GuideHelper guideHelper = new GuideHelper();
        guideHelper.showGuide(activity, new GuideHelper.OnAgreeListener() {
            @Override
            public void onAgree(boolean isRead) {
                checkNotify();
            }
        });
    }

    private void checkLocation() {
        LocationManager.getInstance().startLocation(activity, true, null);
    }

    public interface FloatCallback {
        void onCallback();
    }

}
