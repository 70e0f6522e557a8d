/*
 * Keeps mini apps alive as fragments inside singleton host activities, passing most of the work to
 * FragmentKeepAliveUtils. checkBaseMainActivity does nothing here, since no previous task is
 * recorded for the way back.
 */
package com.mpaas.mriver.integration.keepalive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.integration.keepalive.singletask.FragmentKeepAliveBase;
import com.mpaas.mriver.integration.keepalive.singletask.FragmentKeepAliveUtils;
import com.mpaas.mriver.integration.keepalive.singletask.KeepAliveActivityProxy;

public class MRFragmentKeepAlive extends MRAbsKeepAlive {
    public static final String TAG = "MrAriverInt:MRSingleKeepAliveUtil";
    public static final Class[] KEEPALIVE_ACTIVITY_LIST = new Class[]{
            FragmentKeepAliveBase.SingletonActivity1.class,
            FragmentKeepAliveBase.SingletonActivity2.class,
            FragmentKeepAliveBase.SingletonActivity3.class,
            FragmentKeepAliveBase.SingletonActivity4.class,
            FragmentKeepAliveBase.SingletonActivity5.class,
    };

    @Override
    public void checkBaseMainActivity() {
    }

    @Override
    public void checkDestroyAliveApp(final App app) {
        FragmentKeepAliveUtils.checkDestroyAliveApp(app);
    }

    @Override
    public Class[] getKeepAliveActivityList() {
        return KEEPALIVE_ACTIVITY_LIST;
    }


    @Override
    public void setIntentFlags(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity requires NEW_TASK. An
        // Activity context leaves the flags untouched, so the new activity joins the caller's
        // task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Override
    public void cancelDestroyAfterKeepAlive(final App app) {
        FragmentKeepAliveUtils.cancelDestroyAfterKeepAlive(app);
    }


    @Override
    public boolean moveTaskToFront(final Context context, final Activity activity, final Bundle params) {
        Class<?> activityClz = activity.getClass();
        // A proxy activity reports the class it stands in for, so the task lookup uses the real
        // activity class name.
        if (activity instanceof KeepAliveActivityProxy) {
            activityClz = ((KeepAliveActivityProxy) activity).getRealActivityClass();
        }
        RVLogger.d(TAG, "moveTaskToFront: " + activityClz);
        if (activityClz != null) {
            return FragmentKeepAliveUtils.moveTaskToFront(context, activityClz.getName(), params);
        }
        return false;
    }

    @Override
    public boolean moveToBackground(final App app, final Activity activity, final boolean isLaunchedByScan) {
        // Unlike the activity-based variant, isLaunchedByScan is not used here.
        return FragmentKeepAliveUtils.startKeepAliveAppInfo(app, activity);
    }

}
