/*
 * Loads a medal's details and sends a like for it, each through its own use case and LiveData.
 * postMedalDetail and postMedalLike both call clear and then execute with an observer. That
 * observer converts the response's data into an entity, or maps an error through postError, wraps
 * the outcome in a TripWrapper and posts it. onCleared calls clear on both use cases when the
 * ViewModel goes away.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.plugin.trip.entity.MedalDetailEntity
import com.telsalia.ilife.plugin.trip.entity.MedalLikeEntity
import com.telsalia.ilife.plugin.trip.request.MedalDetailRequest
import com.telsalia.ilife.plugin.trip.request.MedalLikeRequest
import com.telsalia.ilife.plugin.trip.response.MedalDetailResponse
import com.telsalia.ilife.plugin.trip.response.MedalLikeResponse

/**
 * 文件描述：勋章详情的ViewModel
 */
internal class MedalDetailViewModel(
    application: Application,
    val medalLikeUseCase: MedalLikeUseCase,
    val medalDetailUseCase: MedalDetailUseCase
) : AndroidViewModel(application) {

    /**
     * Each post method returns its own field every time, so repeated calls feed the same LiveData.
     * An observer registered once keeps receiving later results, and like results stay separate
     * from detail results.
     */
    val medalLikeResult = MutableLiveData<TripWrapper<MedalLikeEntity>>()
    val medalDetailResult = MutableLiveData<TripWrapper<MedalDetailEntity>>()

    /**
     * A non-TripException is wrapped as TripException(-1, message), using an empty string when the
     * message is null, so every error posted here is a TripException.
     */
    private fun <T> postError(liveData: MutableLiveData<TripWrapper<T>>, it: Throwable) {
        if (it is TripException) {
            liveData.postValue(TripWrapper(null, it))
        } else {
            liveData.postValue(
                TripWrapper(
                    null,
                    TripException(-1, it.message ?: "")
                )
            )
        }
    }

    fun postMedalDetail(medalListRequest: MedalDetailRequest): MutableLiveData<TripWrapper<MedalDetailEntity>> {

        medalDetailUseCase.clear()
        medalDetailUseCase.execute(object : CommonDisposableObserver<MedalDetailResponse?>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                postError(medalDetailResult, e)
            }

            // A null response still posts a wrapper, because convert then receives null data
            // instead of the call being skipped.
            override fun onNext(medalDetailResponse: MedalDetailResponse?) {
                super.onNext(medalDetailResponse)
                // postValue may run off the main thread. If values are posted faster than the main
                // thread dispatches them, observers see only the latest.
                medalDetailResult.postValue(
                    TripWrapper(
                        MedalDetailEntity.convert(
                            medalDetailResponse?.data
                        )
                    )
                )
            }

        }, medalListRequest)
        return medalDetailResult

    }

    /**
     * Mirrors postMedalDetail, but uses the like use case and medalLikeResult, so a like result
     * never replaces the loaded detail in medalDetailResult.
     */
    fun postMedalLike(medalLikeRequest: MedalLikeRequest): MutableLiveData<TripWrapper<MedalLikeEntity>> {

        medalLikeUseCase.clear()
        medalLikeUseCase.execute(object : CommonDisposableObserver<MedalLikeResponse?>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                postError(medalLikeResult, e)
            }

            // As with details, a null response passes null data to MedalLikeEntity.convert and
            // still posts a wrapper.
            override fun onNext(medalLikeResponse: MedalLikeResponse?) {
                super.onNext(medalLikeResponse)
                medalLikeResult.postValue(
                    TripWrapper(
                        MedalLikeEntity.convert(
                            medalLikeResponse?.data
                        )
                    )
                )
            }

        }, medalLikeRequest)
        return medalLikeResult

    }

    /**
     * Calls clear on both use cases before the base cleanup, matching the clear calls made before
     * each execute.
     */
    override fun onCleared() {
        medalDetailUseCase.clear()
        medalLikeUseCase.clear()
        super.onCleared()
    }


}
