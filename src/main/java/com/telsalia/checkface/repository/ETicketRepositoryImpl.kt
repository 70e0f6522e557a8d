/*
 * Implements ETicketRepository with five POST calls, each built the same way: an
 * EncryptPostRequest for one Consts URL uploads the request object, gets a converter matching its
 * response type, turns on autoRefreshToken and, only when FrameworkConfg.mUseTestServer is set,
 * applies noEncrypt before execute() returns the Response. The private emitResponse helper maps
 * such a Response onto an RxJava ObservableEmitter, turning transport exceptions, non-zero codes
 * and card-check results into EticketException errors or passing the body to onNext.
 */
package com.telsalia.checkface.repository

import com.telsalia.android.http.model.Response
import com.telsalia.checkface.Consts
import com.telsalia.checkface.repository.entity.CardCheckRequest
import com.telsalia.checkface.repository.entity.CardCheckResponse
import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.checkface.repository.entity.EticketCheckFaceRequest
import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.telsalia.checkface.repository.entity.EticketFaceResultResponse
import com.telsalia.checkface.repository.entity.EticketQrCodeRequest
import com.telsalia.checkface.repository.entity.EticketQrcodeResponse
import com.telsalia.clientproxy.entitis.Simple12306ProxyRequest
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.framework.FrameworkConfg
import io.reactivex.ObservableEmitter

class ETicketRepositoryImpl : ETicketRepository {
    /**
     * Checks a card ID against URL_CERT_VALID_CHECK; the four methods below repeat this build,
     * configure and execute sequence with their own URL, entity and converter.
     */
    override suspend fun cardIdPost(request: CardCheckRequest): Response<CardCheckResponse> {
        // The converter's generic type must match the request's type argument, here
        // CardCheckResponse, so execute returns a correctly typed body.
        val encyptPostRequest = EncryptPostRequest<CardCheckResponse>(Consts.URL_CERT_VALID_CHECK)
            .callbackRunOnThread()
            .upObject(request)
            .converter(CardIdPostConverter())
        encyptPostRequest.autoRefreshToken(true)
        // noEncrypt is applied to the same request object before execute(), and only when the
        // test-server flag is set.
        if (FrameworkConfg.mUseTestServer) {
            encyptPostRequest.noEncrypt()
        }
        // execute runs inside this suspend function, and its Response, including any exception it
        // carries, goes back to the caller unchanged.
        return encyptPostRequest.execute()
    }

    override suspend fun applyFaceCheck(request: Simple12306ProxyRequest): Response<EticketApplyResponse> {
        val encyptPostRequest =
            EncryptPostRequest<EticketApplyResponse>(Consts.URL_ETICKET_APPLY_CHECK_FACE)
                .callbackRunOnThread()
                .upObject(request)
                .converter(ApplyFaceCheckConverter())
        encyptPostRequest.autoRefreshToken(true)
        if (FrameworkConfg.mUseTestServer) {
            encyptPostRequest.noEncrypt()
        }
        return encyptPostRequest.execute()
    }

    override suspend fun checkFace(request: EticketCheckFaceRequest): Response<EticketCheckFaceResponse> {
        val encyptPostRequest =
            EncryptPostRequest<EticketCheckFaceResponse>(Consts.URL_ETICKET_SUBMIT_IMG)
                .callbackRunOnThread()
                .upObject(request)
                .converter(CheckFaceConverter())
        encyptPostRequest.autoRefreshToken(true)
        if (FrameworkConfg.mUseTestServer) {
            encyptPostRequest.noEncrypt()
        }
        return encyptPostRequest.execute()
    }

    override suspend fun getFaceResult(request: Simple12306ProxyRequest): Response<EticketFaceResultResponse> {
        val encyptPostRequest =
            EncryptPostRequest<EticketFaceResultResponse>(Consts.URL_ETICKET_FACE_RESULT)
                .callbackRunOnThread()
                .upObject(request)
                .converter(GetFaceResultConverter())
        encyptPostRequest.autoRefreshToken(true)
        if (FrameworkConfg.mUseTestServer) {
            encyptPostRequest.noEncrypt()
        }
        return encyptPostRequest.execute()
    }

    override suspend fun getQrCode(request: EticketQrCodeRequest): Response<EticketQrcodeResponse> {
        val encyptPostRequest =
            EncryptPostRequest<EticketQrcodeResponse>(Consts.URL_ETICKET_QR_CODE)
                .callbackRunOnThread()
                .upObject(request)
                .converter(GetQrCodeConverter())
        encyptPostRequest.autoRefreshToken(true)
        if (FrameworkConfg.mUseTestServer) {
            encyptPostRequest.noEncrypt()
        }
        return encyptPostRequest.execute()
    }

    // A card check only succeeds when its result is "0"; otherwise the result is reported as the error.
    private fun <T : CRGTBaseResponseModel> emitResponse(
        response: com.telsalia.android.http.model.Response<T>, emitter: ObservableEmitter<T>
    ) {
        // A response fails if any of three things holds: a transport exception, a null body, or a
        // body code other than 0.
        if (response.exception != null || (response.body() == null || response.body().code != 0)) {
            val eticketException: EticketException
            // A transport exception takes priority, and its own code and message are copied into
            // the EticketException.
            if (response.exception != null) {
                eticketException =
                    EticketException(response.exception.code(), response.exception.message())
            } else if (response.body() is CardCheckResponse) {
                // A failed card check reports its result field, or an empty string, instead of
                // errmsg. For example, code 5 with result "9" becomes EticketException(5, "9").
                eticketException = EticketException(
                    response.body().code, (response.body() as? CardCheckResponse)?.data?.result ?: ""
                )
            } else {
                eticketException = EticketException(
                    response.body().code,
                    response.body().errmsg
                )
            }
            emitter.onError(eticketException)
        } else if (response.body() is CardCheckResponse) {
            (response.body() as? CardCheckResponse)?.let {
                // equals on the nullable result is false for null, so a missing data or result
                // also ends as an error with an empty message.
                if (it.data?.result.equals("0")) {
                    emitter.onNext(response.body())
                } else {
                    emitter.onError(
                        EticketException(
                            response.body().code, it.data?.result ?: ""
                        )
                    )
                }
            }
        } else {
            // Any other body with code 0 is passed to onNext unchanged.
            emitter.onNext(response.body())
        }
    }
}
