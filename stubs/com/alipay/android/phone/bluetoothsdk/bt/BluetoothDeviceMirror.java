// Stand-in for the Alipay Bluetooth SDK (not served here): a found device as the plugin reports it.
package com.alipay.android.phone.bluetoothsdk.bt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * What a page learns of a classic Bluetooth device: its address (the deviceId of later calls), its name and
 * whether it is paired. Serialized to the page with fastjson through the getters.
 */
public class BluetoothDeviceMirror {
    private final String deviceId;
    private final String name;
    private final boolean paired;

    @SuppressLint("MissingPermission")
    public BluetoothDeviceMirror(BluetoothDevice device) {
        deviceId = device.getAddress();
        name = device.getName();
        paired = device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public boolean isPaired() {
        return paired;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothDeviceMirror && deviceId.equals(((BluetoothDeviceMirror) o).deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }
}
