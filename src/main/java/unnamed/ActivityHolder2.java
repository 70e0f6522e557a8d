package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The top activities of the app's tasks, as last read from the activity manager.
 */
public class ActivityHolder2 {

    private static final ActivityHolder2 INSTANCE = new ActivityHolder2();
    private final List<String> topActivities = new ArrayList<>();

    public static ActivityHolder2 getInstance() {
        return INSTANCE;
    }

    /** Forgets what was read. */
    public static void clear() {
        synchronized (INSTANCE) {
            INSTANCE.topActivities.clear();
        }
    }

    /** Reads the top activity of each of the app's tasks again. */
    public synchronized void refresh() {
        topActivities.clear();
        Context context = AppContextProvider.getAppContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ComponentName top = task.getTaskInfo().topActivity;
            if (top != null) {
                topActivities.add(top.getClassName());
            }
        }
    }
}
