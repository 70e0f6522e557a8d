// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.tools.db, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.tools.db;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Local id to file path records, kept in the given map (local id to path) in insertion order.
 * When a config limits the count, the oldest records are dropped first.
 */
public class LocalIdDao {
    /** Storage limits of the local id records. */
    public static class Config {
        public int maxCount = 1000;

        public Config() {
        }

        public Config(int maxCount) {
            this.maxCount = maxCount;
        }
    }

    private final Map<String, String> records;
    private Config config = new Config();

    public LocalIdDao(Map<String, String> cache) {
        this.records = cache != null ? cache : new LinkedHashMap<String, String>();
    }

    public LocalIdDao() {
        this(null);
    }

    public synchronized void setConfig(Config config) {
        if (config != null) {
            this.config = config;
            trim();
        }
    }

    public synchronized String queryLocalIdByPath(String path) {
        if (path == null) return null;
        for (Map.Entry<String, String> e : records.entrySet()) {
            if (path.equals(e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }

    public synchronized void save(String localId, String path) {
        if (localId == null) return;
        records.put(localId, path);
        trim();
    }

    private void trim() {
        Iterator<String> it = records.keySet().iterator();
        while (records.size() > config.maxCount && it.hasNext()) {
            it.next();
            it.remove();
        }
    }
}
