/*
 * Shows a news entry as a large image with its title and a close control. bindData keeps a
 * reference to the bound ViewHolder, so onClick can grey that title after the base click handling
 * runs. unbind drops the reference. The ViewHolder shows the first picture, or a placeholder when
 * there is none, and decides whether the close control appears.
 */
package com.telsalia.android.news.itemmodel

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.telsalia.android.news.R
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.utils.ViewUtil
import com.obvidor.cementadapter.CementAdapter

class TopTitleBigPicItemModel(bean: MaterialListBean) : BaseNewsCementModel<MaterialListBean>(
    bean
) {

    /**
     * Set only between bindData and unbind, and null otherwise. Code that reads it must allow for
     * null.
     */
    var holder: ViewHolder? = null

    override fun getLayoutRes(): Int =
        R.layout.top_title_big_pic_item_layout

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
        return object : CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    override fun bindData(holder: BaseNewsViewHolder<MaterialListBean>) {
        super.bindData(holder)
        // The cast is sound because the creator only makes this model's ViewHolder.
        this.holder = holder as ViewHolder?
    }

    override fun onClick(view: View, data: MaterialListBean, position: Int) {
        super.onClick(view, data, position)
        // If the item is unbound when the click arrives, holder is null and the colour change is
        // skipped.
        holder?.newsTitleTv?.setTextColor(Color.parseColor("#969799"))
    }

    override fun unbind(holder: BaseNewsViewHolder<MaterialListBean>) {
        super.unbind(holder)
        this.holder = null
    }

    inner class ViewHolder(itemView: View) : BaseNewsViewHolder<MaterialListBean>(itemView) {
        lateinit var imageView: ImageView
        lateinit var closeLayout: View

        override fun bindData(data: MaterialListBean) {
            super.bindData(data)
            val picList = data.materialData?.news?.picList
            // Covers both a null list and an empty list. Only the first picture is used.
            if (picList != null && picList.size > 0) {
                imageView.visibility = View.VISIBLE
                // The target width is the screen width less 24 dp, and the height is a fixed 198
                // dp. For example, a 1080 px screen at density 3 gives 1080 − 72 = 1008 px by 594
                // px.
                showImage(
                    imageView,
                    picList[0],
                    ViewUtil.getScreenWidth() - ViewUtil.dp2px(24),
                    ViewUtil.dp2px(198),
                    0
                )
            } else {
                // This branch does not change visibility, so the view keeps whatever visibility it
                // already had.
                imageView.setImageResource(R.drawable.news_item_place_holder)
            }

            // The close control shows only when pageMaterialType is exactly 1. Every other value
            // hides it.
            if (data.pageMaterialType != 1) {
                closeLayout.visibility = View.GONE
            } else {
                closeLayout.visibility = View.VISIBLE
            }
        }

        override fun initView(itemView: View) {
            imageView = itemView.findViewById<ImageView>(R.id.news_item_image)
            closeLayout = itemView.findViewById(R.id.news_close_layout)
            // The listener is set once when the view is created, not on every bind, so it does not
            // depend on which bean is bound.
            closeLayout.setOnClickListener {
                showReactPop(it)
            }
        }
    }
}
