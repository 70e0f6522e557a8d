/*
 * Binds a leaderboard entry into a horizontal feed card whose width is set from the screen rather
 * than from the layout. Its holder adds nothing to the base binding beyond a horizontal
 * placeholder and a corner radius of 6.
 */
package com.telsalia.android.recreation.leaderboard.cementmodel

import android.view.View
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardItemData
import com.obvidor.cementadapter.CementAdapter

class LeaderBoardFeedsVideoItemModel(channelId: Int, channelType: Int) :
    LeaderBoardBaseItemModel<LeaderBoardItemData>(channelId, channelType) {
    override fun getLayoutRes(): Int {
        return R.layout.leader_board_feeds_video_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<LeaderBoardBaseViewHolder<LeaderBoardItemData>> {
        return object : CementAdapter.IViewHolderCreator<LeaderBoardBaseViewHolder<LeaderBoardItemData>> {
            override fun create(itemView: View): ViewHolder {
                val layoutParams = itemView.layoutParams
                // The width is 73% of the screen width in pixels, truncated, so a 1080 px wide
                // screen gives 788 px. The inflated view must already have layout params for this
                // to work.
                layoutParams.width = (itemView.context.resources.displayMetrics.widthPixels * 0.73).toInt()
                itemView.layoutParams = layoutParams
                return ViewHolder(itemView)
            }

        }
    }

    class ViewHolder(itemView: View) : LeaderBoardBaseViewHolder<LeaderBoardItemData>(itemView) {
        override fun getPlaceHolder(): Int {
            return R.drawable.recreation_hz_place_holder
        }

        override fun getRadius(): Int {
            return 6
        }

    }
}
