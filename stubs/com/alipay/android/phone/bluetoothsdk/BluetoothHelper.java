// Stand-in for the Alipay Bluetooth SDK (com.alipay.android.phone.bluetoothsdk, not served here): byte helpers.
package com.alipay.android.phone.bluetoothsdk;

public class BluetoothHelper {
    /** Upper-case hex, two digits per byte; null for null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }
}
