package com.telsalia.uilib.dialog.listener;

/**
 * 一个按钮 dialog 点击事件
 */
public interface DialogOneButtonClickListener {
    /**
     * Takes no arguments, so any state the handler needs must be captured beforehand.
     */
    void onClick();
}
