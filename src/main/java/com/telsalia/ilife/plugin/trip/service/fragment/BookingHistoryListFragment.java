/*
 * Shows a paged list of past booking records inside the multi-page list framework of
 * BaseMultiPageListFragment. The presenter requests each page through TrainServiceModel and turns
 * the reply's order list into BookingHistoryItem rows, which the adapter binds to
 * BookingHistoryItemView cells. Tapping a row converts its record into a TravelPlanItem and opens
 * TrainServiceInfoPage with it. Back presses depend on the static
 * TrainServiceHistoryPage.isNeedHome flag.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.TrainServiceGuidePage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceHistoryPage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceInfoPage;
import com.telsalia.ilife.plugin.trip.service.entity.BookingHistoryItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.view.BookingHistoryItemView;
import com.telsalia.ilife.plugin.trip.service.viewmodel.TrainServiceModel;
import com.telsalia.ilife.plugin.trip.view.multipagelist.BaseMultiPageListFragment;
import com.telsalia.ilife.plugin.trip.view.multipagelist.MultiPageListPresenter;
import com.telsalia.ilife.protocol.trip.response.QueryKeyPassengerResponse;
import com.obvidor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常旅客使用历史页面
 */
public class BookingHistoryListFragment extends BaseMultiPageListFragment {
    public static BookingHistoryListFragment newInstance() {
        return new BookingHistoryListFragment();
    }

    @Override
    public MultiPageListAdapter createAdapter() {
        return new BookingHistoryListAdapter(getActivity());
    }

    /**
     * When isNeedHome is set, the hosting activity is finished, skipping the call if the fragment
     * has no activity or it is already finishing; otherwise TrainServiceGuidePage is started and
     * this activity is not finished here. Both branches return true.
     */
    @Override
    public boolean onBackPressed() {
        if (TrainServiceHistoryPage.isNeedHome) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else {
            TrainServiceGuidePage.startPage(getContext());
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 标题
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // The layout comes from the base fragment, so tv_title may be absent; the null check makes
        // setting the title optional.
        if (tvTitle != null) {
            tvTitle.setText(R.string.trip_booking_history_records);
        }
        return view;
    }

    @NonNull
    @Override
    public MultiPageListPresenter createPresenter() {
        return new BookingHistoryPresenter();
    }


    public static class BookingHistoryListAdapter extends MultiPageListAdapter {
        public BookingHistoryListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder casts the inflated root to BookingHistoryItemView, so
            // item_booking_history must have that view as its root or creating the holder fails
            // with ClassCastException.
            View view = mInflater.inflate(R.layout.item_booking_history, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows in mData are cast to BookingHistoryItem, which is what the presenter supplies;
            // the click listener is replaced on every bind so a recycled holder opens the record
            // it now shows.
            final BookingHistoryItem item = (BookingHistoryItem) mData.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.view.setOnClickListener(v -> {
                // 把历史订单转换为出行信息后打开详情页
                TravelPlanItem itemInfo = BookingHistoryItem.convert(item);
                TrainServiceInfoPage.startPage(v.getContext(), itemInfo);
            });
            viewHolder.view.bindData(item);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public BookingHistoryItemView view;

            public ViewHolder(View itemView) {
                super(itemView);
                this.view = (BookingHistoryItemView) itemView;
            }
        }
    }

    public static class BookingHistoryPresenter extends MultiPageListPresenter {
        @Override
        public void queryPageData(int pageIndex, int pageSize, Callback<List> listCallback) {
            TrainServiceModel trainServiceModel = new TrainServiceModel();
            trainServiceModel.queryBookingHistoryList(pageIndex, pageSize, new EncryptJsonCallback<QueryKeyPassengerResponse>() {
                @Override
                public void onError(int code, String msg) {
                    listCallback.onFailed(code, msg);
                }

                @Override
                public void onSuccess(Response<QueryKeyPassengerResponse> response) {
                    // A reply with code 0 and non-null data reaches listCallback.onSuccess, with an
                    // empty list when the order list is empty; any other reply calls onFailed.
                    // recordAllCount is passed as the total number of records for paging.
                    if (response.body().code == 0 && response.body().data != null && !Utils.isEmpty(response.body().data.orderList)) {
                        listCallback.onSuccess(BookingHistoryItem.convert(response.body().data.orderList), response.body().data.recordAllCount);
                    } else if (response.body().code == 0 && response.body().data != null) {
                        listCallback.onSuccess(new ArrayList<>(), response.body().data.recordAllCount);
                    } else {
                        listCallback.onFailed(response.body().code, "");
                    }
                }
            });

        }
    }
}
