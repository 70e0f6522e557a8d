package unnamed;

/**
 * Why an image request failed.
 */
public class LoadError extends Exception {

    public LoadError(Throwable cause) {
        super(cause == null ? "load failed" : cause.getMessage(), cause);
    }
}
