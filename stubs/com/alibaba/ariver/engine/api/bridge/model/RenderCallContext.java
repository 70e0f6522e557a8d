// Stand-in for the Ariver engine (host runtime, not rebuilt): one message sent to a render (action, type, params, event id).
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

public class RenderCallContext {
    private static final AtomicLong sEventId = new AtomicLong();

    private final Render target;
    private final String action;
    private final String type;
    private final JSONObject param;
    private final boolean keep;
    private final String eventId;

    private RenderCallContext(Builder b) {
        target = b.target;
        action = b.action;
        type = b.type;
        param = b.param;
        keep = b.keep;
        eventId = b.eventId != null ? b.eventId : String.valueOf(sEventId.incrementAndGet());
    }

    public String getAction() {
        return action;
    }

    public String getEventId() {
        return eventId;
    }

    public boolean getKeep() {
        return keep;
    }

    public JSONObject getParam() {
        return param;
    }

    public Render getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public static Builder newBuilder(Render target) {
        return new Builder(target);
    }

    public static class Builder {
        private final Render target;
        private String action;
        private String type;
        private JSONObject param;
        private boolean keep;
        private String eventId;

        public Builder(Render target) {
            this.target = target;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder param(JSONObject param) {
            this.param = param;
            return this;
        }

        public Builder keep(boolean keep) {
            this.keep = keep;
            return this;
        }

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public RenderCallContext build() {
            return new RenderCallContext(this);
        }
    }
}
