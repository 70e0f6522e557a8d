package unnamed;

import android.content.Context;

/**
 * Saves a String value under the given key when run (posted to a worker handler by ScanConfig).
 */
public final class SaveStringTask implements Runnable {
    public final Context context;
    public final String key;
    public final String value;

    public SaveStringTask(Context context, String key, String value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        DeviceInfo3.putStringPref(context, key, value);
    }
}
