package unnamed;

import android.content.Context;

/**
 * Saves a double value under the given key when run (posted to a worker handler by ScanConfig).
 */
public final class SaveDoubleTask implements Runnable {
    public final Context context;
    public final String key;
    public final double value;

    public SaveDoubleTask(Context context, String key, double value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        DeviceInfo3.putDoublePref(context, key, value);
    }
}
