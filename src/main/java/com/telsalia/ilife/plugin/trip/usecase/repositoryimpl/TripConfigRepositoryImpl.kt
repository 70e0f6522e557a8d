/*
 * Fetches the trip configuration with one EncryptPostRequest to URL_TRIP_CORE_PERMISSION, executed
 * inside Observable.create on subscription. Unlike the medal and notify repositories, it checks no
 * response code and reports failures as HttpException rather than TripException.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.android.http.exception.HttpException
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.framework.FrameworkConfg
import com.telsalia.ilife.plugin.trip.config.CrgtTripApi
import com.telsalia.ilife.plugin.trip.response.TripConfigResponse
import com.telsalia.ilife.plugin.trip.usecase.repository.TripConfigRepository

import io.reactivex.Observable

class TripConfigRepositoryImpl: TripConfigRepository {

    override fun getTripConfig(): Observable<TripConfigResponse> {
        return  Observable.create<TripConfigResponse> {
            val request  = EncryptPostRequest<TripConfigResponse>(CrgtTripApi.URL_TRIP_CORE_PERMISSION)
            request.converter(TripConfigConverter())
            if (FrameworkConfg.mUseTestServer) {
                request.noEncrypt();
            }
            val response = request.execute()
            var result = response?.body();
            // Any non-null body is emitted, even one with a non-zero code, so callers must check
            // code themselves.
            if (result != null) {
                it.onNext(result)
            } else {
                // The error is the response's own exception if present, otherwise an HttpException
                // built from the body, otherwise one with an empty message and response.code().
                val error = response?.exception ?: response?.body()?.let {
                    HttpException(it.errmsg, it.code)
                } ?: HttpException("", response.code())
                it.onError(error)
            }
        }
    }
}
