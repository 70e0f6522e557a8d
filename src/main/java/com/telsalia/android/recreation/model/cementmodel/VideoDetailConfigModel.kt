/*
 * Binds one video detail config entry into a list row whose width is chosen by whoever creates the
 * model. The view holder creator passes that width to the holder's secondary constructor, which
 * sets it on the inflated root's layout params. bindData then loads the picture URL into the icon
 * through ImageLoader and sets the title and subtitle text.
 */
package com.telsalia.android.recreation.model.cementmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.data.network.VideoDetailConfigResponse
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

class VideoDetailConfigModel(val mConfigModel: VideoDetailConfigResponse.ConfigItemModel, val mHolderWidth: Int) : CementModel<VideoDetailConfigModel.ViewHolder>() {
    override fun getLayoutRes(): Int {
        return R.layout.video_detail_config_layout
    }

    override fun isContentTheSame(item: CementModel<*>): Boolean {
        // Always false, so the adapter treats every comparison as changed content and rebinds the
        // row.
        return false
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view, mHolderWidth)
            }
        }
    }

    override fun bindData(holder: ViewHolder) {
        super.bindData(holder)
        ImageLoader.with(holder.itemView.context)
                .load(mConfigModel.pictureUrl)
                .show(holder.icon)
        holder.title.text = mConfigModel.title
        holder.description.text = mConfigModel.subTitle
    }

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var icon: ImageView
        var title: TextView
        var description: TextView
        /**
         * Runs after init has found the views; it assumes the root already has layout params and
         * changes only their width.
         */
        constructor(itemView: View, width: Int) : this(itemView) {
            val lp = itemView.layoutParams
            lp.width = width
        }

        init {
            icon = itemView.findViewById(R.id.config_icon)
            title = itemView.findViewById(R.id.config_title)
            description = itemView.findViewById(R.id.config_description)
        }
    }
}
