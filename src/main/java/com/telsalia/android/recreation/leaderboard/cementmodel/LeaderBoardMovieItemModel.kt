/*
 * Binds a movie leaderboard entry, adding a star rating and a score label to the base binding.
 * Both come from one optional score string, so they are shown or hidden together. The holder uses
 * a vertical placeholder, radius 2 and the default square rank background.
 */
package com.telsalia.android.recreation.leaderboard.cementmodel

import android.view.View
import android.widget.TextView
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardMovieItemData
import com.telsalia.ilife.view.RatingView
import com.obvidor.cementadapter.CementAdapter

class LeaderBoardMovieItemModel(channelId: Int, channelType: Int) :
    LeaderBoardBaseItemModel<LeaderBoardMovieItemData>(channelId, channelType) {
    override fun getLayoutRes(): Int {
        return R.layout.leader_board_movie_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<LeaderBoardBaseViewHolder<LeaderBoardMovieItemData>> {
        return object : CementAdapter.IViewHolderCreator<
                LeaderBoardBaseViewHolder<LeaderBoardMovieItemData>> {
            override fun create(itemView: View): ViewHolder {
                return ViewHolder(itemView)
            }
        }
    }


    class ViewHolder(itemView: View) : LeaderBoardBaseViewHolder<LeaderBoardMovieItemData>(itemView) {

        var ratingView: RatingView? = itemView.findViewById(R.id.rating)
        var score: TextView? = itemView.findViewById(R.id.score)

        override fun getPlaceHolder(): Int {
            return R.drawable.recreation_vt_place_holder
        }

        override fun bindData(data: LeaderBoardMovieItemData) {
            super.bindData(data)
            // The score must parse as a float. For "8.5", the rating becomes 8.5f and the label
            // reads "8.5" with the fixed suffix appended.
            data.score?.let {
                ratingView?.rating = it.toFloat()
                score?.text = it + "分"
                ratingView?.visibility = View.VISIBLE
                score?.visibility = View.VISIBLE
            } ?: run {
                ratingView?.visibility = View.GONE
                score?.visibility = View.GONE
            }
        }

        override fun getRadius(): Int {
            return 2
        }

    }
}
