package cn.zenbedex.android.core.device;

import android.content.Context;

public class DeviceReportTask implements Runnable {
    public final Context context;
    public final DeviceIdCache reporter;

    public DeviceReportTask(DeviceIdCache deviceIdCache, Context context) {
        this.reporter = deviceIdCache;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            DeviceIdCache.save(context, DeviceIdCache.getCachedId(reporter));
        } catch (Exception ignored) {
        }
    }
}
