// Stand-in for the Alipay Bluetooth SDK API (com.alipay.android.phone.bluetoothsdk.bt.api, not served here): the outcome of a pair or unpair request.
package com.alipay.android.phone.bluetoothsdk.bt.api;

public interface OnBondStateListener {
    void onBondStateChanged(String deviceId, com.alipay.android.phone.bluetoothsdk.bt.Response response);
}
