package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts app events by id and forwards each to the event log.
 */
public final class StatManager {

    private static final StatManager INSTANCE = new StatManager();
    private final Map<String, Integer> counts = new HashMap<>();

    private StatManager() {
    }

    public static StatManager getInstance() {
        return INSTANCE;
    }

    /** Counts one occurrence of the event. */
    public void recordEvent(String eventId) {
        if (eventId == null) {
            return;
        }
        synchronized (counts) {
            Integer n = counts.get(eventId);
            counts.put(eventId, n == null ? 1 : n + 1);
        }
        EventLogger.log(eventId, 0);
    }

    /** Same as recordEvent. */
    public void reportEvent(String eventId) {
        recordEvent(eventId);
    }
}
