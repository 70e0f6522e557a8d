package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's running processes, as last read from the activity manager.
 */
public class RuntimeManager {

    private static final RuntimeManager INSTANCE = new RuntimeManager();
    private final List<String> processes = new ArrayList<>();

    public static RuntimeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        processes.clear();
        Context context = AppContextProvider.getAppContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                processes.add(info.processName);
            }
        }
    }
}
