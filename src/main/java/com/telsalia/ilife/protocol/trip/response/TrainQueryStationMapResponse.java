/*
 * Maps a Gson reply whose data, matched by field name, gives a map name and an int marker isMap.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 站内地图查询
 */

public class TrainQueryStationMapResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {

        @SerializedName("stationMapName")
        public String stationMapName;
        /**
         * This is an int, not a boolean, so a missing key reads 0.
         */
        @SerializedName("isMap")
        public int isMap;

    }
}
