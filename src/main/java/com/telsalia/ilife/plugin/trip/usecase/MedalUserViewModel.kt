/*
 * Backs the "my medals" screen: getCollectMedal loads the user's medal collection and
 * postMedalLike sends a like or unlike, each through its own injected use case. Each call clears
 * its use case, executes it with a CommonDisposableObserver, and posts either the converted entity
 * or a TripException into a LiveData field. That field is created once and returned on every call,
 * so an observer attached once also sees later results. onCleared clears both use cases when the
 * ViewModel is destroyed.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.plugin.trip.entity.MedalLikeEntity
import com.telsalia.ilife.plugin.trip.entity.MedalUserEntity
import com.telsalia.ilife.plugin.trip.request.MedalLikeRequest
import com.telsalia.ilife.plugin.trip.request.MedalUserRequest
import com.telsalia.ilife.plugin.trip.response.MedalLikeResponse
import com.telsalia.ilife.plugin.trip.response.MedalUserResponse

/**
 *
 * 我的勋章
 */
class MedalUserViewModel(application: Application,
                         private val medalLikeUseCase: MedalLikeUseCase,
                         private val medalListUseCase: MedalCollectUseCase) :
        AndroidViewModel(application) {

    val medalLikeResult = MutableLiveData<TripWrapper<MedalLikeEntity>>()

    val medalUserResult = MutableLiveData<TripWrapper<MedalUserEntity>>()

    /**
     * Turns any failure into a TripWrapper error. A TripException passes through unchanged, and
     * anything else becomes TripException(-1, message); for example, an IOException with a null
     * message yields code -1 and "". postValue hands the value to the main thread, so this works
     * from any thread.
     */
    private fun <T> postError(liveData: MutableLiveData<TripWrapper<T>>, e: Throwable) {
        if (e is TripException) {
            liveData.postValue(TripWrapper(error = e))
        } else {
            liveData.postValue(TripWrapper(error = TripException(-1, e.message ?: "")))
        }
    }

    /**
     * 我的勋章列表接口
     */
    fun getCollectMedal(medalUserRequest: MedalUserRequest): MutableLiveData<TripWrapper<MedalUserEntity>> {
        medalListUseCase.clear()
        medalListUseCase.execute(object : CommonDisposableObserver<MedalUserResponse?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                postError(medalUserResult, e)
            }

            override fun onNext(t: MedalUserResponse?) {
                super.onNext(t)
                // t?.data keeps a null response from throwing here, and convert then receives
                // null.
                medalUserResult.postValue(TripWrapper(data = MedalUserEntity.convert(t?.data)))
            }
        }, medalUserRequest)
        return medalUserResult
    }

    /**
     * 用户对勋章[喜欢、取消喜欢]
     */
    fun postMedalLike(medalLikeRequest: MedalLikeRequest): MutableLiveData<TripWrapper<MedalLikeEntity>> {
        medalLikeUseCase.clear()
        medalLikeUseCase.execute(object : CommonDisposableObserver<MedalLikeResponse?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                postError(medalLikeResult, e)
            }

            override fun onNext(t: MedalLikeResponse?) {
                super.onNext(t)
                medalLikeResult.postValue(TripWrapper(data = MedalLikeEntity.convert(t?.data)))
            }
        }, medalLikeRequest)

        return medalLikeResult
    }

    override fun onCleared() {
        super.onCleared()
        medalLikeUseCase.clear()
        medalListUseCase.clear()
    }
}
