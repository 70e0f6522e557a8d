package unnamed;

import android.content.Context;

/**
 * Saves a boolean value under the given key when run (posted to a worker handler by ScanConfig).
 */
public final class SaveBooleanTask implements Runnable {
    public final Context context;
    public final String key;
    public final boolean value;

    public SaveBooleanTask(Context context, String key, boolean value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        DeviceInfo3.putBooleanPref(context, key, value);
    }
}
