/*
 * Fetches the train cache schedule through QueryModel. On response code 0 it stores the train's
 * schedule in ThroughStationsDetailStore under WIFI_TRAIN, keyed by train number, with the server
 * timestamp in milliseconds. The caller gets onSuccess(null) for code 0 even when no train info
 * came back, and onFailed otherwise.
 */
package com.telsalia.ilife.plugin.trip.domin.usecase

import com.telsalia.android.http.callback.JsonCallback
import com.telsalia.android.http.model.Response
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel
import com.telsalia.ilife.plugin.trip.storage.db.ThroughStationsDetailStore
import com.telsalia.ilife.protocol.trip.response.TravelScheduleInfoTrainCacheResponse
import com.telsalia.ilife.xlog.CRGTLog

/**
 * 实时动车组信息缓存
 */
class CacheTrainServerUseCase {

    private val queryModel: QueryModel = QueryModel()

    fun executeUseCase(callback: Callback<Void>) {
        CRGTLog.d("@== ", "CacheTrainServerUseCase-executeUseCase: ")
        queryModel.getTrainCacheScheduleInfo(object : JsonCallback<TravelScheduleInfoTrainCacheResponse>() {
            override fun onSuccess(response: Response<TravelScheduleInfoTrainCacheResponse>?) {
                if (response?.body()?.code == 0) {
                    val trainInfo = response.body()?.data?.trainInfo
                    if (trainInfo != null)
                        // serverTimeStamp is treated as seconds, so 1700000000 is stored as
                        // 1700000000000.
                        ThroughStationsDetailStore.getInstance().insert(ThroughStationsDetailStore.WIFI_TRAIN, trainInfo.trainNumber, response.body()?.data?.trainSchedule,
                                response.body()!!.data!!.serverTimeStamp * 1000L)
                    callback.onSuccess(null)
                } else {
                    // A missing body or code is reported as -1 with an empty message.
                    callback.onFailed(response?.body()?.code ?: -1, "")
                }
            }

            override fun onError(code: Int, msg: String) {
                callback.onFailed(code, msg)
            }
        })
    }

}
