/*
 * Binds a movie feed card that shows its cover through a separate GIF-capable image view, plus an
 * optional star rating with a score label. The holder finds its views in init, and bindData hides
 * the base cover. loadCover overrides the base cover loading to pass both the picture and GIF URLs
 * to loadGifImage.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import android.widget.TextView
import com.telsalia.android.feeds.data.dto.MovieItemData
import com.telsalia.ilife.view.RatingView
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter
import uilib.crgt.ui.view.common.RatioImageView

class MovieItemModel(node: MovieItemData) : BaseFeedsCementModel<MovieItemData>(node) {
    override fun getLayoutRes(): Int = R.layout.first_page_movie_item

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsCementModel.BaseFeedsViewHolder<MovieItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<MovieItemData>> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view)
            }
        }
    }

    class ViewHolder(itemView: View) : BaseFeedsViewHolder<MovieItemData>(itemView) {
        var ratingLayout: View
        var ratingView: RatingView
        var ratingText: TextView
        var coverGif: RatioImageView

        init {
            ratingLayout = itemView.findViewById(R.id.rating_layout)
            ratingView = itemView.findViewById(R.id.rating)
            ratingText = itemView.findViewById(R.id.score)
            coverGif = itemView.findViewById(R.id.cover_gif)
            // coverGif keeps a fixed 1.34 ratio, while getRatio returns 1.335, which is the value
            // loadCover passes to getPlaceHolder.
            coverGif.setRatio(1.34f)
            playIcon = itemView.findViewById(R.id.fp_play_icon)
        }

        override fun getRatio(): Float = 1.335f

        override fun bindData(data: MovieItemData) {
            super.bindData(data)
            cover?.visibility = View.GONE
            // A non-null score drives both the stars and the label, so score 8 sets rating 8.0 and
            // text "8分"; a null score hides the whole rating layout.
            data.score?.let {
                ratingLayout.visibility = View.VISIBLE
                ratingView.rating = it.toFloat()
                ratingText.text = "${it}分"
            } ?: run {
                ratingLayout.visibility = View.GONE
            }
        }

        override fun loadCover(data: MovieItemData) {
            loadGifImage(coverGif, data.pictureUrl, data.gifUrl, getPlaceHolder(getRatio()), playIcon)
        }
    }
}
