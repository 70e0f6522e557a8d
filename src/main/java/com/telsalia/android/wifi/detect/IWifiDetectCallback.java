/*
 * Receives the single threat code that a Wi-Fi check reports back.
 */
package com.telsalia.android.wifi.detect;

public interface IWifiDetectCallback {
    void onResult(int wifiDetectResult);
}
