/*
 * Maps a trip ranking and totals reply: the data object supplies the city, its rank, total time,
 * total and added mileage, train type count, city count, percentage text, trip count and a default
 * year.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description
 * 行程减碳排名数据
 */
public class MedalRankResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("city")
        public String city;

        /**
         * cityRank is a boxed Long, so a missing rank stays null rather than becoming 0.
         */
        @SerializedName("cityRank")
        public Long cityRank;

        @SerializedName("totalTime")
        public double totalTime;

        /**
         * Some figures are declared as String and others as double; Gson keeps a JSON number in a
         * String field as its text, so callers must parse those fields before doing arithmetic.
         */
        @SerializedName("totalMile")
        public String totalMile;

        @SerializedName("addMile")
        public double addMile;

        @SerializedName("trainTypeNum")
        public String trainTypeNum;

        @SerializedName("totalCity")
        public String totalCity;

        @SerializedName("milePer")
        public String milePer;

        @SerializedName("totalCount")
        public int totalCount;

        @SerializedName("defaultShowYear")
        public String defaultShowYear;

    }
}
