/*
 * Declares the e-ticket face-check operations as suspend functions, each returning a library
 * Response of its own entity type, so callers must run them from a coroutine. In the
 * implementations, applyFaceCheck must come before checkFace and getFaceResult, which reuse the
 * request ID it generates. getQrCode and cardIdPost do not depend on that sequence.
 */
package com.telsalia.checkface.repository

import com.telsalia.android.http.model.Response
import com.telsalia.checkface.repository.entity.CardCheckRequest
import com.telsalia.checkface.repository.entity.CardCheckResponse
import com.telsalia.checkface.repository.entity.EticketApplyResponse
import com.telsalia.checkface.repository.entity.EticketCheckFaceRequest
import com.telsalia.checkface.repository.entity.EticketCheckFaceResponse
import com.telsalia.checkface.repository.entity.EticketFaceResultResponse
import com.telsalia.checkface.repository.entity.EticketQrCodeRequest
import com.telsalia.checkface.repository.entity.EticketQrcodeResponse
import com.telsalia.clientproxy.entitis.Simple12306ProxyRequest

interface ETicketRepository {

    suspend fun getFaceResult(request: Simple12306ProxyRequest): Response<EticketFaceResultResponse>

    suspend fun checkFace(request: EticketCheckFaceRequest): Response<EticketCheckFaceResponse>

    suspend fun getQrCode(request: EticketQrCodeRequest): Response<EticketQrcodeResponse>

    suspend fun applyFaceCheck(
        request: Simple12306ProxyRequest
    ): Response<EticketApplyResponse>

    suspend fun cardIdPost(request: CardCheckRequest): Response<CardCheckResponse>

}
