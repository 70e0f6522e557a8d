/*
 * Request carrying a shop code and a list of module codes for a commodity query.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class CommodityRequest: DontObfuscateInterface {

    @SerializedName("shopCode")
    var shopCode: String? = null

    @SerializedName("moduleCodes")
    var moduleCodes: List<String>? = null
}
