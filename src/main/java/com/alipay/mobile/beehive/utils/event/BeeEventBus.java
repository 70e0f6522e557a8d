package com.alipay.mobile.beehive.utils.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds listeners keyed by event type string; an event reaches the list whose key equals its type
 * and the list of listeners registered for all events.
 */
public class BeeEventBus {

    public Map<String, List<IEventListener>> listenersByType = new HashMap<String, List<IEventListener>>();

    public interface IEventListener {
        boolean consumeEvent(PlayerEvent event);
    }

    private void dispatchEvent(PlayerEvent event) {
        if (listenersByType.size() > 0) {
            List<IEventListener> listeners;
            Set<String> keys = listenersByType.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(event.type)
                            && (key.equals(event.type) || key.equals("beebus://all"))) {
                        listeners = listenersByType.get(key);
                        notifyListeners(listeners, event);
                    }
                }
            }
        }
    }

    /**
     * An empty type list means "all events". Empty strings inside a non-empty list are skipped, so
     * a list holding only empty strings registers nothing.
     */
    public final void addListener(List<String> event, IEventListener listener) {
        if (event.size() == 0) {
            List<IEventListener> listeners = getOrCreateListeners("beebus://all");
            if (listeners != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            for (String s : event) {
                if (!TextUtils.isEmpty(s)) {
                    List<IEventListener> listeners = getOrCreateListeners(s);
                    if (listeners != null && !listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            }
        }
    }

    public final void post(PlayerEvent event) {
        dispatchEvent(event);
    }

    public final void postEvent(PlayerEvent event) {
        dispatchEvent(event);
    }

    /**
     * Calls listeners in the order they were added and skips null entries; the boolean from
     * consumeEvent isn't read, so every listener is called whatever the earlier ones returned.
     */
    public static void notifyListeners(List<IEventListener> listeners, PlayerEvent event) {
        if (listeners != null && listeners.size() > 0) {
            for (IEventListener listener : listeners) {
                if (listener != null) {
                    listener.consumeEvent(event);
                }
            }
        }
    }

    /**
     * Returns null for an empty key; otherwise returns the stored list, first creating it empty
     * and putting it in the map.
     */
    private List<IEventListener> getOrCreateListeners(String key) {
        List<IEventListener> listeners = null;
        if (!TextUtils.isEmpty(key)) {
            if (listenersByType != null) {
                listeners = listenersByType.get(key);
                if (listeners == null) {
                    listeners = new ArrayList<IEventListener>();
                    listenersByType.put(key, listeners);
                }
            }
        }
        return listeners;
    }

}
