/*
 * Holds one process-wide holiday flag, plus holiday and default icon color filters and resource
 * constants that trip cards read when applying skins. The flag starts false and changes only
 * through updateHolidays.
 */
package com.telsalia.trip.tripcard

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/**
 * 控制皮肤操作
 */
object SkinControl {

    // 节假日状态，true：假期  false：非假期
    private var isHolidays = false
    // 节假日颜色
    val holidayColor = PorterDuffColorFilter(Color.parseColor(SkinResource.SKIN_HOLIDAY_ICON_COLOR), PorterDuff.Mode.SRC_ATOP)
    /**
     * Both filters are built once, when the object initializes. SRC_ATOP paints the color only
     * over the drawable's existing pixels, so the icon keeps its shape.
     */
    val defaultColor = PorterDuffColorFilter(Color.parseColor(SkinResource.SKIN_DEFAULT_ICON_COLOR), PorterDuff.Mode.SRC_ATOP)

    fun isHolidays() = isHolidays

    fun updateHolidays(isHolidays: Boolean) {
        this.isHolidays = isHolidays
    }


    // 皮肤
    annotation class SkinResource {
        /**
         * The annotation class serves only as a namespace here. Private setters keep the color
         * strings from being changed outside the companion.
         */
        companion object {
            val SKIN_HOLIDAY_NUMBER_BG = R.drawable.trip_card_lib_number_holiday_bg
            val SKIN_HOLIDAY_DEFAULT_BG = R.drawable.trip_card_lib_card_default_holiday_bg
            val SKIN_HOLIDAY_WIFI_BG = R.drawable.trip_card_lib_card_wifi_holiday_bg
            val SKIN_HOLIDAY_DOT_BG = R.drawable.trip_card_lib_dot_holiday
            var SKIN_HOLIDAY_ICON_COLOR = "#FF9080"
                private set
            var SKIN_DEFAULT_ICON_COLOR = "#4fc480"
                private set
            var SKIN_HOLIDAY_TEXT_COLOR = "#FF7640"
                private set
            var SKIN_HOLIDAY_DARK_TEXT_COLOR = "#525866"
                private set
        }
    }
}
