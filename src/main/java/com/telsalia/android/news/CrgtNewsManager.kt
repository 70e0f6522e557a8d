/*
 * Sets up the news feed for one hosting activity and drives page loading. Construction registers
 * the object as a lifecycle observer, which then ties app-state listening and location to create,
 * resume and destroy. Page state lives in the companion, so every instance shares it, and it is
 * reset on a first-page load or on destroy. getPageData forwards each request to NewsDataManager
 * and turns the response into a success or failure callback.
 */
package com.telsalia.android.news

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.telsalia.android.news.repository.NewsDataManager
import com.telsalia.android.news.repository.NewsModelResponse
import com.telsalia.android.news.toast.NewsToastUtil
import com.telsalia.android.news.utils.LabelDialogHelper
import com.telsalia.android.news.utils.LocationUtil
import com.telsalia.android.news.utils.NewsBitmapCacheUtil
import com.telsalia.android.news.utils.NewsCacheUtil
import com.telsalia.android.news.utils.TimeCostUtil
import com.telsalia.android.news.utils.ViewUtil
import com.telsalia.ilife.framework.common.AppState
import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.cementadapter.CementModel

/**
 * context must be a non-null FragmentActivity, because init casts it and passes context!! on;
 * debug is only forwarded to TimeCostUtil.init.
 */
class CrgtNewsManager(var context: Context?, debug: Boolean) : LifecycleObserver, AppState.EventListener {

    companion object {
        const val TAG = "CrgtNewsManager"
        var refreshFlag: Int = 0
        var headerCount: Int = 0

        /**
         * app 初始化
         */
        var appInit: Boolean = true
        internal var currentPageNo: Int = 0
        internal var maxExposedItemNo = 0
        /**
         * Set through setItemRemoveCallback and kept in the companion, so the last instance to set
         * it wins; destroy sets it back to null.
         */
        internal var removeCallback: NewsItemRemoveCallback? = null
        internal var labelDialogShow = false
    }

    init {
        (context as FragmentActivity).lifecycle.addObserver(this)
        NewsToastUtil.init()
        ViewUtil.init()
        LabelDialogHelper.init(context!!)
        TimeCostUtil.init(debug)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun registerAppListener() {
        AppState.addAppStateEventListener(TAG, this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun removeAppListener() {
        AppState.removeAppStateEventListener(TAG)
        LocationUtil.stopLocation()
        LabelDialogHelper.dismissLabelDialog()
        // Only currentPageNo is zeroed here; maxExposedItemNo keeps its value until the next
        // first-page load.
        removeCallback = null
        currentPageNo = 0
        NewsBitmapCacheUtil.clearBitmap()
        NewsCacheUtil.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun startLocation() {
        LocationUtil.startLocation()
    }

    /**
     * The refreshFlag parameter shadows the companion field, and only the parameter is logged and
     * forwarded. Example: a first-page call and then two more calls that each get a non-empty
     * response leave currentPageNo at 3.
     */
    fun getPageData(firstPage: Boolean = true, pageSize: Int = 12, refreshFlag: Int, callback: NewsCallback?) {
        CRGTLog.d(TAG, "getPageData refreshFlag = $refreshFlag")
        if (firstPage) {
            currentPageNo = 0
            maxExposedItemNo = 0
            LabelDialogHelper.refreshLabels()
        }
        NewsDataManager.getNewsList(firstPage, pageSize, refreshFlag, object : NewsDataManager.NewsDataCallback {
            override fun onNewsResponse(modelResponse: NewsModelResponse?) {
                // A null response, null data and an empty list all end in onFail, and in each of
                // these cases the page counter stays unchanged.
                if (modelResponse?.data?.isNotEmpty() == true) {
                    currentPageNo++
                    callback?.onSuccess(modelResponse.data, modelResponse.lastPage)
                } else {
                    callback?.onFail()
                }
            }
        })
    }

    interface NewsCallback {
        fun onSuccess(data: List<CementModel<*>>, lastPage: Boolean = false)
        fun onFail()
    }

    interface NewsItemRemoveCallback {
        fun onNewsRemove(position: Int, exposePosition: Int, infoType: Int)
    }

    /**
     * Uses the same start path as ON_RESUME; onAppExit and ON_DESTROY are the two stop paths.
     */
    override fun onAppEnter(activity: Activity?) {
        startLocation()
    }

    override fun onAppExit(activity: Activity?) {
        LocationUtil.stopLocation()
    }

    fun setItemRemoveCallback(callback: NewsItemRemoveCallback) {
        removeCallback = callback
    }

}
