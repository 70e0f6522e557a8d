// Stand-in for Alipay transport network QoS (not served here): reports the network quality level.
package com.alipay.mobile.common.transport.monitor.networkqos;

public class AlipayQosService {
    /** Level used when nothing has been measured (no samples are taken in this build). */
    public static final int QOS_LEVEL_UNKNOWN = 4;
    private static final AlipayQosService sInstance = new AlipayQosService();
    private volatile int qosLevel = QOS_LEVEL_UNKNOWN;

    public static AlipayQosService getInstance() {
        return sInstance;
    }

    public int getQosLevel() {
        return qosLevel;
    }

    public void setQosLevel(int level) {
        qosLevel = level;
    }
}
