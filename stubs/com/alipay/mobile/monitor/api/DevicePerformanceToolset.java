// Stand-in for vendor mini-program container SDK (com.alipay.mobile.monitor.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.monitor.api;

public class DevicePerformanceToolset {
}
