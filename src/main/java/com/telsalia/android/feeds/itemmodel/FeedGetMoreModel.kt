/*
 * Footer card offering more content: it carries no data, spans the full width in a staggered grid,
 * and shows a resource string whose tail is drawn in a set color.
 */
package com.telsalia.android.feeds.itemmodel

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.example.lib_feeds.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import unnamed.ResUtil2

class FeedGetMoreModel : CementModel<FeedGetMoreModel.ViewHolder>() {

    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        val getMoreText: TextView
        /**
         * All setup happens once here, since this model does not override bindData.
         */
        init {
            // The check avoids a ClassCastException under other layout managers, where the item
            // keeps its normal span.
            if (StaggeredGridLayoutManager.LayoutParams::class.java.isInstance(itemView.layoutParams)) {
                val layoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                layoutParams.isFullSpan = true
            }
            getMoreText = itemView.findViewById(R.id.get_more_text)
            val getMoreInnerText = ResUtil2.getString(R.string.fp_get_more)
            val stringBuilder = SpannableString(getMoreInnerText)
            // The span runs from the literal's length, 4, to the string's end, so an 8-character
            // resource colors characters 4 to 8; a string shorter than 4 makes setSpan throw.
            stringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FF266FFF")), "获取更多".length, getMoreInnerText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            getMoreText.text = stringBuilder
        }
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
            return object :CementAdapter.IViewHolderCreator<ViewHolder>{
                override fun create(itemView: View): ViewHolder {
                    return ViewHolder(itemView)
                }

            }
    }

    override fun getLayoutRes(): Int {
        return R.layout.first_page_get_more_item
    }


}
