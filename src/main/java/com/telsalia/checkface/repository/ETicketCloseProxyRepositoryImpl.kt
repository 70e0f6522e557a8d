/*
 * Runs the close-account variant of the face check by overriding only the apply and image-submit
 * steps of the base proxy repository. Both steps send to the close-account endpoints through this
 * class's own proxy instance and send no report events. They share the base companion reqID, so
 * applyFaceCheck must run before checkFace. getFaceResult, getQrCode and cardIdPost are inherited
 * unchanged.
 */
package com.telsalia.checkface.repository

import com.telsalia.android.http.model.Response
import com.telsalia.checkface.Consts
import com.telsalia.checkface.Util
import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.checkface.repository.entity.EticketCheckFaceRequest
import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.telsalia.clientproxy.core.HttpProxy12306
import com.telsalia.clientproxy.entitis.Simple12306ProxyRequest
import com.telsalia.ilife.framework.FrameworkConfg
import com.google.gson.reflect.TypeToken

class ETicketCloseProxyRepositoryImpl : ETicketProxyRepositoryImpl() {

    private val httpProxy12306 = HttpProxy12306(FrameworkConfg.mUseTestServer)

    override suspend fun applyFaceCheck(request: Simple12306ProxyRequest): Response<EticketApplyResponse> {
        //申请销户认证
        reqID = Util.genReqID()
        // faceType is forced to 4 whatever the caller set, so the base rule that adds the
        // login-status interceptor for faceType 0 never applies on this path.
        request.params.faceType = 4
        request.params.reqID = reqID
        val type = object : TypeToken<EticketApplyResponse>() {}.type
        val resp = httpProxy12306.send<EticketApplyResponse>(
            request,
            type,
            Consts.URL_ETICKET_APPLY_CLOSE_ACCOUNT_APPLY,
            false
        )
        return safeResponse(resp)
    }

    override suspend fun checkFace(request: EticketCheckFaceRequest): Response<EticketCheckFaceResponse> {
        //提交销户人脸图片
        request.params.faceType = 4
        // Reuses the ID generated by the last applyFaceCheck in any instance; before any apply it
        // is the empty string.
        request.params.reqID = reqID
        val type = object : TypeToken<EticketCheckFaceResponse>() {}.type
        val resp =
            httpProxy12306.send<EticketCheckFaceResponse>(
                request,
                type,
                Consts.URL_ETICKET_APPLY_CLOSE_ACCOUNT_SUBMIT,
                false
            )
        return safeResponse(resp)
    }
}
