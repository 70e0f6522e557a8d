/*
 * Gson body pairing an orderId with a list of car id strings; under Gson defaults a null list is
 * left out and an empty one goes as [].
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddCarInCallingRequest implements DontObfuscateInterface {


    @SerializedName("orderId")
    public String orderId;

    @SerializedName("carIds")
    public List<String> carIds;
}
