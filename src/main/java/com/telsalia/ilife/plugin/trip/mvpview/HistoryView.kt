/*
 * Callbacks a presenter uses to push paged trip history, load failures, login changes and refresh
 * requests into the history screen.
 */
package com.telsalia.ilife.plugin.trip.mvpview

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView
import com.telsalia.ilife.plugin.bp.entity.UserAllTripInfoEntity

interface HistoryView : MvpView {
    fun loadData(userAllTripInfoEntity: UserAllTripInfoEntity?, isAppend: Boolean = false)
    fun showNoMoreFooterView()
    fun loadFail(page: Int)
    fun needTouch(need: Boolean = true)
    fun onLoginIn()
    fun onLoginOut()
    fun onRefreshUI()
}
