/*
 * Declares a parameterless hook for applying the holiday skin, which BTripCardDefaultView
 * implements.
 */
package com.telsalia.trip.tripcard

interface SkinHoliday {
    /**
     * 展示假期皮肤
     */
    fun showHolidaySkin()
}
