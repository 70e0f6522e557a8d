/*
 * Callback for a two-button dialog, with one method for each button, left and right.
 */
package com.telsalia.uilib.dialog.listener;

/**
 * 两个按钮 dialog 按钮点击事件
 */
public interface DialogTwoButtonClickListener {
    void onLeftClick();

    void onRightClick();
}
