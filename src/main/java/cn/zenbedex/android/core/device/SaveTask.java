/*
 * Persists a key in three places on whatever thread runs it. Segments 1, 2 and 3 from
 * DeviceIdHelper.encryptSegment go to settings, internal storage and external storage, in that
 * order.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

public class SaveTask implements Runnable {
    public String key;
    public Context context;

    public SaveTask(Context context, String key) {
        this.key = key;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            DeviceIdHelper.storeSetting(context, DeviceIdHelper.encryptSegment(1, key));
            DeviceIdHelper.saveInternal(context, DeviceIdHelper.encryptSegment(2, key));
            DeviceIdHelper.saveExternal(context, DeviceIdHelper.encryptSegment(3, key));
        } catch (Exception e) {
            // ignore
        }
    }
}
