/*
 * Base list-row view: a relative layout whose update hook takes a layout item but, as written,
 * leaves the view unchanged.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.model;

import android.content.Context;

import uilib.components.QRelativeLayout;

import unnamed.LayoutItem;

/***
 * 条目布局基类
 *
 */
public class BaseItemLayout extends QRelativeLayout {

    public BaseItemLayout(Context context) {
        super(context);
    }

    public void updateView(LayoutItem layoutItem) {

    }

}
