/*
 * Implements ETicketRepository by sending each face-check step through the 12306 client proxy, and
 * the certificate check through an encrypted post. Most steps then report the outcome as an
 * analytics event and pass the raw result to safeResponse, which turns null into an error
 * Response. The companion reqID ties the steps together: applyFaceCheck generates it, and
 * checkFace and getFaceResult copy it into their requests, so they must follow an apply call.
 * Because the ID lives in the companion object, every instance and the close-account subclass
 * share one value.
 */
package com.telsalia.checkface.repository

import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.http.model.Response
import com.telsalia.checkface.Consts
import com.telsalia.checkface.Util
import com.telsalia.checkface.repository.entity.CardCheckRequest
import com.telsalia.checkface.repository.entity.CardCheckResponse
import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.checkface.repository.entity.EticketCheckFaceRequest
import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.telsalia.checkface.repository.entity.EticketFaceResultResponse
import com.telsalia.checkface.repository.entity.EticketQrCodeRequest
import com.telsalia.checkface.repository.entity.EticketQrcodeResponse
import com.telsalia.clientproxy.core.HttpProxy12306
import com.telsalia.clientproxy.entitis.Simple12306ProxyRequest
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.FrameworkConfg
import com.google.gson.reflect.TypeToken

open class ETicketProxyRepositoryImpl : ETicketRepository {

    /**
     * Shared proxy used for checkFace and getFaceResult; it never gets an interceptor, because
     * applyFaceCheck and getQrCode build their own proxies when they need one.
     */
    private val httpProxy12306 = HttpProxy12306(FrameworkConfg.mUseTestServer)

    companion object {
        // Process-wide value: each applyFaceCheck replaces it for every later step in any
        // instance.
        var reqID = "";
    }

    override suspend fun applyFaceCheck(request: Simple12306ProxyRequest): Response<EticketApplyResponse> {
        //申请人脸认证
        reqID = Util.genReqID()
        request.params.reqID = reqID

        // A fresh proxy keeps the interceptor below from being attached to the shared field; the
        // interceptor is added only when the caller's faceType is 0.
        val proxy12306 = HttpProxy12306(FrameworkConfg.mUseTestServer)
        if (request.params.faceType == 0) {
            proxy12306.proxyIntercept = LoginStatusProxyIntercept()
        }

        val type = object : TypeToken<EticketApplyResponse>() {}.type

        val resp = proxy12306.send<EticketApplyResponse>(
            request,
            type,
            Consts.URL_ETICKET_APPLY_CHECK_FACE_PROXY
        )
        // Reporting sees the possibly null response before it is wrapped, so a missing response is
        // reported with null code and message, which doReport turns into empty strings.
        reportApplyFaceEvent(resp)
        return safeResponse(resp)
    }

    /**
     * 实名认证校验
     * */
    override suspend fun cardIdPost(request: CardCheckRequest): Response<CardCheckResponse> {
        val req = EncryptPostRequest<CardCheckResponse>(Consts.URL_CERT_VALID_CHECK)
            .callbackRunOnThread()
            .upObject(request)
            .converter(object : EncyptConvert<CardCheckResponse>() {})
        // Tokens are refreshed automatically, and encryption is switched off only when the test
        // server is configured.
        req.autoRefreshToken(true)
        if (FrameworkConfg.mUseTestServer) {
            req.noEncrypt()
        }
        val resp = req.execute()
        return safeResponse(resp);
    }

    override suspend fun checkFace(request: EticketCheckFaceRequest): Response<EticketCheckFaceResponse> {
        //提交人脸图片
        request.params.reqID = reqID
        val type = object : TypeToken<EticketCheckFaceResponse>() {}.type
        val resp = httpProxy12306.send<EticketCheckFaceResponse>(
            request,
            type,
            Consts.URL_ETICKET_SUBMIT_IMG_PROXY
        )
        reportSubImgEvent(resp)
        return safeResponse(resp)
    }

