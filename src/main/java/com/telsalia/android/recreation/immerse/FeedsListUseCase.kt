/*
 * Wraps the repository's feed-list call as a use case: building the observable only forwards the
 * request to getFeedsList, so the repository decides what is fetched and how.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.android.recreation.data.network.FeedsVideoListRequest
import com.telsalia.android.recreation.data.network.FeedsVideoListResponse
import com.telsalia.ilife.framework.config.clean.UseCase

import io.reactivex.Observable

class FeedsListUseCase(val repository: IImmerseRepository) :
    UseCase<FeedsVideoListResponse, FeedsVideoListRequest>() {
    override fun buildUseCaseObservable(params: FeedsVideoListRequest): Observable<FeedsVideoListResponse> {
        return repository.getFeedsList(params)
    }
}
