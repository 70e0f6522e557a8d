/*
 * Provides the shared model and view holder behind every leaderboard row type. A subclass supplies
 * the layout and a creator, and the adapter then calls bindData with a holder. That call forwards
 * the model's data to the holder's bindData, which fills whichever optional views the layout
 * contains. Holders override the placeholder, corner radius and bgSquare to vary cover loading and
 * the rank background, and can extend bindData after calling super.
 */
package com.telsalia.android.recreation.leaderboard.cementmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.image.ImageLoader
import com.telsalia.android.recreation.R
import com.telsalia.android.recreation.leaderboard.itemdata.LeaderBoardItemData
import com.telsalia.android.recreation.model.cementmodel.RecreationBaseCementModel
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

abstract class LeaderBoardBaseItemModel<T : LeaderBoardItemData>(channelId: Int, channelType: Int) :
    RecreationBaseCementModel<LeaderBoardBaseItemModel.LeaderBoardBaseViewHolder<T>>(
        channelId,
        channelType
    ) {

    /**
     * Must be set before binding; while it is null, bindData leaves the holder untouched.
     */
    var data: T? = null

    abstract class LeaderBoardBaseViewHolder<T : LeaderBoardItemData> :
        CementViewHolder {

        constructor(itemView: View) : super(itemView)

        /**
         * Each view is looked up once at construction and stays null when the layout lacks that
         * id, so every use below is guarded.
         */
        var cover: ImageView? = itemView.findViewById(R.id.cover)
        var title: TextView? = itemView.findViewById(R.id.title)
        var index: TextView? = itemView.findViewById(R.id.index)
        var rankBg: ImageView? = itemView.findViewById(R.id.rank_bg)
        var desc: TextView? = itemView.findViewById(R.id.desc)

        abstract fun getPlaceHolder(): Int
        abstract fun getRadius(): Int

        open fun bindData(data: T) {
            cover?.let {
                ImageLoader.with(itemView.context)
                    .load(data.cover)
                    .cornerRadius(getRadius())
                    .placeholder(getPlaceHolder())
                    .show(it)
            }
            // A null title leaves the TextView's current text unchanged, and desc below behaves
            // the same way.
            data.title?.let {
                title?.let { title ->
                    title.text = it
                }
            }

            // bgSquare chooses between the two rank background tables. For example, index 2 with
            // bgSquare false loads the rectangle_2 drawable, while index 7 falls to the common
            // one.
            rankBg?.let {
                ImageLoader.with(itemView.context)
                    .load(if (bgSquare()) getIndexSquareBg(data.index) else getIndexBg(data.index))
                    .show(it)
            }

            index?.let {
                // The rank is shown as its plain number, so index 12 reads "12".
                it.text = data.index.toString()
            }

            data.desc?.let {
                desc?.let { desc ->
                    desc.text = it
                }
            }
        }

        open fun bgSquare(): Boolean {
            return true
        }

        private fun getIndexBg(index: Int): Int {
            return when (index) {
                1 -> {
                    R.drawable.video_ranking_number_bg_rectangle_1
                }
                2 -> {
                    R.drawable.video_ranking_number_bg_rectangle_2
                }
                3 -> {
                    R.drawable.video_ranking_number_bg_rectangle_3
                }
                else -> {
                    R.drawable.video_ranking_number_bg_rectangle_common
                }
            }
        }

        private fun getIndexSquareBg(index: Int): Int {
            return when (index) {
                1 -> {
                    R.drawable.video_ranking_number_bg_square_1
                }
                2 -> {
                    R.drawable.video_ranking_number_bg_square_2
                }
                3 -> {
                    R.drawable.video_ranking_number_bg_square_3
                }
                else -> {
                    R.drawable.video_ranking_number_bg_square_common
                }
            }
        }

        /**
         * Returns a hex string for Color.parseColor. Ranks 1, 2 and 3 each have their own value,
         * and any other rank, including 0 or a negative one, gets the fallback.
         */
        fun getIndexTextColor(index: Int): String {
            return when (index) {
                1 -> {
                    "#FF4E33"
                }
                2 -> {
                    "#FF7640"
                }
                3 -> {
                    "#FDC200"
                }
                else -> {
                    "#7A8599"
                }
            }
        }

    }

    override fun bindData(holder: LeaderBoardBaseViewHolder<T>) {
        data?.let {
            holder.bindData(it)
        }
    }

    /**
     * Returning false reports every compared item as having different content.
     */
    override fun isContentTheSame(item: CementModel<*>): Boolean {
        return false
    }
}
