// Stand-in for Beehive content security (not in the tree): video porn-detection switches, read from a JSON config string.
package com.alipay.mobile.beehive.contentsec.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class VideoPornDetectConfig {
    public boolean enableNative = false;
    public boolean enableLocalDetect = false;
    public boolean enableReport = true;
    public String appIdWhiteList = "";
    public String protocolWhiteList = "";
    public String domainWhiteList = "";
    public float confidenceThreshold = 0.8f;
    public int maxReportTimes = 3;
    public int maxCpuPercent = 50;
    public long minTaskInterval = 1000L;
    public long maxTaskInterval = 10000L;
    public String modelCloudKey = "";
    public String pornLabel = "porn";

    /** Reads the keys present in the JSON text; missing keys and bad text keep the current values. */
    public void parseConfig(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        JSONObject jo;
        try {
            jo = JSON.parseObject(text);
        } catch (Exception e) {
            return;
        }
        if (jo == null) {
            return;
        }
        enableNative = jo.containsKey("enableNative") ? jo.getBooleanValue("enableNative") : enableNative;
        enableLocalDetect = jo.containsKey("enableLocalDetect") ? jo.getBooleanValue("enableLocalDetect") : enableLocalDetect;
        enableReport = jo.containsKey("enableReport") ? jo.getBooleanValue("enableReport") : enableReport;
        appIdWhiteList = jo.containsKey("appIdWhiteList") ? jo.getString("appIdWhiteList") : appIdWhiteList;
        protocolWhiteList = jo.containsKey("protocolWhiteList") ? jo.getString("protocolWhiteList") : protocolWhiteList;
        domainWhiteList = jo.containsKey("domainWhiteList") ? jo.getString("domainWhiteList") : domainWhiteList;
        confidenceThreshold = jo.containsKey("confidenceThreshold") ? jo.getFloatValue("confidenceThreshold") : confidenceThreshold;
        maxReportTimes = jo.containsKey("maxReportTimes") ? jo.getIntValue("maxReportTimes") : maxReportTimes;
        maxCpuPercent = jo.containsKey("maxCpuPercent") ? jo.getIntValue("maxCpuPercent") : maxCpuPercent;
        minTaskInterval = jo.containsKey("minTaskInterval") ? jo.getLongValue("minTaskInterval") : minTaskInterval;
        maxTaskInterval = jo.containsKey("maxTaskInterval") ? jo.getLongValue("maxTaskInterval") : maxTaskInterval;
        modelCloudKey = jo.containsKey("modelCloudKey") ? jo.getString("modelCloudKey") : modelCloudKey;
        pornLabel = jo.containsKey("pornLabel") ? jo.getString("pornLabel") : pornLabel;
    }
}
