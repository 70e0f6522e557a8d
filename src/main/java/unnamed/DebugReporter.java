package unnamed;

/**
 * Debug-build event reports, written to the log; off unless a debug build turns it on.
 */
public class DebugReporter {

    public static boolean enabled = false;

    public static void report(String event, String value) {
        Logger.d("DebugReporter", event + "=" + value);
    }
}
