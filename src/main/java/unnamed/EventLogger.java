package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects statistics events (id, type, properties) and writes them to the log on {@link #flush()}.
 */
public class EventLogger {

    private static final String TAG = "EventLogger";
    private static final int MAX_PENDING = 200;

    /** One recorded event. */
    public static class Event {
        public final String id;
        public final int type;
        public final Map<String, Object> props;
        public final long time;

        Event(String id, int type, Map<String, Object> props) {
            this.id = id;
            this.type = type;
            this.props = props;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return id + "(" + type + ")" + (props.isEmpty() ? "" : " " + props);
        }
    }

    private static final List<Event> sPending = new ArrayList<>();

    @SafeVarargs
    public static void log(String eventId, int type, Map<String, ?>... props) {
        record(eventId, type, props);
    }

    public static void log(String eventId) {
        record(eventId, 0);
    }

    public static void log(String eventId, Map<String, ?> props) {
        record(eventId, 0, props);
    }

    @SafeVarargs
    public static void logEvent(String eventId, int type, Map<String, ?>... props) {
        record(eventId, type, props);
    }

    public static void logEvent(String eventId) {
        record(eventId, 0);
    }

    @SafeVarargs
    public static void report(String eventId, int type, Map<String, ?>... props) {
        record(eventId, type, props);
    }

    public static void report(String eventId) {
        record(eventId, 0);
    }

    public static void report(String eventId, Map<String, ?> props) {
        record(eventId, 0, props);
    }

    @SafeVarargs
    public static void reportEvent(String eventId, int type, Map<String, ?>... props) {
        record(eventId, type, props);
    }

    public static void reportEvent(String eventId) {
        record(eventId, 0);
    }

    @SafeVarargs
    public static void reportAction(String eventId, int type, Map<String, ?>... props) {
        record(eventId, type, props);
    }

    public static void reportClick(String eventId, Map<String, ?> props) {
        record(eventId, 0, props);
    }

    /** Records that the app reached a start-up stage. */
    public static void reportStage(Object stage) {
        record("stage_" + stage, 0);
    }

    /** Writes the pending events to the log and forgets them. */
    public static void flush() {
        List<Event> events;
        synchronized (sPending) {
            events = new ArrayList<>(sPending);
            sPending.clear();
        }
        for (Event e : events) {
            Log.i(TAG, e.toString());
        }
    }

    public static List<Event> getPendingEvents() {
        synchronized (sPending) {
            return new ArrayList<>(sPending);
        }
    }

    @SafeVarargs
    private static void record(String eventId, int type, Map<String, ?>... props) {
        Map<String, Object> all = new HashMap<>();
        if (props != null) {
            for (Map<String, ?> p : props) {
                if (p != null) {
                    all.putAll(p);
                }
            }
        }
        Event event = new Event(eventId, type, all);
        boolean full;
        synchronized (sPending) {
            sPending.add(event);
            full = sPending.size() >= MAX_PENDING;
        }
        if (Logger.DEBUG) {
            Log.d(TAG, event.toString());
        }
        if (full) {
            flush();
        }
    }
}
