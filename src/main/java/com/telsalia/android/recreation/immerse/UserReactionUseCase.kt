/*
 * Builds the reaction-report observable by handing the request to the repository.
 * ImmerseViewModel.reportUserLike runs it through execute.
 */
package com.telsalia.android.recreation.immerse

import com.telsalia.ilife.framework.config.clean.UseCase

import io.reactivex.Observable

class UserReactionUseCase(val repository: IImmerseRepository) :
    UseCase<Any, UserReactionRequest>() {

    override fun buildUseCaseObservable(params: UserReactionRequest): Observable<Any> {
        return repository.reportReaction(params)
    }
}
