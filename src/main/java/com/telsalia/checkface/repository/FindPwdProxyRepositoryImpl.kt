/*
 * Overrides two calls of ETicketProxyRepositoryImpl to send them through HttpProxy12306 to their
 * own Consts URLs. Each call sets faceType 3 and a reqID on the request's params. applyFaceCheck
 * generates a fresh reqID and checkFace reuses the stored one, so applyFaceCheck must run first
 * for both calls to share an ID. A null result from send is turned by safeResponse into a Response
 * that carries an HttpException.
 */
package com.telsalia.checkface.repository

import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.http.model.Response
import com.telsalia.checkface.Consts
import com.telsalia.checkface.Util
import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.checkface.repository.entity.EticketCheckFaceRequest
import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.telsalia.clientproxy.core.HttpProxy12306
import com.telsalia.clientproxy.entitis.Simple12306ProxyRequest
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.framework.FrameworkConfg

class FindPwdProxyRepositoryImpl : ETicketProxyRepositoryImpl() {

    /**
     * One proxy is built per instance, with the test-server flag read at construction time.
     */
    private val httpProxy12306 = HttpProxy12306(FrameworkConfg.mUseTestServer)

    override suspend fun applyFaceCheck(request: Simple12306ProxyRequest): Response<EticketApplyResponse> {
        // The ID is stored before sending so that a later checkFace call can copy it.
        reqID = Util.genReqID()
        request.params.faceType = 3
        request.params.reqID = reqID
        val type = FindPwdApplyFaceCheckType().type
        return safeResponse(
            httpProxy12306.send(
                request, type,
                Consts.URL_ETICKET_APPLY_FIND_PWD,
                false
            )
        )
    }

    override suspend fun checkFace(request: EticketCheckFaceRequest): Response<EticketCheckFaceResponse> {
        request.params.faceType = 3
        // This reuses whatever reqID the last applyFaceCheck left; if none ran first, the request
        // carries that property's current value.
        request.params.reqID = reqID
        val type = FindPwdCheckFaceType().type
        return safeResponse(
            httpProxy12306.send(
                request, type,
                Consts.URL_ETICKET_SUBMIT_IMG_FIND_PWD,
                false
            )
        )
    }

    /**
     * A non-null response is returned as-is; null becomes an empty Response whose exception has
     * code -1 and a fixed user-facing message.
     */
    override fun <T : CRGTBaseResponseModel?> safeResponse(response: Response<T>?): Response<T> {
        return response ?: Response<T>().apply {
            exception = HttpException("服务异常,请稍后重试", -1)
        }
    }
}
