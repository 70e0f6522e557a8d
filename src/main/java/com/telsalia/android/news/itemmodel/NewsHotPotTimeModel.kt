/*
 * Shows a row with the feed's update date, taken from the publishTime the model is built with and
 * passed to the holder on each bind.
 */
package com.telsalia.android.news.itemmodel

import android.view.View
import android.widget.TextView

import com.telsalia.android.news.R
import com.telsalia.android.news.utils.TimeUtil
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder

class NewsHotPotTimeModel(var publishTime: Long) : CementModel<NewsHotPotTimeModel.ViewHolder>() {
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        private val publishTimeTv: TextView = itemView.findViewById(R.id.hot_pot_publish_time)

        fun bindData(publishTime: Long) {
            // publishTime is scaled from seconds to milliseconds, so 5 becomes 5000, while 0 falls
            // back to the current time.
            val time: Long = if ((publishTime * 1000) == 0L) System.currentTimeMillis() else (publishTime * 1000)
            // The yyyy-MM-dd pattern shows only the day, not the time of day.
            publishTimeTv.text = "更新时间 ${TimeUtil.formatDate("yyyy-MM-dd", time)}"
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.news_hot_pot_time_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view)
            }
        }
    }

    override fun bindData(holder: ViewHolder) {
        holder.bindData(publishTime)
    }
}
