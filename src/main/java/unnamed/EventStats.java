package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * User-action events and timed events (start/end by name) to the stat manager.
 */
public final class EventStats {

    private static final Map<String, Long> STARTS = new HashMap<>();

    private EventStats() {
    }

    public static void report(String eventId) {
        StatManager.getInstance().recordEvent(eventId);
    }

    public static synchronized void startTiming(String eventId) {
        STARTS.put(eventId, System.currentTimeMillis());
    }

    /** Records the event once per start; an end with no start records nothing. */
    public static synchronized void endTiming(String eventId) {
        Long start = STARTS.remove(eventId);
        if (start != null) {
            Logger.i("EventStats", eventId + " " + (System.currentTimeMillis() - start) + "ms");
            StatManager.getInstance().recordEvent(eventId);
        }
    }
}
