// Stand-in for the Alipay Bluetooth SDK API (com.alipay.android.phone.bluetoothsdk.bt.api, not served here): events of classic Bluetooth discovery and sockets.
package com.alipay.android.phone.bluetoothsdk.bt.api;

import com.alipay.android.phone.bluetoothsdk.bt.BluetoothDeviceMirror;
import com.alipay.android.phone.bluetoothsdk.bt.Response;

import java.util.Collection;

public interface BluetoothSocketCallback {
    void onDeviceFound(Collection<BluetoothDeviceMirror> devices);

    void onError(String socketId, Response.Message message);

    void onListening(String socketId);

    void onMessage(String socketId, byte[] message);

    void onSocketStateChanged(String socketId, boolean isOpen, Response.Message message);
}
