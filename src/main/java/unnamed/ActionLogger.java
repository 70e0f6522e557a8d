package unnamed;

/**
 * Logs a user action by its event name.
 */
public class ActionLogger {

    public static void logEvent(String event) {
        StatisticsHelper.report(event);
    }
}
