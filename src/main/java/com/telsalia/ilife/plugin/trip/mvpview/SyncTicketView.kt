/*
 * Single callback that hands a possibly null NumAccountInfo to the ticket sync view.
 */
package com.telsalia.ilife.plugin.trip.mvpview

import com.telsalia.ilife.common.service.entities.account.NumAccountInfo
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView

interface SyncTicketView : MvpView {

    fun showAccountInfo(numAccountInfo: NumAccountInfo?)

}
