/*
 * Gson model for the disclaimer query; isRead is a primitive int, so a missing key reads as 0.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class DisclaimerQueryResponse implements DontObfuscateInterface {
    /**
     * 是否阅读
     */
    @SerializedName("isRead")
    public int isRead;
}
