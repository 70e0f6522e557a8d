// Stand-in for Huawei WearEngine (not served here): a bonded wearable.
package com.huawei.wearengine.device;

public class Device {
    private final String name;
    private final String uuid;
    private final boolean connected;

    public Device(String name, String uuid, boolean connected) {
        this.name = name;
        this.uuid = uuid;
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        return "Device{name=" + name + ", uuid=" + uuid + ", connected=" + connected + "}";
    }
}
