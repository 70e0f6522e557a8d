/*
 * Routes single clicks on news rows to the tapped model's onClick, passing the row's item view,
 * its MaterialListBean data and the adapter position.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui

import android.view.View
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.itemmodel.BaseNewsCementModel
import com.telsalia.android.news.view.OnNewsItemClickEventHook
import com.telsalia.ilife.plugin.sessionmanager.R
import com.obvidor.cementadapter.CementModel

class NewsItemClickHook(targetClass: Class<*>) : OnNewsItemClickEventHook<BaseNewsCementModel.BaseNewsViewHolder<*>>(targetClass as Class<BaseNewsCementModel.BaseNewsViewHolder<*>>) {

    override fun onBind(viewHolder: BaseNewsCementModel.BaseNewsViewHolder<*>): View? {
        // Binds to the row's R.id.container child rather than the whole item view, so the click is
        // tied to that container only.
        return viewHolder.itemView.findViewById<View>(R.id.container)
    }

    override fun onSingleClick(v: View, viewHolder: BaseNewsCementModel.BaseNewsViewHolder<*>, pos: Int, item: CementModel<*>) {
        if (item is BaseNewsCementModel<*>) {
            // A news model with null data is ignored, and its onClick is never called.
            val data: MaterialListBean = item.data ?: return
            item.onClick(viewHolder.itemView, data, pos)
        }
    }
}
