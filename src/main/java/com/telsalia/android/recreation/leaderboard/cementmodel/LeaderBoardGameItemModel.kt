/*
 * Binds a game leaderboard entry using the base binding, then reworks the cover and the index. The
 * holder turns off the square rank background and colours the index by rank. It also looks up a
 * go-to-play view from the layout.
 */
package com.telsalia.android.recreation.leaderboard.cementmodel

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardItemData
import com.obvidor.cementadapter.CementAdapter

class LeaderBoardGameItemModel(channelId: Int, channelType: Int) :
    LeaderBoardBaseItemModel<LeaderBoardItemData>(channelId, channelType) {
    override fun getLayoutRes(): Int {
        return R.layout.leader_board_game_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<LeaderBoardBaseViewHolder<LeaderBoardItemData>> {
        return object : CementAdapter.IViewHolderCreator<LeaderBoardBaseViewHolder<LeaderBoardItemData>> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }

    class ViewHolder(itemView: View) : LeaderBoardBaseViewHolder<LeaderBoardItemData>(itemView) {

        var goToPlay: TextView? = itemView.findViewById(R.id.go_to_play)

        override fun getPlaceHolder(): Int {
            return R.drawable.recreation_section_column_game_four
        }

        override fun getRadius(): Int {
            return 1
        }


        override fun bgSquare(): Boolean {
            return false
        }

        override fun bindData(data: LeaderBoardItemData) {
            super.bindData(data)
            // The base call has already loaded the cover with radius 1 and the placeholder. This
            // second load into the same view shows it as a circle with no placeholder.
            cover?.let {
                ImageLoader.with(itemView.context)
                    .load(data.cover)
                    .circle()
                    .show(it)
            }
            index?.let {
                // Uses the same rank colours as the audio holder: rank 3 gets the third colour and
                // rank 4 gets the fallback.
                it.setTextColor(Color.parseColor(getIndexTextColor(data.index)))
            }
        }

    }
}
