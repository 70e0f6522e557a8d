/*
 * Runs the trip-detail variant of the same exchange, except that the first reply can ask for many
 * outbound requests at once. send posts the TravelDel12306Request and receives a
 * TripDetailParamsFor12306 whose requestMap names each request. loopRequest12306 sends these one
 * by one and gathers the results under the same keys. The results are stored on
 * params.params.nextBodyMap, and params is posted to the prefixed nextUrl, whose reply is decoded
 * as TravelDel12306Response. The first reply is judged only by a non-empty nextUrl, with no check
 * of a code or skip flag.
 */
package com.telsalia.ilife.plugin.trip.httpProxy.trip12306

import com.telsalia.android.http.model.Response
import com.telsalia.clientproxy.http.HttpUrlConnect12306
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.HttpService
import com.telsalia.ilife.plugin.trip.httpProxy.trip12306.entities.RequestParams12306
import com.telsalia.ilife.plugin.trip.httpProxy.trip12306.entities.RequestParams12306Base64
import com.telsalia.ilife.plugin.trip.httpProxy.trip12306.entities.TripDetailParamsFor12306
import com.telsalia.ilife.plugin.trip.tripcenter.entities.TravelDel12306Request
import com.telsalia.ilife.protocol.trip.response.TravelDel12306Response
import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.service.ServiceCenter

class HttpProxy12306TripDetail {
    val httpConnect12306 = HttpUrlConnect12306()

    private fun appendUrlPrefix(url: String?): String? {

        // Null stays null. Any other path gets the test or production base prefix chosen by
        // CRGTHttpApi.mUseTestServer.
        if (url != null) {
            return if (CRGTHttpApi.mUseTestServer) {
                "https://apicloud-test.example/api-test" + url
            } else {
                "https://tripapi.example/api" + url
            }
        }
        return null
    }

    /**
     * Only a non-empty nextUrl is required, so any reply that carries one moves on to the outbound
     * requests and the follow-up post.
     */
    private fun checkParamFor12306(resp: Response<TripDetailParamsFor12306>?): Boolean {
        if (resp != null) {
            val tdpf = resp.body()
            if (tdpf != null) {
                val data = tdpf.data
                if (data != null) {
                    if (!data.nextUrl.isNullOrEmpty()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun createRequest(
        httpService: HttpService, nextUrl: String,
        params: TravelDel12306Request
    ): EncryptPostRequest<TravelDel12306Response> {
        val req = httpService.encryptPost<TravelDel12306Response>(nextUrl)
            .callbackRunOnThread()
            .upObject(params)
            .converter(object : EncyptConvert<TravelDel12306Response>() {}) as EncryptPostRequest<TravelDel12306Response>
        return req
    }

    /**
     * Sends entries one at a time in map iteration order. An entry whose send returns null is left
     * out, so the result can have fewer keys than the input. Example: for keys a, b and c, where b
     * returns null, the map holds only a and c. A null input gives an empty map.
     */
    private fun loopRequest12306(requests: Map<String, RequestParams12306>?): Map<String, RequestParams12306Base64> {
        val map = HashMap<String, RequestParams12306Base64>()
        if (requests != null) {
            for (entry in requests.entries) {
                val request = entry.value
                val r = httpConnect12306.send(request.url, request.header, request.body)
                if (r != null) {
                    val t = RequestParams12306Base64()
                    t.header = r.header
                    t.base64Str = r.base64Str
                    map[entry.key] = t
                }
            }
        }
        return map
    }

    private fun reportServerErr(response: Response<TripDetailParamsFor12306>?) {
        response?.let {
            val data = response.body()?.data
            data?.let {
            }
        }
    }

    /**
     * The first post decodes to TripDetailParamsFor12306. The second post sends the same params
     * object but decodes to TravelDel12306Response.
     */
    private fun sendRequestToCRGTServer(
        params: TravelDel12306Request,
        url: String
    ): Response<TripDetailParamsFor12306> {
        val httpService = ServiceCenter.getService(44) as HttpService
        val request = httpService.encryptPost<TripDetailParamsFor12306>(url)
            .callbackRunOnThread()
            .upObject(params)
            .converter(object : EncyptConvert<TripDetailParamsFor12306>() {}) as EncryptPostRequest<TripDetailParamsFor12306>
        request.autoRefreshToken(true)
        if (CRGTHttpApi.mUseTestServer) {
            // 测试环境不加密，不解密
            request.noEncrypt()
        }
        val response = request.execute()
        return response
    }

    private fun sendResultToCRGTServer(
        nextUrl: String, params: TravelDel12306Request
    ): Response<TravelDel12306Response> {
        val httpService = ServiceCenter.getService(44) as HttpService
        val request = createRequest(httpService, nextUrl, params)
        request.autoRefreshToken(true)
        if (CRGTHttpApi.mUseTestServer) {
            // 测试环境不加密，不解密
            request.noEncrypt()
        }
        val response = request.execute()
        CRGTLog.d("==tripdev", "sendResultToCRGTServer()")
        return response
    }

    /**
     * Returns the follow-up response when nextUrl is present, and null otherwise. Every outbound
     * request finishes before the follow-up is posted.
     */
    fun send(
        params: TravelDel12306Request,
        crgtServUrl: String = CRGTHttpApi.URL_GET_12306_TICKET_DETAIL_PROXY
    ): Response<TravelDel12306Response>? {
        val response = sendRequestToCRGTServer(params, crgtServUrl)
        CRGTLog.d("tripdev", "testApplyCheckFaces response" + response?.body()?.data?.toString())
        if (checkParamFor12306(response)) {
            val tdpf = response?.body()
            if (tdpf != null) {
                val data = tdpf.data
                if (data != null) {

                    val requestMap = data.requestMap
                    // 每个12306请求的结果值
                    val requestBase64Map: Map<String, RequestParams12306Base64>? = if (requestMap.isNullOrEmpty()) {
                        null
                    } else {
                        loopRequest12306(requestMap)
                    }

                    // This replaces any nextBodyMap already on the caller's object, so the params
                    // passed in are changed by this call.
                    params.params.nextBodyMap = requestBase64Map

                    // checkParamFor12306 has already ensured nextUrl is non-empty, so the prefix
                    // always gives a non-null URL here.
                    val url = appendUrlPrefix(data.nextUrl)


                    // 请求完12306服务器，结果发送给服务器，等待结果
                    val response = sendResultToCRGTServer(
                        url ?: "", params
                    )
                    return response
                }
            }
        } else {
            reportServerErr(response)
        }
        return null
    }
}
