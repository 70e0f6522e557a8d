// Stand-in for vendor mini-program container SDK (com.alipay.mobile.beehive.contentsec.config, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.beehive.contentsec.config;

public class VideoPornDetectConfig {
    public int appIdWhiteList;
    public Object confidenceThreshold;
    public Object domainWhiteList;
    public Object enableLocalDetect;
    public Object enableNative;
    public int enableReport;
    public Object maxCpuPercent;
    public int maxReportTimes;
    public Object maxTaskInterval;
    public Object minTaskInterval;
    public String modelCloudKey;
    public Object pornLabel;
    public int protocolWhiteList;
    public void parseConfig(String p0) {
        
    }
}
