/*
 * Fetches pages of feed items with an encrypted POST, copies ranking and position fields onto each
 * item's nested payload, and turns the raw beans into list models through a replaceable converter.
 * There are two fetch styles, a callback one and an RxJava Observable one, and both follow the
 * same success path: check the response, run interceptData, store the raw beans, then convert.
 * interceptData writes the page number and last-page flag into FeedsDataManager, and the next-page
 * methods read that number back, so a page has to load before the next one is requested. The
 * callback path saves the first page to FeedsDataCache, and getFeedsCacheData can later replay it
 * through the same stamping and conversion.
 */
package com.telsalia.android.feeds.repository

import com.telsalia.android.feeds.FeedsDataManager
import com.telsalia.android.feeds.converter.AbsConverter
import com.telsalia.android.feeds.converter.DefaultConverter
import com.telsalia.android.feeds.data.Consts
import com.telsalia.android.feeds.data.FeedsListBean
import com.telsalia.android.feeds.itemmodel.BaseFeedsCementModel
import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.http.kit.CHttpUtils
import io.reactivex.Observable

class DefaultRepository : Repository<FeedsListBean, BaseFeedsCementModel<*>> {
    /**
     * Every fetch and cache replay uses this converter, so setConverter changes how all later
     * results are built.
     */
    private var converter: AbsConverter<FeedsListBean, BaseFeedsCementModel<*>> = DefaultConverter()
    private var feedsCache = FeedsDataCache()
    /**
     * Holds the raw beans of the latest network response and is overwritten on each success. The
     * cache replay never sets it.
     */
    override var originalData: List<FeedsListBean>? = null

    /**
     * Callback fetch: the request is retried up to 2 times and also sends the page index as a
     * header. Every outcome ends in exactly one onSuccess or onFail call.
     */
    override fun getPagedData(request: FeedsListRequest, callback: FeedsCallback) {
        CHttpUtils.encryptPost(Consts.FEED_URL)
            .upObject(request)
            .ignoreIsLogin()
            .withToken()
            .headers("pageIndex", request.params.pageIndex.toString())
            .retryCount(2)
            .execute(object :
                EncryptJsonCallback<FeedsListResponse>() {
                // Transport-level failures reach the caller with the library's code and message
                // unchanged.
                override fun onError(code: Int, msg: String?) {
                    callback.onFail(code, msg)
                }

                override fun onSuccess(response: Response<FeedsListResponse>?) {
                    //响应成功
                    if (response?.exception == null && response?.body() != null && response.body().code == 0) {
                        // interceptData runs before conversion so the models see the stamped
                        // fields. It also updates the global page state even if the bean list
                        // later proves null.
                        response.body().data?.let { data ->
                            interceptData(data)
                            // When data.data is null, this clears originalData and the caller gets
                            // a 404 "empty data" failure.
                            originalData = data.data
                            originalData?.let { beans ->
                                val feedsRspData = FeedsDataResponse(
                                    converter.convert(beans),
                                    data.lastPage
                                )
                                // The caller is notified before the cache write.
                                callback.onSuccess(feedsRspData)
                                // pageNo has just been set by interceptData from the response, so
                                // only a server-reported first page gets cached.
                                if (FeedsDataManager.pageNo == 1){
                                    feedsCache.saveFeedsData(response.body())
                                }
                            } ?: callback.onFail(404, "empty data")
                        } ?: callback.onFail(404, "empty data")
                    } else {
                        // A non-zero code returns the server's own code and errmsg. A missing body
                        // falls back to 404 "empty data".
                        response?.body()?.let {
                            callback.onFail(
                                it.code,
                                it.errmsg
                            )
                        } ?: callback.onFail(404, "empty data")
                    }
                }
            })
    }

    /**
     * Observable fetch: the request runs synchronously inside create, on whatever scheduler
     * subscribes. There is no retry count and no pageIndex header, and results are never cached.
     * The stream emits one response and completes, or emits one error.
     */
    override fun getPagedData(request: FeedsListRequest): Observable<FeedsDataResponse> {
        return Observable.create { emitter ->
            val response = CHttpUtils.encryptPost(Consts.FEED_URL)
                .upObject(request)
                .withToken()
                .ignoreIsLogin()
                .converter(object :
                    EncyptConvert<FeedsListResponse>() {})
                .execute() as Response<FeedsListResponse>
            //响应成功
            if (response?.exception == null && response?.body() != null && response.body().code == 0) {
                response.body()?.data?.let { data ->
                    interceptData(data)
                    originalData = data.data
                    originalData?.let { beans ->
                        emitter.onNext(
                            FeedsDataResponse(
                                converter.convert(beans),
                                data.lastPage
                            )
                        )
                        // Completion follows the single onNext, so subscribers get exactly one
                        // item per request.
                        emitter.onComplete()
                    } ?: run {
                        emitter.onError(HttpException("empty data", 404))
                    }
                } ?: run {
                    emitter.onError(HttpException("empty data", 404))
                }
            } else {
                // The transport exception is preferred. Otherwise the server's errmsg and code are
                // used, each falling back to "empty data" and 404 when absent.
                emitter.onError(
                    response?.exception ?: HttpException(
                        response?.body()?.errmsg ?: "empty data",
                        response?.body()?.code ?: 404
                    )
                )
            }
        }
    }

