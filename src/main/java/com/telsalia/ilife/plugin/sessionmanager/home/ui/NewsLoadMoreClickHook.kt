/*
 * Handles taps on the news "get more" item. The hook listens on the row's whole item view. A tap
 * posts a NewsLoadMoreRefresh to the fragment's mHandler, so scrolling and refreshing run later
 * from the handler's queue rather than inside the click callback.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.view.View
import com.telsalia.android.news.itemmodel.NewsGetMoreModel
import com.telsalia.ilife.plugin.sessionmanager.R
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.LoadMoreRecyclerView
import com.obvidor.cementadapter.eventhook.OnClickEventHook

class NewsLoadMoreClickHook(val mFragment: HomePageFragment,
                            targetClass: Class<*>)
    : OnClickEventHook<NewsGetMoreModel.ViewHolder>(targetClass as Class<NewsGetMoreModel.ViewHolder>){

    override fun onBind(viewHolder: NewsGetMoreModel.ViewHolder): View? {
        return viewHolder.itemView
    }

    override fun onClick(v: View, viewHolder: NewsGetMoreModel.ViewHolder, pos: Int, item: CementModel<*>) {
        if (item is NewsGetMoreModel) {
            // No refresh is queued while the recycler view is already loading; the fragment's view
            // must exist at this point.
            if (!mFragment.view!!.findViewById<LoadMoreRecyclerView>(R.id.recycle_view).isLoading) {
                mFragment.mHandler.post(NewsLoadMoreRefresh(this))
            }
        }
    }
}
