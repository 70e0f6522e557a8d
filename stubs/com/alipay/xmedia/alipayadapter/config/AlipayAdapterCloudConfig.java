// Stand-in for vendor mini-program container SDK (com.alipay.xmedia.alipayadapter.config, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.xmedia.alipayadapter.config;

/** Adapter cloud switches; without a config channel the defaults apply. */
public class AlipayAdapterCloudConfig {
    private static final AdapterConf CONF = new AdapterConf();

    public static AdapterConf getConf() {
        return CONF;
    }

    /** Thresholds for one business's unavailable reports. */
    public static UnAvailbleConf getUnAvailbleConfig(String subName) {
        return new UnAvailbleConf();
    }

    public static boolean isGrayVerConf() {
        return false;
    }

    public static class AdapterConf {
        public boolean cleanStorageDir = true;

        public boolean needCleanStorageDir() {
            return cleanStorageDir;
        }
    }

    public static class UnAvailbleConf {
        public long minTime = 24L * 60 * 60 * 1000;
        public int minCount = 5;
    }
}
