/*
 * Contract for models that handle a click on a view together with its bound data.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View

/**
 * <p>描述：点击事件行为</p>
 */
public interface ClickItemModel<T> {
    fun onClick(view:View,data:T);
}
