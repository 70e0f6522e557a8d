// Stand-in for Alipay monitor context (vendor SDK, not served here): hands out the device performance toolset.
package com.alipay.mobile.monitor.api;

public class MonitorContext {
    private final DevicePerformanceToolset toolset = new DevicePerformanceToolset();

    public DevicePerformanceToolset getDevicePerformanceToolset() {
        return toolset;
    }
}
