/*
 * Maps a Gson reply whose data, read from the key data by field name, holds a start time and an
 * arrival time.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 获取列车实时信息
 */

public class TrainQueryRealTimeResponse extends CRGTBaseResponseModel implements  DontObfuscateInterface {
    public DataResponse data;

    public class DataResponse implements  DontObfuscateInterface{

        /**
         * Both times are plain strings, and nothing here parses them.
         */
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("arriveTime")
        public String arriveTime;
    }
}
