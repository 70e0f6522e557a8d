package unnamed;

/**
 * Payload of an event sent through {@link EventDispatcher}: a code and an optional object.
 */
public class EventMessage {

    public final int what;
    public final Object obj;

    public EventMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
