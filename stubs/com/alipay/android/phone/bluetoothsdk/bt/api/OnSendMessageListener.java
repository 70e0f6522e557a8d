// Stand-in for the Alipay Bluetooth SDK API (com.alipay.android.phone.bluetoothsdk.bt.api, not served here): the outcome of one socket write.
package com.alipay.android.phone.bluetoothsdk.bt.api;

public interface OnSendMessageListener {
    void onSendMessage(String socketId, boolean isSuccess, com.alipay.android.phone.bluetoothsdk.bt.Response response);
}
