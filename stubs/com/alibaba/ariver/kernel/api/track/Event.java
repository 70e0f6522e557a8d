// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.kernel.api.track, host runtime, not rebuilt): one tracked event: its id, time and attributes (a time stub or a cost).
package com.alibaba.ariver.kernel.api.track;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private String trackId;
    private final long timestamp;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    protected Event(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTrackId() {
        return trackId;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void putAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public Event setTrackId(String trackId) {
        this.trackId = trackId;
        return this;
    }

    /** A moment: the time something happened. */
    public static class Stub extends Event {
        public Stub(long time) {
            super(time);
        }
    }

    /** A duration in milliseconds. */
    public static class Cost extends Event {
        private final long cost;

        public Cost(long cost) {
            super(System.currentTimeMillis());
            this.cost = cost;
        }

        public long getCost() {
            return cost;
        }
    }

    /** An error with its message. */
    public static class Error extends Event {
        public Error(String message) {
            super(System.currentTimeMillis());
            putAttr("message", message);
        }
    }

    /** A fatal fault (e.g. a white screen): its id, kind and reason. */
    public static class Fatal extends Event {
        public Fatal(String trackId, String kind, String reason) {
            super(System.currentTimeMillis());
            setTrackId(trackId);
            putAttr("kind", kind);
            putAttr("reason", reason);
        }
    }
}
