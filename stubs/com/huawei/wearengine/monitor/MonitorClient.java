// Stand-in for Huawei WearEngine (not served here): no device can be watched, so registering fails.
package com.huawei.wearengine.monitor;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;

public class MonitorClient {
    public Task<Void> register(Device device, MonitorItem item, MonitorListener listener) {
        return Task.forException(new WearEngineException(1, "device not connected"));
    }
}
