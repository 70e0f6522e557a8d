/*
 * Declares a holiday-skin hook that takes a nullable Drawable, unlike SkinHoliday's parameterless
 * one.
 */
package com.telsalia.trip.tripcard

import android.graphics.drawable.Drawable

interface SkinBackHoliday {
    /**
     * 展示假期皮肤
     */
    fun showHolidaySkin(drawable: Drawable?)
}
