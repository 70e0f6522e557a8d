/*
 * The callbacks through which the presenter drives the city-selection screen: one-time setup, a
 * context for lookups, and the loading, result, empty and network-error states.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect

import android.content.Context

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView

import unnamed.StationListBuilder

interface ICitySelectView : MvpView {

    fun initConfig(cityType:String?,pointType:String?)

    val viewContext: Context?

    fun showEmpty(cityType: String?)

    fun showResult(layoutableData: StationListBuilder)

    fun showNetError()

    fun showLoading()

}
