/*
 * Fetches news pages, topic lists, label settings and reactions through NewsRepository. Each
 * request runs on KDispatchers.bg and its result is handled on KDispatchers.main, then passed to a
 * NewsDataCallback. Every kind of request keeps its own Job, and a new call cancels the previous
 * job of that kind. getNewsList is the main entry point: it calls requestNewsList, and when that
 * yields null while isConnectedCrgtWifi is true, it falls back to getDefaultNewsList. The shared
 * state is the two page counters that successful responses advance, plus jobHandler, which holds
 * the timeout for the main news request.
 */
package com.telsalia.android.news.repository

import android.os.Handler
import android.os.Looper
import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.news.converter.NewsItemModelConverter
import com.telsalia.android.news.converter.TopicItemModelConverter
import com.telsalia.android.news.data.LabelsBean
import com.telsalia.android.news.itemmodel.NewsFirstExposeModel
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.news.repository.response.MaterialListResponse
import com.telsalia.android.news.repository.response.TopicListResponse
import com.telsalia.android.news.utils.NewsCacheUtil
import com.telsalia.android.news.utils.TimeCostUtil
import com.telsalia.android.wifi.WifiManagerWrapper
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.xlog.CRGTLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

/**
 * As an object, its job fields, page counters, converters and handler are shared by every caller
 * in the process.
 */
object NewsDataManager {

    private const val TAG = "NewsDataManager"

    /**
     * Attempts are counted from 0 and retried while attempt < RETRY_TIMES, so a value of 1 allows
     * one retry and at most two tries of the news request.
     */
    private const val RETRY_TIMES = 1
    /**
     * Pause in milliseconds before that retry.
     */
    private const val RETRY_WAIT_MILLS = 100

    const val TRAIN_CARID = "train_carid"

    /**
     * Each job field holds the running coroutine for one kind of request, so a superseded request
     * of the same kind stops before reaching its callback.
     */
    private var newsJob: Job? = null

    private var defaultNewsJob: Job? = null

    private var LabelListJob: Job? = null

    private var topicListJob: Job? = null

    private var reactJob: Job? = null

    private var updateLabelsJob: Job? = null

    private var newsRepository: NewsRepository = NewsRepository()

    private var newsItemConverter: NewsItemModelConverter = NewsItemModelConverter()

    private var topicItemConverter: TopicItemModelConverter = TopicItemModelConverter()

    /**
     * Page used for a non-first news request; a first-page load resets it to 1, and a response
     * that parses to a non-empty list sets it to pageNo + 1.
     */
    private var nextPageIndex: Int = 1
    /**
     * Page index that getNewsList passes to the default list fallback, kept apart from
     * nextPageIndex.
     */
    private var dyNextPageIndex: Int = 1

    /**
     * Main-looper handler that carries the requestNewsList timeout; arming it and receiving a
     * result both clear it first.
     */
    private val jobHandler = Handler(Looper.getMainLooper())
    /**
     * Default timeout in milliseconds, used unless cloud config supplies a positive value.
     */
    private var timeoutMill = 5000L

    /**
     * Runs once when the object is first used. A positive timeout_mill in news_net_config replaces
     * 5000, and the fallback 0 or a negative value keeps it.
     */
    init {
        val timeoutMillCloud =
            CloudConfig.getLong("timeout_mill", "news_net_config", 0L)
        if (timeoutMillCloud > 0L) {
            timeoutMill = timeoutMillCloud
        }
    }

    /**
     * Every method has an empty default body, so a caller overrides only the responses it needs,
     * as getNewsList does with onNewsResponse.
     */
    interface NewsDataCallback {
        fun onNewsResponse(modelResponse: NewsModelResponse?) {}
        fun onLabelsResponse(bean: LabelsBean) {}
        fun onUpdateLabelsResponse(result: Boolean) {}
        fun onTopicListResponse(modelResponse: TopicModelResponse?) {}
    }

