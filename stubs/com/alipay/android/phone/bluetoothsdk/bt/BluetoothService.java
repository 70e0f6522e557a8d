// Stand-in for the Alipay Bluetooth SDK (com.alipay.android.phone.bluetoothsdk, not served here): the classic-Bluetooth service the H5 plugin drives, over android.bluetooth.
package com.alipay.android.phone.bluetoothsdk.bt;

import android.content.Context;

import com.alipay.android.phone.bluetoothsdk.bt.api.BluetoothSocketCallback;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnBondStateListener;
import com.alipay.android.phone.bluetoothsdk.bt.api.OnSendMessageListener;

import java.util.List;

/**
 * Classic Bluetooth for pages: discovery, pairing and RFCOMM sockets named by the page's socketId.
 */
public interface BluetoothService {
    void onCreate(Context context);

    void onDestroy();

    void setBluetoothCallback(BluetoothSocketCallback callback);

    /** Found devices are reported to the callback at most once per interval (ms). */
    void startBluetoothDevicesDiscovery(boolean allowDuplicatesKey, int interval);

    Response createBluetoothSocket(String deviceId, String socketId, SocketParam param);

    Response connect(String socketId);

    void write(String socketId, byte[] bytes, OnSendMessageListener listener);

    Response closeBluetoothSocket(String socketId);

    void makeBluetoothPair(String deviceId, byte[] pin, int timeoutMillis, OnBondStateListener listener);

    void cancelBluetoothPair(String deviceId, OnBondStateListener listener);

    List<BluetoothDeviceMirror> getBluetoothPairs();
}
