/*
 * Builds the body for the medal clock post, where a nested params object extending ProxyParams
 * carries the travel id.
 */
package com.telsalia.ilife.plugin.trip.medal.clock.repository.entities

import com.telsalia.clientproxy.entitis.ProxyParams
import com.telsalia.ilife.common.http.CRGTBaseRequestModel
import com.google.gson.annotations.SerializedName

class MedalClockRequest : CRGTBaseRequestModel() {
    @SerializedName("params")
    var params = ParamsRequest()

    /**
     * As an inner class, each ParamsRequest holds its enclosing request, and travelId stays empty
     * until assigned.
     */
    inner class ParamsRequest : ProxyParams() {
        /**
         * travelId
         */
        @SerializedName("travelId")
        var travelId = ""
    }
}
