/*
 * Callbacks the scan logic uses to drive its screen: hints, loading state, dialogs, resuming
 * scanning, closing and reading launch extras.
 */
package com.telsalia.ilife.plugin.qrcode;

import android.app.Activity;
import android.os.Bundle;

public interface QrCodeScanView {
    void showTextHint(String text);
    void resumeScan();
    void finishView();
    Bundle getExtra();
    void showLoadingDialog();
    void hideLoading();
    void showLogin12306Dialog(String msg);
    void showValidation12306Dialog(String msg);
    /**
     * 获取页面实例
     */
    Activity getHostActivity();
}
