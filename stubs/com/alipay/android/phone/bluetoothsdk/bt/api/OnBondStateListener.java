// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.bluetoothsdk.bt.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.bluetoothsdk.bt.api;

public class OnBondStateListener {
    public void onBondStateChanged(String p0, com.alipay.android.phone.bluetoothsdk.bt.Response p1) {
        
    }
}
