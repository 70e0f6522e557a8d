/*
 * Holds one event's fields as public mutable values, with no behaviour of its own.
 */
package unnamed;

public class EventInfo2 {

    public int type;
    public String name;

    public int interval;

    public String title;

    public String text;

    public String extra;

    public int cityCode;
    public String md5, content;
}
