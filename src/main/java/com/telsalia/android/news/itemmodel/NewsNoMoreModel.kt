/*
 * Supplies the end-of-list row, which only inflates news_no_more_layout and binds no data.
 */
package com.telsalia.android.news.itemmodel

import android.view.View

import com.telsalia.android.news.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

class NewsNoMoreModel : CementModel<NewsNoMoreModel.ViewHolder>() {
    /**
     * The holder looks up no views, since the row shows only what the layout itself contains.
     */
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {

    }

    override fun getLayoutRes(): Int {
        return R.layout.news_no_more_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view)
            }
        }
    }
}
