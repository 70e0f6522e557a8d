package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last process event (e.g. 5: the task process ended itself), its time and how often each happened.
 */
public class ProcessEventLog {

    public static void record(int event) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("process_event_log", Context.MODE_PRIVATE);
        sp.edit().putInt("last", event)
                .putLong("time", System.currentTimeMillis())
                .putInt("count_" + event, sp.getInt("count_" + event, 0) + 1)
                .commit();
    }
}
