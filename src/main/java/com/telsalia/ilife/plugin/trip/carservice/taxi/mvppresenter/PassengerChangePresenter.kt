/*
 * Drives the passenger selection screen. Each public method shows loading on the view, builds a
 * request, sends it through PassengerChangeModel and, on both success and failure, hides loading
 * and reports back to the view. History queries report either the passenger list or null, and
 * change requests report completion the same way whatever the outcome. Every view call is wrapped
 * in ifViewAttached from MvpBasePresenter, so the view is only touched through that check.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter

import com.telsalia.ilife.common.carbooking.ApiRequestCallback
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.HistoryPassengerResponse
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.PassengerChangeResponse
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.HistoryPassengerRequest
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.PassengerChangeRequest
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.PassengerChangeModel
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview.IPassengerSelectView
import com.telsalia.ilife.xlog.CRGTLog

class PassengerChangePresenter : MvpBasePresenter<IPassengerSelectView>() {

    var passengerChangeModel = PassengerChangeModel()

    fun getHistroyPassengers() {
        ifViewAttached { view -> view.showLoading() }
        val request =
            HistoryPassengerRequest()
        passengerChangeModel.getHistoryPassenger(request,object :
            ApiRequestCallback<HistoryPassengerResponse> {
            override fun success(bean: HistoryPassengerResponse?) {
                // An empty list is handled like a missing one, so the view gets null both when
                // there is no history and when the history is empty. For example, passengers = []
                // leads to onHistroyPassengerQuery(null).
                if (bean?.passengers != null && bean.passengers!!.isNotEmpty()) {
                    ifViewAttached { view ->
                        view.hideLoading()
                        view.onHistroyPassengerQuery(bean.passengers)
                    }
                } else {
                    ifViewAttached { view ->
                        view.hideLoading()
                        view.onHistroyPassengerQuery(null)
                    }
                }
            }

            // A failed query reaches the view exactly like an empty history, so code and msg end
            // up only in the log.
            override fun fail(code: Int, msg: String?) {
                CRGTLog.d(TAG, "getHistoryPassenger code: $code, msg: $msg")
                ifViewAttached { view ->
                    view.hideLoading()
                    view.onHistroyPassengerQuery(null)
                }
            }
        })
    }

    fun requestPassengerChange(id: Long?, phone: String, name: String?) {
        ifViewAttached { view ->
            view.showLoading()
        }
        val request = PassengerChangeRequest()
        // id may be null and is copied as is, alongside the required phone and the optional name.
        request.id = id
        request.relevancePhone = phone
        request.relevanceName = name
        passengerChangeModel.requestPassengerChange(request,
            object : ApiRequestCallback<PassengerChangeResponse> {
                override fun success(bean: PassengerChangeResponse?) {
                    ifViewAttached { view ->
                        view.hideLoading()
                        view.onPassengerSelect()
                    }
                }

                // Failure also calls onPassengerSelect, so the view gets the same callback whether
                // or not the change succeeded.
                override fun fail(code: Int, msg: String?) {
                    CRGTLog.d(TAG, "requestPassengerChange code: $code, msg: $msg")
                    ifViewAttached { view ->
                        view.hideLoading()
                        view.onPassengerSelect()
                    }
                }
            })
    }

    companion object {
        const val TAG = "PassengerChangePresenter"
    }
}
