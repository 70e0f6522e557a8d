package unnamed;

import android.os.Process;

/**
 * Ends a process of this app.
 */
public final class ProcessKiller {

    private ProcessKiller() {
    }

    /** Kills the process; for the own pid the call does not return. */
    public static void killProcess(int pid) {
        Process.killProcess(pid);
        if (pid == Process.myPid()) {
            System.exit(0);
        }
    }
}
