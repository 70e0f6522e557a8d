/*
 * Limits how far the app bar can scroll up. On every layout pass it computes a cap from the app
 * bar's scroll range, the parent's height and the list's height. Any offset whose magnitude
 * reaches the cap is replaced by minus the cap.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

class ScrollAppBarLayoutBehavior(val recyclerView: RecyclerView): AppBarLayout.Behavior() {

    private var maxScrollH = 0

    /*
    * 计算AppBarLayout的最大滑动距离 */
    private fun calculateMaxScrollH(parent: CoordinatorLayout, child: AppBarLayout) {
        val playerContainerH = parent.measuredHeight
        // For example, a scroll range of 400, a parent of 1000 and a list of 800 give 200. A list
        // of 500 gives -100, which is raised to 0.
        maxScrollH = child.totalScrollRange - playerContainerH + recyclerView.measuredHeight
        if(maxScrollH < 0) maxScrollH = 0
    }

    override fun setTopAndBottomOffset(offset: Int): Boolean {
        // Until the first layout maxScrollH is 0, so every offset becomes 0. A positive offset of
        // at least the cap also becomes minus the cap.
        return if(maxScrollH <= abs(offset)) {
            super.setTopAndBottomOffset(-maxScrollH)
        } else {
            super.setTopAndBottomOffset(offset)
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, abl: AppBarLayout, layoutDirection: Int): Boolean {
        calculateMaxScrollH(parent, abl)
        return super.onLayoutChild(parent, abl, layoutDirection)
    }
}
