// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.common.biz.cloud, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.common.biz.cloud;

/** Media cloud configuration; without a config channel the defaults below apply. */
public class CommonConfigManager {
    private static final LogConf LOG_CONF = new LogConf();

    public static LogConf getLogConf() {
        return LOG_CONF;
    }

    public static class LogConf {
        /** 1: use the new unavailable-report path. */
        public int uaswitch = 1;
        /** 1: report non-sensitive failures separately. */
        public int uaNewSwitch = 0;
        /** Window in milliseconds over which failures are counted. */
        public long reportPeriod = 24L * 60 * 60 * 1000;
        /** Failures within the window before a report is sent. */
        public int maxErrorCount = 5;
    }
}
