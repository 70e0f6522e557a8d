/*
 * Asks TrainServiceModel for the logged-in user's booking history and reports the outcome to the
 * attached TrainServiceGuideView. A non-null response body is passed to showTrainServiceRecord. An
 * error callback, a null response or body, or a logged-out user all end in
 * showTrainServiceOnError. The model is created with the presenter and recreated before a query if
 * it has become null.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.plugin.trip.mvpview.TrainServiceGuideView
import com.telsalia.ilife.plugin.trip.service.viewmodel.TrainServiceModel
import com.telsalia.ilife.plugin.trip.util.AccountUtil
import com.telsalia.ilife.protocol.trip.response.QueryKeyPassengerResponse

class TrainServiceGuidePresent : MvpBasePresenter<TrainServiceGuideView<QueryKeyPassengerResponse>>() {
    private var mTrainServiceModel: TrainServiceModel? = TrainServiceModel()
    /**
     * Both branches are expressions, and the result type is Unit? because the logged-in branch
     * ends in a safe call. Callers get no data from the return value.
     */
    fun checkHasHistory(): Unit? =
        if (AccountUtil.isLogined()) {
            if (mTrainServiceModel == null) {
                mTrainServiceModel = TrainServiceModel()
            }
            mTrainServiceModel?.queryBookingHistoryList(
                1,
                1,
                object : EncryptJsonCallback<QueryKeyPassengerResponse>() {
                    override fun onError(code: Int, msg: String) {
                        ifViewAttached(object : ViewAction<TrainServiceGuideView<QueryKeyPassengerResponse>> {
                            override fun run(it: TrainServiceGuideView<QueryKeyPassengerResponse>) {
                                it.showTrainServiceOnError()
                            }
                        })
                    }

                    override fun onSuccess(response: Response<QueryKeyPassengerResponse>?) {
                        ifViewAttached(object : ViewAction<TrainServiceGuideView<QueryKeyPassengerResponse>> {
                            override fun run(it: TrainServiceGuideView<QueryKeyPassengerResponse>) {
                                // Testing response?.body() first lets the next line call
                                // response.body() without another null check. A null response and
                                // a null body are both handled like an error.
                                if (response?.body() != null) {
                                    it.showTrainServiceRecord(response.body())
                                } else {
                                    it.showTrainServiceOnError()
                                }
                            }
                        })
                    }
                })
        } else {
            ifViewAttached(object : ViewAction<TrainServiceGuideView<QueryKeyPassengerResponse>> {
                override fun run(it: TrainServiceGuideView<QueryKeyPassengerResponse>) {
                    it.showTrainServiceOnError()
                }
            })
        }
}
