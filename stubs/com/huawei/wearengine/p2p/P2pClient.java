// Stand-in for Huawei WearEngine (not served here): keeps the peer and the receivers; a paired, connected
// watch (HiWear.pair) answers pings and receives messages, otherwise pings and sends fail.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class P2pClient {
    /** Ping result: the peer app is not installed / not reachable. */
    public static final int PING_PEER_NOT_REACHABLE = 200;
    /** Ping result: the peer app answered. */
    public static final int PING_PEER_REACHABLE = 202;
    /** Send result: delivered. */
    public static final int SEND_SUCCESS = 0;
    /** Send result: the device is not connected. */
    public static final int SEND_DEVICE_NOT_CONNECTED = 207;

    private static final P2pClient INSTANCE = new P2pClient();

    private final Set<Receiver> receivers = new CopyOnWriteArraySet<>();
    private volatile String peerPkgName;
    private volatile String peerFingerPrint;

    public static P2pClient getInstance() {
        return INSTANCE;
    }

    public P2pClient setPeerPkgName(String pkgName) {
        this.peerPkgName = pkgName;
        return this;
    }

    public P2pClient setPeerFingerPrint(String fingerPrint) {
        this.peerFingerPrint = fingerPrint;
        return this;
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        if (callback != null) {
            callback.onPingResult(reachable(device) ? PING_PEER_REACHABLE : PING_PEER_NOT_REACHABLE);
        }
        return Task.forResult(null);
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        if (reachable(device) && message != null) {
            com.huawei.wearengine.HiWear.deliverToWatch(device, new String(message.getData(), java.nio.charset.StandardCharsets.UTF_8));
            if (callback != null) {
                callback.onSendResult(SEND_SUCCESS);
            }
            return Task.forResult(null);
        }
        if (callback != null) {
            callback.onSendResult(SEND_DEVICE_NOT_CONNECTED);
        }
        return Task.forException(new WearEngineException(SEND_DEVICE_NOT_CONNECTED, "device not connected"));
    }

    public Task<Void> registerReceiver(Device device, Receiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
        return Task.forResult(null);
    }

    public Task<Void> unregisterReceiver(Receiver receiver) {
        receivers.remove(receiver);
        return Task.forResult(null);
    }

    private static boolean reachable(Device device) {
        return device != null && device.isConnected() && com.huawei.wearengine.HiWear.bonded().contains(device)
                && com.huawei.wearengine.HiWear.isGranted();
    }

    /** A message from the watch app reaches the receivers the phone app registered. */
    public void deliverToPhone(Device device, String text) {
        Message message = new Message.Builder().setPayload(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)).build();
        for (Receiver receiver : receivers) {
            receiver.onReceiveMessage(message);
        }
    }
}
