// Stand-in for the Sentry Java client (not served here): an event to be sent.
package io.sentry.event;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class Event implements Serializable {
    private final UUID id;
    private final Date timestamp;
    private String message;

    public Event() {
        this(UUID.randomUUID());
    }

    public Event(UUID id) {
        this.id = id;
        this.timestamp = new Date();
    }

    public UUID getId() {
        return id;
    }

    public Date getTimestamp() {
        return new Date(timestamp.getTime());
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
