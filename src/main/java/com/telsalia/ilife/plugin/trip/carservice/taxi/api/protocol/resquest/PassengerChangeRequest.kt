/*
 * Request that mirrors a passenger's id, name and phone for a passenger change.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class PassengerChangeRequest : DontObfuscateInterface {

    @SerializedName("id")
    var id: Long? = null

    @SerializedName("relevanceName")
    var relevanceName: String? = null

    @SerializedName("relevancePhone")
    var relevancePhone: String? = null
}
