/*
 * Key strings for the intent extras and fragment arguments exchanged by the city-selection
 * screens.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect

object CitySelectConstants {

    const val CITY_CODE = "city_code"

    const val POINT_TYPE = "point_type"

    const val CITY_TYPE = "city_type"

    const val SOURCE_TYPE = "source_type"

    const val SELECTED_CITY = "selected_city"
}
