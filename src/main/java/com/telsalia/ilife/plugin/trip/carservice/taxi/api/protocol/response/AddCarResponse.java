/*
 * Gson model for the add-cars reply; the boxed success stays null when omitted.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 加车返回
 */
public class AddCarResponse implements DontObfuscateInterface {

    @SerializedName("success")
    public Boolean success;

}
