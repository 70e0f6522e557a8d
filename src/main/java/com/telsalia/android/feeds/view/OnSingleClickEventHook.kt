/*
 * One lastClickTime is kept per hook instance, so the throttle covers every view and position this
 * hook is attached to together, not each item separately.
 */
package com.telsalia.android.feeds.view

import android.os.SystemClock
import android.view.View
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import com.obvidor.cementadapter.eventhook.OnClickEventHook

/**
 * Click hook that ignores clicks arriving within MIN_CLICK_DELAY_TIME of the last accepted one.
 */
abstract class OnSingleClickEventHook<T : CementViewHolder> constructor(clazz: Class<T>) :
    OnClickEventHook<T>(clazz) {

    private val TAG = "NoDoubleClickListener"
    private val MIN_CLICK_DELAY_TIME = 1000L
    private var lastClickTime: Long = 0

    override fun onClick(
        view: View,
        holder: T,
        position: Int,
        model: CementModel<*>
    ) {
        val currentTime = SystemClock.uptimeMillis()
        // The comparison is strict, and dropped clicks do not move the timer: with lastClickTime
        // at 5000, a click at 6000 is ignored and a click at 6001 is forwarded.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onSingleClick(view, holder, position, model)
        }
    }

    abstract fun onSingleClick(
        view: View,
        holder: T,
        position: Int,
        model: CementModel<*>
    )

}
