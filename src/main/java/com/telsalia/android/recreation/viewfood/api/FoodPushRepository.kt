/*
 * Fetches pushed food as an Observable that runs a blocking, token-bearing encrypted POST when
 * subscribed. It emits the body only when the body's code is 0, and otherwise emits one error.
 */
package com.telsalia.android.recreation.viewfood.api

import com.telsalia.android.http.exception.HttpException
import com.telsalia.android.recreation.http.RecreationHttpApi
import com.telsalia.ilife.common.http.EncyptConvert
import com.telsalia.ilife.common.http.HttpServiceImpl
import io.reactivex.Observable

class FoodPushRepository : IFoodPushRepository {

    override fun getPushedFoodList(request: FoodPushRequest): Observable<FoodPushResponse> {
        return Observable.create<FoodPushResponse> {
            val response = HttpServiceImpl().encryptPost<FoodPushResponse>(RecreationHttpApi.URL_FOOD_PUSH)
                    .upObject(request)
                    .withToken()
                    .converter(object : EncyptConvert<FoodPushResponse>() {
                    })
                    .execute()

            if (response.body() != null && response.body().code == 0) {
                it.onNext(response.body())
            } else {
                // The error comes from the transport exception first. Without one, it uses the
                // body's errmsg and code. With no body either, it uses an empty message with the
                // HTTP status code.
                it.onError(response.exception ?:
                if (response.body() != null) HttpException(response.body().errmsg, response.body().code) else HttpException("", response.code()))
            }
        }
    }

}
