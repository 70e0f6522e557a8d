/*
 * Pairs a layout resource id with binding one item of type T at a position.
 */
package com.telsalia.ilife.plugin.sessionmanager.view.xbanner;

import android.view.View;

import androidx.annotation.LayoutRes;

public interface ViewHolder<T> {

    @LayoutRes
    int getLayoutId();

    void onBind(View view, T data, int position);

}
