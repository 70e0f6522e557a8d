/*
 * Plain coordinate holder; latitude and longitude stay mutable, city fields are fixed.
 */
package com.telsalia.android.news.data

import com.telsalia.ilife.common.http.DontObfuscateInterface

data class Location(var latitude: Double, var longitude: Double, val cityName: String, val cityCode: String) : DontObfuscateInterface
