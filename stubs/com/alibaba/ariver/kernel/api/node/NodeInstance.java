// Stand-in for the Ariver container core (host runtime, not rebuilt): the data and values kept by an App or Page node.
package com.alibaba.ariver.kernel.api.node;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class NodeInstance implements DataNode {
    private static final AtomicLong sNextId = new AtomicLong(1);

    private final long nodeId = sNextId.getAndIncrement();
    private final Map<Class<?>, Object> data = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private Node parent;

    protected NodeInstance(Node parent) {
        this.parent = parent;
    }

    protected void setParentNode(Node parent) {
        this.parent = parent;
    }

    @Override
    public long getNodeId() {
        return nodeId;
    }

    @Override
    public Node getParentNode() {
        return parent;
    }

    @Override
    public <T extends Node> T bubbleFindNode(Class<T> type) {
        for (Node node = this; node != null; node = node.getParentNode()) {
            if (type.isInstance(node)) {
                return type.cast(node);
            }
        }
        return null;
    }

    @Override
    public <T> T getData(Class<T> type) {
        return getData(type, false);
    }

    @Override
    public <T> T getData(Class<T> type, boolean create) {
        Object value = data.get(type);
        if (value == null && create) {
            try {
                value = type.getDeclaredConstructor().newInstance();
                data.put(type, value);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return type.cast(value);
    }

    @Override
    public <T> void setData(Class<T> type, T value) {
        if (value == null) {
            data.remove(type);
        } else {
            data.put(type, value);
        }
    }

    @Override
    public String getStringValue(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public void putStringValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    @Override
    public boolean getBooleanValue(String key) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    @Override
    public void putBooleanValue(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public int getIntValue(String key) {
        Object value = values.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void putIntValue(String key, int value) {
        values.put(key, value);
    }
}
