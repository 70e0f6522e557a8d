package com.telsalia.ilife.common.wifidetect;

/**
 * Receives SSLSTRIP_ATTACK, DNS_FAKE or PHISHING_FAKE from TMSWifiDetect. The SSL result arrives
 * on a background thread.
 */
public interface IWifiDetectCallback {
    /**
     * WifiDetect 结果回调
     * @param mCode 检测结果
     */
    void onResult(final int mCode);
}
