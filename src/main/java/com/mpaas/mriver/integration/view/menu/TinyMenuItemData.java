package com.mpaas.mriver.integration.view.menu;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * One item of the tiny app menu. An item either dispatches a JS bridge call (action, params,
 * callback) or, when extra holds a click listener, runs that listener. Two items are equal when
 * their mid (menu id) is equal, so a list can drop an item by building one with just the id.
 * line is the row in the modal menu (2 = second row, anything else = first).
 */
public class TinyMenuItemData {
    public String action;
    public String params;
    public String callback;
    public String mid;
    public String menuName;
    public String iconUrl;
    public Drawable h5MenuIcon;
    public String badgeType;
    public int messageCount;
    public long latestMsgTime;
    public int line;
    public Object extra;

    public TinyMenuItemData() {
    }

    public TinyMenuItemData(String action, String params, String callback, String mid) {
        this.action = action;
        this.params = params;
        this.callback = callback;
        this.mid = mid;
    }

    /**
     * A field-by-field copy; reference fields are shared with the source.
     */
    public TinyMenuItemData(TinyMenuItemData src) {
        this.action = src.action;
        this.params = src.params;
        this.callback = src.callback;
        this.mid = src.mid;
        this.menuName = src.menuName;
        this.iconUrl = src.iconUrl;
        this.h5MenuIcon = src.h5MenuIcon;
        this.badgeType = src.badgeType;
        this.messageCount = src.messageCount;
        this.latestMsgTime = src.latestMsgTime;
        this.line = src.line;
        this.extra = src.extra;
    }

    public String getAction() {
        return action;
    }

    public String getParams() {
        return params;
    }

    public String getCallback() {
        return callback;
    }

    public String getMid() {
        return mid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TinyMenuItemData)) {
            return false;
        }
        return TextUtils.equals(mid, ((TinyMenuItemData) o).mid);
    }

    @Override
    public int hashCode() {
        return mid == null ? 0 : mid.hashCode();
    }

    @Override
    public String toString() {
        return "TinyMenuItemData{mid=" + mid + ", name=" + menuName + ", action=" + action + "}";
    }
}
