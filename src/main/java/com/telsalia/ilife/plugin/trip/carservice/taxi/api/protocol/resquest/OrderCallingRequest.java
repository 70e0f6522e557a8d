/*
 * Gson body describing a ride: city, start and end names, addresses and coordinates, timing, train
 * details, car ids, a contact and several boolean flags. Every key is pinned by @SerializedName,
 * so renaming a Java field leaves the JSON unchanged.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderCallingRequest implements DontObfuscateInterface {

    @SerializedName("changeCabins")
    public boolean changeCabins;
    @SerializedName("cityCode")
    public String cityCode;

    /**
     * Under Gson defaults a null list is omitted and an empty list is sent as [].
     */
    @SerializedName("carIds")
    public List<String> carIds;

    @SerializedName("endAddress")
    public String endAddress;
    @SerializedName("endName")
    public String endName;

    @SerializedName("forceType")
    public int forceType;

    @SerializedName("isBindSale")
    public boolean isBindSale = false;

    /**
     * Coordinates are primitive doubles, so an unset one is sent as 0.0 rather than omitted.
     */
    @SerializedName("toLat")
    public double toLat;
    @SerializedName("toLng")
    public double toLng;
    @SerializedName("orderLat")
    public double orderLat;
    @SerializedName("orderLng")
    public double orderLng;

    /**
     * Timing fields are primitives, so unset ones go out as 0; this class does not fix their
     * units.
     */
    @SerializedName("delayTime")
    public int delayTime;

    @SerializedName("departureTime")
    public long departureTime;

    /**
     * Unset train times still send 0, while unset train strings are left out under Gson defaults.
     */
    @SerializedName("trainArrivalTime")
    public long trainArrivalTime;

    @SerializedName("trainDepartureTime")
    public long trainDepartureTime;

    @SerializedName("trainDestination")
    public String trainDestination;

    @SerializedName("trainNo")
    public String trainNo;

    @SerializedName("trainSource")
    public String trainSource;
    @SerializedName("type")
    public int type;

    @SerializedName("reductionPrice")
    public int reductionPrice;

    @SerializedName("startAddress")
    public String startAddress;
    @SerializedName("startName")
    public String startName;

    @SerializedName("fromLat")
    public double fromLat;
    @SerializedName("fromLng")
    public double fromLng;

    @SerializedName("mustNeedPaid")
    public boolean mustNeedPaid;
    @SerializedName("supportNeedPaid")
    public boolean supportNeedPaid;
    @SerializedName("relevanceName")
    public String relevanceName;
    @SerializedName("relevancePhone")
    public String relevancePhone;
    @SerializedName("checkWxscore")
    public boolean checkWxscore;

}
