/*
 * Holds a message string together with a long timestamp.
 */
package unnamed;

public class StampedMessage {
    public String message;

    public long ts;
}
