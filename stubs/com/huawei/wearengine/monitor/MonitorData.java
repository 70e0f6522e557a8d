// Stand-in for Huawei WearEngine (not served here): the value a monitor reports.
package com.huawei.wearengine.monitor;

public class MonitorData {
    private final int intData;

    public MonitorData(int intData) {
        this.intData = intData;
    }

    public int asInt() {
        return intData;
    }
}
