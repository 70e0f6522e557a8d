/*
 * Holds the trip widget's installed flag, read from SettingStore once when the object loads and
 * written back on every assignment.
 */
package com.telsalia.ilife.plugin.trip.appwidget

import com.telsalia.ilife.plugin.trip.tripcenter.SettingStore

object TripWidgetStat {

    const val TRIP_WIDGET_STAT = "trip_widget_stat"

    @get:JvmName("isInstalled")
    var installed = SettingStore.getInstance().getBoolean(TRIP_WIDGET_STAT)
        set(newVaule) {
            field = newVaule
            SettingStore.getInstance().putBoolean(TRIP_WIDGET_STAT, newVaule)
        }
}
