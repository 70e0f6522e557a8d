/*
 * Binds a short-video card: the model gives the layout and holder creator, and the holder looks up
 * its views in initView and, on each bind, loads a blurred background picture, the author name and
 * a circle-cropped author picture. getRatio returns 0.56 for the cover, while the background view
 * gets its own ratio of 1.0.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.android.feeds.data.dto.ShortVideoItemData
import com.telsalia.android.image.ImageLoader
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter

import uilib.crgt.ui.view.common.RatioImageView

class ShortVideoItemModel(node: ShortVideoItemData) : BaseFeedsCementModel<ShortVideoItemData>(node) {

    override fun getLayoutRes(): Int {
        return R.layout.first_page_short_video_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<ShortVideoItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<ShortVideoItemData>> {
            override fun create(itemView: View): BaseFeedsViewHolder<ShortVideoItemData> {
                return ViewHolder(itemView)
            }
        }
    }

    class ViewHolder(itemView: View) : BaseFeedsViewHolder<ShortVideoItemData>(itemView) {

        var bgCoverView: RatioImageView? = null
        /**
         * Assigned in initView; reading these before it runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var desc: TextView
        lateinit var sourceIcon: ImageView

        override fun initView(itemView: View) {
            super.initView(itemView)

            this.bgCoverView = itemView.findViewById(R.id.cover_bg)
            // Sets the background view's ratio separately from the cover ratio returned by
            // getRatio.
            bgCoverView?.setRatio(1.0f)
            desc = itemView.findViewById(R.id.desc)
            sourceIcon = itemView.findViewById(R.id.source_icon)

            // playIcon is declared by the base holder; here it is bound to this layout's play icon
            // view.
            playIcon = itemView.findViewById(R.id.fp_play_icon)
        }

        override fun getRatio(): Float {
            // cover宽高比，请根据具体的设计稿来指定
            return 0.56f
        }

        override fun bindData(data: ShortVideoItemData) {
            super.bindData(data)
            ImageLoader
                    .with(itemView.context)
                    .load(data.pictureUrl)
                    .placeholder(R.drawable.square_feed_place_holder)
                    .blur(24, 6)
                    .show(bgCoverView)

            desc.text = data.authorName
            ImageLoader.with(itemView.context)
                    .load(data.authorPic)
                    .circle()
                    .show(sourceIcon)
        }
    }
}
