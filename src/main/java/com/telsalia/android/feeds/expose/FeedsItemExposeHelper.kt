/*
 * Works only with a staggered grid. Once layout settles, it finds the range of items actually on
 * screen. If that range reaches past the header rows, it stamps the show time in FeedsDataManager.
 * Then it reports each item on screen as visible through the base helper.
 */
package com.telsalia.android.feeds.expose

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.telsalia.android.feeds.FeedsDataManager

class FeedsItemExposeHelper<A : RecyclerView.Adapter<*>> : ItemExposeHelper<A>() {


    fun handleFeedsResume() {
        (mRecyclerView?.layoutManager as? StaggeredGridLayoutManager)?.let { manager ->
            mRecyclerView?.post(object :Runnable{
                override fun run() {
                    val range = findRangeStaggeredGrid(manager)
                    // With a headerCount of 2, a range ending at 1 sets nothing, and a range
                    // ending at 3 sets the timestamp.
                    if (FeedsDataManager.headerCount <= range[1]) {
                        FeedsDataManager.feedsShowTimeStamp = System.currentTimeMillis()
                        FeedsDataManager.isStartTimestampSet = true
                    }

                    // Items are reported without checking or updating lastShowedSet, so every
                    // resume reports them again.
                    for (i in range[0]..range[1]) {
                        val view = manager.findViewByPosition(i)
                        if (view != null && isTrulyVisible(view)) {
                            onItemViewVisible(mRecyclerView, i)
                        }
                    }
                }
            })
        }
    }
}
