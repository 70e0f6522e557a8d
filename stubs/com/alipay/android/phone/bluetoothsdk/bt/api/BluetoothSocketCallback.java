// Stand-in for vendor mini-program container SDK (com.alipay.android.phone.bluetoothsdk.bt.api, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.android.phone.bluetoothsdk.bt.api;

public class BluetoothSocketCallback {
    public void onDeviceFound(java.util.Collection<Object> p0) {
        
    }
    public void onError(String p0, Object p1) {
        
    }
    public void onListening(String p0) {
        
    }
    public void onMessage(String p0, byte[] p1) {
        
    }
    public void onSocketStateChanged(String p0, boolean p1, Object p2) {
        
    }
}
