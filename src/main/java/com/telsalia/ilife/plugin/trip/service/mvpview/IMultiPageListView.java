/*
 * Untyped view contract for paged lists, which sets the total count, replaces the rows, or appends
 * more rows.
 */
package com.telsalia.ilife.plugin.trip.service.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

import java.util.List;

public interface IMultiPageListView extends MvpView {
    void setTotalSize(int totalSize);

    void setData(List data);

    void appendData(List data);
}
