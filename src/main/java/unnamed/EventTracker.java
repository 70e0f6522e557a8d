package unnamed;

/**
 * Tracks a user event by its name.
 */
public class EventTracker {

    public static void track(String event) {
        StatisticsHelper.report(event);
    }
}
