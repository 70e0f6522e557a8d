/*
 * Marks the news feed as shown and times how long it stays shown, driven by the expose and hide
 * callbacks of this row. The start time lives in NewsReportUtil.feedsShowTimeStamp, where a
 * negative value means no start is recorded.
 */
package com.telsalia.android.news.itemmodel

import android.view.View
import android.widget.TextView

import com.telsalia.android.news.R
import com.telsalia.android.news.report.NewsReportUtil
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import com.obvidor.cementadapter.expose.ExposeCementModel

class NewsFirstExposeModel : CementModel<NewsFirstExposeModel.ViewHolder>(), ExposeCementModel {
    class ViewHolder(itemView: View) : CementViewHolder(itemView) {
        var newsTitleTv: TextView = itemView.findViewById(R.id.tv_news_title) as TextView

        init {
            newsTitleTv.paint.isFakeBoldText = true

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.news_first_expose_layout
    }

    override fun getViewHolderCreator(): CementAdapter.IViewHolderCreator<ViewHolder> {
        return object : CementAdapter.IViewHolderCreator<ViewHolder> {
            override fun create(view: View): ViewHolder {
                return ViewHolder(view)
            }
        }
    }

    /**
     * 第一个数据展现后就标记资讯流展现了
     */
    override fun onCementModelExpose(position: Int, isPull: Boolean) {
        NewsReportUtil.newsFirstModelShow = true
    }

    /**
     * 第一个数据隐藏后，记录资讯流展现的起始时间，或上报资讯流展现时长
     */
    override fun onCementModelHide(position: Int, isPull: Boolean) {

        // A hide that is not a pull starts timing only if none is running: it clears the shown
        // flag, reports the entry and stores the current time.
        if (!isPull && NewsReportUtil.feedsShowTimeStamp < 0L) {
            NewsReportUtil.newsFirstModelShow = false
            NewsReportUtil.reportNewsEnter()
            NewsReportUtil.feedsShowTimeStamp = System.currentTimeMillis()
        } else if (isPull && NewsReportUtil.feedsShowTimeStamp > 0L) {
            // A pull hide ends running timing by reporting the elapsed time, so 25000 minus a
            // start of 10000 gives 15000 ms. It then resets to -1 so the next non-pull hide can
            // start again, and a stored 0 matches neither branch.
            NewsReportUtil.reportAllNewsExposeTime(System.currentTimeMillis() - NewsReportUtil.feedsShowTimeStamp)
            NewsReportUtil.feedsShowTimeStamp = -1
        }

    }
}
