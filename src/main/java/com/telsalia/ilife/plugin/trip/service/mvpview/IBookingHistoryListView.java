/*
 * View contract for a paged booking history list, which sets the total count, replaces the rows,
 * or appends the next page's rows.
 */
package com.telsalia.ilife.plugin.trip.service.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.service.entity.BookingHistoryItem;

import java.util.List;

public interface IBookingHistoryListView extends MvpView {
    void setTotalSize(int totalSize);

    void setData(List<BookingHistoryItem> data);

    void appendData(List<BookingHistoryItem> data);


}
