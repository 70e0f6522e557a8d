package unnamed;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * What a process does just before it ends itself: the log is written out and closed.
 */
public class ExitHandler {

    private static final ExitHandler INSTANCE = new ExitHandler();

    public static ExitHandler getInstance() {
        return INSTANCE;
    }

    public void onBeforeKill() {
        CRGTLog.appenderClose();
    }
}
