/*
 * Resolves configuration values by name for the RVConfigService interface, checking three sources
 * in a fixed order: a registered MRConfigServiceProxy, then a registered MRCustomConfigProxy, then
 * MRInherentConfig. Every public getter goes through the synchronized doGetConfig. When all three
 * sources give nothing, a getter returns the caller's default, or null for the JSON getters;
 * otherwise it stores the found string in selfConfigCache. The two proxy lookups are lazy and
 * guarded by static flags shared by all instances. The cache belongs to each instance and is read
 * back only by getConfigWithProcessCache.
 */
package com.mpaas.mriver.integration.config;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MRConfigService implements RVConfigService {

    public static final String TAG = "MrAriverInt:MRConfigService";

    /**
     * Shared by all instances and set after the first RVProxy lookup for MRConfigServiceProxy, so
     * later calls skip that lookup.
     */
    public static boolean sHasInitConfigService = false;
    /**
     * Set only when a real MRCustomConfigProxy was found; a failed lookup leaves it false, so
     * later calls try again.
     */
    public static boolean sHasInitCustomConfig = false;
    public MRConfigServiceProxy mConfigServiceProxy = null;
    public MRCustomConfigProxy mCustomConfigProxy = null;
    /**
     * Concurrent map holding the last value each getter resolved per key; emptied by
     * clearProcessCache and consulted only by getConfigWithProcessCache.
     */
    public Map<String, String> selfConfigCache = new ConcurrentHashMap<>();
    /**
     * Returned by getCustomConfig while no custom proxy is registered; it answers null for every
     * key, so doGetConfig falls through to the inherent config.
     */
    public final MRCustomConfigProxy mNullCustomConfigProxy = new MRCustomConfigProxy() {
        @Nullable
        @Override
        public String getConfig(String key) {
            return null;
        }
    };


    /**
     * Processed-unified method of getting config.
     */
    private synchronized String doGetConfig(String config) {
        //配置服务代理优先级最高
        String value = getConfigService().getConfig(config);
        // Null and empty both count as missing, so an empty higher-priority value does not hide a
        // lower one; e.g. proxy gives "" and custom gives "true", so the result is "true".
        if (!TextUtils.isEmpty(value)) {
            RVLogger.debug(TAG, "getConfig " + config + "=" + value + ", from configservice");
            return value;
        }

        //第二则是自定义优先级
        value = getCustomConfig().getConfig(config);
        if (!TextUtils.isEmpty(value)) {
            RVLogger.debug(TAG, "getConfig " + config + "=" + value + ", from custom");
            return value;
        }

        //最后才是内置优先级（默认的优先级）
        value = MRInherentConfig.getConfig(config);
        if (!TextUtils.isEmpty(value)) {
            RVLogger.debug(TAG, "getConfig " + config + "=" + value + ", from inherent");
            return value;
        }

        // All three sources came back empty, and each caller substitutes its own default.
        return null;
    }

    /**
     * Lazily resolves the config service proxy, falling back to one that returns nothing.
     */
    private synchronized MRConfigServiceProxy getConfigService() {
        // The lookup runs only while the flag is unset and no proxy is held.
        if (!sHasInitConfigService && null == mConfigServiceProxy) {
            mConfigServiceProxy = RVProxy.get(MRConfigServiceProxy.class, true);
            // With no registered proxy, an anonymous one answering null is stored, so doGetConfig
            // needs no null check and the flag is still set.
            if (null == mConfigServiceProxy) {
                mConfigServiceProxy = new MRConfigServiceProxy() {
                    @Nullable
                    @Override
                    public String getConfig(String key) {
                        return null;
                    }
                };
            }
            sHasInitConfigService = true;
        }
        return mConfigServiceProxy;
    }

    private synchronized MRCustomConfigProxy getCustomConfig() {
        if (!sHasInitCustomConfig && null == mCustomConfigProxy) {
            mCustomConfigProxy = RVProxy.get(MRCustomConfigProxy.class, true);
            if (null == mCustomConfigProxy) {
                // Unlike getConfigService, this fallback is neither stored nor followed by setting
                // the flag, so the RVProxy lookup repeats on every call until a custom proxy
                // exists.
                return mNullCustomConfigProxy;
            }
            sHasInitCustomConfig = true;
        }
        return mCustomConfigProxy;
    }

    @Override
    public void clearProcessCache() {
        // Only the local cache is emptied; the proxies and the static flags keep their state.
        selfConfigCache.clear();
    }

    @Override
    public String getConfig(String configName, String defaultValue) {
        // Start time for the cost log in finally, which runs on both return paths and also when a
        // lookup throws.
        long start = SystemClock.elapsedRealtime();
        try {
            String value = doGetConfig(configName);
            if (TextUtils.isEmpty(value)) {
                RVLogger.debug(TAG, "getConfig " + configName + "=" + defaultValue + ", from default");
                return defaultValue;
            }
            // Only a resolved value is cached, never the default, so a later
            // getConfigWithProcessCache can return it without querying the sources.
            putConfigCache(configName, value);
            return value;
        } finally {
            RVLogger.debug(TAG, "getConfig " + configName + ", cost: " + (SystemClock.elapsedRealtime() - start));

        }
    }

    @Override
    public boolean getConfigBoolean(String configName, boolean defaultValue) {
        long start = SystemClock.elapsedRealtime();
        try {
            String value = doGetConfig(configName);
            if (TextUtils.isEmpty(value)) {
                RVLogger.debug(TAG, "getConfig " + configName + "=" + defaultValue + ", from default");
                return defaultValue;
            }
            putConfigCache(configName, value);
            // Boolean.parseBoolean gives true only for "true" in any case; any other non-empty
            // value, such as "1" or "yes", yields false rather than the default.
            return Boolean.parseBoolean(value);
        } finally {
            RVLogger.debug(TAG, "getConfig " + configName + " cost: " + (SystemClock.elapsedRealtime() - start));
        }
    }

    @Override
    public JSONArray getConfigJSONArray(String configName) {
        long start = SystemClock.elapsedRealtime();
        try {
            String value = doGetConfig(configName);
            if (TextUtils.isEmpty(value)) {
                RVLogger.debug(TAG, "getConfig " + configName + "=null, from default");
                return null;
            }
            // The raw string is cached before parsing, so it stays in the cache even when it is
            // not a valid array.
            putConfigCache(configName, value);
            return JSONUtils.parseArray(value);
        } finally {
            RVLogger.debug(TAG, "getConfig " + configName + " cost: " + (SystemClock.elapsedRealtime() - start));
        }
    }

    @Override
    public JSONObject getConfigJSONObject(String configName) {
        long start = SystemClock.elapsedRealtime();
        try {
            String value = doGetConfig(configName);
            if (TextUtils.isEmpty(value)) {
                RVLogger.debug(TAG, "getConfig " + configName + "=null, from default");
                return null;
            }
            putConfigCache(configName, value);
            return JSONUtils.parseObject(value);
        } finally {
            RVLogger.debug(TAG, "getConfig " + configName + " cost: " + (SystemClock.elapsedRealtime() - start));
        }
    }

    @Override
    public String getConfigWithProcessCache(String configName, String defaultValue) {
        long start = SystemClock.elapsedRealtime();
        try {
            String value;
            // A null or empty key returns the default without touching the cache or the sources.
            if (TextUtils.isEmpty(configName)) {
                RVLogger.debug(TAG, "getConfig " + configName + "=" + defaultValue + ", from default");
                return defaultValue;
            }
            value = selfConfigCache.get(configName);
            // A cache hit returns without entering the synchronized doGetConfig; an empty cached
            // string counts as a miss.
            if (!TextUtils.isEmpty(value)) {
                RVLogger.debug(TAG, "getConfig " + configName + "=" + value + ", from cache");
                return value;
            }

            value = doGetConfig(configName);
            if (!TextUtils.isEmpty(value)) {
                putConfigCache(configName, value);
                return value;
            }

            // The default is not cached, so the next call queries the sources again.
            return defaultValue;
        } finally {
            RVLogger.debug(TAG, "getConfig " + configName + " cost: " + (SystemClock.elapsedRealtime() - start));
        }
    }

    @Override
    public void putConfigCache(String configName, String configValue) {
        // ConcurrentHashMap throws NullPointerException on a null key or value; the getters above
        // call this only after finding a non-empty value.
        selfConfigCache.put(configName, configValue);
    }

    @Override
    public String getConfig(String key, String defaultValue, OnConfigChangeListener listener) {
        long start = SystemClock.elapsedRealtime();

        try {
            // Resolves exactly like getConfig(String, String): the found value is cached and
            // returned, otherwise the default.
            String value = doGetConfig(key);
            if (TextUtils.isEmpty(value)) {
                RVLogger.debug(TAG, "getConfig " + key + "=" + defaultValue + ", from default");
                return defaultValue;
            }
            putConfigCache(key, value);
            return value;
        } finally {
            RVLogger.debug(TAG, "getConfig " + key + " cost: " + (SystemClock.elapsedRealtime() - start));
        }

    }
}
