/*
 * Routes single clicks on feed rows to the tapped model. The hook listens on each row's whole item
 * view. A click first records the item's unique id under the "home_feeds" source through GmvFrom,
 * then hands the row view and data to the model's own onClick.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.os.Bundle
import android.view.View
import com.telsalia.android.feeds.itemmodel.BaseFeedsCementModel
import com.telsalia.android.feeds.view.OnSingleClickEventHook
import com.telsalia.ilife.common.statistics.GmvFrom
import com.obvidor.cementadapter.CementModel

class FeedsSingleClickHook(targetClass: Class<*>) : OnSingleClickEventHook<BaseFeedsCementModel.BaseFeedsViewHolder<*>>(targetClass as Class<BaseFeedsCementModel.BaseFeedsViewHolder<*>>) {

    override fun onBind(viewHolder: BaseFeedsCementModel.BaseFeedsViewHolder<*>): View? {
        return viewHolder.itemView
    }

    override fun onSingleClick(v: View, viewHolder: BaseFeedsCementModel.BaseFeedsViewHolder<*>, pos: Int, item: CementModel<*>) {
        if (item is BaseFeedsCementModel<*>) {
            // A model with null data ends the click here, so nothing is recorded and the model's
            // onClick is not called.
            val data = item.data ?: return
            // Without an itemUniqueId, only the recording step is skipped; the click still reaches
            // the model.
            data.itemUniqueId?.let {
                val bundle = Bundle()
                bundle.putString("itemId", it)
                GmvFrom.add("home_feeds", bundle)
            }
            item.onClick(viewHolder.itemView, data)
        }
    }
}
