package cn.zenbedex.android.core.device;

import android.content.Context;

/** Writes the cached device id of a {@link DeviceIdCache} to the preferences. */
public class CacheSaveTask implements Runnable {
    public final DeviceIdCache cache;
    public final Context context;

    public CacheSaveTask(DeviceIdCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    @Override
    public void run() {
        String id = DeviceIdCache.getCachedId(cache);
        if (id != null && context != null) {
            DeviceIdCache.save(context, id);
        }
    }
}
