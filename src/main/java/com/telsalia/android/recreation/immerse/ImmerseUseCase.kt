/*
 * Supplies the immersive list stream to the UseCase base by passing each ImmerseListRequest
 * straight to the repository's getImmerseList.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.ilife.framework.config.clean.UseCase

import io.reactivex.Observable

class ImmerseUseCase(val repository : IImmerseRepository) : UseCase<ImmerseListResponse, ImmerseListRequest>(){

    override fun buildUseCaseObservable(params: ImmerseListRequest): Observable<ImmerseListResponse> {
        return repository.getImmerseList(params)
    }
}
