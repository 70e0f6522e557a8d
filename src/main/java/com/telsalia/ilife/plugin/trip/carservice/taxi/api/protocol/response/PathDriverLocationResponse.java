/*
 * Gson model that adds one DriverLocation, under the key "data", to the base response fields. data
 * stays null when the JSON has no such key.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.google.gson.annotations.SerializedName;

/**
 * 司机位置信息响应model
 */

public class PathDriverLocationResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    @SerializedName("data")
    public DriverLocation data;
}
