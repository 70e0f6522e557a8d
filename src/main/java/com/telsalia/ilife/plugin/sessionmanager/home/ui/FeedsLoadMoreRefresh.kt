/*
 * Queued by FeedsLoadMoreClickHook. It scrolls the home list to the top first and then asks the
 * swipe layout to start its automatic refresh.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.SmartSwipeToLoadLayout

class FeedsLoadMoreRefresh(private val owner: FeedsLoadMoreClickHook) : Runnable {
    override fun run() {
        owner.mFragment.scrollToTop()
        owner.mFragment.view!!.findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout).autoRefresh()
    }
}
