// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.engine.api.bridge.model, host runtime, not rebuilt): the members the integration layer uses.
package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/** One call from JS (or native code) into a bridge API: its name, parameters, origin and target node. */
public class NativeCallContext {
    private static final AtomicLong sNextId = new AtomicLong(System.currentTimeMillis());

    private final String name;
    private final JSONObject params;
    private final Node node;
    private final Render render;
    private final String id;
    private final String source;
    private final String callMode;
    private final String pluginId;

    private NativeCallContext(Builder b) {
        this.name = b.name;
        this.params = b.params;
        this.node = b.node;
        this.render = b.render;
        this.id = b.id;
        this.source = b.source;
        this.callMode = b.callMode;
        this.pluginId = b.pluginId;
    }

    public static long generateUniqueId() {
        return sNextId.incrementAndGet();
    }
    public String getName() {
        return name;
    }
    public JSONObject getParams() {
        return params;
    }
    public Node getNode() {
        return node;
    }
    public Render getRender() {
        return render;
    }
    public String getId() {
        return id;
    }
    public String getSource() {
        return source;
    }
    public String getCallMode() {
        return callMode;
    }
    public String getPluginId() {
        return pluginId;
    }

    public static class Builder {
        private String name;
        private JSONObject params;
        private Node node;
        private Render render;
        private String id;
        private String source;
        private String callMode;
        private String pluginId;

        public Builder name(String name) {
            this.name = name;
            return this;
        }
        public Builder params(JSONObject params) {
            this.params = params;
            return this;
        }
        public Builder node(Node node) {
            this.node = node;
            return this;
        }
        public Builder render(Render render) {
            this.render = render;
            return this;
        }
        public Builder id(String id) {
            this.id = id;
            return this;
        }
        public Builder source(String source) {
            this.source = source;
            return this;
        }
        public Builder callMode(String callMode) {
            this.callMode = callMode;
            return this;
        }
        public Builder pluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }
        public NativeCallContext build() {
            if (id == null) {
                id = String.valueOf(generateUniqueId());
            }
            return new NativeCallContext(this);
        }
    }
}
