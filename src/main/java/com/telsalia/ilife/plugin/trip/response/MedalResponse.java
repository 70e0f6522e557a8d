/*
 * Carries a summary reply whose data object holds a medal count, added and total mileage as
 * doubles, a travel count and a count named waitLightMealCount.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description
 * 行程减碳分享列表数据
 */
public class MedalResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("medalCount")
        public int medalCount;

        @SerializedName("addMile")
        public double addMile;

        @SerializedName("totalMile")
        public double totalMile;

        @SerializedName("travelCount")
        public int travelCount;

        /**
         * Only the annotation string has to match the server key, so the field can be renamed
         * without changing what Gson reads.
         */
        @SerializedName("waitLightMealCount")
        public int waitLightMealCount;

    }
}
