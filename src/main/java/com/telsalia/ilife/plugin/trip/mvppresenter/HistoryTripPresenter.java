/*
 * Fetches two sets of trip-history data through QueryModel and hands the converted results to the
 * attached view: map history through showHistoryDate and medal-rank data through showMapHistory.
 * Errors in either request are ignored, so the view is left as it was.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.entity.HistoryTripModel;
import com.telsalia.ilife.plugin.trip.entity.MedalRankEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvpview.HistoryTripView;
import com.telsalia.ilife.plugin.trip.response.MedalRankResponse;
import com.telsalia.ilife.protocol.trip.response.HistoryMapResponse;

public class HistoryTripPresenter extends MvpBasePresenter<HistoryTripView> {

    public QueryModel mMvpModel;

    public HistoryTripPresenter() {
        mMvpModel = new QueryModel();
    }

    public void fetchHistoryMapDate() {
        mMvpModel.fetchHistoryMapDate(new EncryptJsonCallback<HistoryMapResponse>() {
            @Override
            public void onSuccess(Response<HistoryMapResponse> response) {
                // The body is converted without checking its code; a null body goes straight to
                // HistoryTripModel.convert.
                ifViewAttached(view -> view.showHistoryDate(HistoryTripModel.convert(response.body())));
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    public void fetchMapBottomDate() {
        mMvpModel.fetchMapHistoryDate(new EncryptJsonCallback<MedalRankResponse>() {
            @Override
            public void onSuccess(Response<MedalRankResponse> response) {
                ifViewAttached(view -> {
                    // Only a non-null body with code 0 is shown. Any other reply does nothing.
                    if (response.body() != null && response.body().code == 0) {
                        view.showMapHistory(MedalRankEntity.convert(response.body().data));
                    }
                });
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }
}
