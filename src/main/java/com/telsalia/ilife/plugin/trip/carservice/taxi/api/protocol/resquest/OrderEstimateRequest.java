/*
 * Gson body describing a trip with start and end names, addresses and coordinates, timing, city,
 * type and an optional Journey. Primitive numbers are always sent, with 0 when unset, while null
 * strings and a null journey are omitted under Gson defaults.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class OrderEstimateRequest implements DontObfuscateInterface {

    @SerializedName("delayTime")
    public int delayTime;

    @SerializedName("cityCode")
    public String cityCode;

    @SerializedName("departureTime")
    public long departureTime;

    @SerializedName("endAddress")
    public String endAddress;
    @SerializedName("endName")
    public String endName;
    @SerializedName("startAddress")
    public String startAddress;
    @SerializedName("startName")
    public String startName;

    @SerializedName("toLat")
    public double toLat;
    @SerializedName("toLng")
    public double toLng;
    @SerializedName("fromLat")
    public double fromLat;
    @SerializedName("fromLng")
    public double fromLng;

    @SerializedName("reductionPrice")
    public int reductionPrice;

    @SerializedName("journey")
    public Journey journey;

    @SerializedName("type")
    public int type;

    /**
     * Static, so Gson can build it without an enclosing instance; mileage and time are strings and
     * therefore go out quoted, for example "12" rather than 12.
     */
    public static class Journey {

        @SerializedName("mileage")
        public String mileage;
        @SerializedName("time")
        public String time;
    }
}
