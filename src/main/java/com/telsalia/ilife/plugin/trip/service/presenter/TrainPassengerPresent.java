/*
 * Before the user moves on from a train order, asks the server whether the order already has a
 * lost-item record and routes the view by the answer. A loading state wraps the request.
 */
package com.telsalia.ilife.plugin.trip.service.presenter;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.service.mvpview.TrainPassengerView;
import com.telsalia.ilife.plugin.trip.service.viewmodel.TrainServiceModel;
import com.telsalia.ilife.protocol.trip.response.CheckHasLostItemResponse;

public class TrainPassengerPresent extends MvpBasePresenter<TrainPassengerView> {
    public final TrainServiceModel mTrainServiceModel;
    public final int NET_OK = 0;
    /**
     * Server result codes: 0 lets the user continue, and -1 means a lost-item record exists.
     */
    public final int HAVE_LOST = -1;

    public TrainPassengerPresent() {
        mTrainServiceModel = new TrainServiceModel();
    }

    public void checkPlan(String orderId) {
        ifViewAttached(mvpView -> mvpView.startLoading());
        mTrainServiceModel.checkHasFindLostOrder(orderId, new EncryptJsonCallback<CheckHasLostItemResponse>() {
            @Override
            public void onError(int errorCode, String msg) {
                // A failed check does not block the user: loading stops and navigation proceeds
                // anyway.
                ifViewAttached(mvpView -> {
                    mvpView.stopLoading();
                    mvpView.goNextPage();
                });
            }

            @Override
            public void onSuccess(Response<CheckHasLostItemResponse> response) {
                ifViewAttached(mvpView -> {
                    mvpView.stopLoading();
                    // A null body, or any code other than 0 or -1, only stops loading and leaves
                    // the user on the current page.
                    if (response.body() != null) {
                        final int i = response.body().code;
                        if (i == NET_OK) {
                            mvpView.goNextPage();

                        } else if (i == HAVE_LOST) {
                            mvpView.showTipDialog();
                        }

                    }
                });
            }
        });
    }
}
