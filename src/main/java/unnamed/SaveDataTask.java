package unnamed;

import android.content.Context;

/**
 * Saves a long value under the given key when run.
 */
public final class SaveDataTask implements Runnable {
    /**
     * Values are captured at construction, so run can execute later on another thread and still
     * save the same key and timestamp.
     */
    public final Context context;
    public final String key;
    public final long timestamp;

    public SaveDataTask(Context context, String key, long timestamp) {
        this.context = context;
        this.key = key;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        DeviceInfo3.saveLong(context, key, timestamp);
    }
}
