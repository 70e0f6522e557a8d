package com.telsalia.android.http.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory response cache, least recently used entries dropped beyond {@link #MAX_ENTRIES}.
 * Lives as long as the process.
 */
public class CacheManager {
    public static final int MAX_ENTRIES = 200;

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, CacheEntity<?>> entries = new LinkedHashMap<String, CacheEntity<?>>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheEntity<?>> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> CacheEntity<T> get(String key) {
        if (key == null) {
            return null;
        }
        return (CacheEntity<T>) entries.get(key);
    }

    public synchronized <T> CacheEntity<T> replace(String key, CacheEntity<T> entity) {
        if (key == null || entity == null) {
            return entity;
        }
        entity.setKey(key);
        entries.put(key, entity);
        return entity;
    }

    public synchronized boolean remove(String key) {
        return key != null && entries.remove(key) != null;
    }

    public synchronized void clear() {
        entries.clear();
    }
}
