/*
 * Handles taps on the feed "get more" item at the foot of the home list. The hook listens on the
 * item's whole row. A tap posts a FeedsLoadMoreRefresh to the fragment's mHandler, so the refresh
 * runs later from the handler's queue instead of inside the click callback.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.view.View
import com.telsalia.android.feeds.itemmodel.FeedGetMoreModel
import com.telsalia.ilife.plugin.sessionmanager.R
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.LoadMoreRecyclerView
import com.obvidor.cementadapter.eventhook.OnClickEventHook

class FeedsLoadMoreClickHook(val mFragment: HomePageFragment,
                             targetClass: Class<*>)
    : OnClickEventHook<FeedGetMoreModel.ViewHolder>(targetClass as Class<FeedGetMoreModel.ViewHolder>){

    override fun onBind(viewHolder: FeedGetMoreModel.ViewHolder): View? {
        return viewHolder.itemView
    }

    override fun onClick(v: View, viewHolder: FeedGetMoreModel.ViewHolder, pos: Int, item: CementModel<*>) {
        if (item is FeedGetMoreModel) {
            // The post is skipped while the recycler view reports isLoading, so taps during a load
            // queue nothing extra; the fragment must still have a view here.
            if (!mFragment.view!!.findViewById<LoadMoreRecyclerView>(R.id.recycle_view).isLoading) {
                mFragment.mHandler.post(FeedsLoadMoreRefresh(this))
            }
        }
    }
}
