/*
 * Keeps the Wi-Fi feature's cached values (train id, start and end times, payment order and
 * status, dialog flags, access control) under lib_wifi_ keys through KV with an empty second
 * argument, so callers share state only through these keys. String getters default to empty text
 * except the two time getters, which default to "0"; Boolean getters default to false.
 */
package com.telsalia.android.wifi.sp

import com.telsalia.ilife.sp.KV

/**
 * wifi action 工作的缓存放这里
 */
class WiFiMMKV {
    /**
     * Everything lives in the companion, so callers use WiFiMMKV.setTrainId and the rest without
     * creating an instance.
     */
    companion object {
        const val PAY_TRAINID_KEY = "lib_wifi_pay_trainid_key"
        const val PAY_STATUS_KEY = "lib_wifi_pay_status_key"
        const val PAY_START_TIME_KEY = "lib_wifi_pay_start_time_key"
        const val PAY_END_TIME_KEY = "lib_wifi_pay_end_time_key"
        const val PAY_ORDER_KEY = "lib_wifi_pay_order_key"
        const val WIFI_START_DIALOG_KEY = "lib_wifi_start_dialog_key"
        const val WIFI_END_DIALOG_KEY = "lib_wifi_end_dialog_key"
        const val ACCESS_CONTROL = "lib_wifi_access_control"

        fun setTrainId(json: String) = KV.save(PAY_TRAINID_KEY,"",json)
        fun getTrainId(): String? = KV.getString(PAY_TRAINID_KEY,"","")

        fun setTrainStartTime(json: String) = KV.save(PAY_START_TIME_KEY,"",json)
        fun getTrainStartTime(): String? = KV.getString(PAY_START_TIME_KEY,"","0")

        fun setTrainEndTime(json: String) = KV.save(PAY_END_TIME_KEY,"",json)
        fun getTrainEndTime(): String? = KV.getString(PAY_END_TIME_KEY,"","0")

        fun setPayOrder(json: String) = KV.save(PAY_ORDER_KEY,"",json)
        fun getPayOrder(): String? = KV.getString(PAY_ORDER_KEY,"","")

        /**
         * Assigning writes through KV at once and each read goes back to KV, so this object holds
         * no copy of the payment status.
         */
        var payStatus:Boolean
            set(json) = KV.save(PAY_STATUS_KEY,"",json)
            get() = KV.getBoolean(PAY_STATUS_KEY,"",false)

        /**
         * Resets both dialog flags to false, the same value isShowStartDialog and isShowEndDialog
         * return when nothing was stored.
         */
        fun clearWifiDialog(){
            KV.save(WIFI_START_DIALOG_KEY,"",false)
            KV.save(WIFI_END_DIALOG_KEY,"",false)
        }
        fun setStartDialogStatus(b: Boolean){
            KV.save(WIFI_START_DIALOG_KEY,"",b)
        }
        fun isShowStartDialog():Boolean{
            return KV.getBoolean(WIFI_START_DIALOG_KEY,"",false)
        }
        fun setEndDialogStatus(b: Boolean){
            KV.save(WIFI_END_DIALOG_KEY,"",b)
        }
        fun isShowEndDialog():Boolean{
            return KV.getBoolean(WIFI_END_DIALOG_KEY,"",false)
        }
        //用户接入控制
        fun setAccessControl(json: String) = KV.save(ACCESS_CONTROL,"",json)
        fun getAccessControl(): String? = KV.getString(ACCESS_CONTROL,"","")
    }
}
