/*
 * Holds one menu entry: an icon, a title and an integer id that click handlers use to tell entries
 * apart. The fields are public and also reachable through getters and setters, where getId and
 * setId map to itemId.
 */
package com.telsalia.ilife.plugin.trip.popmenu;

import android.graphics.drawable.Drawable;

/**
 * 对popmenu中的组件管理
 */

public class IconPowerMenuItem {

    public Drawable icon;
    public String title;
    public int itemId;

    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.itemId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Without an id, itemId stays 0, which matches neither id defined in PowerMenuUtils.
     */
    public IconPowerMenuItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public IconPowerMenuItem(int id, Drawable icon, String title) {
        this.itemId = id;
        this.icon = icon;
        this.title = title;
    }
}
