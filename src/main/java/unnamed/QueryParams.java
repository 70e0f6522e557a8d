package unnamed;

/**
 * Request code and request type sent with a scene query.
 */
public class QueryParams {
    public final int code;
    public final String type;
    public final long time;

    public QueryParams(int code, String type) {
        this.code = code;
        this.type = type;
        this.time = System.currentTimeMillis();
    }
}