    override fun getNextPageData(
        request: FeedsListRequest,
        callback: FeedsCallback
    ) {
        // The page to fetch comes from global state, not from the request. For example, if the
        // last response reported pageNo 3, pageIndex becomes 4. The caller's request object is
        // changed in place.
        request.params.pageIndex = FeedsDataManager.pageNo + 1
        getPagedData(request, callback)
    }

    override fun getNextPageData(request: FeedsListRequest): Observable<FeedsDataResponse> {
        // The page index is set when this method is called, not when the Observable is subscribed,
        // and the request runs only on subscription.
        request.params.pageIndex = FeedsDataManager.pageNo + 1
        return getPagedData(request)
    }

    /**
     * Later calls use the new converter. Responses already delivered are not rebuilt.
     */
    override fun setConverter(converter: AbsConverter<FeedsListBean, BaseFeedsCementModel<*>>) {
        this.converter = converter
    }

    /**
     * Copies response-level and bean-level fields into the nested payload that matches each bean's
     * type. isFromCache is true only for cache replay, where it also clears seckillActId on
     * activity items.
     */
    private fun interceptData(data: FeedsListResponse.FeedsListData, isFromCache: Boolean = false){
        val sortAlgorithmId = data.sortAlgorithmId
        // This global value is overwritten on every call, even with null.
        FeedsDataManager.sortAlgorithmId = sortAlgorithmId
        // If the response has no sortAlgorithmId, no bean is changed, but the page number and
        // last-page flag below are still recorded.
        sortAlgorithmId?.apply {
            data.data?.forEach { bean ->
                bean.sortAlgorithmId = this
                when {
                    // For activity items (materielType 2), the payload is dataActivity. It gets
                    // the business type, both algorithm ids, position, unique id and the server
                    // time.
                    bean.materielType == 2 -> {
                        bean.dataActivity?.businessType = bean.bizType
                        //算法参数
                        bean.dataActivity?.algorithm1 = bean.sortAlgorithmId
                        bean.dataActivity?.algorithm2 = bean.contentAlgorithmId
                        bean.dataActivity?.no = bean.no
                        bean.dataActivity?.itemUniqueId = bean.itemUniqueId
                        bean.dataActivity?.serverTime = data.serverTime
                        if (isFromCache) bean.dataActivity?.seckillActId = null
                    }
                }
                // activity items are not handled by business type
                if (bean.materielType == 2) return@forEach
                // Other items choose their payload by bizType. For example, -3 fills dataVideo and
                // 10 fills dataMall. A bizType not listed here gets only the bean-level
                // sortAlgorithmId set above.
                when(bean.bizType){
                    -4 -> {
                        bean.dataNews?.businessType = bean.bizType
                        //算法参数
                        bean.dataNews?.algorithm1 = bean.sortAlgorithmId
                        bean.dataNews?.algorithm2 = bean.contentAlgorithmId
                        bean.dataNews?.no = bean.no
                        bean.dataNews?.itemUniqueId = bean.itemUniqueId
                    }
                    -5 -> {
                        bean.dataAudio?.businessType = bean.bizType
                        //算法参数
                        bean.dataAudio?.algorithm1 = bean.sortAlgorithmId
                        bean.dataAudio?.algorithm2 = bean.contentAlgorithmId
                        bean.dataAudio?.no = bean.no
                        bean.dataAudio?.itemUniqueId = bean.itemUniqueId
                    }
                    -3 -> {
                        bean.dataVideo?.businessType = bean.bizType
                        //算法参数
                        bean.dataVideo?.algorithm1 = bean.sortAlgorithmId
                        bean.dataVideo?.algorithm2 = bean.contentAlgorithmId
                        bean.dataVideo?.no = bean.no
                        bean.dataVideo?.itemUniqueId = bean.itemUniqueId
                    }
                    10 -> {
                        bean.dataMall?.businessType = bean.bizType
                        //算法参数
                        bean.dataMall?.algorithm1 = bean.sortAlgorithmId
                        bean.dataMall?.algorithm2 = bean.contentAlgorithmId
                        bean.dataMall?.no = bean.no
                        bean.dataMall?.itemUniqueId = bean.itemUniqueId
                    }
                    2 -> {
                        bean.dataVip?.businessType = bean.bizType
                        //算法参数
                        bean.dataVip?.algorithm1 = bean.sortAlgorithmId
                        bean.dataVip?.algorithm2 = bean.contentAlgorithmId
                        bean.dataVip?.no = bean.no
                        bean.dataVip?.itemUniqueId = bean.itemUniqueId
                    }
                    -7 -> {
                        bean.dataMfwTravel?.businessType = bean.bizType
                        //算法参数
                        bean.dataMfwTravel?.algorithm1 = bean.sortAlgorithmId
                        bean.dataMfwTravel?.algorithm2 = bean.contentAlgorithmId
                        bean.dataMfwTravel?.no = bean.no
                        bean.dataMfwTravel?.itemUniqueId = bean.itemUniqueId
                    }
                    -8 -> {
                        bean.dataMfwVideo?.businessType = bean.bizType
                        //算法参数
                        bean.dataMfwVideo?.algorithm1 = bean.sortAlgorithmId
                        bean.dataMfwVideo?.algorithm2 = bean.contentAlgorithmId
                        bean.dataMfwVideo?.no = bean.no
                        bean.dataMfwVideo?.itemUniqueId = bean.itemUniqueId
                    }
                    -9 -> {
                        bean.dataMfwLive?.businessType = bean.bizType
                        //算法参数
                        bean.dataMfwLive?.algorithm1 = bean.sortAlgorithmId
                        bean.dataMfwLive?.algorithm2 = bean.contentAlgorithmId
                        bean.dataMfwLive?.no = bean.no
                        bean.dataMfwLive?.itemUniqueId = bean.itemUniqueId
                    }
                    5 ->{
                        bean.dataOrderMeal?.businessType = bean.bizType
                        //算法参数
                        bean.dataOrderMeal?.algorithm1 = bean.sortAlgorithmId
                        bean.dataOrderMeal?.algorithm2 = bean.contentAlgorithmId
                        bean.dataOrderMeal?.no = bean.no
                        bean.dataOrderMeal?.itemUniqueId = bean.itemUniqueId
                    }
                    6 ->{
                        bean.dataHotel?.businessType = bean.bizType
                        //算法参数
                        bean.dataHotel?.algorithm1 = bean.sortAlgorithmId
                        bean.dataHotel?.algorithm2 = bean.contentAlgorithmId
                        bean.dataHotel?.no = bean.no
                        bean.dataHotel?.itemUniqueId = bean.itemUniqueId
                    }
                    -1 ->{
                        bean.dataAd?.businessType = bean.bizType
                        //算法参数
                        bean.dataAd?.algorithm1 = bean.sortAlgorithmId
                        bean.dataAd?.algorithm2 = bean.contentAlgorithmId
                        bean.dataAd?.no = bean.no
                        bean.dataAd?.itemUniqueId = bean.itemUniqueId
                    }
                    7 ->{
                        bean.dataMovie?.businessType = bean.bizType
                        //算法参数
                        bean.dataMovie?.algorithm1 = bean.sortAlgorithmId
                        bean.dataMovie?.algorithm2 = bean.contentAlgorithmId
                        bean.dataMovie?.no = bean.no
                        bean.dataMovie?.itemUniqueId = bean.itemUniqueId
                    }
                }
            }
        }
        // This runs for every response, cached ones included, so FeedsDataManager always reflects
        // the most recently processed data.
        FeedsDataManager.pageNo = data.pageNo
        FeedsDataManager.lastPage = data.lastPage
    }

    /**
     * Replays the saved first page through the same stamping and conversion. If the cache holds no
     * data or no beans, the callback is never invoked, not even onFail.
     */
    fun getFeedsCacheData(callback: FeedsCallback){
        feedsCache.getFeedsCacheData(object :FeedsDataCache.CacheCallback{
            override fun onCacheCallback(response: FeedsListResponse) {
                response.data?.let { data ->
                    interceptData(data, true)
                    data.data?.let { beans ->
                        val feedsRspData = FeedsDataResponse(
                            converter.convert(beans),
                            data.lastPage
                        )
                        // These override the values interceptData just copied from the cached
                        // response. With pageNo 0, the next getNextPageData call asks for
                        // pageIndex 1.
                        FeedsDataManager.pageNo = 0
                        FeedsDataManager.lastPage = true
                        callback.onSuccess(feedsRspData)
                    }
                }
            }
        })
    }

    /**
     * Reports the cache's own load state. This class does not track it.
     */
    fun isFeedsCacheLoad(): Boolean {
        return feedsCache.isFeedsCacheLoad()
    }
}
