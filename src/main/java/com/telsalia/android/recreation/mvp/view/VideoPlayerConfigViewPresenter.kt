/*
 * Drives a horizontal RecyclerView of detail-page config items. fetchData sends a config request
 * built from the account, mCid and Wi-Fi info. onNext then strips unsupported items, hides the
 * list when fewer than three remain, and otherwise fills the adapter with one
 * VideoDetailConfigModel per item at width mHolderWidth. The click listener set in init indexes
 * mItemModels by adapter position to report the click and open the item's action, so the adapter
 * contents and mItemModels must stay in the same order. mCid must be set before fetchData, since
 * it is read when the request is built.
 */
package com.telsalia.android.recreation.mvp.view

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsalia.android.recreation.RecreationDataManager
import com.telsalia.android.recreation.data.network.VideoDetailConfigParams
import com.telsalia.android.recreation.data.network.VideoDetailConfigResponse
import com.telsalia.android.recreation.interfase.InterfaceManager
import com.telsalia.android.recreation.model.cementmodel.VideoDetailConfigModel
import com.telsalia.android.recreation.usecase.GetVideoDetailConfigUseCase
import com.telsalia.android.recreation.util.RecreationJumpUtil
import com.telsalia.android.recreation.util.RecreationReportUtil
import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.obvidor.cementadapter.CementAdapter
import com.obvidor.cementadapter.CementModel
import com.obvidor.cementadapter.CementViewHolder
import com.obvidor.cementadapter.SimpleCementAdapter

class VideoPlayerConfigViewPresenter constructor(private val mRecyclerView: RecyclerView) {

    /**
     * Sent as the request's cid string; stays 0 if never set.
     */
    var mCid = 0
    lateinit var mAdapter: SimpleCementAdapter

    /**
     * Item width in pixels, set once during init from the screen width.
     */
    var mHolderWidth = 0

    /**
     * Filtered items of the latest response, the list that click positions index into.
     */
    var mItemModels: List<VideoDetailConfigResponse.ConfigItemModel>? = null

    init {
        init()
    }

    private fun calculateHolderWidth() {
        val resources = mRecyclerView.context.resources
        // Sizes items so about 2.6 fit across the screen; for example, 1080 px wide gives 1080 /
        // 2.6 = 415 px.
        mHolderWidth = (resources.displayMetrics.widthPixels * 1f / 2.6)
                .toInt()
    }

    private fun init() {
        mAdapter = SimpleCementAdapter()
        mRecyclerView.layoutManager =
                LinearLayoutManager(mRecyclerView.context, RecyclerView.HORIZONTAL, false)
        mAdapter.setOnItemClickListener(object : CementAdapter.OnItemClickListener {
            override fun onClick(
                view: View,
                holder: CementViewHolder,
                position: Int,
                cementModel: CementModel<*>
            ) {

                val item = mItemModels?.get(position)
                // Items without clickData ignore the click.
                item?.clickData
                    ?.apply {
                        if (view.context != null) {
                            item.let {
                                // Reports a 1-based position with the item's title, then navigates
                                // using clickData's action and actionUrl.
                                RecreationReportUtil.reportVideoConfigClick(position + 1, it.title)
                            }
                            RecreationJumpUtil.toUrl(view.context, action, actionUrl)
                        }
                    }

            }
        })
        mRecyclerView.adapter = mAdapter
        calculateHolderWidth()
    }

    fun fetchData() {
        val configService = RecreationDataManager.getInstance().recreationRepository2
        val detailConfigUseCase = GetVideoDetailConfigUseCase(configService)
        val configObserver =
                object : CommonDisposableObserver<VideoDetailConfigResponse.ConfigModel>() {
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Any request failure hides the list.
                        mRecyclerView.visibility = View.GONE
                    }

                    override fun onNext(t: VideoDetailConfigResponse.ConfigModel) {
                        super.onNext(t)
                        // Clearing first keeps repeated fetches from appending to earlier models.
                        mAdapter.clearData()
                        mItemModels = t.detailAds
                        // 移除不支持的配置项
                        mItemModels?.let { transDtos ->
                            val it = transDtos.iterator() as MutableIterator<VideoDetailConfigResponse.ConfigItemModel>
                            // mItemModels is the same list object as t.detailAds, so removing here
                            // also filters t.detailAds, which the adapter models are later built
                            // from.
                            while (it.hasNext()) {
                                if (!it.next().isSupport) {
                                    it.remove()
                                }
                            }
                        }
                        // A null list counts as zero; for example, five items with three
                        // unsupported leave two, which hides the list.
                        if (mItemModels?.size ?: 0 < 3) {
                            mRecyclerView.visibility = View.GONE
                        } else {
                            if (mItemModels != null) {
                                mRecyclerView.visibility = View.VISIBLE
                                t.detailAds?.let {
                                    val displayItems = List(it.size) { index ->
                                        VideoDetailConfigModel(
                                            it[index],
                                            mHolderWidth
                                        )
                                    }
                                    mAdapter.addModels(displayItems)
                                }
                            } else {
                                mRecyclerView.visibility = View.GONE
                            }
                        }
                    }
                }
        val params = VideoDetailConfigParams()
        // accountId and the wifi carId are read from InterfaceManager at call time; type is always
        // 1.
        params.params.accountId = InterfaceManager.getInstance().accountInfo.accountId
        params.params.cid = mCid.toString()
        params.params.type = 1
        params.params.wifiId = InterfaceManager.getInstance().wifiStatusInfo.carId

        // execute subscribes configObserver, whose callbacks above update the list.
        detailConfigUseCase.execute(configObserver, params)
    }
}
