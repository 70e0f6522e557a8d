/*
 * Abstracts fetching pushed food for a request as an Observable response.
 */
package com.telsalia.android.recreation.viewfood.api

import io.reactivex.Observable

interface IFoodPushRepository {

    fun getPushedFoodList(request: FoodPushRequest): Observable<FoodPushResponse>

}
