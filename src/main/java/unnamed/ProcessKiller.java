package unnamed;

import android.os.Process;

/**
 * Ends a process of this app.
 */
public final class ProcessKiller {

    private ProcessKiller() {
    }

    /** Kills the process. */
    public static void killProcess(int pid) {
        Process.killProcess(pid);
    }
}
