package unnamed;

/**
 * Content of an EventRecord: the POI it belongs to, the notification text and, for click events
 * (type 2), the time from send to click in milliseconds.
 */
public class EventData {
    public String poiId;
    public String contentTitle;
    public String contentText;
    public long sendToClickInterval;
}
