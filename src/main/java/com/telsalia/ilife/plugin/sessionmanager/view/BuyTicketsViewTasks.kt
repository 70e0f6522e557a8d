package com.telsalia.ilife.plugin.sessionmanager.view

import android.text.Editable
import android.text.TextWatcher
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHistoryStationModel
import com.telsalia.ilife.plugin.sessionmanager.home.db.HomeStationHistoryStore
import com.telsalia.ilife.xlog.CRGTLog
import java.lang.ref.WeakReference

/**
 * Keeps the query button of [BuyTicketsView] in step with the two station fields.
 */
class BuyTicketsViewWatcher(view: BuyTicketsView) : TextWatcher {

    private val viewRef = WeakReference(view)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        viewRef.get()?.updateLoginBtnStatus()
    }
}

/**
 * Hands the stored routes back to the view on the main thread. The view is held weakly, so a view
 * that went away in the meantime gets nothing.
 */
private fun postResult(viewRef: WeakReference<BuyTicketsView>, stations: List<HomeHistoryStationModel>?,
                       needUpdateView: Boolean) {
    AppHolder.getMainHandler().post {
        viewRef.get()?.getAllResult(stations, needUpdateView)
    }
}

private fun readAll(): List<HomeHistoryStationModel>? {
    return try {
        HomeStationHistoryStore.getInstance().allData
    } catch (e: Exception) {
        CRGTLog.e("BuyTicketsView", e)
        null
    }
}

/**
 * Saves a route to the history table (a known route only moves to the top), then reloads the list.
 * A route with a missing station name is not saved, but the list is still reloaded.
 */
class InsertHistoryStationTask(
    view: BuyTicketsView,
    private val from: String?,
    private val fromCode: String?,
    private val to: String?,
    private val toCode: String?,
    private val needUpdateView: Boolean
) : Runnable {

    private val viewRef = WeakReference(view)

    override fun run() {
        if (!from.isNullOrEmpty() && !to.isNullOrEmpty()) {
            try {
                HomeStationHistoryStore.getInstance().insert(from, fromCode, to, toCode)
            } catch (e: Exception) {
                CRGTLog.e("BuyTicketsView", e)
            }
        }
        postResult(viewRef, readAll(), needUpdateView)
    }
}

/**
 * Loads the stored routes, newest first.
 */
class GetHistoryStationDataTask(view: BuyTicketsView) : Runnable {

    private val viewRef = WeakReference(view)

    override fun run() {
        postResult(viewRef, readAll(), false)
    }
}

/**
 * Empties the history table (the tapped position is the clear-history item), then reloads, which
 * hides the history row.
 */
class ClearHistoryStationTask(view: BuyTicketsView, private val position: Int) : Runnable {

    private val viewRef = WeakReference(view)

    override fun run() {
        try {
            HomeStationHistoryStore.getInstance().deleteAll()
        } catch (e: Exception) {
            CRGTLog.e("BuyTicketsView", "clear history at $position failed: $e")
        }
        postResult(viewRef, readAll(), false)
    }
}
