package unnamed;

/**
 * HTTP response of an {@link ewq} call: status code and the converted body.
 */
public class exa<T> {

    private final int code;
    private final String message;
    private final T body;

    public exa(int code, String message, T body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    /** Converted body, or null when the request did not succeed. */
    public T aia() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
