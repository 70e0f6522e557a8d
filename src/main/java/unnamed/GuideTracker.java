package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Records the guide steps that were launched: per adapter id, how many times and when last.
 */
public final class GuideTracker {

    private static final String FILE = "guide_records";

    private GuideTracker() {
    }

    private static SharedPreferences sp() {
        return AppContextHolder.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Counts one launch of the step the bundle's "adapter_id" names. */
    public static void record(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int adapterId = bundle.getInt("adapter_id");
        SharedPreferences sp = sp();
        sp.edit()
                .putInt("count_" + adapterId, sp.getInt("count_" + adapterId, 0) + 1)
                .putLong("time_" + adapterId, System.currentTimeMillis())
                .apply();
    }

    /** Forgets every recorded step. */
    public static void clear() {
        sp().edit().clear().apply();
    }
}
