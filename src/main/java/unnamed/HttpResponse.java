package unnamed;

/**
 * The parsed answer of a request, with the tag the request was sent with.
 */
public class HttpResponse<T> {

    private final T body;
    private final Object tag;

    public HttpResponse(T body, Object tag) {
        this.body = body;
        this.tag = tag;
    }

    /** The parsed body, or null when the server sent none. */
    public T getBody() {
        return body;
    }

    public Object getTag() {
        return tag;
    }
}
