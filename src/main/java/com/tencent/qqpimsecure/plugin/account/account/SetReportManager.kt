/*
 * Reports settings-item clicks. Each call puts the given type under "TYPE" and sends it with one
 * fixed event name. The constants are the type values SettingPage passes in.
 */
package com.tencent.qqpimsecure.plugin.account.account

import com.telsalia.ilife.common.report.ReportStartService

internal class SetReportManager {

    companion object {
        fun reportEvent(type:String){
            val map = HashMap<String,String>()
            map.put("TYPE",type)
            ReportStartService.reportEvent(
                "c_click_service_369", map
            )
        }
        /**
         * Values are strings because they go straight into the report map.
         */
        const val SET_MESSAGE = "1"
        const val SET_PAY_SET = "2"
        const val SET_SAFE = "3"
        const val SET_ABOUT_US = "4"
        const val SET_COLLECTED_INFO_LIST = "5"
        const val SET_THIRD_PARTY_SHARED_LIST = "6"
    }

}
