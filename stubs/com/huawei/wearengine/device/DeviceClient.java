// Stand-in for Huawei WearEngine (not served here): there are no bonded devices.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DeviceClient {
    public Task<List<Device>> getBondedDevices() {
        return Task.forResult((List<Device>) new ArrayList<Device>());
    }

    public Task<Boolean> hasAvailableDevices() {
        return Task.forResult(Boolean.FALSE);
    }
}
