// Stand-in for Huawei WearEngine (not served here): the phone's paired watches (none unless one is
// paired, as on a phone without a watch), the Wear Engine permission, and what the watch app received.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.p2p.P2pClient;

public final class HiWear {
    static final java.util.List<com.huawei.wearengine.device.Device> BONDED = new java.util.concurrent.CopyOnWriteArrayList<>();
    static final java.util.Map<String, java.util.List<String>> RECEIVED = new java.util.concurrent.ConcurrentHashMap<>();
    static volatile boolean granted;

    /** Pairs a watch with the phone (with it comes the Health app that grants Wear Engine permissions). */
    public static void pair(com.huawei.wearengine.device.Device device) {
        BONDED.add(device);
    }

    public static java.util.List<com.huawei.wearengine.device.Device> bonded() {
        return BONDED;
    }

    public static boolean isGranted() {
        return granted;
    }

    public static void grant() {
        granted = true;
    }

    /** Stores what a watch app received. */
    public static void deliverToWatch(com.huawei.wearengine.device.Device device, String text) {
        received(device).add(text);
    }

    /** The phone forgets its watches (and the Health app its grant). */
    public static void unpairAll() {
        BONDED.clear();
        RECEIVED.clear();
        granted = false;
    }

    /** The messages the watch app on that device received, as text, in order. */
    public static java.util.List<String> received(com.huawei.wearengine.device.Device device) {
        return RECEIVED.computeIfAbsent(device.getUuid(), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    /** The watch app sends a message to the phone app. */
    public static void sendFromWatch(com.huawei.wearengine.device.Device device, String text) {
        com.huawei.wearengine.p2p.P2pClient.getInstance().deliverToPhone(device, text);
    }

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
