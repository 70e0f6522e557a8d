package com.telsalia.android.rn.internal.bundle;

import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * bundle.config.json: moduleMap maps a module name to its bundle ID, bundlesMap a bundle ID to its
 * bundle. The maps are never null, so callers may read them directly.
 */
public class ConfigInfo implements DontObfuscateInterface {
    public long updateTime;
    public Map<String, String> moduleMap = new HashMap<>();
    public Map<String, BundleInfo> bundlesMap = new HashMap<>();

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Map<String, String> getModuleMap() {
        return moduleMap;
    }

    public void setModuleMap(Map<String, String> moduleMap) {
        this.moduleMap = moduleMap != null ? moduleMap : new HashMap<>();
    }

    public Map<String, BundleInfo> getBundlesMap() {
        return bundlesMap;
    }

    public void setBundlesMap(Map<String, BundleInfo> bundlesMap) {
        this.bundlesMap = bundlesMap != null ? bundlesMap : new HashMap<>();
    }

    /**
     * Illegal when it has no update time or no modules, or when a module points to a bundle ID the
     * bundle map lacks.
     */
    public boolean isIllegal() {
        if (updateTime <= 0 || moduleMap.isEmpty() || bundlesMap.isEmpty()) {
            return true;
        }
        for (String bundleId : moduleMap.values()) {
            if (!bundlesMap.containsKey(bundleId)) {
                return true;
            }
        }
        return false;
    }

    /** A short multi-line summary for logs: the update time and each bundle's version and load type. */
    public String printInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("updateTime=").append(updateTime).append('\n');
        for (Map.Entry<String, String> e : moduleMap.entrySet()) {
            BundleInfo info = bundlesMap.get(e.getValue());
            sb.append(e.getKey()).append(" -> ").append(e.getValue());
            if (info != null) {
                sb.append(" v").append(info.getVersion()).append(' ').append(info.getLoadType());
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigInfo)) return false;
        ConfigInfo that = (ConfigInfo) o;
        return updateTime == that.updateTime
                && Objects.equals(moduleMap, that.moduleMap)
                && Objects.equals(bundlesMap, that.bundlesMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(updateTime, moduleMap, bundlesMap);
    }

    @Override
    public String toString() {
        return "ConfigInfo{updateTime=" + updateTime + ", moduleMap=" + moduleMap + ", bundlesMap=" + bundlesMap + '}';
    }
}