    /**
     * Null code or message becomes an empty string, so the map passed to reportEvent holds only
     * non-null values.
     */
    private fun doReport(statusID: String, errCode: String?, errMsg: String?) {
        val param: MutableMap<String, String> = HashMap()
        param["ERR_CODE"] = errCode ?: ""
        param["ERR_MSG"] = errMsg ?: ""
        ReportStartService.reportEvent(statusID, param)
    }

    override suspend fun getFaceResult(request: Simple12306ProxyRequest): Response<EticketFaceResultResponse> {
        //人脸EticketFaceResultResponse结果查询
        request.params.reqID = reqID
        val type = object : TypeToken<EticketFaceResultResponse>() {}.type
        val resp = httpProxy12306.send<EticketFaceResultResponse>(
            request,
            type,
            Consts.URL_ETICKET_FACE_RESULT_PROXY
        )
        // Only when the result query reports success true is the same request sent again to the
        // public-key endpoint; that second response is discarded, and the first one is reported
        // and returned.
        if (resp != null && resp.body()?.data?.success == true) {
            httpProxy12306.send<EticketFaceResultResponse>(
                request,
                type,
                Consts.URL_ETICKET_GET_PUBLIC_KEY_PROXY
            )
        }
        reportFaceResultEvent(resp)
        return safeResponse(resp)
    }

    override suspend fun getQrCode(request: EticketQrCodeRequest): Response<EticketQrcodeResponse> {
        //获取二维码
        val proxy12306 = HttpProxy12306(FrameworkConfg.mUseTestServer)
        proxy12306.proxyIntercept = LoginStatusProxyIntercept()
        val type = object : TypeToken<EticketQrcodeResponse>() {}.type
        val resp =
            proxy12306.send<EticketQrcodeResponse>(request, type, Consts.URL_ETICKET_QR_CODE_PROXY)
        reportQrCodeEvent(resp)
        return safeResponse(resp)
    }

    private fun reportApplyFaceEvent(response: Response<EticketApplyResponse>?) {
        val data = response?.body()?.data
        // The error code is "0" only when the response, body and data are all present and success
        // is true; otherwise it is the body's code as text. For example, a body with code 302 and
        // success false reports "302".
        val isConditionOk = response != null && response.body() != null && data != null;
        val errCode =
            if (isConditionOk && data?.success == true) "0" else {
                response?.body()?.code?.toString()
            }
        val errMsg = response?.body()?.errmsg
        doReport("s_status_service_48", errCode, errMsg)
    }

    private fun reportFaceResultEvent(response: Response<EticketFaceResultResponse>?) {
        val data = response?.body()?.data
        val isConditionOk = response != null && response.body() != null && data != null;
        val errCode =
            if (isConditionOk && data?.success == true) "0" else {
                response?.body()?.code?.toString()
            }
        val errMsg = response?.body()?.errmsg
        doReport("s_status_service_40", errCode, errMsg)
    }

    private fun reportQrCodeEvent(response: Response<EticketQrcodeResponse>?) {
        val data = response?.body()?.data
        // Despite its name, error becomes true on success; the null-safe chain covers a missing
        // body, so the outcome matches the other reporters.
        var error = false
        if (response != null) {
            error = data?.success == true
        }
        val errCode = if (error) "0" else {
            response?.body()?.code?.toString()
        }
        val errMsg = response?.body()?.errmsg
        doReport("s_status_service_41", errCode, errMsg)
    }

    private fun reportSubImgEvent(response: Response<EticketCheckFaceResponse>?) {
        val data = response?.body()?.data
        val isConditionOk = response != null && response.body() != null && data != null;
        val errCode =
            if (isConditionOk && data?.success == true) "0" else {
                response?.body()?.code?.toString()
            }
        val errMsg = response?.body()?.errmsg
        doReport("s_status_service_49", errCode, errMsg)
    }

    /**
     * A non-null response is returned as is; null becomes a new Response carrying
     * HttpException("服务异常", -1), so callers always get an object and check its exception. It is
     * open so subclasses can change this.
     */
    open fun <T : CRGTBaseResponseModel?> safeResponse(response: Response<T>?): Response<T> {
        return if (response != null) response else {
            val err = Response<T>();
            err.setException(HttpException("服务异常", -1))
            return err
        }
    }
}
