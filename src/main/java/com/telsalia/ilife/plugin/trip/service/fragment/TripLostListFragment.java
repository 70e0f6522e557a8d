/*
 * Shows the pages of submitted lost-item declarations, using BaseMultiPageListFragment with a
 * presenter and an adapter nested here. FindLostListPresenter fetches each page through
 * TrainServiceModel.queryLostList and hands LostInfoItem rows plus a total count to the list
 * callback. FindLostListAdapter binds those rows to LostListItemView and, on tap, opens
 * TrainServiceInfoPage for the row's lost id. The fragment also sets the list title and sends back
 * presses to the guide page.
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
import com.telsalia.ilife.plugin.trip.service.FindLostGuidePage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceInfoPage;
import com.telsalia.ilife.plugin.trip.service.entity.LostInfoItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.service.view.LostListItemView;
import com.telsalia.ilife.plugin.trip.service.viewmodel.TrainServiceModel;
import com.telsalia.ilife.plugin.trip.view.multipagelist.BaseMultiPageListFragment;
import com.telsalia.ilife.plugin.trip.view.multipagelist.MultiPageListPresenter;
import com.telsalia.ilife.protocol.trip.response.QueryLostListResponse;
import com.obvidor.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 已申报列表
 */
public class TripLostListFragment extends BaseMultiPageListFragment  {

    @NonNull
    @Override
    public MultiPageListPresenter createPresenter() {
        return new FindLostListPresenter();
    }

    @Override
    public MultiPageListAdapter createAdapter() {
        return new FindLostListAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // findViewById returns null when the inflated layout has no tv_title, so the title is set
        // only when that view exists.
        TextView title = contentView.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(R.string.trip_lost_info_records);
        }
        return contentView;
    }

    @Override
    public boolean onBackPressed() {
        // Each back press first starts the find-lost guide page.
        FindLostGuidePage.startPage(getActivity());
        return false;
    }

    public static class FindLostListPresenter extends MultiPageListPresenter {

        /**
         * Private, so only code inside TripLostListFragment, such as createPresenter, can create
         * it.
         */
        private FindLostListPresenter() {
        }

        @Override
        public void queryPageData(int page,
                                  int pageSize,
                                  @NonNull final Callback<List> listCallback) {
            // A new model is made for each request, and page and pageSize are passed through
            // unchanged.
            TrainServiceModel trainServiceModel =new TrainServiceModel();
            trainServiceModel.queryLostList(page, pageSize,
                    new EncryptJsonCallback<QueryLostListResponse>() {
                        @Override
                        public void onSuccess(Response<QueryLostListResponse> response) {
                            // A non-zero code calls onFailed. Null data or an empty list
                            // calls onSuccess with an empty list.
                            if (response.body().code == 0) {
                                if (response.body().data != null &&
                                        !Utils.isEmpty(response.body().data.lostInfoList)) {
                                    List<LostInfoItem> list = LostInfoItem.convert(response.body().data.lostInfoList);
                                    // The count is recordAllCount, the server's total across all
                                    // pages, not the size of this page. For example, 10 rows with
                                    // recordAllCount 23 report 10 rows and a count of 23.
                                    int count = response.body().data.recordAllCount;
                                    listCallback.onSuccess(list, count);
                                } else {
                                    listCallback.onSuccess(new ArrayList<>(), 0);
                                }
                            } else {
                                // The failure carries the body's code together with an empty
                                // message.
                                listCallback.onFailed(response.body().code, "");
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            // Transport errors pass their own code and message through unchanged.
                            listCallback.onFailed(errorCode, message);
                        }
                    });
        }
    }

    public static class FindLostListAdapter extends BaseMultiPageListFragment.MultiPageListAdapter {

        public FindLostListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The root of item_lost_info must be a LostListItemView, or the cast in ViewHolder
            // throws ClassCastException.
            View view = mInflater.inflate(R.layout.item_lost_info, parent, false);
            return new ViewHolder(view);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public LostListItemView view;

            public ViewHolder(View view) {
                super(view);
                this.view = (LostListItemView) view;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            // Rows must be LostInfoItem, which is the type the presenter supplies.
            final LostInfoItem data = (LostInfoItem) mData.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            // The listener is set again on every bind, so a recycled row opens the id of its
            // current item. The TravelServiceLostItem passed on carries only the lost id.
            holder.view.setOnClickListener(view -> {
                TravelServiceLostItem item = new TravelServiceLostItem();
                item.setLostId(data.lostId);
                TrainServiceInfoPage.startPage(view.getContext(), item);
            });
            holder.view.bindData(data);
            }
    }
}
