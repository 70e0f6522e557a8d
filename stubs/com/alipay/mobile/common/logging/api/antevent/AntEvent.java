// Stand-in for Alipay logging (not served here): a tracking event built with a builder; send() writes it to logcat.
package com.alipay.mobile.common.logging.api.antevent;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AntEvent {
    private final String eventId;
    private final String bizType;
    private final int loggerLevel;
    private final Map<String, String> extParams;

    private AntEvent(Builder b) {
        eventId = b.eventId;
        bizType = b.bizType;
        loggerLevel = b.loggerLevel;
        extParams = new LinkedHashMap<>(b.extParams);
    }

    public String getEventId() {
        return eventId;
    }

    public String getBizType() {
        return bizType;
    }

    public int getLoggerLevel() {
        return loggerLevel;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public void send() {
        Log.i("AntEvent", "event " + eventId + " biz=" + bizType + " level=" + loggerLevel + " " + extParams);
    }

    public static class Builder {
        private String eventId;
        private String bizType;
        private int loggerLevel;
        private final Map<String, String> extParams = new LinkedHashMap<>();

        public Builder setEventID(String id) {
            eventId = id;
            return this;
        }

        public Builder setBizType(String type) {
            bizType = type;
            return this;
        }

        public Builder setLoggerLevel(int level) {
            loggerLevel = level;
            return this;
        }

        public Builder addExtParam(String key, String value) {
            if (key != null) {
                extParams.put(key, value);
            }
            return this;
        }

        public AntEvent build() {
            return new AntEvent(this);
        }
    }
}
