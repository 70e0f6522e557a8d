/*
 * Binds one news card in the feed: the model supplies the layout and a creator that builds the
 * nested ViewHolder, and on each bind the holder fills the author label and loads the cover image.
 * The cover uses a 1.33 width-to-height ratio, and its image comes from the data's
 * getBackgroundResource in bindData rather than from loadCover.
 */
package com.telsalia.android.feeds.itemmodel

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.android.feeds.data.dto.NewsItemData
import com.telsalia.android.image.ImageLoader
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter

class NewsItemModel(node: NewsItemData) : BaseFeedsCementModel<NewsItemData>(node) {
    override fun getLayoutRes(): Int {
        return R.layout.first_page_news_item
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<NewsItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<NewsItemData>> {
            override fun create(itemView: View): BaseFeedsViewHolder<NewsItemData> {
                return ViewHolder(itemView)
            }
        }
    }

    class ViewHolder(itemView: View) : BaseFeedsViewHolder<NewsItemData>(itemView) {

        var container: ConstraintLayout = itemView.findViewById(R.id.container)

        var author: TextView = itemView.findViewById(R.id.author)

        override fun getRatio(): Float {
            // cover宽高比，请根据具体的设计稿来指定
            return 1.33F
        }

        override fun loadCover(data: NewsItemData) {

        }

        override fun bindData(data: NewsItemData) {
            super.bindData(data)
            // Prefixes the author with an at sign, so an author of "abc" shows as "@abc".
            author.text = "@${data.author}"
           // Runs only when the base holder has a cover view; inside apply, context is the cover
           // view's own context, and the image is shown in that same view.
           cover?.apply {
               ImageLoader.with(context)
                       .load(data.getBackgroundResource())
                       .show(this)
           }
        }

    }
}
