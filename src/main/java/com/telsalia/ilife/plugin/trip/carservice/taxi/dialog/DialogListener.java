/*
 * Receives DisclaimerDialog's cancel and confirm button clicks, one method per button.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.dialog;

/**
 * 弹窗默认取消、确定点击的回调
 */

public interface DialogListener {
    void onCancel();
    void onConfirm();
}
