/*
 * One route point whose latitude and longitude are kept as strings, read from the JSON keys lat
 * and lng.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class PolyLine : DontObfuscateInterface {
    /**
     * polylines的lat
     */
    @SerializedName("lat")
    var lat: String? = ""

    /**
     * polylines的lng
     */
    @SerializedName("lng")
    var lng: String? = ""
}
