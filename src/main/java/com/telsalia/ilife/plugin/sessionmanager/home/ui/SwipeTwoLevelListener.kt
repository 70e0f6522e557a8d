/*
 * Watches the refresh layout to drive the home page's pull-down second floor. While the header
 * moves, the R.id.second_floor view slides along with the pull. When the fragment's drop-down flag
 * is on, state changes start or cancel a countdown. Entering the two-level state opens the active
 * page and schedules TwoLevelFinishRunnable to close it 700 ms later. The countdown is read
 * through a Ref.ObjectRef, so each call uses whatever element it holds at that moment. All other
 * callbacks are empty.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.widget.RelativeLayout
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.view.SmartSwipeToLoadLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import kotlin.jvm.internal.Ref
import kotlin.math.min

class SwipeTwoLevelListener(val fragment: HomePageFragment,
                            val mCountDown: Ref.ObjectRef<SwipeCountDown>
) : OnMultiListener {

    override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
        val secondFloor = fragment.view!!.findViewById<RelativeLayout>(R.id.second_floor)
        val offsetDiff = (offset - fragment.view!!.findViewById<RelativeLayout>(R.id.second_floor).height)
        val height = (fragment.view!!.findViewById<SmartSwipeToLoadLayout>(R.id.swipeToLoadLayout).layout.height - fragment.view!!.findViewById<RelativeLayout>(R.id.second_floor).height)
        // The shift is offset minus the floor's height, capped at the layout height minus the
        // floor's height. With a 300 px floor in a 1000 px layout, offset 200 gives -100, offset
        // 500 gives 200, and offset 1200 gives min(900, 700) = 700.
        secondFloor.translationY = min(offsetDiff, height).toFloat()
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // This does nothing unless dropDownConfig is non-null and its dropDownFlag is true.
        if(fragment.dropDownConfig?.dropDownFlag == true) {
            // The countdown runs only in ReleaseToRefresh; every other state, TwoLevel included,
            // cancels it.
            if (newState == RefreshState.ReleaseToRefresh) {
                mCountDown.element.start()
            } else {
                mCountDown.element.cancel()
            }
            if (newState == RefreshState.TwoLevel) {
                fragment.openActivePage()
                // Each entry into TwoLevel posts a fresh TwoLevelFinishRunnable on the app's main
                // handler, closing the second floor 700 ms after openActivePage.
                AppHolder.getMainHandler().postDelayed(TwoLevelFinishRunnable(this, newState), 700)
            }
        }
    }

    override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {

    }

    override fun onHeaderStartAnimator(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun onHeaderReleased(header: RefreshHeader?, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {

    }

    override fun onFooterMoving(footer: RefreshFooter?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {

    }

    override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {

    }

    override fun onFooterStartAnimator(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {

    }

}
