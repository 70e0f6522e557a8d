/*
 * Maps a Gson reply with a version and three station maps of TStation lists. Two are keyed by Byte
 * and read from stationMap and cityMap; one is keyed by string and read from cityStationMap.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.protocol.trip.base.TStation;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class TrainGetIndexesResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public static final long serialVersionUID = -4786221928495805639L;

    @SerializedName(value = "data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {
        public static final long serialVersionUID = 7780795160232653204L;
        @SerializedName(value = "version")
        public String version;

        /**
         * Gson parses each JSON object key into a Byte, so keys must be numeric text such as "7";
         * a letter key makes the parse fail.
         */
        @SerializedName(value = "stationMap")
        public Map<Byte, ArrayList<TStation>> mStation = null;

        @SerializedName(value = "cityMap")
        public Map<Byte, ArrayList<TStation>> mCity = null;

        @SerializedName(value = "cityStationMap")
        public Map<String, ArrayList<TStation>> mCityStation = null;
    }
}
