/*
 * Contract for a guide page: whether to show it, marking it as shown, and reporting when it is
 * shown and closed.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.view;

/**
 * 引导页面定义
 */
public interface IGuide {

    boolean needShow();

    void setShowFlag();

    void reportShow();

    void reportClose(long showTime);
}
