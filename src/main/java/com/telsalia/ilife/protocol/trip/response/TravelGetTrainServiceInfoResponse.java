/*
 * Models a reply with one TrainBasicInfoBean, wrapped in a data object. The bean describes a
 * train's facilities, top speed, passenger count and picture URLs. All three classes are
 * Serializable.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelGetTrainServiceInfoResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {
    @SerializedName("data")
    public DataResponse data;

    /**
     * data
     */
    public class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName("trainBasicInfo")
        public TrainBasicInfoBean trainBasicInfo;
    }

    public class TrainBasicInfoBean implements DontObfuscateInterface, Serializable {
        @SerializedName("diningCar")
        public String diningCar;
        /**
         * hasPower and hasWifi are int flags while diningCar is a String, so each needs its own
         * kind of check. A missing flag key reads as 0.
         */
        @SerializedName("hasPower")
        public int hasPower;
        @SerializedName("hasWifi")
        public int hasWifi;
        /**
         * maxSpeed and passengerNumber are int, so an absent key and a real 0 look the same.
         */
        @SerializedName("maxSpeed")
        public int maxSpeed;
        @SerializedName("passengerNumber")
        public int passengerNumber;
        @SerializedName("serveDepart")
        public String serveDepart;
        @SerializedName("trainPicURL")
        public String trainPicURL;
        @SerializedName("trainType")
        public String trainType;
        @SerializedName("trainTypePicURL")
        public String trainTypePicURL;
    }

}
