/*
 * Shows a news entry as a large inline video with its title and a close control. The pattern is
 * the same as the big-picture item. bindData stores the bound ViewHolder, onClick greys that
 * holder's title after the base handling, and unbind clears it. The ViewHolder hands the material
 * data to the NewsItemVideoView and routes taps on the video through the model's onClick.
 */
package com.telsalia.android.news.itemmodel

import android.graphics.Color
import android.view.View
import com.telsalia.android.news.R
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.view.NewsItemVideoView
import com.obvidor.cementadapter.CementAdapter

class TopTitleBigVideoItemModel(bean: MaterialListBean) : BaseNewsCementModel<MaterialListBean>(
    bean
) {

    var holder: ViewHolder? = null

    override fun getLayoutRes(): Int =
        R.layout.top_title_big_video_item_layout

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
        return object : CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    override fun bindData(holder: BaseNewsViewHolder<MaterialListBean>) {
        super.bindData(holder)
        this.holder = holder as ViewHolder?
    }

    override fun onClick(view: View, data: MaterialListBean, position: Int) {
        super.onClick(view, data, position)
        // This is a no-op when the item has been unbound and holder is null.
        holder?.newsTitleTv?.setTextColor(Color.parseColor("#969799"))
    }

    override fun unbind(holder: BaseNewsViewHolder<MaterialListBean>) {
        super.unbind(holder)
        this.holder = null
    }

    inner class ViewHolder(itemView: View) : BaseNewsViewHolder<MaterialListBean>(itemView) {
        lateinit var videoView: NewsItemVideoView
        lateinit var closeLayout: View

        override fun bindData(data: MaterialListBean) {
            super.bindData(data)
            // The listener is set again on every bind, so it captures the bean currently bound.
            // adapterPosition is read when the tap happens, not when the listener is set. Going
            // through the model's onClick also applies the title colour change.
            videoView.setOnClickListener {
                this@TopTitleBigVideoItemModel.onClick(it, data, adapterPosition)
            }
            // materialData may be null, and it is passed to the video view as is.
            videoView.bindData(data.materialData)

            // The close control is visible only for pageMaterialType 1.
            if (data.pageMaterialType != 1) {
                closeLayout.visibility = View.GONE
            } else {
                closeLayout.visibility = View.VISIBLE
            }
        }

        override fun initView(itemView: View) {
            videoView = itemView.findViewById<NewsItemVideoView>(R.id.news_item_video_view)
            closeLayout = itemView.findViewById(R.id.news_close_layout)
            closeLayout.setOnClickListener {
                // The close control's listener is attached once, when the view is created.
                showReactPop(it)
            }
        }
    }
}
