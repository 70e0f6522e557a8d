/*
 * Plain data holder for one settings list row, filled and read directly.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.bean;

/**
 * 设置item bean
 *
 */
public class SettingItemBean {
    public int iconResId;
    public String title;
    public String msg;
    public int tipsRes;
    public boolean isShowArray;
    public int id;
}
