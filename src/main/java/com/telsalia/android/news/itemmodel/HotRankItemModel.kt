/*
 * Binds a hot-rank card that shows a description heading, up to three ranked topic titles and a
 * cover image. The model's bindData casts the adapter's generic holder to its inner ViewHolder,
 * keeps a reference to it and forwards its own data; unbind drops that reference. The ViewHolder
 * looks up its views once in initView. Its bindData then fills them from hotPotData, puts a rank
 * badge drawable before each title, hides rows that have no title and shows a placeholder when
 * there is no cover picture.
 */
package com.telsalia.android.news.itemmodel

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.news.R
import com.telsalia.android.news.data.MaterialListBean
import com.telsalia.android.news.utils.ViewUtil
import com.telsalia.android.news.view.span.VerticalImageSpan
import com.obvidor.cementadapter.CementAdapter

class HotRankItemModel(bean: MaterialListBean) :
    BaseNewsCementModel<MaterialListBean>(bean) {
    /**
     * Set in bindData and cleared in unbind, so it is non-null only while a view is bound to this
     * model.
     */
    var holder: ViewHolder? = null

    override fun getLayoutRes(): Int {
        return R.layout.hot_rank_item_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
        return object : CementAdapter.IViewHolderCreator<BaseNewsViewHolder<MaterialListBean>> {
            override fun create(itemView: View): ViewHolder {
                // Each holder is built with page type 2, which is passed on to BaseNewsViewHolder.
                return ViewHolder(itemView, 2)
            }
        }
    }

    override fun bindData(holder: BaseNewsViewHolder<MaterialListBean>) {
        // The cast holds because this model's creator only ever builds its own inner ViewHolder.
        this.holder = holder as ViewHolder
        this.holder?.bindData(data)
    }

    override fun unbind(holder: BaseNewsViewHolder<MaterialListBean>) {
        this.holder = null
    }

    inner class ViewHolder(itemView: View, pageType: Int) :
        BaseNewsViewHolder<MaterialListBean>(itemView, pageType) {
        lateinit var hotRankTitle:TextView
        lateinit var hotRankOne:TextView
        lateinit var hotRankTwo:TextView
        lateinit var hotRankThree:TextView
        lateinit var hotRankCover:ImageView

        override fun initView(itemView: View) {
            hotRankTitle = itemView.findViewById(R.id.hot_rank_title)
            hotRankTitle.paint.isFakeBoldText = true
            hotRankOne = itemView.findViewById(R.id.hot_rank_title_one)
            hotRankTwo = itemView.findViewById(R.id.hot_rank_title_two)
            hotRankThree = itemView.findViewById(R.id.hot_rank_title_three)
            hotRankCover = itemView.findViewById(R.id.hot_rank_cover)
        }

        /**
         * Writes the title with a badge drawable in front of it; textView may be null, in which
         * case the span is built but not shown.
         */
        private fun showRankFlag(flagRes:Int, title:String, textView:TextView?) {
            // For a title "News" the text becomes "   News": the badge replaces the first space at
            // index 0, and the other two spaces leave a gap before the words.
            val spanText = SpannableString("   $title")
            itemView.context.also {
                val drawable = it.resources.getDrawable(flagRes, null)
                // A drawable's bounds start empty, so they are set to its minimum size to give the
                // badge a visible size.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                val imageSpan = VerticalImageSpan(drawable)
                // Exclusive-exclusive means text inserted at index 0 or 1 is not drawn into the
                // badge span.
                spanText.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView?.text = spanText
            }
        }

        override fun bindData(data: MaterialListBean) {
            // If description is null the heading keeps its earlier text, and if dataList is null
            // the three rank rows keep their earlier visibility and text.
            data.hotPotData?.description?.also {
                hotRankTitle.text = it
            }
            // Indexes 0 to 2 are read. A missing or null entry, or a null title, hides its row.
            data.hotPotData?.dataList?.also {list->
                list.getOrNull(0)?.topicTitle?.also {title->
                    hotRankOne.visibility = View.VISIBLE
                    hotRankOne.text = title
                    // Replaces the plain text set on the line above with the badged version.
                    showRankFlag(R.drawable.news_hot_rank_one, title, hotRankOne)
                }?: run {
                    hotRankOne.visibility = View.GONE
                }
                list.getOrNull(1)?.topicTitle?.also {title->
                    hotRankTwo.visibility = View.VISIBLE
                    hotRankTwo.text = title
                    showRankFlag(R.drawable.news_hot_rank_two, title, hotRankTwo)
                }?: run {
                    hotRankTwo.visibility = View.GONE
                }
                list.getOrNull(2)?.topicTitle?.also {title->
                    hotRankThree.visibility = View.VISIBLE
                    hotRankThree.text = title
                    showRankFlag(R.drawable.news_hot_rank_three, title, hotRankThree)
                }?: run {
                    hotRankThree.visibility = View.GONE
                }
            }

            // This branch runs for a null hotPotData, a null coverPic or an empty coverPic.
            if (data.hotPotData?.coverPic.isNullOrEmpty() == true) {
                hotRankCover.setImageResource(R.drawable.news_hot_pot_place_holder)
            } else {
                // The same pixel value is passed as both width and height, so the cover is
                // requested as a square.
                val w = ViewUtil.dp2px(142)
                showImage(hotRankCover, data.hotPotData?.coverPic!!,
                    w, w, 0)
            }
        }

    }
}
