package unnamed;

/** A socket option of a {@link dvh} connection. */
public final class dxi<T> {
    /** Connect timeout in milliseconds. */
    public static final dxi<Integer> eZE = new dxi<>("CONNECT_TIMEOUT_MILLIS");
    /** TCP keep-alive. */
    public static final dxi<Boolean> faa = new dxi<>("SO_KEEPALIVE");

    private final String name;

    private dxi(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
