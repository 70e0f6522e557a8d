// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.storage.dbdao, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.resource.storage.dbdao;

public class ConfigStorage {
    public String getConfigValue(String p0, String p1) {
        return null;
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
        
    }
}
