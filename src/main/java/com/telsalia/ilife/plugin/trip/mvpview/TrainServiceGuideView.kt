/*
 * Generic view contract: deliver a response of type T, or signal an error.
 */
package com.telsalia.ilife.plugin.trip.mvpview

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView

interface TrainServiceGuideView<T> : MvpView {

    fun showTrainServiceRecord(response: T)

    fun showTrainServiceOnError()
}
