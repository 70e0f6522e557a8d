// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.dbdao, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.storage.dbdao;

public class ConfigStorage {
    private final java.util.Map<String, String> values = new java.util.concurrent.ConcurrentHashMap<>();

    /** The stored value, else the caller's default. */
    public String getConfigValue(String p0, String p1) {
        String v = p0 == null ? null : values.get(p0);
        return v != null ? v : p1;
    }
    public void saveConfigValues(java.util.List<androidx.core.util.Pair<String, String>> pairs) {
        if (pairs == null) {
            return;
        }
        for (androidx.core.util.Pair<String, String> p : pairs) {
            saveConfigValue(p.first, p.second);
        }
    }
    public void saveConfigValue(String p0, String p1) {
        if (p0 != null) {
            if (p1 == null) values.remove(p0); else values.put(p0, p1);
        }
    }
}
