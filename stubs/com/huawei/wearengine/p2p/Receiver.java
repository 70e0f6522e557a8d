// Stand-in for Huawei WearEngine (not served here): gets messages from the watch app.
package com.huawei.wearengine.p2p;

public interface Receiver {
    void onReceiveMessage(Message message);
}
