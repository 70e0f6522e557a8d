package unnamed;

/**
 * A notification event kept in the effect file until it is reported: type, device uuid, request
 * id, time and the event's content.
 */
public class EventRecord {
    public int eventType;
    public String uuid;
    public long time;
    public String requestId;
    public EventData eventData;
}
