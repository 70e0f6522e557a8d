/*
 * Shows a special-topic entry in the news list by handing its MaterialListBean to a
 * SpecialTopicLayout. The adapter builds a ViewHolder through the creator, and that holder finds
 * the container in initView. bindData then stores the holder and passes the bean on, and unbind
 * clears the stored reference.
 */
package com.telsalia.android.news.itemmodel

import android.view.View
import com.telsalia.android.news.R
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.view.SpecialTopicLayout
import com.obvidor.cementadapter.CementAdapter

class SpecialTopicItemModel(bean: MaterialListBean) :
    BaseNewsCementModel<MaterialListBean>(bean) {

    var holder:ViewHolder? = null

    override fun getLayoutRes(): Int =
        R.layout.special_topic_item_layout

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
        return object : CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
            override fun create(itemView: View): ViewHolder {
                // Every holder made here gets the page type value 3, whatever the bean holds.
                return ViewHolder(itemView, 3)
            }
        }
    }

    override fun bindData(holder: BaseNewsViewHolder<MaterialListBean>) {
        // The cast holds because getViewHolderCreator only ever makes this ViewHolder. The base
        // bindData is not called, so the container alone receives the data.
        this.holder = holder as ViewHolder?
        this.holder?.bindData(data)
    }

    override fun unbind(holder: BaseNewsViewHolder<MaterialListBean>) {
        this.holder = null
    }

    inner class ViewHolder(itemView: View, pageType: Int) :
        BaseNewsViewHolder<MaterialListBean>(itemView, pageType) {
        lateinit var container: SpecialTopicLayout

        override fun bindData(data: MaterialListBean) {
            // Each bind calls addData on the container again.
            container.addData(data)
        }

        override fun initView(itemView: View) {
            // The layout must contain container_layout, or the lateinit container will fail on
            // first use.
            container = itemView.findViewById<SpecialTopicLayout>(R.id.container_layout)
        }
    }
}
