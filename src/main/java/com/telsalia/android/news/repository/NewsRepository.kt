/*
 * Fetches news content from the server: the main and default feeds, the label list, label updates,
 * reactions and topic lists. Each public method builds a params object, usually with the device
 * IMEI and sometimes a train id and location. It wraps that in a NewsRequestModel and sends it
 * through an EncryptPostRequest, attaching a token only for a logged-in user. It then runs the
 * call with execute() and unwraps the body's data. Any failed or empty reply goes through
 * parseException and is thrown, so callers either get data or catch an HttpException.
 */
package com.telsalia.android.news.repository

import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.http.model.Response
import com.telsalia.android.news.data.LabelsBean
import com.telsalia.android.news.repository.request.DefaultMaterialListParams
import com.telsalia.android.news.repository.request.LabelListParams
import com.telsalia.android.news.repository.request.LabelUpdateParams
import com.telsalia.android.news.repository.request.MaterialListParams
import com.telsalia.android.news.repository.request.NewsRequestModel
import com.telsalia.android.news.repository.request.ReactParams
import com.telsalia.android.news.repository.request.TopicListParams
import com.telsalia.android.news.repository.response.LabelUpdateResponse
import com.telsalia.android.news.repository.response.MaterialListResponse
import com.telsalia.android.news.repository.response.NewsResponseModel
import com.telsalia.android.news.repository.response.ReactResponse
import com.telsalia.android.news.repository.response.TopicListResponse
import com.telsalia.android.news.utils.LocationUtil
import com.telsalia.android.news.utils.NewsUtil
import com.telsalia.android.wifi.WifiManagerWrapper
import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.http.CrgtHttpConstant
import com.telsalia.ilife.xlog.CRGTLog

/**
 * Has no fields, so calls on one instance share no state and can come in any order.
 */
class NewsRepository {
    companion object {
        /**
         * These URLs are built once from CrgtHttpConstant.URL_BASE when the companion initialises.
         * URL_DEFAULT_REQUEST serves getDefaultNewsList, and URL_DEFAULT_TOPIC_REQUEST serves
         * topicListRequest when appTopic is false.
         */
        @JvmField
        val URL_MAIN_PAGE_REQUEST = CrgtHttpConstant.URL_BASE + "/information/app/mainPage/get"
        @JvmField
        val URL_LABEL_REQUEST = CrgtHttpConstant.URL_BASE + "/information/info/tag/list"
        @JvmField
        val URL_LABEL_UPDATE_REQUEST = CrgtHttpConstant.URL_BASE + "/information/info/tag/update"
        @JvmField
        val URL_REACT_REQUEST = CrgtHttpConstant.URL_BASE + "/information/info/realtime/react"
        @JvmField
        val URL_DEFAULT_REQUEST = CrgtHttpConstant.URL_BASE + "/information/dy/mainPage/appDefault"
        @JvmField
        val URL_TOPIC_REQUEST = CrgtHttpConstant.URL_BASE + "/information/app/topic/dataList"
        @JvmField
        val URL_DEFAULT_TOPIC_REQUEST = CrgtHttpConstant.URL_BASE + "/information/dy/topic/dataList"
        /**
         * Used by getNewsList when pageIndex is zero or negative. getDefaultNewsList repeats the
         * literals 1 and 12 instead of these constants, so change both places together.
         */
        const val START_INDEX = 1
        /**
         * Used by getNewsList when pageSize is zero or negative.
         */
        const val DEFAULT_PAGE_SIZE = 12
    }

    /**
     * Builds and executes the same encrypted POST that the public methods build inline, and
     * returns the raw Response unchecked. Callers must apply their own success test and
     * parseException.
     */
    private fun <T : DontObfuscateInterface, P> doRequest(
            url: String, requestModel: NewsRequestModel<T>): Response<NewsResponseModel<P>> {
        val call =
                EncryptPostRequest<NewsResponseModel<P>>(url).let {
                    // The token is attached only when NewsUtil reports a login, and every public
                    // method repeats this same choice.
                    if (NewsUtil.isLogin())
                        it.withToken()
                    else
                        it.noToken()
                }.converter(object : EncyptConvert<NewsResponseModel<P>>() {
                }).apply {
                    // The whole NewsRequestModel, not just its params, is uploaded as the request
                    // object. The EncyptConvert set just before is the converter for the reply.
                    upObject(requestModel)
                }

        return call.execute()
    }

