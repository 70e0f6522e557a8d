/*
 * Runs a timed silent refresh of trip data on the main looper for a limited window. startRefresh
 * resets the remaining time and posts MSG_START. Each message refreshes, subtracts the interval
 * from the remaining time and posts the next message, until the time runs out and stopRefresh
 * runs. The handler, the remaining time and the mustHaveTickets flag are shared state.
 * startRefresh and stopRefresh are synchronized on the object, but handleMessage changes the
 * remaining time without that lock. A RefreshListener is told when a window starts and when it
 * ends.
 */
package com.telsalia.ilife.plugin.trip.tripcenter

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.telsalia.ilife.common.service.RefreshListener
import com.telsalia.ilife.framework.common.CloudConfig

object NumTicketRefresh {
    const val MSG_START = 0
    const val KV_NUM_REFRESH_TOTAL = "numRefreshTotal"
    const val KV_NUM_REFRESH_INTERVAL = "numRefreshInterval"
    const val DEFAULT_TOTAL_TIME = 3 * 60 // seconds
    const val DEFAULT_INTERVAL = 15 // seconds

    // 刷新总时间(s)
    private var refreshTotalTime = 0
    private var refreshInterval = 0 // 刷新间隔(s)
    private var handler: Handler? = null
    private var mustHaveTickets = false // 必须有火车票
    //刷新监听器
    private var refreshListener: RefreshListener? = null

    /**
     * Both values come from the "travel_shuzi" cloud config, falling back to the defaults. The
     * interval is read only here, while startRefresh reads the total again on each start.
     */
    init {
        refreshTotalTime = DEFAULT_TOTAL_TIME
        refreshInterval = DEFAULT_INTERVAL
        refreshTotalTime = CloudConfig.getInt(KV_NUM_REFRESH_TOTAL, "travel_shuzi", DEFAULT_TOTAL_TIME)
        refreshInterval = CloudConfig.getInt(KV_NUM_REFRESH_INTERVAL, "travel_shuzi", DEFAULT_INTERVAL)
    }

    /**
     * 清除handler信息
     */
    private fun clearMsg() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * 创建handler
     */
    private fun createHandler(): Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // With the defaults (180 s total, 15 s interval), a refresh runs while the
                // remaining time is 180, 165 and so on down to 15. That makes 12 refreshes, and
                // the 13th message, about 180 s after the start, stops the loop.
                MSG_START -> if (refreshTotalTime > 0) {
                    refreshTicket()
                    refreshTotalTime -= refreshInterval
                    sendEmptyMessageDelayed(MSG_START, refreshInterval * 1000L)
                } else {
                    stopRefresh()
                }
                else -> stopRefresh()
            }
        }
    }

    @Synchronized
    fun startRefresh(mustHaveTickets: Boolean = false) {
        // Clearing pending messages first keeps a restart from running two message chains side by
        // side.
        clearMsg()
        refreshTotalTime = CloudConfig.getInt(KV_NUM_REFRESH_TOTAL, "travel_shuzi", DEFAULT_TOTAL_TIME)
        // A false argument never clears an earlier true. Only stopRefresh resets the flag, so one
        // request for tickets lasts for the whole window.
        if (mustHaveTickets) {
            this.mustHaveTickets = true
        }
        // The listener gets the argument of this call, not the stored flag.
        refreshListener?.onStartRefresh(mustHaveTickets)
        handler = handler ?: createHandler()
        handler?.sendEmptyMessage(MSG_START)
    }

    /**
     * 执行刷新
     */
    internal fun refreshTicket() {
        TripManager.getInstance().requestTripOnSilentRefresh()
    }

    /**
     * 设置监听
     * @param listener
     */
    fun setListener(listener: RefreshListener?) {
        refreshListener = listener
    }

    @Synchronized
    fun stopRefresh() {
        clearMsg()
        // Dropping the handler makes the next startRefresh create a new one.
        handler = null
        // The listener gets the flag before it is reset, so it sees whether any start in this
        // window asked for tickets.
        refreshListener?.onStopRefresh(mustHaveTickets)
        mustHaveTickets = false
    }
}
