/*
 * Callback contract for a floating view: subclasses must handle click and close, while
 * double-click, drag start and move default to doing nothing.
 */
package com.telsalia.ilife.push.localNotification;

public abstract class FloatViewListener {

    /**
     * 点击事件
     */
    public abstract void onClick();

    /**
     * 双击事件
     */
    public void onDoubleClick() {}

    /**
     * 关闭事件
     */
    public abstract void onClose();

    /**
     * 开始拖拽
     */
    public void onDragged() {}

    /**
     * 移动中
     */
    public void onMoved() {}
}
