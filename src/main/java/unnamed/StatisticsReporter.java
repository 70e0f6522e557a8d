package unnamed;

/**
 * Reports a statistics event with parameters given as key, value, key, value, ...
 */
public class StatisticsReporter {

    public static void report(String eventId, String... keyValues) {
        StatisticsHelper.report(eventId, keyValues);
    }
}
