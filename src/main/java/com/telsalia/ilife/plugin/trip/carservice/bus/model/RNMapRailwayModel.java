/*
 * Gson model for the rail part of one route segment, with a trip code, a name and nested types for
 * the first, passed and last stops. Each nested type holds only the keys it maps, so a passed stop
 * keeps just its location. The start and end flags are ints that read as 0 when the key is
 * missing.
 */
package com.telsalia.ilife.plugin.trip.carservice.bus.model;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RNMapRailwayModel implements DontObfuscateInterface {
    /**
     * 车次
     */
    @SerializedName("trip")
    public String trip;

    @SerializedName("name")
    public String name;

    /**
     * 出发站
     */
    @SerializedName("departure_stop")
    public DepartureStop departure_stop;

    /**
     * 经过的站
     */
    @SerializedName("via_stops")
    public List<ViaStop> via_stops;

    /**
     * 到达站
     */
    @SerializedName("arrival_stop")
    public ArrivalStop arrival_stop;


    /**
     * Boarding station of the rail leg, with a flag for whether the line begins there.
     */
    public static class DepartureStop implements DontObfuscateInterface {
        @SerializedName("name")
        public String name;

        @SerializedName("location")
        public String location;

        /**
         * Since this is an int, a missing key leaves 0, the value meaning "not the first station".
         */
        @SerializedName("start") //对应 departure_stop  是否起始站：0=否，1=是
        public int start;

    }

    /**
     * A passed station keeps only its location, with no name.
     */
    public static class ViaStop implements DontObfuscateInterface {
        @SerializedName("location")
        public String location;

    }

    /**
     * Alighting station of the rail leg, with a flag for whether the line ends there.
     */
    public static class ArrivalStop implements DontObfuscateInterface {
        @SerializedName("name")
        public String name;

        @SerializedName("location")
        public String location;

        /**
         * A missing key leaves 0, meaning "not the last station".
         */
        @SerializedName("end") //对应 arrival_stop  是否终点站：0=否，1=是
        public int end;
    }
}
