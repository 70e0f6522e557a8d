/*
 * Generic selection callback that receives the chosen position and a value of type T.
 */
package com.telsalia.uilib.dialog.listener;

/**
 * 列表中一项被点击监听器
 */
public interface DialogOptionClickListener<T> {
    void onSelect(int position, T value);
}
