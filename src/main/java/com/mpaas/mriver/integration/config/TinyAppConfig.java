/*
 * Keeps a lazily created singleton holding the T2 settings parsed from the JSON config value
 * "h5_inject_jst2", which it reads through the registered RVConfigService. The constructor makes
 * the first load attempt. Both isCollectT2 checks retry the load while no parsed config is held or
 * it reports empty, then delegate to AndroidT2Config. The URL getters never reload and return a
 * fresh empty array instead.
 */
package com.mpaas.mriver.integration.config;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Get configuration of TinyApp.
 */
@Keep
public class TinyAppConfig {

    public static final String TAG = "TinyAppConfig";

    public static TinyAppConfig getInstance() {
        // The holder class is initialized on first access, so the constructor and its config read
        // run once, at the first getInstance call.
        return TinyAppConfigInner.sInstance;
    }

    /**
     * Class used for initializing sInstance lazily.
     */
    public static class TinyAppConfigInner {
        public static TinyAppConfig sInstance = new TinyAppConfig();
    }

    /**
     * Null until a non-empty config string reaches initAndroidT2Config and parses.
     */
    public AndroidT2Config androidT2Config = null;

    private void initAndroidT2Config(String config) {
        // An empty value leaves the field as it was.
        if(!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonConfig = JSON.parseObject(config);
                androidT2Config = new AndroidT2Config(jsonConfig);
                androidT2Config.initConfig();
            } catch (Exception e) {
                // Errors are only logged; if initConfig threw, the field already holds the newly
                // built object.
                RVLogger.e(TAG, e);
            }
        }
    }

    private void initTinyConfigInternal() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // With "" as the default, a missing key leaves androidT2Config null.
        String valueT2 = configService.getConfig("h5_inject_jst2", "");
        initAndroidT2Config(valueT2);
    }

    /**
     * 获取T2预加载Urls
     */
    public JSONArray getT2PreloadUrls(){
        if(null == androidT2Config){
            // Returns a new empty array instead of null and makes no attempt to load the config.
            return new JSONArray();
        }else{
            return androidT2Config.getT2PreloadUrls();
        }
    }


    /**
     * 获取T2上传Urls
     */
    public JSONArray getT2Urls(){
        if(null == androidT2Config){
            return new JSONArray();
        }else{
            return androidT2Config.getT2Urls();
        }
    }

    /**
     * 是否收集T2性能数据 (入口)
     */
    public boolean isCollectT2(String url, boolean online){
        if(null == androidT2Config || androidT2Config.isEmpty()){
            // Reloads from the config service so a value that appears after construction is still
            // picked up; this repeats on every call while nothing usable is held.
            initAndroidT2Config(RVProxy.get(RVConfigService.class).getConfig("h5_inject_jst2",""));
        }
        if(null != androidT2Config && !androidT2Config.isEmpty()){
            return androidT2Config.isCollectT2(url, online);
        }
        // No usable config means no collection.
        return false;
    }

    /**
     * 是否收集T2性能数据
     */
    public boolean isCollectT2OnlineH5Page(String url) {
        if(null == androidT2Config || androidT2Config.isEmpty()){
            initAndroidT2Config(RVProxy.get(RVConfigService.class).getConfig("h5_inject_jst2",""));
        }
        if(null != androidT2Config && !androidT2Config.isEmpty()){
            return androidT2Config.isCollectT2OnlinePage(url);
        }
        return false;
    }

    /**
     * Private, so the only instance is the one created by the holder.
     */
    private TinyAppConfig() {
        initTinyConfigInternal();
    }

}
