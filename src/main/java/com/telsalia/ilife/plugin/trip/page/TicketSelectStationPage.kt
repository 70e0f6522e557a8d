/*
 * Station picker Activity that loads the full station list through TicketSelectStationPresenter
 * and returns the user's choice to its caller. The from extra (1 departure, 2 arrival) picks the
 * title, and a source extra, when present, is reported once as an open event. While the page is
 * alive the shared flag StationListEntity.isTicketPage is true; onCreate sets it and onDestroy
 * clears it. Loading, failure and retry use the mRetryView overlay; a successful load hides it and
 * fills the selection view. Choosing a station stores it in the background, sets RESULT_OK with
 * stationName and stationCode, and finishes.
 */
package com.telsalia.ilife.plugin.trip.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.StationListEntity
import com.telsalia.ilife.plugin.trip.mvppresenter.TicketSelectStationPresenter
import com.telsalia.ilife.plugin.trip.mvpview.TicketSelectStationView
import com.telsalia.ilife.plugin.trip.storage.db.TicketStationStore
import com.telsalia.ilife.threadpool.CThreadUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import java.util.HashMap
import uilib.cityselect.LoadingAndRetryView
import uilib.selection.view.SearchAndIndexSelectionView
import unnamed.StationListBuilder

@RouterPath(path = "ticket/StationSelectPage")
class TicketSelectStationPage : BaseCRGTPage<TicketSelectStationView , TicketSelectStationPresenter>() ,TicketSelectStationView {
    /**
     * Read from the from extra; -1 when absent, which gives an empty title.
     */
    private var from = 0
    /**
     * Read from the source extra; -1 means none and suppresses the open event.
     */
    private var source = -1
    /**
     * Tag passed to CThreadUtils.addUrgentTask with the station insert.
     */
    var TICKET_STATION="12306_station"
    override fun getPageTitle(): String? {
        return when (from) {
            1 -> {
                "选择出发车站"
            }
            2 -> {
                "选择到达车站"
            }
            else -> {
                ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StationListEntity.isTicketPage=true
        from = intent.getIntExtra("from", -1)
        source = intent.getIntExtra("source", -1)
        setContentView(R.layout.page_ticket_select_station)
        // Keeps the window from resizing or panning when the soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        if (source != -1) {
            val params: MutableMap<String, String> = HashMap(1)
            params["FROM"] = source.toString() + ""
            ReportStartService.reportEvent("p_open_ticket_5", params)
        }
        findViewById<LoadingAndRetryView>(R.id.mRetryView).setRetryListener(object : LoadingAndRetryView.RetryListener {
            override fun onRetry() {
                // Retry reloads with true, unlike the initial load below, which passes false.
                presenter.loadAllStation(true)
            }
        })
        presenter.loadAllStation(false)
    }
    override fun onDestroy() {
        super.onDestroy()
        StationListEntity.isTicketPage=false
    }

    override fun selectStation(cityName : String?, cityCode : String?) {
        CRGTLog.d("selectStation" , "name:$cityName-------cityCode:$cityCode")
        val intent = Intent()
        intent.putExtra("stationName", cityName)
        intent.putExtra("stationCode", cityCode)
        // The insert runs as a background task, so the result is returned and the page closes
        // without waiting for the database write.
        CThreadUtils.addUrgentTask(Runnable { TicketStationStore.getInstance().insert(cityName, cityCode) }, TICKET_STATION)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Hides the loading and error overlay first, then shows the selection view even when stations
     * is null, in which case no new data is set.
     */
    override fun setStations(stations: StationListBuilder?) {
        hideLoadingAndErrorLayout()
        // mSelectionView is fetched as FrameLayout here and as SearchAndIndexSelectionView below,
        // so the layout's view must be both types.
        findViewById<FrameLayout>(R.id.mSelectionView).visibility = View.VISIBLE
        stations?.run {
            findViewById<SearchAndIndexSelectionView>(R.id.mSelectionView).setData(this)
        }
    }

    override fun showLoadFail() {
        findViewById<FrameLayout>(R.id.mRetryView).visibility = View.VISIBLE
        findViewById<LoadingAndRetryView>(R.id.mRetryView).showErrorAndRetry(R.string.load_all_station_fail)
    }

    override fun showLoading() {
        findViewById<FrameLayout>(R.id.mRetryView).visibility = View.VISIBLE
        findViewById<LoadingAndRetryView>(R.id.mRetryView).showLoading()
    }

    override fun createPresenter(): TicketSelectStationPresenter {
        return TicketSelectStationPresenter()
    }

    /**
     * Returns the page itself, meeting the view contract's getActivity with a narrower return
     * type.
     */
    override fun getActivity(): TicketSelectStationPage {
        return this
    }
}
