// Stand-in for Huawei WearEngine (not served here): what can be watched on a device.
package com.huawei.wearengine.monitor;

public final class MonitorItem {
    public static final MonitorItem MONITOR_ITEM_CONNECTION = new MonitorItem("connectionStatus");

    private final String name;

    private MonitorItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
