/*
 * Models a response whose data object returns one travelId string. The outer and inner classes are
 * both Serializable.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelDelTravelResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    public DataResponse data;

    /**
     * data
     */
    public class DataResponse implements DontObfuscateInterface, Serializable {
        /**
         * Kept as a String, as in TrainListBean and both UserTripInfoBean classes declared here.
         */
        @SerializedName("travelId")
        public String travelId;
    }

}
