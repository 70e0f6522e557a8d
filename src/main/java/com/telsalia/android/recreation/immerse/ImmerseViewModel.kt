/*
 * Loads immersive video lists and reports user reactions through two use cases that share one
 * repository, exposing list results as LiveData. Each fetch posts the response data, or null on
 * error, so observers see both outcomes. onCleared clears both use cases when the view model ends.
 */
package com.telsalia.android.recreation.immerse

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver

class ImmerseViewModel : AndroidViewModel {
    private val immerseListData = MutableLiveData<ImmerseData?>()

    private val mCurrentPage: Int = 1
    private var repository: IImmerseRepository = ImmerseRepository()

    private lateinit var useCase: ImmerseUseCase
    private lateinit var userReactionUseCase: UserReactionUseCase

    constructor(application: Application) : super(application) {
        useCase = ImmerseUseCase(repository)
        userReactionUseCase = UserReactionUseCase(repository)
    }

    /**
     * Runs the first constructor, then swaps in the given list use case. The reaction use case
     * keeps the default repository.
     */
    constructor(application: Application, useCase: ImmerseUseCase) : this(application) {
        this.useCase = useCase
    }

    fun fetchImmerseList(request: ImmerseListRequest) {
        useCase.clear()
        useCase.execute(object : CommonDisposableObserver<ImmerseListResponse>() {
            override fun onNext(t: ImmerseListResponse) {
                super.onNext(t)
                // postValue can be called from any thread; the value reaches observers later on
                // the main thread.
                immerseListData.postValue(t.data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                immerseListData.postValue(null)
            }

        }, request)
    }

    fun getImmerseListLiveData(): MutableLiveData<ImmerseData?> {
        return immerseListData
    }

    fun reportUserLike(request: UserReactionRequest) {
        userReactionUseCase.clear()
        // The result is not stored anywhere; only the base observer handles it.
        userReactionUseCase.execute(object : CommonDisposableObserver<Any>() {
            override fun onNext(t: Any) {
                super.onNext(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }, request)
    }

    override fun onCleared() {
        useCase.clear()
        userReactionUseCase.clear()
        super.onCleared()
    }
}
