package com.alipay.xmedia.alipayadapter.report;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.xmedia.alipayadapter.config.AlipayAdapterCloudConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Failure record of one media business: how often it failed since the first failure, with the
 * last code and extras. It is reported once it failed at least mMinCount times within mMinTime.
 */
public class LogUnAvailbleItem {
    /** Subtypes whose failures carry no user data and may be reported on their own. */
    private static final String[] NON_SENSITIVE_TYPES = {"download", "upload", "decode", "play", "load"};

    public String mSubName;
    public String mCode;
    public int mCount;
    public long mFirstTime;
    public long mMinTime = 24L * 60 * 60 * 1000;
    public int mMinCount = 5;
    public Map<String, String> mExtra;

    public LogUnAvailbleItem(String subName, String code) {
        mSubName = subName;
        mCode = code;
    }

    public static boolean isNonSensitive(String subtype) {
        if (subtype == null) {
            return false;
        }
        for (String type : NON_SENSITIVE_TYPES) {
            if (type.equalsIgnoreCase(subtype)) {
                return true;
            }
        }
        return false;
    }

    public void parseConfig(AlipayAdapterCloudConfig.UnAvailbleConf conf) {
        if (conf != null) {
            mMinTime = conf.minTime;
            mMinCount = conf.minCount;
        }
    }

    /** True when enough failures fell into the time window. */
    public boolean checkUnAvailble() {
        return mCount >= mMinCount && System.currentTimeMillis() - mFirstTime <= mMinTime;
    }

    public void reset() {
        mCount = 0;
        mFirstTime = 0;
        mExtra = null;
    }

    public void putToExtra(String key, String value) {
        if (mExtra == null) {
            mExtra = new HashMap<>();
        }
        mExtra.put(key, value);
    }

    public Map<String, String> getExtra() {
        return mExtra;
    }

    public String convertToJson() {
        JSONObject json = new JSONObject();
        json.put("subName", mSubName);
        json.put("code", mCode);
        json.put("count", mCount);
        json.put("firstTime", mFirstTime);
        if (mExtra != null) {
            json.put("extra", mExtra);
        }
        return json.toJSONString();
    }

    public static LogUnAvailbleItem convertToItem(String jsonStr) {
        JSONObject json = JSON.parseObject(jsonStr);
        if (json == null) {
            return null;
        }
        LogUnAvailbleItem item = new LogUnAvailbleItem(json.getString("subName"), json.getString("code"));
        item.mCount = json.getIntValue("count");
        item.mFirstTime = json.getLongValue("firstTime");
        JSONObject extra = json.getJSONObject("extra");
        if (extra != null) {
            for (String key : extra.keySet()) {
                item.putToExtra(key, extra.getString(key));
            }
        }
        return item;
    }
}
