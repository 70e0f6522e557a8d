/*
 * Shows a title-only feed item with an optional close view, on top of BaseNewsCementModel. The
 * adapter gets an inner ViewHolder from getViewHolderCreator. The model keeps the holder it is
 * bound to, set in bindData and cleared in unbind, so onClick can recolor that row's title, and a
 * click with no bound holder changes nothing.
 */
package com.telsalia.android.news.itemmodel

import android.graphics.Color
import android.view.View

import com.telsalia.android.news.R
import com.telsalia.android.news.data.MaterialListBean
import com.obvidor.cementadapter.CementAdapter

/**
 * 新闻推荐列表中的纯标题新闻条目
 */
class PureTitleItemModel(bean: MaterialListBean) : BaseNewsCementModel<MaterialListBean>(bean) {

    inner class ViewHolder(itemView: View) : BaseNewsViewHolder<MaterialListBean>(itemView) {
        private lateinit var closeLayout: View

        override fun initView(itemView: View) {
            closeLayout = itemView.findViewById(R.id.news_close_layout)
            // Tapping the close view passes that view to showReactPop from the base holder.
            closeLayout.setOnClickListener {
                showReactPop(it)
            }
        }

        override fun bindData(data: MaterialListBean) {
            super.bindData(data)
            // The close view shows only for pageMaterialType 1 and is GONE, taking no space,
            // otherwise.
            if (data.pageMaterialType == 1) {
                closeLayout.visibility = View.VISIBLE
            } else{
                closeLayout.visibility = View.GONE
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.pure_title_item_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
        return object : CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
            override fun create(view: View): BaseNewsViewHolder<MaterialListBean> {
                return ViewHolder(view)
            }
        }
    }

    private var holder: ViewHolder? = null
    override fun bindData(holder: BaseNewsViewHolder<MaterialListBean>) {
        super.bindData(holder)
        // The cast holds because getViewHolderCreator only creates this inner ViewHolder.
        this.holder = holder as ViewHolder?
    }

    override fun onClick(view: View, data: MaterialListBean, position: Int) {
        super.onClick(view, data, position)
        holder?.let { it.newsTitleTv?.setTextColor(Color.parseColor("#969799")) }
    }

    override fun unbind(holder: BaseNewsViewHolder<MaterialListBean>) {
        super.unbind(holder)
        this.holder = null
    }
}
