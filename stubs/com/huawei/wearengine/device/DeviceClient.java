// Stand-in for Huawei WearEngine (not served here): the watches paired with the phone (HiWear.pair).
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DeviceClient {
    public Task<List<Device>> getBondedDevices() {
        return Task.forResult((List<Device>) new ArrayList<Device>(com.huawei.wearengine.HiWear.bonded()));
    }

    public Task<Boolean> hasAvailableDevices() {
        return Task.forResult(!com.huawei.wearengine.HiWear.bonded().isEmpty());
    }
}
