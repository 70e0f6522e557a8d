/*
 * Binds a mall product card in the feed. It gives the card a side margin chosen by its column,
 * shows the lowest of three prices, and builds a title that may start with a styled discount
 * label. MallItemModel supplies the layout and a creator for ViewHolder. ViewHolder.bindData calls
 * super.bindData first and then overwrites the margins, the price and the title.
 */
package com.telsalia.android.feeds.itemmodel

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telsalia.android.feeds.FeedsUtil
import com.telsalia.android.feeds.data.dto.MallItemData
import com.telsalia.android.feeds.view.VerticalCenterPaddingColorSpan
import com.telsalia.util.DensityUtils
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter
import kotlin.math.min

class MallItemModel(node: MallItemData) : BaseFeedsCementModel<MallItemData>(node) {
    override fun getLayoutRes(): Int = R.layout.first_page_mall_item

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<BaseFeedsCementModel.BaseFeedsViewHolder<MallItemData>> {
        return object : CementAdapter.IViewHolderCreator<BaseFeedsViewHolder<MallItemData>> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view)
            }

        }
    }

    class ViewHolder(itemView: View) : BaseFeedsViewHolder<MallItemData>(itemView) {

        var price: TextView

        init {
            price = itemView.findViewById(R.id.price)
        }

        override fun getRatio(): Float {
            return 1.0f
        }

        override fun bindData(data: MallItemData) {
            super.bindData(data)
            try {
                val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
                // Even adapter positions get a 7dp left margin and odd ones a 7dp right margin, so
                // position 0 gets left 7dp and right 0. Both margins are set on every bind because
                // the holder is reused. Any exception, such as layout params that are not
                // MarginLayoutParams, is swallowed and leaves the margins as they were.
                if (adapterPosition % 2 == 0) {
                    layoutParams.leftMargin = DensityUtils.dp2px(7f)
                    layoutParams.rightMargin = 0
                } else {
                    layoutParams.leftMargin = 0
                    layoutParams.rightMargin = DensityUtils.dp2px(7f)
                }
                itemView.layoutParams = layoutParams
            } catch (e: Exception) {
            }
            //价格
            val minPrice = min(data.salePrice, min(data.discountPrice, data.vipPrice))
            // Shows the smallest of the three prices, formatted by getPriceStartSpannableString:
            // sale 99, discount 89 and vip 79 give 79.
            price.text = getPriceStartSpannableString(minPrice)

            //标题有可能会有折扣信息+主标题时
            val hasDiscount = data.discountInfo != null
            val title = data.mainTitle

            // When mainTitle is null nothing here writes the title view, so it keeps whatever
            // super.bindData or an earlier bind left in it.
            if (title != null) {
                //组件数据处理判断是否要加入discount数据到title中
                val finalTitle = if (hasDiscount) "${data.discountInfo} $title" else title

                if (hasDiscount) {
                    val spanString = SpannableString(finalTitle)
                    val titleTextSize = FeedsUtil.sp2px(itemView.context, 10)
                    val titleTextColor = ForegroundColorSpan(Color.parseColor("#FFFF4E33"))
                    // The discount label covers 0 until its length. With discountInfo "SALE" and
                    // title "Shoes", finalTitle is "SALE Shoes": the colour and background spans
                    // cover 0–4, and the 14dp size span covers 4–10, including the separating
                    // space.
                    spanString.setSpan(titleTextColor, 0, data.discountInfo!!.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    val bgCorner = FeedsUtil.sp2px(itemView.context, 4)
                    val paddingInner = FeedsUtil.sp2px(itemView.context, 2)
                    // The background span receives two colours, a corner of 4, padding of 2 and a
                    // text size of 10, each converted to px with FeedsUtil.sp2px.
                    val backgroundSpan = VerticalCenterPaddingColorSpan(
                            Color.parseColor("#FFFFEDE6"),
                            Color.parseColor("#FFFF4E33"),
                            bgCorner, paddingInner, titleTextSize
                    )
                    spanString.setSpan(backgroundSpan, 0, data.discountInfo!!.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    val titleSizeSpan = AbsoluteSizeSpan(14, true)
                    spanString.setSpan(titleSizeSpan, data.discountInfo!!.length, finalTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    this.title?.text = spanString
                } else {
                    this.title?.text = title
                }
            }
        }
    }
}
