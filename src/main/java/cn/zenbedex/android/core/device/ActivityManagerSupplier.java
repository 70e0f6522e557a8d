/*
 * Holds a Context and an ActivityManager so that DeviceDataSource.readMemoryInfo is put off until
 * a Loader2 caller invokes load. create is only a static shortcut to the constructor.
 */
package cn.zenbedex.android.core.device;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.core.device.Collector.Loader2;

public final class ActivityManagerSupplier implements Loader2 {

    public final Context context;
    public final ActivityManager activityManager;

    public ActivityManagerSupplier(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    public static ActivityManagerSupplier create(Context context, ActivityManager activityManager) {
        return new ActivityManagerSupplier(context, activityManager);
    }

    @Override
    public Object load() {
        return DeviceDataSource.readMemoryInfo(context, activityManager);
    }

}
