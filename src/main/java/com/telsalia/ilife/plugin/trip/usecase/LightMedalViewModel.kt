/*
 * Runs the medal-lighting request and publishes its outcome through one LiveData. lightMedal calls
 * clear and then execute on the use case with an observer. That observer turns a response into a
 * LightMedalEntity or an error into a TripException, wraps either in a TripWrapper and posts it to
 * lightMedalResult.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.plugin.trip.entity.LightMedalEntity
import com.telsalia.ilife.plugin.trip.request.LightMedalRequest
import com.telsalia.ilife.plugin.trip.response.LightMedalResponse

/**
 * 文件描述：点亮勋章的ViewModel对象处理
 */
internal class LightMedalViewModel(
    application: Application, val lightMedalUseCase: LightMedalUseCase
) : AndroidViewModel(application) {

    /**
     * Holds the result of every lightMedal call, and each call returns this same object, so an
     * observer registered once also receives the results of later calls.
     */
    val lightMedalResult = MutableLiveData<TripWrapper<LightMedalEntity>>()

    /**
     * A TripException is posted as it is; any other Throwable becomes TripException(-1, message),
     * with an empty string when the message is null.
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

    fun lightMedal(lightMedalRequest: LightMedalRequest): MutableLiveData<TripWrapper<LightMedalEntity>> {

        lightMedalUseCase.clear()
        lightMedalUseCase.execute(object : CommonDisposableObserver<LightMedalResponse?>() {

            override fun onError(e: Throwable) {
                super.onError(e)
                postError(lightMedalResult, e)
            }

            override fun onNext(lightMedalResponse: LightMedalResponse?) {
                super.onNext(lightMedalResponse)
                // postValue can be called off the main thread. If several values are posted before
                // the main thread runs, observers see only the last one.
                lightMedalResult.postValue(
                    TripWrapper(
                        LightMedalEntity.convert(
                            lightMedalResponse?.data
                        )
                    )
                )
            }

        }, lightMedalRequest)
        return lightMedalResult

    }

}
