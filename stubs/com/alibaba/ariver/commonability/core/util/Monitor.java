// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.core.util, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.commonability.core.util;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/** Monitoring events: collected fields are written to the log on send (no upload channel here). */
public class Monitor {
    public static Event event(String eventId) {
        return new Event(eventId);
    }

    public static class Event {
        private final String eventId;
        private final Map<String, Object> fields = new LinkedHashMap<>();
        private String appId;
        private int level;

        Event(String eventId) {
            this.eventId = eventId;
        }

        public Event bindApp(String appId) {
            this.appId = appId;
            return this;
        }

        public Event level(int level) {
            this.level = level;
            return this;
        }

        public Event append(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public void send() {
            RVLogger.d("Monitor", "event " + eventId + " app=" + appId + " level=" + level + " " + fields);
        }
    }
}
