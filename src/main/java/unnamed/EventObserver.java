package unnamed;

/**
 * Receives events sent through {@link EventDispatcher}; it is registered and removed by its id.
 */
public interface EventObserver {

    /** Returns true when the event was consumed. */
    boolean handleEvent(Object sender, int msgId, int param, EventMessage msg, Object... extras);

    int getObserverId();
}
