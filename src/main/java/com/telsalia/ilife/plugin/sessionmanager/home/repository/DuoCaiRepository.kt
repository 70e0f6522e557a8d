/*
 * Requests two DuoCai endpoints, an authorization call and an authorization-state call, and wraps
 * each reply in an RxJava Observable. Both methods follow the same path. Each builds an empty
 * HomeDataParams and sends it as an encrypted POST that skips the login check but attaches the
 * token. The reply is decrypted with EncyptConvert, and the method then emits the data or an
 * error. The two methods share no state and can be called in any order.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository

import com.telsalia.android.http.exception.HttpException
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptPostRequest
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DuoCaiData
import com.telsalia.ilife.plugin.sessionmanager.home.bean.DuoCaiStatusData
import com.telsalia.ilife.plugin.sessionmanager.home.repository.response.DuoCaiResponse
import com.telsalia.ilife.plugin.sessionmanager.home.repository.response.DuoCaiStatusResponse
import com.telsalia.ilife.plugin.sessionmanager.home.repository.response.HomeDataParams
import io.reactivex.Observable

class DuoCaiRepository : IDuoCaiRepository {


    override fun authorization(): Observable<DuoCaiData> {
        // The request is built and executed inside Observable.create, so nothing is sent until
        // subscription, and execute() blocks the subscribing thread. Each new subscriber triggers
        // a new request.
        return Observable.create { emitter ->
                val params = HomeDataParams()
                val response =
                    EncryptPostRequest<DuoCaiResponse>(CRGTHttpApi.URL_DUO_CAI_AUTH).upObject(params)
                        .ignoreIsLogin()
                        .withToken()
                        .converter(object : EncyptConvert<DuoCaiResponse>() {})
                        .execute()


                // Success means a decoded body whose code is 0. With a null body the safe call
                // yields null, which is not 0, so it takes the error branch.
                if (response.body()?.code == 0) {
                    emitter?.onNext(DuoCaiData(response.body().data))
                } else {
                    // Error precedence starts with the request's own exception, then the body's
                    // errmsg and code, and finally an empty message with the HTTP status code. For
                    // example, a body with code 3 and no exception gives HttpException(errmsg, 3).
                    emitter?.onError(
                        response.exception
                            ?: if (response.body() != null) {
                                HttpException(response.body().errmsg, response.body().code)
                            } else {
                                HttpException("", response.code())
                            }
                    )
                }
            }
    }

    override fun authorizationWithMandate(): Observable<DuoCaiStatusData> {
        return Observable.create { emitter ->
            val params = HomeDataParams()
            val response =
                EncryptPostRequest<DuoCaiStatusResponse>(CRGTHttpApi.URL_DUO_CAI_AUTH_STATE).upObject(params)
                    .ignoreIsLogin()
                    .withToken()
                    .converter(object : EncyptConvert<DuoCaiStatusResponse>() {})
                    .execute()


            if (response.body()?.data != null) {
                val data = response.body()?.data
            }

            // Uses the same success test and error precedence as authorization(), but the status
            // response's data is wrapped in DuoCaiStatusData.
            if (response.body()?.code == 0) {
                emitter?.onNext(DuoCaiStatusData(response.body().data))
            } else {
                emitter?.onError(
                    response.exception
                        ?: if (response.body() != null) {
                            HttpException(response.body().errmsg, response.body().code)
                        } else {
                            HttpException("", response.code())
                        }
                )
            }
        }
    }
}
