// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.bluetoothsdk.bt.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.bluetoothsdk.bt.api;

public class OnSendMessageListener {
    public void onSendMessage(String p0, boolean p1, com.alipay.android.phone.bluetoothsdk.bt.Response p2) {
        
    }
}
