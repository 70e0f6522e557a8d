/*
 * Backs the medal screens with three independent loads: medal categories, the medal leaderboard
 * and the recent leaderboard members. Each apply/get method clears its own use case, executes it
 * with an observer, and posts to a dedicated LiveData field, which it also returns. Success puts
 * the converted entity in TripWrapper.data, and failure goes through postError into
 * TripWrapper.error.
 */
package com.telsalia.ilife.plugin.trip.usecase

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.telsalia.ilife.framework.config.clean.CommonDisposableObserver
import com.telsalia.ilife.plugin.trip.entity.MedalListEntity
import com.telsalia.ilife.plugin.trip.entity.MedalRankEntity
import com.telsalia.ilife.plugin.trip.entity.MedalRecentEntity
import com.telsalia.ilife.plugin.trip.request.MedalListRequest
import com.telsalia.ilife.plugin.trip.request.MedalRankRequest
import com.telsalia.ilife.plugin.trip.response.MedalListResponse
import com.telsalia.ilife.plugin.trip.response.MedalRankResponse
import com.telsalia.ilife.plugin.trip.response.MedalRecentResponse

/**
 *
 * 勋章
 */
class MedalViewModel(
        application: Application,
        private val medalRankUseCase: MedalRankUseCase,
        private val medalListUseCase: MedalListUseCase,
        private val medalRecentUseCase: MedalRecentUseCase
) : AndroidViewModel(application) {

    val medalResult = MutableLiveData<TripWrapper<MedalRankEntity>>()

    val medalListResult = MutableLiveData<TripWrapper<MedalListEntity>>()

    val medalRecentResult: MutableLiveData<TripWrapper<MedalRecentEntity>> = MutableLiveData()

    /**
     * All three results use the same rule: a TripException is kept, and any other throwable
     * becomes TripException(-1, e.message), or "" when the message is null. postValue delivers on
     * the main thread, and if several values are posted before it runs, only the last one is
     * dispatched.
     */
    private fun <T> postError(liveData: MutableLiveData<TripWrapper<T>>, e: Throwable) {
        if (e is TripException) {
            liveData.postValue(TripWrapper(error = e))
        } else {
            liveData.postValue(TripWrapper(error = TripException(-1, e.message ?: "")))
        }
    }

    /**
     * 勋章类别列表
     */
    fun applyMedalList(medalListRequest: MedalListRequest): MutableLiveData<TripWrapper<MedalListEntity>> {
        medalListUseCase.clear()
        medalListUseCase.execute(object : CommonDisposableObserver<MedalListResponse?>() {
            override fun onNext(t: MedalListResponse?) {
                super.onNext(t)
                // t?.data keeps a null response from throwing here, and convert then receives
                // null.
                medalListResult.postValue(TripWrapper(data = MedalListEntity.convert(t?.data)))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                postError(medalListResult, e)
            }
        }, medalListRequest)

        // The field is returned rather than a fresh LiveData, so a caller observing the first
        // call's return value still receives results from later calls.
        return medalListResult
    }

    /**
     * 勋章榜单数据
     */
    fun applyRankMedal(medalRankRequest: MedalRankRequest): MutableLiveData<TripWrapper<MedalRankEntity>> {
        medalRankUseCase.clear()
        medalRankUseCase.execute(object : CommonDisposableObserver<MedalRankResponse?>() {
            override fun onNext(t: MedalRankResponse?) {
                super.onNext(t)
                medalResult.postValue(TripWrapper(data = MedalRankEntity.convert(t?.data)))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                postError(medalResult, e)
            }
        }, medalRankRequest)

        return medalResult
    }

    /**
     * 获取勋章榜的最近榜人员
     */
    fun getMedalRecentList(): MutableLiveData<TripWrapper<MedalRecentEntity>> {
        medalRecentUseCase.clear()
        medalRecentUseCase.execute(object : CommonDisposableObserver<MedalRecentResponse?>() {
            override fun onNext(t: MedalRecentResponse?) {
                super.onNext(t)
                medalRecentResult.postValue(TripWrapper(data = MedalRecentEntity.convert(t?.data)))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                postError(medalRecentResult, e)
            }
        }, null)

        return medalRecentResult
    }

}
