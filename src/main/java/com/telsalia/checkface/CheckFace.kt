/*
 * Runs a silent face check in three server steps: apply, submit two base64 face images, then fetch
 * the result. All three go through one repository, chosen the first time it is used. checkNow
 * chains the steps on a background coroutine, stops at the first failure, and on any failure opens
 * a verification page with the caller's source code. An AtomicBoolean keeps a second checkNow from
 * starting while one is running. checkToken is a separate blocking call that returns a response
 * code and message.
 */
package com.telsalia.checkface

import com.telsalia.checkface.repository.ETicketProxyRepositoryImpl
import com.telsalia.checkface.repository.ETicketRepository
import com.telsalia.checkface.repository.ETicketRepositoryImpl
import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.checkface.repository.entity.EticketCheckFaceRequest
import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.telsalia.checkface.repository.entity.EticketFaceResultResponse
import com.telsalia.clientproxy.core.HttpProxy12306
import com.telsalia.clientproxy.entitis.Simple12306ProxyRequest
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.framework.FrameworkConfg
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.Protocol
import com.telsalia.router.ParamBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckFace(private val redirectUrl: String? = null) {

    companion object {
        const val FACE_TYPE_SILENT_CHECK = 2

        const val VERIFICATION_DLG_URL = "crgt://ccrgt.com/common/verification"
    }

    /**
     * Lazy, so the cloud flag is read only once per instance; changing the flag later does not
     * switch the repository this instance uses.
     */
    private val repository: ETicketRepository by lazy {
        if (CloudConfig.getBool("client_proxy12306_eqrcode", true)) {
            ETicketProxyRepositoryImpl()
        } else {
            ETicketRepositoryImpl()
        }
    }

    // A new scope on the background dispatcher for every access
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(KDispatchers.bg)

    /**
     * Set while a checkNow coroutine runs and cleared at its end, so repeated taps are ignored
     * until the current check finishes.
     */
    private val silentChecking = AtomicBoolean(false)

    /**
     * Wraps both images in the nested params object with the silent-check face type, then reports
     * whether the server accepted the comparison.
     */
    suspend fun subImg(faceImg1: String, faceImg2: String): Boolean {
        val faceRequest = EticketCheckFaceRequest().ParamsRequest().apply {
            faceImageBase641 = faceImg1
            faceImageBase642 = faceImg2
            faceType = FACE_TYPE_SILENT_CHECK
        }
        val request = EticketCheckFaceRequest().apply {
            params = faceRequest
        }
        val ret = repository.checkFace(request)
        val model = (ret.body() as EticketCheckFaceResponse?)
        val data = model?.data
        // True only if the body is present, code is 0, data is present and data.success is true.
        // For example, code 0 with success false gives false.
        return !(model == null || model.code != 0 || data == null || !data.success)
    }

    fun checkNow(face1: String, face2: String, code: String) {
        CRGTLog.d("@== ", "CheckFace-checkNow: ")
        if (silentChecking.get()) return
        silentChecking.set(true)
        coroutineScope.launch(KDispatchers.bg) {
            val apply = apply()
            // The && operators short-circuit: if apply fails, subImg is never called, and if the
            // faces differ, checkResult is skipped. So a failure at one step prevents the later
            // network calls.
            val isSameFace = apply && subImg(face1, face2)
            val passSilentCheck = isSameFace && checkResult()

            // Each flag implies the one before it, so this is simply !passSilentCheck: failing at
            // any step leads to the redirect.
            if (!apply || !isSameFace || !passSilentCheck) {
                val builder = ParamBuilder()
                builder.withString("SOURCE", code)
                Protocol.to(
                    AppHolder.getContext(),
                    redirectUrl ?: VERIFICATION_DLG_URL,
                    builder
                )
            }
            silentChecking.set(false)
        }
    }

    /**
     * Asks the server to open a silent face check. It uses the same success rule as subImg.
     */
    suspend fun apply(): Boolean {
        val request = com.telsalia.clientproxy.entitis.Simple12306ProxyRequest()
        request.params.faceType = FACE_TYPE_SILENT_CHECK
        val ret = repository.applyFaceCheck(request)
        val model = (ret.body() as EticketApplyResponse?)
        val data = model?.data
        return !(model == null || model.code != 0 || data == null || !data.success)
    }

    /**
     * Fetches the verdict of the silent check opened by apply. It must come after apply and
     * subImg.
     */
    suspend fun checkResult(): Boolean {
        val request = com.telsalia.clientproxy.entitis.Simple12306ProxyRequest()
        request.params.faceType = FACE_TYPE_SILENT_CHECK
        val ret = repository.getFaceResult(request)
        val model = (ret.body() as EticketFaceResultResponse?)
        val data = model?.data
        return !(model == null || model.code != 0 || data == null || !data.success)
    }

    /**
     * Not a suspend function; it sends through HttpProxy12306 on the caller's thread. It returns
     * -1 and a fixed fallback message when the flag is off or no body comes back.
     */
    fun checkToken(): Pair<Int, String> {
        return if (CloudConfig.getBool("client_proxy12306_eqrcode", true)) {
            val useTestServer = FrameworkConfg.mUseTestServer
            val httpProxy = HttpProxy12306(useTestServer)
            // An anonymous TypeToken subclass captures the response type for Gson deserialization.
            val resultType: Type = object : TypeToken<CRGTBaseResponseModel?>() {}.type
            val request = Simple12306ProxyRequest()
            val response =
                httpProxy.send<CRGTBaseResponseModel>(request, resultType, Consts.URL_ETICKET_CHECK_TOKEN_PROXY)
            Pair(
                (response?.body() as CRGTBaseResponseModel?)?.code ?: -1,
                (response?.body() as CRGTBaseResponseModel?)?.errmsg ?: "系统异常，请您稍后再试"
            )
        } else {
            Pair(-1, "系统异常，请您稍后再试")
        }
    }
}
