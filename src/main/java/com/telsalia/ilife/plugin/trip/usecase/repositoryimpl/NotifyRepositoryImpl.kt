/*
 * Implements NotifyRepository with a single POST that runs on subscription. applyNotify sends the
 * NotifyRequest to CRGTHttpApi.URL_CERT_VOICE_INFO with ApplyNotifyConverter. A private
 * emitResponse then emits the body only when there is no exception and its code is 0, and a
 * TripException otherwise.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.plugin.trip.response.NotifyResponse
import com.telsalia.ilife.plugin.trip.usecase.TripException
import com.telsalia.ilife.plugin.trip.usecase.repository.NotifyRepository
import com.telsalia.ilife.protocol.trip.request.NotifyRequest

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class NotifyRepositoryImpl : NotifyRepository {

    private fun <T : CRGTBaseResponseModel> emitResponse(response: Response<T>, emitter: ObservableEmitter<T>) {
        if (response.exception == null && response.body() != null && response.body()?.code == 0) {
            emitter.onNext(response.body())
            return
        }
        val e = if (response.exception != null) {
            TripException(response.exception.code(), response.exception.message())
        } else {
            // A null body gives TripException(1000, ""), and a body with code 3 and errmsg "x"
            // gives TripException(3, "x").
            TripException(response.body()?.code ?: 1000, response.body()?.errmsg ?: "")
        }
        emitter.onError(e)
    }

    override fun applyNotify(notifyRequest: NotifyRequest): Observable<NotifyResponse> {
        return Observable.create<NotifyResponse> {
            val request: EncryptPostRequest<NotifyResponse> = EncryptPostRequest(CRGTHttpApi.URL_CERT_VOICE_INFO)
            request.upObject(notifyRequest)
            request.converter(ApplyNotifyConverter())
            // This reads CRGTHttpApi.mUseTestServer, not the FrameworkConfg flag that the medal
            // and trip-config calls check.
            if (CRGTHttpApi.mUseTestServer) {
                request.noEncrypt()
            }
            val response = request.execute()
            emitResponse(response, it)
        }
    }

}
