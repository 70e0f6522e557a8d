/*
 * Turns item visibility events for a SimpleCementAdapter into feed callbacks and reports. Each
 * visible BaseFeedsCementModel past the headers gets onCementModelShow plus an expose report of
 * its data, and each hidden one gets onCementModelUnShow. It also times a whole feed session
 * through FeedsDataManager's shared isStartTimestampSet and feedsShowTimeStamp. The first feed
 * card shown stamps the start, and a later hide of the first feed position sends the elapsed time
 * and clears both.
 */
package com.telsalia.android.feeds.expose

import androidx.recyclerview.widget.RecyclerView

import com.telsalia.android.feeds.FeedsDataManager
import com.telsalia.android.feeds.data.dto.BaseFeedsBusinessData
import com.telsalia.android.feeds.itemmodel.BaseFeedsCementModel
import com.telsalia.android.feeds.itemmodel.BaseFeedsCementModel.BaseFeedsViewHolder
import com.telsalia.android.feeds.report.FeedsReportUtil
import com.obvidor.cementadapter.SimpleCementAdapter

/**
 * Positions below FeedsDataManager.headerCount are headers and get no show, hide or expose
 * report. Only BaseFeedsCementModel entries in range count.
 */
class DefaultItemExposeListener : OnItemExposeListener<SimpleCementAdapter> {
    override fun onItemViewVisible(
        recyclerView: RecyclerView?, adapter: SimpleCementAdapter,
        cementIndex: Int
    ) {
        // 瀑布流首个卡片的时候记录时间。
        if (recyclerView != null && cementIndex >= FeedsDataManager.headerCount) {
            // Stamps only while no session is open, so cards shown later leave the start time
            // alone.
            if (!FeedsDataManager.isStartTimestampSet
                && cementIndex < adapter.dataList.size
                && adapter.dataList[cementIndex] is BaseFeedsCementModel<*>
            ) {
                FeedsDataManager.feedsShowTimeStamp = System.currentTimeMillis()
                FeedsDataManager.isStartTimestampSet = true
            }
        }
        if (recyclerView != null) {
            if (cementIndex - FeedsDataManager.headerCount >= 0 && cementIndex < adapter.dataList.size && adapter.dataList[cementIndex] is BaseFeedsCementModel<*>) {
                (adapter.dataList[cementIndex] as BaseFeedsCementModel<*>)
                    .onCementModelShow(cementIndex)
                // Sent on every visible callback for this index, so repeated callbacks for the
                // same model report again.
                reportFeedsExpose((adapter.dataList[cementIndex] as BaseFeedsCementModel<*>).data)
            }
        }
    }

    override fun onItemViewInVisible(
        recyclerView: RecyclerView?, adapter: SimpleCementAdapter,
        cementIndex: Int
    ) {
        // Ends the session only when the first feed position hides and the first attached child is
        // not a BaseFeedsViewHolder. Example: start stamped at 1000 ms and this hide at 6000 ms
        // reports 5000 with sortAlgorithmId.
        if (cementIndex == FeedsDataManager.headerCount  && FeedsDataManager.isStartTimestampSet && FeedsDataManager.feedsShowTimeStamp > 0 && recyclerView != null) {
            val topOnShowView = recyclerView.getChildAt(0)
            if (topOnShowView != null) {
                if (recyclerView.getChildViewHolder(topOnShowView) !is BaseFeedsViewHolder<*>) {
                    FeedsReportUtil.reportAllFeedsExposeTime(
                        FeedsDataManager.sortAlgorithmId,
                        System.currentTimeMillis() - FeedsDataManager.feedsShowTimeStamp)
                    // Clearing both blocks a second report until a feed card shows again and
                    // stamps a new start.
                    FeedsDataManager.feedsShowTimeStamp = -1
                    FeedsDataManager.isStartTimestampSet = false
                }
            }
        }
        if (recyclerView != null) {
            if (cementIndex - FeedsDataManager.headerCount >= 0 && cementIndex < adapter.dataList.size && adapter.dataList[cementIndex] is BaseFeedsCementModel<*>) {
                (adapter.dataList[cementIndex] as BaseFeedsCementModel<*>)
                    .onCementModelUnShow(cementIndex)
            }
        }
    }

    /**
     * Models without data are not reported.
     */
    private fun reportFeedsExpose(data: BaseFeedsBusinessData?) {
        data?.let { FeedsReportUtil.reportFeedsExpose(it) }
    }
}
