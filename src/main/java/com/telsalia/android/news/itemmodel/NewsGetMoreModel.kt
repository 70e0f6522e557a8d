/*
 * Builds the footer row that invites loading more items, with a fixed layout and no bound data.
 * Its ViewHolder does all the work once, when created: it stretches the row across a staggered
 * grid and colors part of the text.
 */
package com.telsalia.android.news.itemmodel

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.telsalia.android.news.R
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

import unnamed.ResUtil

class NewsGetMoreModel : CementModel<NewsGetMoreModel.ViewHolder>() {
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        val getMoreText: TextView

        init {
            val layoutParams = itemView.layoutParams
            // Under a StaggeredGridLayoutManager the row spans all columns, and with any other
            // layout manager the params are left alone.
            if (StaggeredGridLayoutManager.LayoutParams::class.java.isInstance(layoutParams)) {
                val params = layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.isFullSpan = true
            }
            getMoreText = itemView.findViewById(R.id.get_more_text) as TextView
            val text = SpannableString(ResUtil.getString(R.string.fetch_get_more))
            text?.let {

                // Characters from index 4 to the end get the color, so the string resource needs
                // at least four characters. With ten characters, indices 4 to 9 are colored, and
                // the inclusive end also colors text appended later.
                text.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF266FFF")), 4, text.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                getMoreText.text = it
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.news_get_more_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view)
            }
        }
    }
}
