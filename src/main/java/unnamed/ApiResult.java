package unnamed;

/**
 * A scene request and its event result: the request type and params, the scene (sceneId, poiId),
 * and the event (key, code, detail) the server gave back.
 */
public class ApiResult {

    /** Parameters of a scene request. */
    public static class RequestParams {
        public int code;
        public String poiId;
        public String sceneId;
        public String type;
        public String requestType;
    }

    /** The event code of a result. */
    public static class Event {
        public String code;
    }

    public String key;
    public String type;
    public String requestType;
    public String poiId;
    public String sceneId;
    public RequestParams request;
    /** The event of the result; a request starts with an empty one (no code yet). */
    public Event event = new Event();
    public String detail;
}
