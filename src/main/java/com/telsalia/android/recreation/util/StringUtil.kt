/*
 * Formats epoch milliseconds as yyyy-MM-dd in the default time zone and maps a null string to
 * empty.
 */
package com.telsalia.android.recreation.util

import java.text.SimpleDateFormat
import java.util.Date

object StringUtil {

    fun getDateToString(milSecond: Long): String {
        val date = Date(milSecond)
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    fun assertNotNullString(str:String?):String?{
        return str?:""
    }
}
