/*
 * Loads notifications: applyNotify clears and executes the notify use case with a fresh
 * NotifyRequest. It then posts either the converted NotifyEntity or a TripException into
 * notifyResult and returns that same LiveData.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.plugin.trip.entity.NotifyEntity
import com.telsalia.ilife.plugin.trip.response.NotifyResponse
import com.telsalia.ilife.protocol.trip.request.NotifyRequest

class NotifyViewModel(application: Application,
                      private val notifyUseCase: NotifyUseCase) : AndroidViewModel(application) {

    /**
     * Declared var, so it can be replaced; the observer reads the property when it fires, so it
     * posts into whichever instance is held at that moment.
     */
    var notifyResult: MutableLiveData<TripWrapper<NotifyEntity>> = MutableLiveData()

    /**
     * A TripException is kept, and any other failure becomes TripException(-1, message), with ""
     * when the message is null.
     */
    private fun <T> postError(liveData: MutableLiveData<TripWrapper<T>>, e: Throwable) {
        if (e is TripException) {
            liveData.postValue(TripWrapper(error = e))
        } else {
            liveData.postValue(TripWrapper(error = TripException(-1, e.message ?: "")))
        }
    }


    fun applyNotify(): MutableLiveData<TripWrapper<NotifyEntity>> {
        notifyUseCase.clear()
        notifyUseCase.execute(object : CommonDisposableObserver<NotifyResponse?>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                postError(notifyResult, e)
            }

            override fun onNext(t: NotifyResponse?) {
                super.onNext(t)
                notifyResult.postValue(TripWrapper(data = NotifyEntity.convert(t?.data)))
            }
        }, NotifyRequest())

        return notifyResult
    }

}