    /**
     * Loads one page of the main list and reports either converted models or null through
     * onNewsResponse; getNewsList is its caller here.
     */
    private fun requestNewsList(
        firstPage: Boolean,
        pageIndex: Int,
        pageSize: Int,
        refreshFlag: Int,
        callback: NewsDataCallback
    ) {
        newsJob?.cancel()
        newsJob = CoroutineScope(KDispatchers.main).launch {

            flow {
                CRGTLog.d(TAG, "requestNewsList start")

                //请求超时时机
                if (WifiManagerWrapper.isConnectedCrgtWifi(AppHolder.getContext())) {
                    // Clears any timer from an earlier request before arming a new one, so only
                    // the latest request can time out.
                    jobHandler.removeCallbacksAndMessages(null)
                    // If no result arrives within timeoutMill, the job is cancelled and null is
                    // reported, which lets getNewsList go on to the default list.
                    jobHandler.postDelayed({
                        CRGTLog.d(TAG, "requestNewsList handler")
                        newsJob?.cancel()
                        callback?.onNewsResponse(null)
                    }, timeoutMill)
                }

                // Runs on KDispatchers.bg because of the flowOn below; a thrown error reaches
                // retryWhen before catch.
                val result: MaterialListResponse = newsRepository.getNewsList(pageIndex, pageSize, refreshFlag)

                emit(result)

                CRGTLog.d(TAG, "requestNewsList end")
            }.retryWhen { cause: Throwable, attempt: Long ->
                if (cause is Throwable && attempt < RETRY_TIMES) {
                    CRGTLog.e(TAG, "requestNewsList retry time: $attempt")
                    delay(RETRY_WAIT_MILLS.toLong())
                    // Returning true re-runs the whole flow block, so the timeout is re-armed and
                    // the request repeated.
                    true
                } else {
                    false
                }
            }.flowOn(KDispatchers.bg)
            .catch { e: Throwable ->
                CRGTLog.e(TAG, "requestNewsList error: $e")
                //使用默认的兜底
                if (e is HttpException || !WifiManagerWrapper.isConnectedCrgtWifi(AppHolder.getContext())) {
                    // An HttpException, or any error off the train wifi, becomes an empty response
                    // that reaches collect and reports null. Any other error ends the flow with no
                    // callback from here; the only callback then is the timeout, if it was armed.
                    emit(MaterialListResponse())
                }

            }.collectLatest {
                // Stopping the pending timeout here keeps it from reporting null after this
                // result.
                jobHandler.removeCallbacksAndMessages(null)
                CRGTLog.d(TAG, "requestNewsList success firstPage: $firstPage")

                // Only the channel whose channelType is 10001 is read; without such a channel the
                // result is null.
                it.channelModels?.firstOrNull { it.channelType == 10001 }?.let {
                    // 新闻
                    NewsReportUtil.newsContentAlgorithmId = it.contentAlgorithmId

                    // 数据
                    it.materialList?.let { materialList ->
                        if (materialList.isEmpty()) {
                            callback?.onNewsResponse(null)
                        } else {
                            // When firstPage is true, the list starts with a NewsFirstExposeModel.
                            // For example, 10 converted items give 11 models on page 1 and 10 on
                            // later pages.
                            val materialTargetList = ArrayList<BaseMvvmModel>()

                            if (firstPage) {
                                materialTargetList.add(NewsFirstExposeModel())
                            }

                            val parsedList: List<BaseMvvmModel>? = newsItemConverter.convert(materialList)
                            // If the converter yields nothing, null is reported and nextPageIndex
                            // stays unchanged, so the same page is asked for next time.
                            if (parsedList.isNullOrEmpty()) {
                                callback?.onNewsResponse(null)
                            } else {
                                // The next page number is the response's page plus one, as for
                                // dyNextPageIndex.
                                nextPageIndex = it.pageNo + 1
                                materialTargetList.addAll(parsedList)
                                callback?.onNewsResponse(NewsModelResponse(materialTargetList, false))
                            }

                        }
                    } ?: run {
                        //数组为null
                        callback?.onNewsResponse(null)
                    }
                } ?: run {
                    callback?.onNewsResponse(null)
                }
            }
        }
        newsJob?.start()
    }

