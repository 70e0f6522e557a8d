/*
 * Wraps three encrypted POST calls that carry a token in RxJava Observables. Each call runs
 * synchronously through execute() at subscription, on whatever scheduler the subscriber supplies.
 * The feeds and immerse calls emit the body once only when there is no exception, the code is 0
 * and data is present. Otherwise they signal the transport exception or a generic error. Neither
 * call signals onComplete.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.android.recreation.data.network.FeedsVideoListRequest
import com.telsalia.android.recreation.data.network.FeedsVideoListResponse
import com.telsalia.android.recreation.http.RecreationHttpApi
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import io.reactivex.Observable

class ImmerseRepository : IImmerseRepository {
    override fun getFeedsList(request: FeedsVideoListRequest): Observable<FeedsVideoListResponse> {
        return Observable.create {
            var response = EncryptPostRequest<FeedsVideoListResponse>(RecreationHttpApi.URL_FEEDS_LIST_PUSH).upObject(request).ignoreIsLogin().withToken()
                .converter(object : EncyptConvert<FeedsVideoListResponse>() {}).execute()
            if (response.getException() == null && response.body() != null && response.body().code == 0 && response.body().data != null) {
                //请求成功，将contentAlgorithmId写入到列表中
                val contentAlgorithmId = response.body().data?.contentAlgorithmId
                response.body().data?.materialList?.forEach {
                    it?.contentAlgorithmId = contentAlgorithmId
                }
                it.onNext(response.body())
            } else if (response.getException() != null) {
                it.onError(response.getException())
            } else {
                // A body with a nonzero code or null data arrives here without an exception, so
                // the server's code and message are not passed to the subscriber.
                it.onError(Throwable("unknown error"))
            }
        }
    }

    override fun getImmerseList(request: ImmerseListRequest): Observable<ImmerseListResponse> {
        return Observable.create {
            var response = EncryptPostRequest<ImmerseListResponse>(RecreationHttpApi.URL_IMMERSE_PUSH).upObject(request).ignoreIsLogin().withToken()
                .converter(object : EncyptConvert<ImmerseListResponse>() {}).execute()
            if (response.getException() == null && response.body() != null && response.body().code == 0 && response.body().data != null) {
                //请求成功
                it.onNext(response.body())
            } else if (response.getException() != null) {
                it.onError(response.getException())
            } else {
                it.onError(Throwable("unknown error"))
            }
        }
    }

    override fun reportReaction(request: UserReactionRequest): Observable<Any> {
        return Observable.create {
            // The response is discarded and the emitter receives no item, error or completion, so
            // subscribing only triggers the call.
            EncryptPostRequest<Any>(RecreationHttpApi.URL_USER_REACTION).upObject(request).ignoreIsLogin().withToken()
                .converter(object : EncyptConvert<Any>() {}).execute()
        }
    }
}
