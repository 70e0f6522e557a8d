/*
 * Message kind names; TRIP_INFO and REPORT_EVENT match the keys ProcessorFactory dispatches on.
 */
package com.telsalia.huaweiwatch.repository.entities

class Urls {
    companion object {
        const val TRIP_INFO = "getTripInfo"
        const val LOGIN_STATUS = "loginStatus"
        const val TRIP_NOTIFY = "tripNotify"
        const val REPORT_EVENT = "reportEvent"
    }
}
