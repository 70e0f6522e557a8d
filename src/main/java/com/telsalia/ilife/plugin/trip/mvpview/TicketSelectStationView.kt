/*
 * Callbacks for the station picker: show loading or failure, fill in stations, report the chosen
 * station, and expose the Activity.
 */
package com.telsalia.ilife.plugin.trip.mvpview

import android.app.Activity
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView
import unnamed.StationListBuilder

interface TicketSelectStationView : MvpView{

    fun selectStation(cityName : String?, cityCode : String?)

    fun setStations(stations: StationListBuilder?)

    fun showLoadFail()

    fun showLoading()

    fun getActivity() : Activity?

}
