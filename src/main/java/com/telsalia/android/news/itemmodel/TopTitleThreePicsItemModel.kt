/*
 * Shows a news or ad item as a title with three thumbnails in a row, and greys the title out once
 * the item is clicked. The model keeps the bound ViewHolder from bindData until unbind, so a click
 * can restyle only the row on screen. The holder's bindData picks the ad or news picture list from
 * the item's material data. It fills the three image views from that list, using placeholders for
 * missing slots, and shows the close button only for one page material type.
 */
package com.telsalia.android.news.itemmodel

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.telsalia.android.news.R
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.data.dto.MaterialData
import com.telsalia.android.news.utils.ViewUtil
import com.obvidor.cementadapter.CementAdapter

/**
 * Binds one MaterialListBean to top_title_three_pic_item_layout through the CementAdapter model
 * and holder pair from BaseNewsCementModel.
 */
class TopTitleThreePicsItemModel(
        materialListBean: MaterialListBean
) : BaseNewsCementModel<MaterialListBean>(materialListBean) {
    /**
     * Non-null only between bindData and unbind, so onClick can reach the row's views only while
     * the row is bound.
     */
    var holder: ViewHolder? = null

    override fun getLayoutRes(): Int {
        return R.layout.top_title_three_pic_item_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseNewsCementModel.BaseNewsViewHolder<MaterialListBean>> {
        return object : CementAdapter.IViewHolderCreator<BaseNewsCementModel.BaseNewsViewHolder<MaterialListBean>> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view)
            }
        }
    }

    override fun bindData(holder: BaseNewsCementModel.BaseNewsViewHolder<MaterialListBean>) {
        super.bindData(holder)
        // The cast holds because getViewHolderCreator always builds this inner ViewHolder type for
        // the model.
        this.holder = holder as ViewHolder

    }

    /**
     * After the base click handling, recolors the title to a fixed color. Nothing happens if the
     * row has already been unbound.
     */
    override fun onClick(view: View, data: MaterialListBean, position: Int) {
        super.onClick(view, data, position)
        holder?.let {
            it.newsTitleTv?.setTextColor(Color.parseColor("#969799"))
        }
    }
    override fun unbind(holder: BaseNewsCementModel.BaseNewsViewHolder<MaterialListBean>) {
        super.unbind(holder)
        this.holder = null
    }

    /**
     * Inner class, so each holder can reach its enclosing model.
     */
    inner class ViewHolder(itemView: View) : BaseNewsCementModel.BaseNewsViewHolder<MaterialListBean>(itemView) {
        lateinit var imageView1: ImageView
        lateinit var imageView2: ImageView
        lateinit var imageView3: ImageView
        lateinit var closeLayout: View
        /**
         * Three equal columns across the screen after 24dp is subtracted. For example, with a
         * 1080px screen and dp2px(24) returning 72, each image is (1080 - 72) / 3 = 336px wide,
         * drawn 76dp high.
         */
        val imageWidth: Int = (ViewUtil.getScreenWidth() - ViewUtil.dp2px(24)) / 3

        override fun initView(itemView: View) {
            imageView1 = itemView.findViewById(R.id.news_item_image1)
            imageView2 = itemView.findViewById(R.id.news_item_image2)
            imageView3 = itemView.findViewById(R.id.news_item_image3)
            closeLayout = itemView.findViewById(R.id.news_close_layout)

            // Tapping the close area opens the reaction popup for this item.
            closeLayout?.setOnClickListener { view ->
                showReactPop(view)
            }
        }

        /**
         * 设置默认图片
         */
        private fun setDefaultImageResource() {
            imageView1.setImageResource(R.drawable.news_item_place_holder)
            imageView2.setImageResource(R.drawable.news_item_place_holder)
            imageView3.setImageResource(R.drawable.news_item_place_holder)
        }

        /**
         * 展示广告相关图片内容
         */
        private fun showNewsAdImages(dataBean: MaterialData?) {
            // Null when the material data, its ad part or the list is null, which sends control to
            // the placeholder branch below.
            val images = dataBean?.ad?.picList
            images?.apply {
                // Slots are filled left to right. A list of two fills image1 and image2 and puts
                // the placeholder in image3. Any extra entries beyond three are ignored.
                if (size >= 3) {
                    showImage(imageView1, get(0), imageWidth, ViewUtil.dp2px(76), 0)
                    showImage(imageView2, get(1), imageWidth, ViewUtil.dp2px(76), 1)
                    showImage(imageView3, get(2), imageWidth, ViewUtil.dp2px(76), 2)
                } else if (size >= 2) {
                    showImage(imageView1, get(0), imageWidth, ViewUtil.dp2px(76), 0)
                    showImage(imageView2, get(1), imageWidth, ViewUtil.dp2px(76), 1)
                    imageView3.setImageResource(R.drawable.news_item_place_holder)
                } else if (size >= 1) {
                    showImage(imageView1, get(0), imageWidth, ViewUtil.dp2px(76), 0)
                    imageView2.setImageResource(R.drawable.news_item_place_holder)
                    imageView3.setImageResource(R.drawable.news_item_place_holder)
                } else {
                    setDefaultImageResource()
                }
            } ?: kotlin.run {
                setDefaultImageResource()
            }

        }

        /**
         * 展示资讯相关图片内容
         */
        private fun showNewsImages(dataBean: MaterialData?) {
            // Same slot filling as the ad path, but it reads the news part's picture list.
            val images = dataBean?.news?.picList
            images?.apply {
                if (size >= 3) {
                    showImage(imageView1, get(0), imageWidth, ViewUtil.dp2px(76), 0)
                    showImage(imageView2, get(1), imageWidth, ViewUtil.dp2px(76), 1)
                    showImage(imageView3, get(2), imageWidth, ViewUtil.dp2px(76), 2)
                } else if (size >= 2) {
                    showImage(imageView1, get(0), imageWidth, ViewUtil.dp2px(76), 0)
                    showImage(imageView2, get(1), imageWidth, ViewUtil.dp2px(76), 1)
                    imageView3.setImageResource(R.drawable.news_item_place_holder)
                } else if (size >= 1) {
                    showImage(imageView1, get(0), imageWidth, ViewUtil.dp2px(76), 0)
                    imageView2.setImageResource(R.drawable.news_item_place_holder)
                    imageView3.setImageResource(R.drawable.news_item_place_holder)
                } else {
                    setDefaultImageResource()
                }
            } ?: kotlin.run {
                //没有图片列表时设置为默认图片
                setDefaultImageResource()
            }

        }

        override fun bindData(data: MaterialListBean) {
            super.bindData(data)
            // infoType 3 takes the ad picture list and every other value takes the news list.
            data.materialData?.run {
                if (infoType == 3)
                //广告
                    showNewsAdImages(data.materialData)
                else {
                    showNewsImages(data.materialData)
                }
            } ?: kotlin.run {
                // With null material data, the news path gets null and falls through to all
                // placeholders.
                showNewsImages(data.materialData)
            }
            // The close button shows only when pageMaterialType is 1 and is hidden for every other
            // value, including recycled rows.
            if (data.pageMaterialType != 1) {
                closeLayout?.visibility = View.GONE

            } else {
                closeLayout?.visibility = View.VISIBLE
            }
        }
    }

}
