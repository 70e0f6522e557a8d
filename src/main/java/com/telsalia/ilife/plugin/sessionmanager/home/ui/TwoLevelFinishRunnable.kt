/*
 * Closes the home page's two-level header by finding R.id.header in the fragment's view and
 * calling finishTwoLevel. It does nothing if no such view is found; the fragment must still have a
 * view when it runs.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import com.telsalia.ilife.plugin.sessionmanager.R
import com.scwang.smart.refresh.header.TwoLevelHeader
import com.scwang.smart.refresh.layout.constant.RefreshState

class TwoLevelFinishRunnable(private val owner: SwipeTwoLevelListener, val newState: RefreshState) : Runnable {
    override fun run() {
        owner.fragment.view!!.findViewById<TwoLevelHeader?>(R.id.header)?.finishTwoLevel()
    }
}
