/*
 * Gives Gson the shape of a weather reply. The data key becomes one DataResponse for the current
 * day, and its futureWeatherList holds FutureWeatherListBean entries for later days. Each inner
 * field is bound to a JSON key through its annotation, so Java names can change without touching
 * the wire format. Numeric fields are boxed Integer, so any the server omits stay null.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonGetWeatherResponse extends CRGTBaseResponseModel implements DontObfuscateInterface{

    /**
     * There is no annotation here, so Gson matches the field name itself, the key data.
     */
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface{

        @SerializedName("date")
        public String date;
        @SerializedName("weather")
        public String weather;
        @SerializedName("city")
        public String city;
        /**
         * temperatureLow, temperatureHigh and week are Integer, not int; an absent key leaves
         * null, and unboxing that into an int throws NullPointerException.
         */
        @SerializedName("temperatureLow")
        public Integer temperatureLow;
        @SerializedName("temperatureHigh")
        public Integer temperatureHigh;
        @SerializedName("week")
        public Integer week;
        @SerializedName("weatherPre")
        public String weatherPre;
        @SerializedName("weatherNext")
        public String weatherNext;
        @SerializedName("dressingAdvice")
        public String dressingAdvice;
        @SerializedName("dressingLevel")
        public String dressingLevel;
        @SerializedName("uvLevel")
        public String uvLevel;
        @SerializedName("comfort")
        public String comfort;
        @SerializedName("wash")
        public String wash;
        @SerializedName("travel")
        public String travel;
        @SerializedName("exercise")
        public String exercise;
        @SerializedName("drying")
        public String drying;
        @SerializedName("wind")
        public String wind;
        /**
         * This is null when the key is missing, not an empty list, so check it before iterating.
         */
        @SerializedName("futureWeatherList")
        public List<FutureWeatherListBean> futureWeatherList;
    }

    /**
     * Declared beside DataResponse rather than inside it, and referenced here only through
     * futureWeatherList.
     */
    public class FutureWeatherListBean implements DontObfuscateInterface{

        @SerializedName("date")
        public String date;
        @SerializedName("weather")
        public String weather;
        @SerializedName("icon")
        public String icon;
        @SerializedName("temperatureLow")
        public Integer temperatureLow;
        @SerializedName("temperatureHigh")
        public Integer temperatureHigh;
        @SerializedName("dressingAdvice")
        public String dressingAdvice;
        @SerializedName("tips")
        public String tips;
        @SerializedName("wind")
        public String wind;
        @SerializedName("week")
        public Integer week;
        @SerializedName("spm")
        public String spm;
        @SerializedName("ipm")
        public Integer ipm;
        @SerializedName("weatherPre")
        public String weatherPre;
        @SerializedName("weatherNext")
        public String weatherNext;
        /**
         * temperature is text, held apart from the Integer temperatureLow and temperatureHigh;
         * nothing here derives one from the other.
         */
        @SerializedName("temperature")
        public String temperature;
    }
}
