package unnamed;

import io.sentry.event.Event;

/**
 * Sends Sentry events, with or without an attached exception.
 */
public interface EventReporter
{
    void capture(Event event);
    void captureException(Event event, Exception exception);

    /** Reports a user action by its event id through the car service's reporting. */
    static void report(String eventId) {
        com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil.report(eventId);
    }
}
