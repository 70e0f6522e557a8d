package unnamed;

import io.sentry.event.Event;

/**
 * Sends Sentry events, with or without an attached exception.
 */
public interface EventReporter
{
    void capture(Event event);
    void captureException(Event event, Exception exception);
}
