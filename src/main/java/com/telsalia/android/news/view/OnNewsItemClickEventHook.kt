/*
 * Wraps the cement adapter click hook so that subclasses get onSingleClick only for clicks spaced
 * more than a second apart, timed separately for each hook instance.
 */
package com.telsalia.android.news.view

import android.os.SystemClock
import android.view.View
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import com.obvidor.cementadapter.eventhook.OnClickEventHook

/**
 * Click hook that ignores clicks arriving within MIN_CLICK_DELAY_TIME of the last accepted one.
 */
abstract class OnNewsItemClickEventHook<T : CementViewHolder> : OnClickEventHook<T> {
    constructor(clazz: Class<T>) : super(clazz)

    var lastClickTime: Long = 0
    val TAG = "NoDoubleClickListener"
    val MIN_CLICK_DELAY_TIME = 1000L


    override fun onClick(view: View, holder: T, position: Int, model: CementModel<*>) {
        val currentTime = SystemClock.uptimeMillis()
        // Strictly greater: with the last accepted click at 5000 ms, a click at 6000 is dropped
        // and one at 6001 passes. Dropped clicks do not move lastClickTime.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onSingleClick(view, holder, position, model)
        }
    }

    abstract fun onSingleClick(view: View, holder: T, position: Int, model: CementModel<*>)
}
