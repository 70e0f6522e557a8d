/*
 * Gson model for a reply whose data list holds entries with an id, a title, a city code and a
 * LocationData point. It declares no status or message of its own, unlike TppSearchResponseModel,
 * and keeps its coordinates as text.
 */
package com.telsalia.ilife.common.carbooking.lbs.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TppSearchResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    @SerializedName("data")
    public List<DataBean> data;

    public class DataBean implements DontObfuscateInterface {
        @SerializedName("id") public String id;
        @SerializedName("title") public String title;
        @SerializedName("location") public LocationData location;
        @SerializedName("cityCode") public String cityCode;
    }

    public class LocationData implements DontObfuscateInterface {
        /**
         * lng and lat stay strings, so a caller must parse them before using them as numbers.
         */
        @SerializedName("lng") public String lng;
        @SerializedName("lat") public String lat;
    }
}
