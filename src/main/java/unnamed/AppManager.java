package unnamed;

import android.os.Process;

/**
 * Ends the app, e.g. when a forced update is refused.
 */
public final class AppManager {

    private AppManager() {
    }

    public static void exitApp() {
        Logger.i("AppManager", "exitApp");
        ProcessKiller.killProcess(Process.myPid());
    }
}
