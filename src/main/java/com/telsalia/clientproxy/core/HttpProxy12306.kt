/*
 * Relays one call in three steps. The params go to the backend, which answers with a target url,
 * header and body. That request is made through HttpUrlConnect12306, and the reply's header and
 * body are filled into the same params object. The params are then posted to the backend's
 * nextUrl, and that response is returned. An optional proxyIntercept can stop the exchange before
 * any network call, and mUseTestServer picks the url prefix and turns off encryption on both
 * backend requests.
 */
package com.telsalia.clientproxy.core

import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.http.model.Response
import com.telsalia.clientproxy.entitis.HttpProxyFill
import com.telsalia.clientproxy.entitis.ParamsFor12306
import com.telsalia.clientproxy.http.HttpUrlConnect12306
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.xlog.CRGTLog
import java.lang.reflect.Type

class HttpProxy12306(private val mUseTestServer: Boolean = false) {

    private val httpConnect12306 = HttpUrlConnect12306()
    var proxyIntercept: IProxyIntercept? = null

    /**
     * Returns a Response holding an HttpException when the interceptor refuses, and null when the
     * first reply is unusable and gives no nextUrl or fails checkParamFor12306. Otherwise it
     * returns the second backend reply, converted to respType. params is changed along the way, so
     * the caller's object ends up holding the filled data.
     */
    fun <R> send(params: HttpProxyFill, respType: Type, crgtServUrl: String, needToke: Boolean = true): Response<R>? {
        if (proxyIntercept != null) {
            // A code other than 0 becomes the exception of an empty Response, carrying the
            // interceptor's errmsg and code, and no request is sent.
            val code = proxyIntercept!!.intercept()
            if (code.code != 0) {
                val response = Response<R>()
                val httpException = HttpException(code.errmsg, code.code)
                response.setException(httpException)
                return response
            }
        }

        //转发到服务器，获取12306的地址、参数
        val paramsFor12306Resp = sendRequestToCRGTServer(crgtServUrl, params, needToke)
        // A missing reply, a code other than 0 or skip set to true bypasses the target request. If
        // the reply still names a nextUrl, its nextBody is filled in and the params go straight to
        // that url.
        if (paramsFor12306Resp == null || paramsFor12306Resp.body()?.code != 0 || paramsFor12306Resp.body()?.data?.skip == true) {
            val nextUrl = paramsFor12306Resp?.body()?.data?.nextUrl
            if (!nextUrl.isNullOrEmpty() && nextUrl.isNotEmpty()) {
                params.fillNextBody(paramsFor12306Resp?.body()?.data?.nextBody)
                return sendResultToCRGTServer(appendUrlPrefix(nextUrl), params, respType, needToke)
            }
            return  null
        }
        //校验12306信息
        if (!checkParamFor12306(paramsFor12306Resp)) {
            reportServerErr(paramsFor12306Resp)
            return null
        }
        //去12306申请数据
        val resultFor12306 = httpConnect12306.send(paramsFor12306Resp!!.body().data!!.url ?: "", paramsFor12306Resp.body().data!!.header ?: HashMap(),paramsFor12306Resp.body().data!!.body ?: "")
        //将12306的数据填充到发送给服务器的数据中
        params.fill12306(resultFor12306?.header, resultFor12306?.base64Str)
        params.fillNextBody(paramsFor12306Resp.body().data!!.nextBody)
        //发送到服务器，获取真正的业务数据
        return sendResultToCRGTServer(appendUrlPrefix(paramsFor12306Resp.body().data!!.nextUrl), params, respType, needToke)
    }

    /**
     *url拼接前缀
     */
    private fun appendUrlPrefix(url: String?): String {
        // A null url gives an empty string as the request url. Otherwise, with mUseTestServer
        // false, a path such as /x is appended to the production base.
        if (url == null) {
            return ""
        }
        return if (mUseTestServer) {
            "https://test-api.example/api-test$url"
        } else {
            "https://api.example/api$url"
        }
    }

    /**
     *校验服务器返回的数据是否符合要求
     */
    private fun checkParamFor12306(resp: Response<ParamsFor12306>?): Boolean {
        if (resp == null) {
            return false
        }
        val params = resp.body()?.data ?: return false
        // An empty header map fails as well as a null one.
        return !params.nextUrl.isNullOrEmpty() && !params.url.isNullOrEmpty() && !params.body.isNullOrEmpty() && !params.header.isNullOrEmpty()
    }

    /**
     *数据异常时调用，当前未做上报
     */
    private fun reportServerErr(resp: Response<ParamsFor12306>) {
        if (resp.body() != null) {
            resp.body().data
        }
    }

    /**
     * 发送消息到后台
     */
    private fun sendRequestToCRGTServer(url: String, params: HttpProxyFill, needToke: Boolean = true): Response<ParamsFor12306> {
        val request = EncryptPostRequest<ParamsFor12306>(url)
                .callbackRunOnThread()
                .upObject(params)
                .converter(object : EncyptConvert<ParamsFor12306>() {

                }) as EncryptPostRequest<ParamsFor12306>
        // Token refresh is always on; needToke false only adds ignoreIsLogin, and with the test
        // server the body is sent unencrypted.
        request.autoRefreshToken(true)
        if (!needToke) {
            request.ignoreIsLogin()
        }
        if (mUseTestServer) {
            request.noEncrypt()
        }
        return request.execute()
    }

    /**
     * 发送消息到后台
     */
    private fun <R> sendResultToCRGTServer(nextCRGTUrl: String, params: HttpProxyFill, type: Type, needToke: Boolean = true): Response<R> {
        // Built like sendRequestToCRGTServer, but ProxyEncyptConvert takes the caller's type, so R
        // comes from respType instead of a fixed class.
        val request = EncryptPostRequest<R>(nextCRGTUrl)
                .callbackRunOnThread()
                .upObject(params)
                .converter(object : ProxyEncyptConvert<R>(type) {

                }) as EncryptPostRequest<R>
        request.autoRefreshToken(true)
        if (!needToke) {
            request.ignoreIsLogin()
        }
        if (mUseTestServer) {
            request.noEncrypt()
        }
        val execute = request.execute()
        CRGTLog.d("==dana", "sendResultToCRGTServer()")
        return execute
    }
}
