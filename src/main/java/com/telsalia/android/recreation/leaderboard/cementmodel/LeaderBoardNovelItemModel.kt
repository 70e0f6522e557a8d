/*
 * Binds a novel leaderboard entry using only the base binding, with a reader placeholder, corner
 * radius 2 and the default square rank background. The creator wraps each inflated view in a new
 * ViewHolder without resizing it.
 */
package com.telsalia.android.recreation.leaderboard.cementmodel

import android.view.View
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardItemData
import com.obvidor.cementadapter.CementAdapter

class LeaderBoardNovelItemModel(channelId: Int, channelType: Int) :
    LeaderBoardBaseItemModel<LeaderBoardItemData>(channelId, channelType) {
    override fun getLayoutRes(): Int {
        return R.layout.leader_board_novel_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<LeaderBoardBaseViewHolder<LeaderBoardItemData>> {
        return object : CementAdapter.IViewHolderCreator<LeaderBoardBaseViewHolder<LeaderBoardItemData>> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }


    class ViewHolder(itemView: View) : LeaderBoardBaseViewHolder<LeaderBoardItemData>(itemView) {

        override fun getPlaceHolder(): Int {
            return R.drawable.recreation_section_column_three_reader
        }

        /**
         * The base binding passes this value to the image loader's cornerRadius when loading the
         * cover.
         */
        override fun getRadius(): Int {
            return 2
        }

    }
}
