/*
 * Plugs the repository into the UseCase base, so building the observable for a request just calls
 * the repository's push list fetch.
 */
package com.telsalia.android.recreation.viewfood.api

import com.telsalia.ilife.framework.config.clean.UseCase
import io.reactivex.Observable

class FoodPushUseCase(val repository: IFoodPushRepository) : UseCase<FoodPushResponse, FoodPushRequest>() {
    override fun buildUseCaseObservable(params: FoodPushRequest): Observable<FoodPushResponse> {
        return repository.getPushedFoodList(params)
    }
}
