package unnamed;

/**
 * The SDK's error log switch. Once closed, nothing more is written to it.
 */
public final class ErrorLog {

    private static volatile boolean closed;

    private ErrorLog() {
    }

    public static void close() {
        closed = true;
    }

    public static boolean isClosed() {
        return closed;
    }
}
