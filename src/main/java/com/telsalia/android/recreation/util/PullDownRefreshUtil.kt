/*
 * Drives paged loading for one channel's list. Both the RecyclerView's load-more listener and the
 * adapter's load-more item call fetchData, which asks RecommendPresenter for the page held in
 * mCurrentPage. mIsFetching blocks overlapping requests until a callback arrives, and a success
 * advances the page and tells the adapter whether more pages exist. reset returns to page 1 before
 * a fresh start.
 */
package com.telsalia.android.recreation.util

import com.telsalia.android.recreation.VODataCallback
import com.telsalia.android.recreation.data.dto.IPagedData
import com.telsalia.android.recreation.mvp.RecommendPresenter
import com.telsalia.android.recreation.viewobject.DefaultLoadMoreItem
import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.cementadapter.LoadMoreRecyclerView
import com.obvidor.cementadapter.SimpleCementAdapter
import java.util.concurrent.atomic.AtomicInteger

open class PullDownRefreshUtil(
    val mChannelId: Int,
    val mLoadMoreRecyclerView: LoadMoreRecyclerView,
    val mCementAdapter: SimpleCementAdapter,
    val mRecommendPresenter: RecommendPresenter,
) {
    var mCurrentPage = AtomicInteger(1)
    var mHasReachEnd: Boolean = false
    var mIsFetching: Boolean = false

    init {
        mLoadMoreRecyclerView.setOnLoadMoreListener(object : LoadMoreRecyclerView.OnLoadMoreListener{
            override fun loadMore() {
                fetchData(true, false, false)
            }
        })
        val vo = DefaultLoadMoreItem()
        vo.setLoadMoreListener(object : DefaultLoadMoreItem.onNeedBindMoreListener {
            override fun onLoadMore() {
                // The item only fetches while the RecyclerView is computing layout, and then
                // defers the call with post so the adapter is not changed mid-layout; otherwise
                // this callback does nothing.
                if (mLoadMoreRecyclerView.isComputingLayout) {
                    mLoadMoreRecyclerView.post {
                        //此处异常后被捕获，暂时不查
                        try {
                            fetchData(true, false, false)
                        } catch (throwable: Exception){
                            CRGTLog.e("PullDownRefreshUtil fetchData error")
                        }
                    }
                }
            }
        })
        mCementAdapter.setLoadMoreModel(vo)

    }

    open fun fetchData(force: Boolean, loading: Boolean, refreshFromHead: Boolean) {
        // A call while a request is pending returns at once, so repeated load-more triggers do not
        // request the same page twice.
        if (mIsFetching) {
            return
        }
        // Head refreshes leave the footer alone; only tail loads show the start, failed and
        // complete states.
        if (!refreshFromHead) {
            mLoadMoreRecyclerView.setLoadMoreStart()
        }
        mIsFetching = true
        mRecommendPresenter.getSingleChannelData(mChannelId,force, loading, mCurrentPage.get(),
            object : VODataCallback<IPagedData>{
                override fun onFailed() {
                    if (!refreshFromHead) {
                        mLoadMoreRecyclerView.setLoadMoreFailed()
                    }
                    // The page number is unchanged on failure, so the next fetch retries the same
                    // page.
                    mIsFetching = false
                }

                override fun onSuccess(midChannel: IPagedData) {
                    // The page advances only on success, e.g. the first success moves 1 to 2 and
                    // the next fetch asks for page 2.
                    increaseCurrentPage()
                    if (!refreshFromHead) {
                        mLoadMoreRecyclerView.setLoadMoreComplete()
                    }
                    // A missing pageInfo is treated as the last page.
                    if(null == midChannel.pageInfo){
                        mCementAdapter.setHasMore(false)
                    }else{
                        mCementAdapter.setHasMore(!midChannel.pageInfo.mIsLastPage())
                    }
                    mIsFetching = false
                }

            })
    }

    fun increaseCurrentPage() {
        mCurrentPage.getAndIncrement()
    }

    /**
     * Sets the page back to 1 and clears the pending flag so the next fetchData starts from the
     * first page.
     */
    fun reset() {
        mIsFetching = false
        mCurrentPage.getAndSet(1)
        mHasReachEnd = false
    }
}
