package xyz.calretra.common.v2.singleton;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one implementation per key (an api key, tag or pool name) and makes it on first use.
 */
public abstract class IAbstractManager<T> {
    private final Map<String, T> implementations = new HashMap<>();

    public abstract T createNewImpl(Context context, String key);

    public T getOrCreateImplement(Context context, String key) {
        String k = key == null ? "" : key;
        synchronized (implementations) {
            T impl = implementations.get(k);
            if (impl == null) {
                impl = createNewImpl(context, k);
                implementations.put(k, impl);
            }
            return impl;
        }
    }

    public T getImplement(String key) {
        synchronized (implementations) {
            return implementations.get(key == null ? "" : key);
        }
    }

    public T removeImplement(String key) {
        synchronized (implementations) {
            return implementations.remove(key == null ? "" : key);
        }
    }
}
