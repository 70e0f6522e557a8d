/*
 * Binds a live-stream feed card. It shows the play icon, a city row and a heat row only when their
 * data is present, and fills in the anchor's name and a circular logo. initView looks up every
 * child view, and bindData relies on those lookups having run, since reading an unassigned
 * lateinit field throws.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.android.feeds.data.dto.MfwLiveItemData
import com.telsalia.android.image.ImageLoader
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter

class MfwLiveItemModel(node: MfwLiveItemData) : BaseFeedsCementModel<MfwLiveItemData>(node) {
    override fun getLayoutRes(): Int = R.layout.first_page_mfw_live_item

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsCementModel.BaseFeedsViewHolder<MfwLiveItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<MfwLiveItemData>> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view)
            }

        }
    }

    class ViewHolder(itemView: View) : BaseFeedsViewHolder<MfwLiveItemData>(itemView) {
        /**
         * Each of these lateinit views is assigned in initView; the inherited playIcon used below
         * is also assigned there.
         */
        lateinit var locationIcon: ImageView
        lateinit var location: TextView
        lateinit var desc: TextView
        lateinit var sourceIcon: ImageView

        lateinit var heatIcon: ImageView
        lateinit var heat: TextView

        lateinit var divider: View
        lateinit var locationContainer: LinearLayout


        override fun initView(itemView: View) {
            super.initView(itemView)
            locationIcon = itemView.findViewById(R.id.location_icon)
            location = itemView.findViewById(R.id.location)
            desc = itemView.findViewById(R.id.desc)
            sourceIcon = itemView.findViewById(R.id.source_icon)
            playIcon = itemView.findViewById(R.id.fp_play_icon)
            heatIcon = itemView.findViewById(R.id.heat_icon)
            heat = itemView.findViewById(R.id.heat)
            divider = itemView.findViewById(R.id.divider)
            locationContainer = itemView.findViewById(R.id.location_container)
        }

        override fun getRatio(): Float = 1f

        override fun bindData(data: MfwLiveItemData) {
            super.bindData(data)
            // Visibility is set in both branches here and below because a reused holder would
            // otherwise keep the previous item's state.
            playIcon?.visibility = if (data.willShowPlayIcon()) View.VISIBLE else View.GONE
            // The location container, icon and text show only when cityName is non-null; when it
            // is null the old text stays but is hidden.
            data.cityName?.let {
                location.visibility = View.VISIBLE
                locationIcon.visibility = View.VISIBLE
                location.text = it
                locationContainer.visibility = View.VISIBLE
            } ?: run {
                location.visibility = View.GONE
                locationIcon.visibility = View.GONE
                locationContainer.visibility = View.GONE
            }

            // The divider is tied to heat, so it appears only when a heat value exists.
            data.heat?.let {
                heat.visibility = View.VISIBLE
                heatIcon.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
                heat.text = it
            } ?: run {
                heat.visibility = View.GONE
                heatIcon.visibility = View.GONE
                divider.visibility = View.GONE
            }
            desc.text = data.anchorname
            ImageLoader.with(itemView.context).load(data.anchorlogo).circle().show(sourceIcon)
        }

    }
}