    /**
     * Turns a failed reply into an HttpException by checking sources in a fixed order. A transport
     * exception wins first, then the body's errmsg and code, then the HTTP message and status
     * code.
     */
    private fun <P> parseException(response: Response<NewsResponseModel<P>>): HttpException {
        return if (response.exception != null) {
            response.exception
        } else if (response.body() != null) {
            // Also reached when the body exists but its data was null, or a list's channelModels
            // was empty. In that case the server's own errmsg and code are reported.
            HttpException(response.body().errmsg, response.body().code)
        } else if (response != null) {
            HttpException(response.message(), response.code())
        } else {
            // Last fallback: a fixed message with code -1.
            HttpException("服务器异常", -1)
        }
    }

    /**
     * Requests the default feed. Paging goes in request headers rather than in the params object,
     * and only the train id is sent as a parameter.
     */
    fun getDefaultNewsList(pageIndex: Int, pageSize: Int): MaterialListResponse {
        val requestParams = DefaultMaterialListParams().apply {
            // The train id is always read from CloudConfig here, defaulting to "". getNewsList, by
            // contrast, sends it only on the train Wi-Fi.
            trainId = CloudConfig.getString("train_carid", "")
        }
        val requestModel = NewsRequestModel<DefaultMaterialListParams>().apply {
            params = requestParams
        }
        val call =
                EncryptPostRequest<NewsResponseModel<MaterialListResponse>>(URL_DEFAULT_REQUEST).let {
                    if (NewsUtil.isLogin())
                        it.withToken()
                    else
                        it.noToken()
                }.headers("pageIndex", "${if (pageIndex < 1) 1 else pageIndex}")
                        .headers("pageSize", "${if (pageSize <= 0) 12 else pageSize}")
                        .converter(object : EncyptConvert<NewsResponseModel<MaterialListResponse>>() {
                        }).apply {
                            upObject(requestModel)
                        }
        val response = call.execute()
        val data = if (response != null && response.body() != null) {
            response.body().data
        } else {
            null
        }
        // Success needs a non-empty channelModels list. A reply whose data is present but has no
        // channels is treated as a failure.
        if (response != null && response.body() != null && data?.channelModels?.isNotEmpty() == true) {
            return data
        }
        // Reached for a null response or body, null data, or empty channels.
        throw parseException(response)
    }

    /**
     * Fetches the label list for this device's IMEI. Any non-null data counts as success.
     */
    fun getLabelList(): LabelsBean {
        val requestParams = LabelListParams().apply {
            imei = NewsUtil.getImei()
        }
        val requestModel = NewsRequestModel<LabelListParams>().apply {
            params = requestParams
        }
        val call =
                EncryptPostRequest<NewsResponseModel<LabelsBean>>(URL_LABEL_REQUEST).let {
                    if (NewsUtil.isLogin())
                        it.withToken()
                    else
                        it.noToken()
                }.converter(object : EncyptConvert<NewsResponseModel<LabelsBean>>() {
                }).apply {
                    upObject(requestModel)
                }
        val response = call.execute()
        val data = if (response != null && response.body() != null) {
            response.body().data
        } else {
            null
        }
        if (response != null && response.body() != null && data != null) {
            return data
        }
        throw parseException(response)
    }

    /**
     * Requests one page of the main feed. The page carries paging, the refresh flag, the device
     * IMEI, and optionally a train id and the current location.
     */
    fun getNewsList(pageIndex: Int, pageSize: Int, refreshFlag: Int): MaterialListResponse {
        val requestParams = MaterialListParams().apply {
            imei = NewsUtil.getImei()
            // The train id is set only while the device is on the train Wi-Fi, as reported by
            // WifiManagerWrapper; otherwise it is sent as null.
            if (WifiManagerWrapper.isConnectedCrgtWifi(AppHolder.getContext())) {
                trainId = CloudConfig.getString("train_carid", "")
            } else {
                trainId = null
            }

            // A failed location lookup is logged and the request still goes out, with the city and
            // coordinate fields left unset. The same happens when getLocation returns null.
            try {
                val location = LocationUtil.getLocation()
                if (location != null) {
                    cityCode = location.cityCode
                    cityName = location.cityName
                    lat = location.latitude
                    lng = location.longitude
                }
            } catch (e: Throwable) {
                CRGTLog.e("NewsRepository", e.message)
            }

            // Non-positive values fall back to the constants. For example, pageIndex -1 becomes 1
            // and pageSize 0 becomes 12, while pageIndex 2 with pageSize 30 pass through
            // unchanged.
            this.pageIndex = if (pageIndex <= 0) START_INDEX else pageIndex
            this.pageSize = if (pageSize <= 0) DEFAULT_PAGE_SIZE else pageSize
            // The refresh flag is forwarded unchanged, with no range check.
            this.refreshFlag = refreshFlag
        }
        val requestModel = NewsRequestModel<MaterialListParams>().apply {
            params = requestParams
        }
        val call =
                EncryptPostRequest<NewsResponseModel<MaterialListResponse>>(URL_MAIN_PAGE_REQUEST).let {
                    if (NewsUtil.isLogin())
                        it.withToken()
                    else
                        it.noToken()
                }.converter(object : EncyptConvert<NewsResponseModel<MaterialListResponse>>() {
                }).apply {
                    upObject(requestModel)
                }
        val response = call.execute()
        val data = if (response != null && response.body() != null) {
            response.body().data
        } else {
            null
        }
        // As in getDefaultNewsList, a reply with empty channelModels is thrown as an error rather
        // than returned as an empty page.
        if (response != null && response.body() != null && data?.channelModels?.isNotEmpty() == true) {
            return data
        }
        throw parseException(response)
    }

