/*
 * Declares what a passenger-selection screen must do for its presenter: show or hide loading, take
 * a history passenger list that may be null, and react to a selection.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.HistoryPassengerResponse

interface IPassengerSelectView : MvpView {

    fun showLoading()

    fun hideLoading()

    /**
     * 呼车人查询
     */
    fun onHistroyPassengerQuery(callers: List<HistoryPassengerResponse.Passenger>?)

    /**
     * 呼车人选中
     */
    fun onPassengerSelect()

}
