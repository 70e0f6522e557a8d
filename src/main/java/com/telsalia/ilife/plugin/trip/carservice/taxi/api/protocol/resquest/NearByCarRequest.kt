/*
 * Request for nearby cars with coordinates and a city code.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class NearByCarRequest : DontObfuscateInterface {
    /**
     * Sent as 1 unless the caller changes it.
     */
    @SerializedName("orderCategory")
    var orderCategory = 1

    @SerializedName("lng")
    var lng: Double? = null

    @SerializedName("lat")
    var lat: Double? = null

    @SerializedName("cityCode")
    var cityCode: String? = null
}