    /**
     * Sends one reaction of the given type for a material, tagged with the device IMEI. Success is
     * any non-null data.
     */
    fun reactRequest(reactType: Int, materialId: String): ReactResponse {
        val requestParams = ReactParams().apply {
            imei = NewsUtil.getImei()
            this.reactType = reactType
            this.materialId = materialId
        }
        val requestModel = NewsRequestModel<ReactParams>().apply {
            params = requestParams
        }
        val call =
                EncryptPostRequest<NewsResponseModel<ReactResponse>>(URL_REACT_REQUEST).let {
                    if (NewsUtil.isLogin())
                        it.withToken()
                    else
                        it.noToken()
                }.converter(object : EncyptConvert<NewsResponseModel<ReactResponse>>() {
                }).apply {
                    upObject(requestModel)
                }
        val response = call.execute()
        val data = if (response != null && response.body() != null) {
            response.body().data
        } else {
            null
        }
        if (response != null && response.body() != null && data != null) {
            return data
        }
        throw parseException(response)
    }

    /**
     * Loads a topic's data list. appTopic chooses between the two topic URLs, and channelType
     * defaults to 10001 unless the caller passes another value.
     */
    fun topicListRequest(appTopic: Boolean = true, topicType: Int, topicId: String?, channelType: Int = 10001): TopicListResponse {
        val requestParams = TopicListParams().apply {
            this.channelType = channelType
            imei = NewsUtil.getImei()
            if (WifiManagerWrapper.isConnectedCrgtWifi(AppHolder.getContext())) {
                trainId = CloudConfig.getString("train_carid", "")
            } else {
                trainId = null
            }
            // Unlike in getNewsList, this lookup has no try/catch, so a throw from getLocation
            // leaves the method before any request is sent.
            val location = LocationUtil.getLocation()
            if (location != null) {
                cityCode = location.cityCode
                cityName = location.cityName
                lat = location.latitude
                lng = location.longitude
            }
            this.topicType = topicType
            // A null topicId is passed through as null.
            this.topicId = topicId
        }
        val requestModel = NewsRequestModel<TopicListParams>().apply {
            params = requestParams
        }
        val call =
                EncryptPostRequest<NewsResponseModel<TopicListResponse>>(if (appTopic) URL_TOPIC_REQUEST else URL_DEFAULT_TOPIC_REQUEST).let {
                    if (NewsUtil.isLogin())
                        it.withToken()
                    else
                        it.noToken()
                }.converter(object : EncyptConvert<NewsResponseModel<TopicListResponse>>() {
                }).apply {
                    upObject(requestModel)
                }
        val response = call.execute()
        val data = if (response != null && response.body() != null) {
            response.body().data
        } else {
            null
        }
        if (response != null && response.body() != null && data != null) {
            return data
        }
        throw parseException(response)
    }

    /**
     * Sends the chosen label ids for this device's IMEI. Success is any non-null data.
     */
    fun updateLabels(labels: List<Int>): LabelUpdateResponse {
        val requestParams = LabelUpdateParams().apply {
            imei = NewsUtil.getImei()
            // The list is assigned as given, with no de-duplication or emptiness check.
            tagList = labels
        }
        val requestModel = NewsRequestModel<LabelUpdateParams>().apply {
            params = requestParams
        }
        val call =
                EncryptPostRequest<NewsResponseModel<LabelUpdateResponse>>(URL_LABEL_UPDATE_REQUEST).let {
                    if (NewsUtil.isLogin())
                        it.withToken()
                    else
                        it.noToken()
                }.converter(object : EncyptConvert<NewsResponseModel<LabelUpdateResponse>>() {
                }).apply {
                    upObject(requestModel)
                }
        val response = call.execute()
        val data = if (response != null && response.body() != null) {
            response.body().data
        } else {
            null
        }
        if (response != null && response.body() != null && data != null) {
            return data
        }
        throw parseException(response)
    }
}
