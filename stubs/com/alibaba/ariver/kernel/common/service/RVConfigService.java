// Stand-in for the Ariver container core (host runtime, not rebuilt): config service contract.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface RVConfigService extends Proxiable {
    interface OnConfigChangeListener {
        void onChange(String value);
    }

    default String getConfig(String key) {
        return getConfig(key, null);
    }

    String getConfig(String configName, String defaultValue);

    String getConfig(String key, String defaultValue, OnConfigChangeListener listener);

    String getConfigWithProcessCache(String configName, String defaultValue);

    boolean getConfigBoolean(String configName, boolean defaultValue);

    JSONObject getConfigJSONObject(String configName);

    JSONArray getConfigJSONArray(String configName);

    void clearProcessCache();

    void putConfigCache(String configName, String configValue);
}
