/*
 * Mutable holder of floating-view geometry: screen size, status and title bar heights, margin,
 * content width, width limits, a width-to-height ratio, and the current position and size. Every
 * field is public and has no checks, so callers fill and read it directly.
 */
package com.telsalia.ilife.push.localNotification;

public class FloatViewParams {
    /**
     * 屏幕边距
     */
    public int viewMargin;

    /**
     * 标题栏高度
     */
    public int titleBarHeight;

    /**
     * 状态栏高度
     */
    public int statusBarHeight;

    /**
     * 内容宽度
     */
    public int contentWidth;

    /**
     * 屏幕宽
     */
    public int screenWidth;

    /**
     * 屏幕高
     */
    public int screenHeight;

    public int mMaxWidth;//浮窗最大宽度
    public int mMinWidth;//浮窗最小宽度
    public float mRatio = 1.77f; //浮窗宽高比

    /**
     * x轴
     */
    public int x;

    /**
     * y轴
     */
    public int y;

    /**
     * 宽
     */
    public int width;

    /**
     * 高
     */
    public int height;
}
