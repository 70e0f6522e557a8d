/*
 * Runs a two-step exchange: send posts the caller's HttpProxyFill to a server URL, whose reply
 * describes one outbound request (url, header, body) plus a follow-up nextUrl and nextBody. That
 * outbound request goes through HttpUrlConnect12306. Its header and base64 result are written into
 * the same params object, and params is then posted to the prefixed nextUrl. Both posts run
 * synchronously through execute and share one setup: token refresh is on, and encryption is off on
 * the test server. Because params is changed in place, the second post carries the original fields
 * plus everything filled in between.
 */
package com.telsalia.ilife.plugin.trip.httpProxy.trip12306

import com.telsalia.android.http.model.Response
import com.telsalia.clientproxy.entitis.HttpProxyFill
import com.telsalia.clientproxy.entitis.ParamsFor12306
import com.telsalia.clientproxy.http.HttpUrlConnect12306
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.HttpService
import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.service.ServiceCenter

class HttpProxy12306AllTrips {
    val httpConnect12306 = HttpUrlConnect12306()

    /**
     * Returns null only for a null path. Otherwise it prepends the test or production base chosen
     * by CRGTHttpApi.mUseTestServer, so an empty path yields the base alone.
     */
    private fun appendUrlPrefix(url: String?): String? {

        url?.let {
            if (CRGTHttpApi.mUseTestServer) {
                return "https://apicloud-test.example/api-test" + it
            } else {
                return "https://tripapi.example/api" + it
            }
        }
        return null
    }

    /**
     * True only when the response, its body and its data all exist and nextUrl, url, body and
     * header are all non-empty. send needs this before it makes the outbound request.
     */
    private fun checkParamFor12306(resp: Response<ParamsFor12306>?): Boolean {
        resp?.let {
            val pf = resp.body()
            if (pf != null) {
                val data = pf.data
                data?.let {
                    if (!data.nextUrl.isNullOrEmpty() && !data.url.isNullOrEmpty()
                        && !data.body.isNullOrEmpty() && !data.header.isNullOrEmpty()
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun createRequest(
        httpService: HttpService, nextUrl: String,
        params: HttpProxyFill
    ): EncryptPostRequest<ParamsFor12306> {
        val req = httpService.encryptPost<ParamsFor12306>(nextUrl)
            .callbackRunOnThread()
            .upObject(params)
            .converter(object : EncyptConvert<ParamsFor12306>() {}) as EncryptPostRequest<ParamsFor12306>
        return req
    }

    private fun reportServerErr(response: Response<ParamsFor12306>?) {
        response?.let {
            val data = response.body()?.data
            data?.let {
            }
        }
    }

    private fun sendRequestToCRGTServer(
        params: HttpProxyFill,
        url: String
    ): Response<ParamsFor12306> {
        val httpService = ServiceCenter.getService(44) as HttpService;
        val request = httpService.encryptPost<ParamsFor12306>(url)
            .callbackRunOnThread()
            .upObject(params)
            .converter(object : EncyptConvert<ParamsFor12306>() {}) as EncryptPostRequest<ParamsFor12306>
        // These options must be set before execute, which returns the response directly rather
        // than through a callback.
        request.autoRefreshToken(true)
        if (CRGTHttpApi.mUseTestServer) {
            // 测试环境不加密，不解密
            request.noEncrypt()
        }
        val response = request.execute()
        return response
    }

    private fun sendResultToCRGTServer(
        nextUrl: String, params: HttpProxyFill
    ): Response<ParamsFor12306> {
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
     * Returns the follow-up response whenever a second post is made, and null otherwise. Example:
     * code 0, skip false and all four fields set leads to the outbound request and then a post to
     * nextUrl. A non-zero code or skip true with nextUrl set leads only to a post to nextUrl.
     * Anything else returns null.
     */
    fun send(
        params: HttpProxyFill,
        crgtServUrl: String = CRGTHttpApi.URL_GET_12306_TICKET_PROXY
    ): Response<ParamsFor12306>? {
        val response = sendRequestToCRGTServer(params, crgtServUrl)
        CRGTLog.d("tripdev", "testApplyCheckFaces response" + response?.body()?.data?.toString())

        // A missing skip counts as not true, so only an explicit true skips the outbound request.
        if (response != null && response.body() != null && response.body()?.code == 0
            && response.body()?.data?.skip != true
        ) {
            if (checkParamFor12306(response)) {
                val data = response.body()?.data
                data?.let {
                    val infoFrom12306 = httpConnect12306.send(
                        it.url ?: "",
                        it.header ?: HashMap(),
                        it.body ?: ""
                    )
                    // If the outbound call returns null, fill12306 gets nulls and the follow-up is
                    // still sent.
                    params.fill12306(infoFrom12306?.header, infoFrom12306?.base64Str)
                    params.fillNextBody(it.nextBody)

                    val url = appendUrlPrefix(it.nextUrl)


                    // 请求完12306服务器，结果发送给服务器，等待结果
                    val response = sendResultToCRGTServer(
                        url ?: "",
                        params
                    )
                    return response
                }
            } else {
                reportServerErr(response)
            }
        } else {
            // When the server declines the outbound request but still gives a nextUrl, the
            // follow-up carries only nextBody and no outbound result.
            val nextUrl = response?.body()?.data?.nextUrl
            if (!nextUrl.isNullOrEmpty()) {
                val map: Map<String, String>? = response.body()?.data?.nextBody
                params.fillNextBody(map)

                val url = appendUrlPrefix(nextUrl)

                val response = sendResultToCRGTServer(
                    url ?: "",
                    params
                )
                return response
            }
        }

        return null
    }
}
