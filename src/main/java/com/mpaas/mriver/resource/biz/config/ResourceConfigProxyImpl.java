/*
 * Serves resource config values from a memory cache backed by ConfigStorage, and fills both from
 * the remote "h5_nbmngconfig" config. The first call to init reads that config and registers a
 * change listener. Each config string, initial or changed, is parsed on the IO executor. A
 * "switch" of "yes" sets the static canUseClientConfig flag, and the entries of its "config"
 * object are then copied, with keys passed through mapKey, into the cache and storage. getConfig
 * reads the cache first, then storage, and putConfig writes to both.
 */
package com.mpaas.mriver.resource.biz.config;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.resource.api.MRResourceConfigProxy;
import com.mpaas.mriver.resource.api.util.MRResourceUtil;
import com.mpaas.mriver.resource.storage.dbdao.ConfigStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class ResourceConfigProxyImpl implements MRResourceConfigProxy {

    public static final String TAG = "MRV.AriverRes:Config";
    /**
     * Static, so it is shared by every instance and the remote config is loaded at most once per
     * process, however many proxies exist.
     */
    public static AtomicBoolean hasInit = new AtomicBoolean(false);
    /**
     * Starts false and is rewritten by every non-empty config that parses, from the IO thread;
     * enableNewConfig only reports it.
     */
    public static boolean canUseClientConfig = false;

    public ConfigStorage configDao;
    /**
     * Keys are the names after mapKey; a ConcurrentHashMap lets the IO thread write while callers
     * read, and it throws NullPointerException on a null key or value.
     */
    public final Map<String, String> memoryCache = new ConcurrentHashMap<>();

    public ResourceConfigProxyImpl() {
        this.configDao = new ConfigStorage();
    }

    public static boolean enableNewConfig() {
        return canUseClientConfig;
    }

    @Override
    public void init() {
        // getAndSet lets only the first caller in; later callers return at once, even while the
        // first apply is still running in the background.
        if (!hasInit.getAndSet(true)) {
            String config = MRResourceUtil.getConfig("h5_nbmngconfig", new RVConfigService.OnConfigChangeListener() {
                @Override
                public void onChange(final String s) {
                    applyConfig(s);
                }
            });
            // The current value is applied once here; any later change arrives through the
            // listener above.
            applyConfig(config);
        }
    }

    private void applyConfig(final String config) {
        // A null or empty config leaves the flag, the cache and storage exactly as they were.
        if (TextUtils.isEmpty(config)) {
            return;
        }

        // Parsing and database writes run on the IO executor, so this returns at once and a
        // getConfig straight after init may not see the new values yet.
        ExecutorUtils.execute(ExecutorType.IO, new Runnable() {
            @Override
            public void run() {
                final JSONObject jconfig = JSONUtils.parseObject(config);
                if (jconfig == null) {
                    return;
                }
                RVLogger.d(TAG, "applyConfig: " + config);
                final String switchStr = JSONUtils.getString(jconfig, "switch",null);
                // "yes" in any letter case enables, and a missing or different value disables;
                // disabling does not clear values that were already cached or stored.
                if (!TextUtils.isEmpty(switchStr) && "yes".equalsIgnoreCase(switchStr)) {
                    canUseClientConfig = true;
                }else {
                    canUseClientConfig = false;
                }

                if (canUseClientConfig) {
                    JSONObject configObj = JSONUtils.getJSONObject(jconfig,"config" , null);
                    if (configObj != null) {
                        applyConfigInternal(configObj);
                    }
                }

            }
        });
    }

    /**
     * Maps short server keys to the names used in the cache and storage, e.g. "et" gives
     * "expireTime"; any unknown key, e.g. "foo", is returned unchanged.
     */
    public static String mapKey(String serverKey) {
        if ("al".equals(serverKey)) {
            return "appPoolLimit";
        }else if ("lr".equals(serverKey)) {
            return "limitReqRate";
        }else if ("ur".equals(serverKey)) {
            return "updateReqRate";
        }else if ("fpr".equals(serverKey)) {
            return "forcePreReqRate";
        }else if ("pr".equals(serverKey)) {
            return "preReqRate";
        }else if ("ar".equals(serverKey)) {
            return "asyncReqRate";
        }else if ("et".equals(serverKey)) {
            return "expireTime";
        }else if ("rmt".equals(serverKey)) {
            return "resMainDocInvalidTime";
        }else{
            return serverKey;
        }
    }

    /**
     * Each entry overwrites only its own key, so keys absent from this config keep their earlier
     * values; the storage write is one batch after the loop.
     */
    private void applyConfigInternal(JSONObject configObj) {
        Set<String> keys = configObj.keySet();
        List<Pair<String,String>> dbPairs = new ArrayList<>();
        for (String key : keys) {
            final String value = configObj.getString(key);
            String mappedKey = mapKey(key);
            memoryCache.put(mappedKey, value);
            dbPairs.add(new Pair<>(mappedKey, value));
        }
        configDao.saveConfigValues(dbPairs);
    }

    @Override
    public @Nullable String getConfig(String key, String defaultValue) {
        // init is guarded by hasInit, so the first getConfig starts the remote load lazily and
        // later calls cost one atomic read.
        init();
        if (memoryCache.containsKey(key)) {
            return memoryCache.get(key);
        }

        // A non-empty stored value is cached; an empty or missing one falls back to defaultValue
        // and is not cached, so the next call asks storage again.
        String value = configDao.getConfigValue(key,defaultValue);
        if (!TextUtils.isEmpty(value)) {
            memoryCache.put(key, value);
            return value;
        }else{
            return defaultValue;
        }
    }

    @Override
    public void putConfig(String key, String value) {
        // An empty key is ignored, and neither the cache nor storage changes.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        memoryCache.put(key, value);
        configDao.saveConfigValue(key,value);
    }
}
