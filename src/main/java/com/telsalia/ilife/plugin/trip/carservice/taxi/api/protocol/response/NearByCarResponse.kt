/*
 * Gson model whose only value, during, stays null when absent.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response

import com.telsalia.ilife.common.http.DontObfuscateInterface
import com.google.gson.annotations.SerializedName

class NearByCarResponse : DontObfuscateInterface {
    @SerializedName("during")
    var during: Long? = null
        private set
}
