/*
 * Loads the home page configuration from the network or from a local cache and turns its config
 * list into typed home blocks. getHomeNetData sends location, app version and the last seen
 * releaseVersion. It saves the reply into homeDataCache and keeps the returned releaseVersion for
 * the next request. getHomeCacheData rebuilds the same HomeData from a stored reply without any
 * request. Both pass the reply's data through trans, which maps each entry's type code to a
 * BaseHomeBlock. getWiFiShareStatus and getGuideInfo are separate requests that share nothing with
 * the home data.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository

import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.event.LogTypeRequest
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.HttpService
import com.telsalia.ilife.common.http.RequestModel
import com.telsalia.ilife.common.location.LocationManager
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.http.kit.CHttpUtils
import com.telsalia.ilife.plugin.sessionmanager.home.bean.BaseHomeBlock
import com.telsalia.ilife.plugin.sessionmanager.home.bean.EmptyHomeBlock
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeActiveBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeBuyTicketsBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeCommonServiceBean
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeData
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeUserGift
import com.telsalia.ilife.plugin.sessionmanager.home.repository.response.HomeDataParams
import com.telsalia.ilife.plugin.sessionmanager.home.repository.response.HomeDataResponse
import com.telsalia.ilife.protocol.usercenter.response.GuideResponse
import com.telsalia.ilife.protocol.usercenter.response.WifishareGetCouponByRandomResponse
import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.service.ServiceCenter
import com.tencent.qqpimsecure.service.ConfigManager
import io.reactivex.Observable
import unnamed.EntityJsonHelper

class HomeRepository : IHomeRepository {
    /**
     * Written after each successful network load; getHomeCacheData reads through its own new
     * HomeDataCache instance rather than this field.
     */
    private val homeDataCache: HomeDataCache = HomeDataCache()
    /**
     * Held only in memory by this instance. It is null until the first successful network load,
     * and until then "-1" is sent in its place.
     */
    private var releaseVersion: String? = null

    /**
     * Callback-based rather than Observable-based, and not declared in IHomeRepository. The
     * outcome reaches the caller only through the two EncryptJsonCallback overrides, and a success
     * may pass a null body on to callback.onSuccess.
     */
    fun getGuideInfo(callback: Callback<GuideResponse>) {
        val request1 = LogTypeRequest()
        CHttpUtils.encryptPost(CRGTHttpApi.URL_GET_GUIDE_INFO)
            .upObject(RequestModel(request1)).execute(object :
                EncryptJsonCallback<GuideResponse>() {
                override fun onSuccess(response: Response<GuideResponse>?) {
                    callback.onSuccess(response?.body())
                }

                override fun onError(code: Int, msg: String?) {
                    callback.onFailed(code, msg)
                }
            })
    }

    /**
     * Returns null when configList is null or empty, or when reading any entry throws. An
     * exception from a single entry therefore discards the whole list, not just that entry.
     */
    private fun trans(dataResponse: HomeDataResponse.DataResponse): List<BaseHomeBlock>? {
        try {
            val dataResponseList = dataResponse.configList
            if (dataResponseList == null || dataResponseList.size <= 0) return null
            val list = ArrayList<BaseHomeBlock>()
            val size = dataResponseList.size
            for (i in 0 until size) {
                // A null entry is skipped; the entries after it are still read.
                val bean = dataResponseList[i] ?: continue
                // Each entry is a keyed object; its "type" value is read as a string, used to pick
                // the block class, and copied onto the built block.
                val content = bean["content"]
                val element = bean["type"]
            val type = element.asString
            // Builds the block for each config "type" code; unknown codes are skipped
            val baseHomeBlock = when (type) {
                "1104" -> EmptyHomeBlock()
                "1106" -> EntityJsonHelper.fromJson<HomeCommonServiceBean?>(
                    content,
                    HomeCommonServiceBean::class.java
                )
                "1108" -> EntityJsonHelper.fromJson<HomeActiveBean?>(
                    content,
                    HomeActiveBean::class.java
                )
                    ?: EmptyHomeBlock()
                "1111" -> EntityJsonHelper.fromJson<HomeCommonServiceBean?>(
                    content,
                    HomeCommonServiceBean::class.java
                )
                "1112" -> EmptyHomeBlock()
                "1113" -> EntityJsonHelper.fromJson<HomeUserGift?>(
                    content,
                    HomeUserGift::class.java
                )
                "1114" -> EmptyHomeBlock()
                "1115" -> EntityJsonHelper.fromJson<HomeBuyTicketsBean?>(
                    content,
                    HomeBuyTicketsBean::class.java
                )
                    ?: EmptyHomeBlock()
                "1116" -> EmptyHomeBlock()
                else -> null
            }

                // Blocks keep configList order. For example, entries typed 1104, 9999 and 1113
                // (with 1113's content parsing to null) give a one-element list holding the
                // EmptyHomeBlock for 1104.
                if (baseHomeBlock != null) {
                    baseHomeBlock.type = type
                    list.add(baseHomeBlock)
                }
            }
            return list
        } catch (e: Exception) {
            // The exception is only logged, and the method then falls through to return null.
            CRGTLog.e("HomeRepository", e)
        }
        return null
    }

    override fun getHomeCacheData(): Observable<HomeData> {
        // Makes no request: it emits the stored reply's header and translated blocks, or a 404
        // HttpException when no reply is stored or it has no data.
        return Observable.create { emitter ->
            val homeDataResponse = HomeDataCache().homeData
            val data = homeDataResponse?.data
            if (data != null) {
                emitter?.onNext(HomeData(data.header, trans(data)))
            } else {
                emitter?.onError(HttpException("", 404))
            }
        }
    }

    override fun getHomeNetData(): Observable<HomeData> {
        return Observable.create { emitter ->
                val params = HomeDataParams()
                val locationManager = LocationManager.getInstance()
                val locationInfo = locationManager.locationInfo
                params.params.releaseVersion =
                    if (releaseVersion == null) "-1" else releaseVersion!!
                // Without location info, cityCode, lat and lng keep whatever values HomeDataParams
                // starts with.
                if (locationInfo != null) {
                    params.params.cityCode = locationInfo.cityCode
                    params.params.lat = locationInfo.latitude
                    params.params.lng = locationInfo.longitude
                }
                params.params.versionCode =
                    ConfigManager.getConfigManager().getVersionCode().toString() + ""
                val httpService = ServiceCenter.getService(44) as HttpService
                val response =
                    httpService.encryptPost<HomeDataResponse>(CRGTHttpApi.URL_NEW_HOMEPAGE).upObject(params)
                        .ignoreIsLogin()
                        .withToken()
                        .converter(object : EncyptConvert<HomeDataResponse>() {})
                        .execute()
                val data = response.body()?.data
                // Success is judged by the presence of data, not by a code value. The body is
                // saved and releaseVersion updated before the value is emitted.
                if (data != null) {
                    releaseVersion = data.releaseVersion
                    homeDataCache.saveHomeData(response.body())
                    emitter?.onNext(HomeData(data.header, trans(data)))
                    CRGTLog.d("kkkkooo", trans(data)?.size.toString())
                } else {
                    // Same error precedence as the other requests: the request exception, then the
                    // body's errmsg and code, then the HTTP status code.
                    emitter?.onError(
                        response.exception
                            ?: if (response.body() != null) {
                                HttpException(response.body()?.errmsg, response.body()?.code!!)
                            } else {
                                HttpException("", response.code())
                            }
                    )
                }
            }

    }

    /**
     * Unlike the home request, this one sends no parameters and calls neither ignoreIsLogin nor
     * withToken.
     */
    override fun getWiFiShareStatus(): Observable<WifishareGetCouponByRandomResponse> {
        return Observable.create { emitter ->
            val httpService = ServiceCenter.getService(44) as HttpService
            val response = httpService.encryptPost<WifishareGetCouponByRandomResponse>(CRGTHttpApi.URL_GET_WIFISHARE_STATUS)
                .converter(object : EncyptConvert<WifishareGetCouponByRandomResponse>() {})
                .execute()

            // Any non-null decoded body is emitted as is, whatever code it carries.
            if (response.body() != null) {
                emitter?.onNext(response.body())
            } else {
                // Reached only with a null body, so the error is the request exception or else an
                // empty message with the HTTP status code.
                emitter?.onError(
                    response.exception
                        ?: if (response.body() != null) {
                            HttpException(response.body().errmsg, response.body().code)
                        } else {
                            HttpException("", response.code())
                        }
                )
            }
        }
    }

}
