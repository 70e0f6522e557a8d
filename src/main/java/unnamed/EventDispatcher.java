package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide event bus: observers register under their id and every dispatched event goes to
 * each registered observer until one consumes it.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final AtomicInteger ids = new AtomicInteger(1);
    private final Map<Integer, EventObserver> observers = new LinkedHashMap<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    /** A new observer id, unique in this process. */
    public int nextId() {
        return ids.getAndIncrement();
    }

    public synchronized void register(EventObserver observer) {
        if (observer != null) {
            observers.put(observer.getObserverId(), observer);
        }
    }

    public synchronized void unregister(int observerId) {
        observers.remove(observerId);
    }

    /** Returns true when an observer consumed the event. */
    public boolean dispatch(Object sender, int msgId, int param, EventMessage msg, Object... extras) {
        List<EventObserver> targets;
        synchronized (this) {
            targets = new ArrayList<>(observers.values());
        }
        for (EventObserver observer : targets) {
            if (observer.handleEvent(sender, msgId, param, msg, extras)) {
                return true;
            }
        }
        return false;
    }
}
