package com.mpaas.mriver.integration.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The "h5_inject_jst2" config: which apps and online pages collect T2 performance data, and the
 * script urls to preload and to inject. Config shape:
 * {"enable":true, "appIds":["2018...","*"], "onlinePages":["https://host/path"],
 * "preloadUrls":[...], "t2Urls":[...]}. A missing "enable" counts as on; "*" in appIds matches
 * every app.
 */
public class AndroidT2Config {

    public JSONObject mConfig;
    public boolean mEnable;
    public JSONArray mAppIds = new JSONArray();
    public JSONArray mOnlinePages = new JSONArray();
    public JSONArray mPreloadUrls = new JSONArray();
    public JSONArray mT2Urls = new JSONArray();

    public AndroidT2Config(JSONObject config) {
        mConfig = config;
    }

    /**
     * Reads the config given to the constructor. Missing arrays stay empty.
     */
    public void initConfig() {
        if (mConfig == null) {
            return;
        }
        mEnable = !mConfig.containsKey("enable") || mConfig.getBooleanValue("enable");
        mAppIds = arrayOrEmpty("appIds");
        mOnlinePages = arrayOrEmpty("onlinePages");
        mPreloadUrls = arrayOrEmpty("preloadUrls");
        mT2Urls = arrayOrEmpty("t2Urls");
    }

    private JSONArray arrayOrEmpty(String key) {
        JSONArray array = mConfig.getJSONArray(key);
        return array != null ? array : new JSONArray();
    }

    public boolean isEmpty() {
        return mConfig == null || mConfig.isEmpty();
    }

    public JSONArray getT2PreloadUrls() {
        return mPreloadUrls;
    }

    public JSONArray getT2Urls() {
        return mT2Urls;
    }

    /**
     * Whether the app collects T2 data. Offline apps collect only when listed; online apps also
     * when "*" is listed.
     */
    public boolean isCollectT2(String appId, boolean online) {
        if (!mEnable || TextUtils.isEmpty(appId)) {
            return false;
        }
        if (mAppIds.contains(appId)) {
            return true;
        }
        return online && mAppIds.contains("*");
    }

    /**
     * Whether an online page collects T2 data: its url starts with one of "onlinePages".
     */
    public boolean isCollectT2OnlinePage(String url) {
        if (!mEnable || TextUtils.isEmpty(url)) {
            return false;
        }
        for (int i = 0; i < mOnlinePages.size(); i++) {
            String prefix = mOnlinePages.getString(i);
            if (!TextUtils.isEmpty(prefix) && url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
