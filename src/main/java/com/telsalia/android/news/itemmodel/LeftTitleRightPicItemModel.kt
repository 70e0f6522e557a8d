/*
 * Shows a feed item with a title and one picture in a list row, on top of BaseNewsCementModel. The
 * adapter gets an inner ViewHolder from getViewHolderCreator, and its bindData takes the first
 * picture from the ad or news part of the item and shows or hides the close view. The model
 * remembers the holder it is bound to, from bindData until unbind, so onClick can recolor that
 * row's title.
 */
package com.telsalia.android.news.itemmodel

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.telsalia.android.news.R
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.utils.ViewUtil
import com.obvidor.cementadapter.CementAdapter

class LeftTitleRightPicItemModel(bean: MaterialListBean) :
    BaseNewsCementModel<MaterialListBean>(bean) {

    inner class ViewHolder(itemView: View) : BaseNewsViewHolder<MaterialListBean>(itemView) {

        private lateinit var imageView: ImageView
        private lateinit var closeLayout: View

        override fun initView(itemView: View) {
            imageView = itemView.findViewById(R.id.news_item_image)
            closeLayout = itemView.findViewById(R.id.news_close_layout)
            // Tapping the close view passes that view to showReactPop from the base holder.
            closeLayout.setOnClickListener {
                showReactPop(it)
            }
        }

        override fun bindData(data: MaterialListBean) {
            super.bindData(data)
            // picList stays null if materialData is null, and the empty check below treats that
            // like an empty list and shows the placeholder.
            var picList: List<String>? = null
            val materialData = data.materialData
            if (materialData != null) {
                // infoType 3 carries the pictures in the ad part, everything else in the news part
                if (materialData.infoType == 3) {
                    picList = materialData.ad?.picList
                } else {
                    picList = materialData.news?.picList
                }
            }

            if (picList.isNullOrEmpty()) {
                imageView.setImageResource(R.drawable.news_item_place_holder)
            } else {
                imageView.visibility = View.VISIBLE
                // Only the first picture is shown, and its sizes are given in dp and turned into
                // pixels first.
                showImage(imageView,
                    picList[0],
                    ViewUtil.dp2px(114),
                    ViewUtil.dp2px(76),
                    0)


            }
            // The close view shows only for pageMaterialType 1, and GONE for any other value frees
            // its space.
            if (data.pageMaterialType == 1) {
                closeLayout.visibility = View.VISIBLE
            } else{
                closeLayout.visibility = View.GONE
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.left_title_right_pic_item_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
        return object :
            CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
            override fun create(view: View): BaseNewsViewHolder<MaterialListBean> {
                return ViewHolder(view)
            }
        }
    }

    private var holder: ViewHolder? = null
    override fun bindData(holder: BaseNewsViewHolder<MaterialListBean>) {
        super.bindData(holder)
        // The cast holds because getViewHolderCreator only ever creates this inner ViewHolder.
        this.holder = holder as ViewHolder?
    }

    override fun onClick(view: View, data: MaterialListBean, position: Int) {
        super.onClick(view, data, position)
        holder?.let { it.newsTitleTv?.setTextColor(Color.parseColor("#969799")) }
    }

    override fun unbind(holder: BaseNewsViewHolder<MaterialListBean>) {
        super.unbind(holder)
        // Cleared so that a later click cannot recolor a holder the list may reuse for another
        // item.
        this.holder = null
    }
}
