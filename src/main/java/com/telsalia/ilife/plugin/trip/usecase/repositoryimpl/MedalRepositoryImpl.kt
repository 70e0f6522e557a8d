/*
 * Implements MedalRepository over EncryptPostRequest, wrapping each HTTP POST in Observable.create
 * so the request is built and executed only when a subscriber arrives. Each method passes its
 * argument to upObject, sets a response-specific EncyptConvert subclass as the converter, and
 * calls noEncrypt when FrameworkConfg.mUseTestServer is true. It then executes the request and
 * hands the Response to emitResponse. emitResponse alone decides success: only a body with code 0
 * and no exception reaches onNext, and anything else becomes a TripException through onError.
 */
package com.telsalia.ilife.plugin.trip.usecase.repositoryimpl

import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.http.CRGTBaseResponseModel
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.framework.FrameworkConfg
import com.telsalia.ilife.plugin.trip.config.CrgtTripApi
import com.telsalia.ilife.plugin.trip.request.LightMedalRequest
import com.telsalia.ilife.plugin.trip.request.MedalDetailRequest
import com.telsalia.ilife.plugin.trip.request.MedalLikeRequest
import com.telsalia.ilife.plugin.trip.request.MedalListRequest
import com.telsalia.ilife.plugin.trip.request.MedalRankRequest
import com.telsalia.ilife.plugin.trip.request.MedalRequest
import com.telsalia.ilife.plugin.trip.request.MedalUserRequest
import com.telsalia.ilife.plugin.trip.response.LightMedalResponse
import com.telsalia.ilife.plugin.trip.response.MedalDetailResponse
import com.telsalia.ilife.plugin.trip.response.MedalLikeResponse
import com.telsalia.ilife.plugin.trip.response.MedalListResponse
import com.telsalia.ilife.plugin.trip.response.MedalRankResponse
import com.telsalia.ilife.plugin.trip.response.MedalRecentResponse
import com.telsalia.ilife.plugin.trip.response.MedalResponse
import com.telsalia.ilife.plugin.trip.response.MedalUserResponse
import com.telsalia.ilife.plugin.trip.usecase.TripException
import com.telsalia.ilife.plugin.trip.usecase.repository.MedalRepository

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class MedalRepositoryImpl: MedalRepository {

    /**
     * Turns a finished Response into one signal on the emitter: onNext with the body or onError
     * with a TripException, never both. It is bounded by CRGTBaseResponseModel so it can read code
     * and errmsg from any response type used here.
     */
    private fun <T : CRGTBaseResponseModel> emitResponse(
        response: Response<T>,
        emitter: ObservableEmitter<T>
    ) {
        // Success needs all three conditions: no exception, a body, and a body code of 0. A body
        // with code 2 falls through to the error branch even though the call itself returned.
        if (response.exception == null && response.body() != null && response.body()?.code == 0) {
            emitter.onNext(response.body())
            return
        }
        // An exception takes priority over any body, and its code and message are copied into the
        // TripException.
        val e = if (response.exception != null) {
            TripException(response.exception.code(), response.exception.message())
        } else {
            // No exception was set here, so either the body is null or its code is not 0. Code 2
            // with errmsg "busy" gives TripException(2, "busy"), and a null body gives
            // TripException(1000, "").
            TripException(response.body()?.code ?: 1000, response.body()?.errmsg ?: "")
        }
        emitter.onError(e)
    }

    /**
     * Posts medalUserRequest to URL_TRIP_USER_MEDAL and emits MedalUserResponse; the other methods
     * repeat this pattern, changing only the URL, argument and converter.
     */
    override fun getCollectMedal(medalUserRequest:MedalUserRequest): Observable<MedalUserResponse> {
        return Observable.create<MedalUserResponse> {
            val request = EncryptPostRequest<MedalUserResponse>(CrgtTripApi.URL_TRIP_USER_MEDAL)
            request.upObject(medalUserRequest)
            request.converter(CollectMedalConverter())
            // Every method here makes this same test-server check before execute.
            if (FrameworkConfg.mUseTestServer) {
                request.noEncrypt()
            }
            // execute runs inside the subscribe lambda, so it runs on whatever scheduler the
            // caller subscribes on.
            val response = request.execute()
            emitResponse(response, it)
        }
    }

    /**
     * Posts mMedalRequest to URL_TRIP_ACHIEVEMENT and emits MedalResponse.
     */
    override fun getMedalContent(mMedalRequest: MedalRequest): Observable<MedalResponse> {
        return Observable.create<MedalResponse> {
            val request = EncryptPostRequest<MedalResponse>(CrgtTripApi.URL_TRIP_ACHIEVEMENT)
            request.upObject(mMedalRequest)
            request.converter(MedalContentConverter())
            if (FrameworkConfg.mUseTestServer) {
                request.noEncrypt()
            }
            val response = request.execute();
            emitResponse(response, it)
        }
    }

    /**
     * Posts mMedalDetailRequest to URL_TRIP_TRAIN_MEDAL_DETAIL and emits MedalDetailResponse.
     */
    override fun getMedalDetail(mMedalDetailRequest: MedalDetailRequest): Observable<MedalDetailResponse> {
        return Observable.create<MedalDetailResponse> {
            val request = EncryptPostRequest<MedalDetailResponse>(CrgtTripApi.URL_TRIP_TRAIN_MEDAL_DETAIL)
            request.upObject(mMedalDetailRequest)
            request.converter(MedalDetailConverter())
            if (FrameworkConfg.mUseTestServer) {
                request.noEncrypt()
            }
            val response = request.execute();
            emitResponse(response, it)
        }
    }

    /**
     * Posts mMedalRankRequest to URL_TRIP_MILE_INFO and emits MedalRankResponse.
     */
    override fun getMedalRankContent(mMedalRankRequest: MedalRankRequest): Observable<MedalRankResponse> {
        return Observable.create<MedalRankResponse> {
            val request = EncryptPostRequest<MedalRankResponse>(CrgtTripApi.URL_TRIP_MILE_INFO)
            request.upObject(mMedalRankRequest)
            request.converter(MedalRankConverter())
            if (FrameworkConfg.mUseTestServer) {
                request.noEncrypt()
            }
            val response = request.execute();
            emitResponse(response, it)
        }
    }

    /**
     * Takes no argument and calls no upObject, so the POST to URL_TRIP_RECENT_MEDALS carries no
     * request object.
     */
    override fun getMedalRecentList(): Observable<MedalRecentResponse> {
        return Observable.create<MedalRecentResponse> {
            val request = EncryptPostRequest<MedalRecentResponse>(CrgtTripApi.URL_TRIP_RECENT_MEDALS)
            request.converter(MedalRecentConverter())
            if (FrameworkConfg.mUseTestServer) {
                request.noEncrypt()
            }
            val response = request.execute();
            emitResponse(response, it)
        }
    }

    /**
     * Posts mMedalList to URL_TRIP_QUERY_TRIP_LIST, using MedalTripListConverter for
     * MedalListResponse.
     */
    override fun getMedalTripList(mMedalList: MedalListRequest): Observable<MedalListResponse> {
        return Observable.create<MedalListResponse> {
            val request = EncryptPostRequest<MedalListResponse>(CrgtTripApi.URL_TRIP_QUERY_TRIP_LIST)
            request.upObject(mMedalList)
            request.converter(MedalTripListConverter())
            if (FrameworkConfg.mUseTestServer) {
                request.noEncrypt()
            }
            val response = request.execute();
            emitResponse(response, it)
        }
    }

    /**
     * Posts lightMedalRequest to URL_TRIP_MEDAL_LIGHT_MEDAL; here upObject comes after the
     * test-server check, but the calls are the same.
     */
    override fun lightMedal(lightMedalRequest: LightMedalRequest): Observable<LightMedalResponse> {
        return Observable.create<LightMedalResponse> {
            val request = EncryptPostRequest<LightMedalResponse>(CrgtTripApi.URL_TRIP_MEDAL_LIGHT_MEDAL)
            request.converter(LightMedalConverter())
            if (FrameworkConfg.mUseTestServer) {
                request.noEncrypt()
            }
            request.upObject(lightMedalRequest)
            val response = request.execute()
            emitResponse(response,it)
        }
    }

    /**
     * Posts the MedalLikeRequest held in mMedalList to URL_TRIP_LIKE_MEDAL and emits
     * MedalLikeResponse.
     */
    override fun likeMedal(mMedalList: MedalLikeRequest): Observable<MedalLikeResponse> {
        return Observable.create<MedalLikeResponse> {
            val request = EncryptPostRequest<MedalLikeResponse>(CrgtTripApi.URL_TRIP_LIKE_MEDAL)
            request.upObject(mMedalList)
            request.converter(LikeMedalConverter())
            if (FrameworkConfg.mUseTestServer) {
                request.noEncrypt()
            }
            val response = request.execute()
            emitResponse(response,it)
        }
    }

}
