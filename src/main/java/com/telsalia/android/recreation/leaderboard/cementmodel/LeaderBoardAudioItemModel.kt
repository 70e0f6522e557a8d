/*
 * Binds an audio leaderboard entry into its own layout. It reuses the base model's cover, title,
 * rank background and description binding, then adds a tag line and a rank-coloured index. The
 * creator wraps each inflated view in a new ViewHolder. The holder's overrides choose a square
 * placeholder, no corner rounding and the rectangular rank backgrounds.
 */
package com.telsalia.android.recreation.leaderboard.cementmodel

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardAudioItemData
import com.obvidor.cementadapter.CementAdapter

class LeaderBoardAudioItemModel(channelId: Int, channelType: Int) :
    LeaderBoardBaseItemModel<LeaderBoardAudioItemData>(channelId, channelType) {
    override fun getLayoutRes(): Int {
        return R.layout.leader_board_audio_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<LeaderBoardBaseViewHolder<LeaderBoardAudioItemData>> {
        return object : CementAdapter.IViewHolderCreator<LeaderBoardBaseViewHolder<LeaderBoardAudioItemData>> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }


    class ViewHolder(itemView: View) : LeaderBoardBaseViewHolder<LeaderBoardAudioItemData>(itemView) {

        var tag: TextView? = itemView.findViewById(R.id.tag)

        override fun getPlaceHolder(): Int {
            return R.drawable.recreation_square_place_holder
        }

        override fun getRadius(): Int {
            return 0
        }


        /**
         * False makes the base bindData pick the rectangular rank background table instead of the
         * square one.
         */
        override fun bgSquare(): Boolean {
            return false
        }

        override fun bindData(data: LeaderBoardAudioItemData) {
            super.bindData(data)
            // The tag is assigned even when null, so each bind replaces whatever a recycled holder
            // showed before.
            tag?.text = data.tag
            // Ranks 1 to 3 each get their own colour and every other rank shares the fallback, as
            // mapped by getIndexTextColor.
            index?.setTextColor(Color.parseColor(getIndexTextColor(data.index)))
        }

    }
}
