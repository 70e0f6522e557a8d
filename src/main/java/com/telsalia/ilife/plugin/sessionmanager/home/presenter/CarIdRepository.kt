/*
 * Resolves the train car ID for the current Wi-Fi session by querying TrainWifiInfoUtil with
 * retries, falling back to a saved copy when every query fails. It also separately remembers which
 * car ID last had a trip added. Both saved values are timed against EXPIRE_TIME, 1,800,000 ms (30
 * minutes), so a saved ID is only returned or confirmed within that window.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.presenter

import com.telsalia.ilife.common.wifi.TrainWifiInfoUtil
import com.telsalia.ilife.sp.KV

class CarIdRepository {

    private fun getCarIdCache(): String {
        // Example: a value saved 20 minutes ago gives 1,200,000 ms, within 1,800,000, so the
        // cached ID is returned; one saved 31 minutes ago gives 1,860,000 and the method returns
        // an empty string.
        val cacheTimestamp = KV.getLong(TRAIN_CAR_ID_TIMESTAMP, "t-")
        val diffS = System.currentTimeMillis() - cacheTimestamp
        if (diffS > EXPIRE_TIME) { //缓存超过最大时间就不用缓存了
            return ""
        }
        return KV.getString(TRAIN_CAR_ID, "t-") ?: ""
    }

    /**
     * Blocks the calling thread for up to three lookups with two 2.2 s sleeps, about 4.4 s plus
     * request time, so it must run off the main thread; only the last attempt passes true.
     */
    private fun loopGetCarIdHttp(): String {
        var carID = TrainWifiInfoUtil.getTrainCarId(false)
        if (carID.isNullOrEmpty()) {
            Thread.sleep(2200)
            carID = TrainWifiInfoUtil.getTrainCarId(false)
        }
        if (carID.isNullOrEmpty()) {
            Thread.sleep(2200)
            carID = TrainWifiInfoUtil.getTrainCarId(true)
        }
        return carID ?: ""
    }

    private fun saveCarIdCache(carId: String) {
        KV.save(TRAIN_CAR_ID_TIMESTAMP, "t-", System.currentTimeMillis())
        KV.save(TRAIN_CAR_ID, "t-", carId)
    }

    fun getCarId() : String{
        var carID = loopGetCarIdHttp()
        if (carID.isEmpty()) { //获取车号失败，使用缓存的carID
            carID = getCarIdCache()
        } else { //获取车号成功，保存到缓存
            saveCarIdCache(carID)
        }
        return carID
    }

    fun isCarIdSuc(carID: String?): Boolean {
        if (carID.isNullOrEmpty()) {
            return false
        }
        val sucTimestamp = KV.getLong(TRAIN_CAR_ID_SUCCESS_TIMESTAMP, "t-")
        val diffS = System.currentTimeMillis() - sucTimestamp
        //30 分钟内，一个车厢内成功一次就认为是成功的。
        if (carID == KV.getString(TRAIN_CAR_ID_SUCCESS, "t-") && diffS < EXPIRE_TIME) {
            return true
        }
        return false
    }

    fun saveSucCarId(carId: String){
        KV.save(TRAIN_CAR_ID_SUCCESS, "t-", carId)
        KV.save(TRAIN_CAR_ID_SUCCESS_TIMESTAMP, "t-", System.currentTimeMillis())
    }

    companion object {
        const val EXPIRE_TIME = 1800000L //轻轨缓存实效时间，轻轨车头信息存储超过这时间就无效了
        const val TRAIN_CAR_ID: String = "train_car_id"
        const val TRAIN_CAR_ID_TIMESTAMP: String = "train_car_id_timestamp"
        const val TRAIN_CAR_ID_SUCCESS: String = "train_car_id_success" //记录添加行程成功的轻轨ID
        const val TRAIN_CAR_ID_SUCCESS_TIMESTAMP: String = "train_car_id_success_timestamp"
    }
}
