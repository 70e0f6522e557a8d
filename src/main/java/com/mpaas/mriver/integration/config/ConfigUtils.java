/*
 * Reads feature switches and lists from the container's config service, which RVProxy resolves
 * each time. Missing or empty values fall back to the caller's default or built-in default. List
 * checks accept a comma-separated string or a JSON array, and "none" and "all" act as global off
 * and on.
 */
package com.mpaas.mriver.integration.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ConfigUtils {

    public static final String TAG = "ConfigUtils";

    public static String sUCCoreDownloadUrl = null;

    /**
     * Defaults to true when the config service has no value for this key.
     */
    public static boolean restartInSameProcess() {
        return RVProxy.get(RVConfigService.class).getConfigBoolean("ta_restartInSameProcess", true);
    }

    public static boolean useNewRestart() {
        return RVProxy.get(RVConfigService.class).getConfigBoolean("ta_useNewRestart", true);
    }

    /**
     * Only "yes" or "true", in any case, count as true. Any other non-empty value, such as "1",
     * gives false. An empty or missing value gives defaultValue.
     */
    public static boolean getBooleanConfig(String configId, boolean defaultValue) {
        String value = RVProxy.get(RVConfigService.class)
                .getConfigWithProcessCache(configId, "");
        if (TextUtils.isEmpty(value)) return defaultValue;
        return "yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * @return the config json object, or an empty json object if the config service returns none.
     */
    @NonNull
    public static JSONObject getJSONFromConfig(String configId) {
        JSONObject result = RVProxy.get(RVConfigService.class).getConfigJSONObject(configId);
        if (result == null) {
            return new JSONObject();
        }
        return result;
    }

    /**
     * "none" and "all" act as global off and on. Otherwise the value is split on commas and
     * matched exactly, with no trimming: in "a, b" the entry " b" does not match "b". When there
     * is no match the result is defaultValue rather than false.
     */
    public static boolean valueInConfigList(String configId, String value, boolean defaultValue) {
        String configValue = RVProxy.get(RVConfigService.class).getConfigWithProcessCache(configId, "");
        if (TextUtils.isEmpty(configValue)) return defaultValue;

        if ("none".equalsIgnoreCase(configValue)) { // don't use for any case.
            return false;
        }
        if ("all".equalsIgnoreCase(configValue)) { // use everywhere.
            return true;
        }

        String[] schemeList = configValue.split(",");
        for (String scheme : schemeList) {
            if (scheme != null && scheme.equals(value)) {
                return true;
            }
        }

        return defaultValue;
    }

    /**
     * Checks whether the value is listed in a config holding a JSON array.
     */
    public static boolean valueInConfigJsonArray(String configId, String value, boolean defaultValue) {
        String configValue = RVProxy.get(RVConfigService.class).getConfigWithProcessCache(configId, "");
        if (TextUtils.isEmpty(configValue)) return defaultValue;

        if ("none".equalsIgnoreCase(configValue)) { // don't use for any case.
            return false;
        }
        if ("all".equalsIgnoreCase(configValue)) { // use everywhere.
            return true;
        }
        try{
            // Elements are compared through toString, and an "all" element anywhere in the array
            // matches any value, for example ["x","all"] with "y" gives true.
            JSONArray schemeJSONArray = JSON.parseArray(configValue);
            if (schemeJSONArray != null){
                for(Object object : schemeJSONArray){
                    if (object != null) {
                        String scheme = object.toString();
                        if ("all".equalsIgnoreCase(scheme) || scheme.equals(value)) {
                            return true;
                        }
                    }
                }
            }
        }
        catch(Exception e){
            // Malformed JSON is logged and treated like a value that did not match, so
            // defaultValue is returned.
            RVLogger.e(TAG, "valueInConfigJsonArray json error. ", e);
        }

        return defaultValue;
    }

}
