/*
 * Binds a normal feed card whose cover height follows the item's aspect ratio, with an optional
 * location row, the author's name and a circular author picture. bindData schedules the cover
 * resize first, then calls super.bindData and sets the remaining views. initView must have filled
 * the lateinit fields before bindData runs.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.feeds.data.dto.MfwNormalItemData
import com.telsalia.android.image.ImageLoader
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter

class MfwNormalItemModel(node: MfwNormalItemData) : BaseFeedsCementModel<MfwNormalItemData>(node) {
    override fun getLayoutRes(): Int = R.layout.first_page_mfw_normal_item

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsCementModel.BaseFeedsViewHolder<MfwNormalItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<MfwNormalItemData>> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view)
            }

        }
    }

    class ViewHolder(itemView: View) : BaseFeedsViewHolder<MfwNormalItemData>(itemView) {
        lateinit var locationIcon: ImageView
        lateinit var location: TextView
        lateinit var desc: TextView
        lateinit var sourceIcon: ImageView


        override fun initView(itemView: View) {
            super.initView(itemView)
            locationIcon = itemView.findViewById(R.id.location_icon)
            location = itemView.findViewById(R.id.location)
            desc = itemView.findViewById(R.id.desc)
            sourceIcon = itemView.findViewById(R.id.source_icon)
            playIcon = itemView.findViewById(R.id.fp_play_icon)
        }

        /**
         * Fixed ratio returned to the base class; the cover itself is resized per item in
         * bindData.
         */
        override fun getRatio(): Float = 1.34f

        override fun bindData(data: MfwNormalItemData) {

            val coverView = getRatioImageView(itemView)
            // post defers the resize until after the view is laid out, so measuredWidth is known:
            // with width 300 and aspectRatio 1.5 the cover becomes 300 by 450 px. If
            // getRatioImageView returns null the block is skipped.
            coverView?.post {
                coverView.setRatio(data.aspectRatio)
                val width = coverView.measuredWidth
                val finalHeight = (width * data.aspectRatio).toInt()
                val layoutParams = coverView.layoutParams
                layoutParams.width = width
                layoutParams.height = finalHeight

                coverView.layoutParams = layoutParams
            }

            super.bindData(data)
            playIcon?.visibility = if (data.willShowPlayIcon()) View.VISIBLE else View.GONE
            // Location text and icon show only for a non-null location; both visibilities are
            // reset on each bind since holders are reused.
            data.location?.let {
                location.visibility = View.VISIBLE
                locationIcon.visibility = View.VISIBLE
                location.text = it
            } ?: run {
                location.visibility = View.GONE
                locationIcon.visibility = View.GONE
            }
            desc.text = data.authorName
            ImageLoader.with(itemView.context).load(data.authorPic).circle().show(sourceIcon)
        }

    }
}
