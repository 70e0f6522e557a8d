/*
 * Keeps per-app direct configs in a lazily created singleton, as a map from app id to key-value
 * pairs. saveDirectConfigs2 persists an app's extend infos through TaConfigDao and does not touch
 * memory, while saveDirectConfigsMem converts a JSON object and stores the result in memory only.
 */
package com.mpaas.mriver.resource.biz.config;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.resource.storage.dbdao.TaConfigBeanUtils;
import com.mpaas.mriver.resource.storage.dbdao.TaConfigDao;

import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Holds per-app direct configs in memory and persists them through TaConfigDao.
 */
public class TaConfigManager {

    public Map<String, CountDownLatch> latches = new ConcurrentHashMap<>();
    //appid -- key -- value
    public Map<String, Map<String, String>> directConfigs = new ConcurrentHashMap<>();
    public boolean memCacheEnabled = true;
    public boolean loading = false;
    /**
     * volatile so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed.
     */
    public static volatile TaConfigManager instance;

    /**
     * Double-checked locking: the class lock is taken only while the instance is still null, and
     * exactly one instance is created.
     */
    public static TaConfigManager getInstance() {
        if(instance == null) {
            synchronized (TaConfigManager.class) {
                if(instance == null) {
                    instance = new TaConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A SQLException is logged and swallowed, so the caller cannot tell whether the save worked.
     */
    public static void saveDirectConfigs2(AppModel appModel) {
        try {
            TaConfigDao.getDao().saveDirectConfigs(appModel.getAppId(), appModel.getExtendInfos(), null);
        } catch(SQLException e){
            RVLogger.e("TaConfigManager", e);
        }
    }

    public final void saveDirectConfigsMem(final String appId, final JSONObject directConfigs) {
        RVLogger.d("TaConfigManager", "saveDirectConfigsMem appid = " + appId + "directConfigs = " + (directConfigs == null? "" : directConfigs.toString()));
        Map<String, String> configsForkey = TaConfigBeanUtils.TaJsonObject2MemMap(directConfigs);
        // A null or empty conversion returns early and keeps any map already held for appId;
        // otherwise that app's whole map is replaced, not merged.
        if (configsForkey == null || configsForkey.isEmpty()) {
            return;
        }
        this.directConfigs.put(appId, configsForkey);
    }

}
