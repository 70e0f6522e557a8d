/*
 * Maps a Gson reply whose data, matched by field name, holds two statistics strings, one for
 * departure and one for arrival.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 晚点率查询
 */

public class TrainLaterRateResponse extends CRGTBaseResponseModel {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        /**
         * Both are kept as text; nothing here parses them into numbers.
         */
        @SerializedName("startStatistics")
        public String startStatistics;
        @SerializedName("arriveStatistics")
        public String arriveStatistics;


    }
}
