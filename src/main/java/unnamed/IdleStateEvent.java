package unnamed;

/** Sent through the pipeline when nothing was read or written for a while. */
public final class IdleStateEvent {

    public enum State {
        READER_IDLE, WRITER_IDLE, ALL_IDLE
    }

    public static final IdleStateEvent READER_IDLE_EVENT = new IdleStateEvent(State.READER_IDLE);
    public static final IdleStateEvent WRITER_IDLE_EVENT = new IdleStateEvent(State.WRITER_IDLE);
    public static final IdleStateEvent ALL_IDLE_EVENT = new IdleStateEvent(State.ALL_IDLE);

    private final State state;

    private IdleStateEvent(State state) {
        this.state = state;
    }

    public State state() {
        return state;
    }
}
