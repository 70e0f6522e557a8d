// Stand-in for PlayerBase (com.kk.taurus, not served here): shared key-value store of a receiver group, with update listeners.
package com.kk.taurus.playerbase.receiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GroupValue {
    private final Map<String, Object> values = new HashMap<>();
    private final List<IReceiverGroup.OnGroupValueUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        // A new listener is told the current value of every key it watches.
        String[] keys = listener.filterKeys();
        if (keys == null) return;
        for (String key : keys) {
            if (values.containsKey(key)) listener.onValueUpdate(key, values.get(key));
        }
    }

    public void unregisterOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        listeners.remove(listener);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value, true);
    }

    public void putBoolean(String key, boolean value, boolean notify) {
        put(key, value, notify);
    }

    public void putInt(String key, int value) {
        put(key, value, true);
    }

    public void putLong(String key, long value) {
        put(key, value, true);
    }

    public void putFloat(String key, float value) {
        put(key, value, true);
    }

    public void putString(String key, String value) {
        put(key, value, true);
    }

    public void putObject(String key, Object value) {
        put(key, value, true);
    }

    private void put(String key, Object value, boolean notify) {
        values.put(key, value);
        if (!notify) return;
        for (IReceiverGroup.OnGroupValueUpdateListener l : listeners) {
            String[] keys = l.filterKeys();
            if (keys == null) continue;
            for (String k : keys) {
                if (k.equals(key)) {
                    l.onValueUpdate(key, value);
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Long ? (Long) v : defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        Object v = values.get(key);
        return v instanceof Float ? (Float) v : defaultValue;
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }

    public void clear() {
        values.clear();
    }
}
