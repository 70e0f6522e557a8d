/*
 * Reads a mileage summary reply in which totalMile is a double while addMile, totalCount and
 * milePer arrive as strings inside data.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description
 * 行程减碳数据
 */
public class SummaryResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("totalMile")
        public double totalMile;

        /**
         * addMile is a String even though totalMile is a double; Gson stores a JSON number here as
         * its text, so callers must parse it before arithmetic.
         */
        @SerializedName("addMile")
        public String addMile;

        @SerializedName("totalCount")
        public String totalCount;

        @SerializedName("milePer")
        public String milePer;

        
    }
}
