/*
 * Maps a Gson reply carrying a version string and a map from string keys to lists of
 * TBigScreenStation, each with a name, a code and two pinyin forms. Both nested classes are
 * static, so they can be built without an enclosing response object.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ScreenGetAllStationCodeResponse extends CRGTBaseResponseModel implements DontObfuscateInterface ,Serializable{
    @SerializedName(value = "data")
    public DataResponse data;

    public static final class DataResponse implements DontObfuscateInterface ,Serializable{
        @SerializedName(value = "version")
        public String version;

        /**
         * Filled from the key mstationMap; the Java name drops the leading m.
         */
        @SerializedName(value = "mstationMap")
        public Map<String, List<TBigScreenStation>> stationMap;

    }

    public static final class TBigScreenStation implements DontObfuscateInterface ,Serializable{
        @SerializedName(value = "pinyin")
        public String pinyin;
        @SerializedName(value = "pinyinShort")
        public String pinyinShort;
        @SerializedName(value = "stationCode")
        public String stationCode;
        @SerializedName(value = "stationName")
        public String stationName;
    }
}