    /**
     * Parses the same way as requestNewsList but has no retry or timeout. Any error becomes an
     * empty response, so the collect step still runs and calls the callback.
     */
    fun getDefaultNewsList(
        firstPage: Boolean,
        pageIndex: Int,
        pageSize: Int,
        callback: NewsDataCallback
    ) {
        defaultNewsJob?.cancel()
        defaultNewsJob = CoroutineScope(KDispatchers.main).launch {
            flow {
                val result = newsRepository.getDefaultNewsList(pageIndex, pageSize)
                emit(result)
            }.flowOn(KDispatchers.bg).catch { e: Throwable ->
                CRGTLog.e(TAG, "getDefaultNewsList error: $e")
                emit(MaterialListResponse())
            }.collectLatest {
                CRGTLog.d(TAG, "getDefaultNewsList success firstPage: $firstPage")
                it.channelModels?.firstOrNull { it.channelType == 10001 }?.let {
                    // 新闻
                    NewsReportUtil.newsContentAlgorithmId = it.contentAlgorithmId

                    // 数据
                    it.materialList?.let { materialList ->
                        if (materialList.isEmpty()) {
                            callback?.onNewsResponse(null)
                        } else {
                            val materialTargetList = ArrayList<BaseMvvmModel>()

                            if (firstPage) {
                                materialTargetList.add(NewsFirstExposeModel())
                            }

                            val parsedList: List<BaseMvvmModel>? = newsItemConverter.convert(materialList)
                            if (parsedList.isNullOrEmpty()) {
                                callback?.onNewsResponse(null)
                            } else {
                                // Advances only the fallback counter, leaving nextPageIndex for
                                // the main list.
                                dyNextPageIndex = it.pageNo + 1
                                materialTargetList.addAll(parsedList)
                                callback?.onNewsResponse(NewsModelResponse(materialTargetList, false))
                            }

                        }
                    } ?: run {
                        //数组为null
                        callback?.onNewsResponse(null)
                    }
                } ?: run {
                    callback?.onNewsResponse(null)
                }
            }
        }
        defaultNewsJob?.start()
    }

    /**
     * 获取算法标签设置列表
     */
    fun getLabels(callback: NewsDataCallback) {
        // On error nothing is emitted, so onLabelsResponse is called only for a non-null result.
        LabelListJob?.cancel()
        LabelListJob = CoroutineScope(KDispatchers.main).launch {
            flow {
                val result = newsRepository.getLabelList()
                emit(result)
            }.flowOn(KDispatchers.bg).catch { e: Throwable ->
                CRGTLog.e(TAG, "getLabels error: $e")
            }.collectLatest {
                if (it != null) {
                    CRGTLog.d(TAG, "getLabels success result: $it")
                    callback?.onLabelsResponse(it)
                }
            }
        }
        LabelListJob?.start()
    }

    /**
     * 获取新闻列表
     * @param firstPage 是否首页
     */
    fun getNewsList(
        firstPage: Boolean,
        pageSize: Int,
        refreshFlag: Int,
        callback: NewsDataCallback?
    ) {
        // A first-page load resets both page counters and clears NewsCacheUtil before the request
        // starts.
        if (firstPage) {
            nextPageIndex = 1
            dyNextPageIndex = 1
            NewsCacheUtil.clear()
        }
        // Later pages use the counter left by the last good response: after page 3 parses, the
        // next call asks for page 4.
        val pageIndex = if (firstPage) 1 else nextPageIndex
        val requestStart = System.currentTimeMillis()
        // The wrapper callback times the request and decides on the fallback before the caller
        // sees any result.
        requestNewsList(firstPage, pageIndex, pageSize, refreshFlag, object : NewsDataCallback {
            override fun onNewsResponse(modelResponse: NewsModelResponse?) {
                if (modelResponse == null) {
                    // A null result is logged as a failed request with its elapsed time.
                    val botTime = System.currentTimeMillis() - requestStart
                    TimeCostUtil.printNewsListCost(botTime, false)

                    // The default list is tried only when isConnectedCrgtWifi is true; otherwise
                    // null goes straight to the caller.
                    if (WifiManagerWrapper.isConnectedCrgtWifi(AppHolder.getApplication())) {
                        // A fresh start time shadows the outer one, so the default list's cost is
                        // measured on its own.
                        val requestStart = System.currentTimeMillis()
                        // Page size here is fixed at 12, whatever pageSize the caller gave, and
                        // the page comes from dyNextPageIndex.
                        getDefaultNewsList(firstPage, dyNextPageIndex, 12, object : NewsDataCallback {
                            override fun onNewsResponse(defaultModel: NewsModelResponse?) {
                                // The caller gets the default result, null included, as the answer
                                // to this getNewsList call.
                                callback?.onNewsResponse(defaultModel)
                                val botTime = System.currentTimeMillis() - requestStart
                                TimeCostUtil.printDefaultNewsListCost(botTime, defaultModel != null)
                            }
                        })
                    } else {
                        callback?.onNewsResponse(null)
                    }
                } else {
                    val botTime = System.currentTimeMillis() - requestStart
                    TimeCostUtil.printNewsListCost(botTime, true)

                    callback?.onNewsResponse(modelResponse)
                }
            }
        })
    }

