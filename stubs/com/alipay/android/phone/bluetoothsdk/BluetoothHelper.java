// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.bluetoothsdk, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.bluetoothsdk;

public class BluetoothHelper {
    public static Object bytesToHexString(byte[] p0) {
        return null;
    }
}
