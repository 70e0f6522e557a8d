// Stand-in for Huawei WearEngine (not served here): result of a ping to the watch app.
package com.huawei.wearengine.p2p;

public interface PingCallback {
    void onPingResult(int result);
}
