// Stand-in for Huawei WearEngine (not served here): no watch is ever bonded, so device calls find none.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.p2p.P2pClient;

public final class HiWear {
    private HiWear() {
    }

    public static P2pClient getP2pClient(Context context) {
        return P2pClient.getInstance();
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }

    public static MonitorClient getMonitorClient(Context context) {
        return new MonitorClient();
    }

    public static AuthClient getAuthClient(Context context) {
        return new AuthClient();
    }
}