    /**
     * Loads a topic's materials, converted by topicItemConverter, and reports them once through
     * onTopicListResponse.
     */
    fun getTopicList(
        topicType: Int,
        topicId: String?,
        appTopic: Boolean,
        callback: NewsDataCallback?
    ) {
        topicListJob?.cancel()
        topicListJob = CoroutineScope(KDispatchers.main).launch {
            flow {
                val result = newsRepository.topicListRequest(appTopic, topicType, topicId)
                emit(result)
            }.flowOn(KDispatchers.bg).catch { e: Throwable ->
                CRGTLog.e(TAG, "getTopicList error: $e")
                // An error becomes an empty TopicListResponse, so collect still runs and reports a
                // result.
                emit(TopicListResponse())
            }.collectLatest {
                // 主题
                NewsReportUtil.topicContentAlgorithmId = it.contentAlgorithmId

                // 数据
                it.materialList?.let { materialList ->
                    val parsedList: List<BaseMvvmModel>? = topicItemConverter.convert(materialList)
                    // An empty conversion reports null rather than an empty model.
                    if (parsedList.isNullOrEmpty()) {
                        callback?.onTopicListResponse(null)
                    } else {
                        // The response is passed along with the parsed models, so the caller can
                        // read its other fields.
                        callback?.onTopicListResponse(TopicModelResponse(it, parsedList))
                    }
                } ?: run {
                    //数组为null
                    callback?.onTopicListResponse(null)
                }
            }
        }
        topicListJob?.start()
    }

    /**
     * 文章行为请求,不用关心结果
     */
    fun reactRequest(reactType: Int, materialId: String) {
        // Results are only logged and errors only logged, so nothing reports back to a caller.
        reactJob?.cancel()
        reactJob = CoroutineScope(KDispatchers.main).launch {
            flow {
                val result = newsRepository.reactRequest(reactType, materialId)
                emit(result)
            }.flowOn(KDispatchers.bg).catch { e: Throwable ->
                CRGTLog.e(TAG, "reactRequest error: $e")
            }.collectLatest {
                if (it != null) {
                    CRGTLog.d(TAG, "reactRequest success result: ${it.result}")
                }
            }
        }
        reactJob?.start()
    }

    /**
     * 保存算法标签设置结果
     */
    fun updateLabels(labels: List<Int>, callback: NewsDataCallback?) {
        // Errors emit nothing; on failure onUpdateLabelsResponse is called with false.
        updateLabelsJob?.cancel()
        updateLabelsJob = CoroutineScope(KDispatchers.main).launch {
            flow {
                val result = newsRepository.updateLabels(labels)
                emit(result)
            }.flowOn(KDispatchers.bg).catch { e: Throwable ->
                CRGTLog.e(TAG, "updateLabels error: $e")
                callback?.onUpdateLabelsResponse(false)
            }.collectLatest {
                if (it != null) {
                    CRGTLog.d(TAG, "updateLabels success result: ${it.result}")

                    // The server's result flag is passed through unchanged, so a completed request
                    // can also report false.
                    callback?.onUpdateLabelsResponse(it.result)
                }
            }
        }
        updateLabelsJob?.start()
    }
}
