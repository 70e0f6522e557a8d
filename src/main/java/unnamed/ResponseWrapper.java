package unnamed;

/**
 * The parsed answer of a request sent with RequestSender.
 */
public class ResponseWrapper<T> {

    private final T result;

    public ResponseWrapper(T result) {
        this.result = result;
    }

    /** The parsed body, or null when the server sent none. */
    public T getResult() {
        return result;
    }

    /** Same as getResult. */
    public T getBody() {
        return result;
    }
}
