package unnamed;

/**
 * Reports a user-action event by id.
 */
public final class StatReporter {

    private StatReporter() {
    }

    public static void report(String eventId) {
        StatManager.getInstance().recordEvent(eventId);
    }
}
