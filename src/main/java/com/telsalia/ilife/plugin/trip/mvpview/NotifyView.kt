/*
 * Single callback delivering a NotifyEntity result, wrapped in TripWrapper, from a presenter to
 * its view.
 */
package com.telsalia.ilife.plugin.trip.mvpview

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView
import com.telsalia.ilife.plugin.trip.entity.NotifyEntity
import com.telsalia.ilife.plugin.trip.usecase.TripWrapper

interface NotifyView : MvpView {

    fun onNotifyResult(response: TripWrapper<NotifyEntity>)

}
