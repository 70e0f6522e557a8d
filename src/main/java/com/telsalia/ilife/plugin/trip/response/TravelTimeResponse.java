/*
 * Receives an estimated ride time reply, with suggestTime, distance and duration read as long
 * values into a static nested DataResponse.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：预估参考乘车时间
 */
public class TravelTimeResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public static class DataResponse implements DontObfuscateInterface, Serializable {
        /**
         * All three values are primitive longs whose units this class does not state, and any
         * absent key gives 0.
         */
        @SerializedName("suggestTime")
        public long suggestTime;
        @SerializedName("distance")
        public long distance;
        @SerializedName("duration")
        public long duration;
    }
}
