/*
 * Holds the parsed reply of a trip service request. Its data carries the passenger's identity,
 * contact and assistance details, and orderInfo inside it carries the train order the service is
 * tied to. Gson fills every field by its JSON key, and there are no getters, so callers read the
 * public fields directly.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelServiceResponse extends CRGTBaseResponseModel implements Serializable {
    @SerializedName("data")
    public TravelServiceResponse.DataResponse data;

    public class OrderResponse implements DontObfuscateInterface, Serializable {

        /**
         * Primitive int, so a missing submitStatus key leaves 0, which cannot be told apart from a
         * sent 0. The same holds for orderId, startTime and the int fields of DataResponse.
         */
        @SerializedName("submitStatus")
        public int submitStatus;
        @SerializedName("orderId")
        public long orderId;

        @SerializedName("sequenceNo")
        public String sequenceNo;
        @SerializedName("startDate")
        public String startDate;
        /**
         * Sent as its own number beside the startDate string; neither value is derived from the
         * other here.
         */
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("trainNumber")
        public String trainNumber;
        @SerializedName("startStation")
        public String startStation;
        @SerializedName("endStation")
        public String endStation;

    }

    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("userName")
        public String userName;
        @SerializedName("loginId")
        public String loginId;
        @SerializedName("passengerId")
        public String passengerId;
        /**
         * Codes such as idType, disabilityType, hasDog and hasTperson arrive as plain ints whose
         * meanings are set by the server, not by this class.
         */
        @SerializedName("idType")
        public int idType;
        @SerializedName("idNumber")
        public String idNumber;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("disabilityType")
        public int disabilityType;
        @SerializedName("disabilityDesc")
        public String disabilityDesc;
        @SerializedName("hasDog")
        public int hasDog;
        @SerializedName("togetherNum")
        public int togetherNum;
        @SerializedName("hasTperson")
        public int hasTperson;
        @SerializedName("serviceInfo")
        public String serviceInfo;
        /**
         * Null when the reply has no orderInfo object.
         */
        @SerializedName("orderInfo")
        public OrderResponse orderInfo;
        @SerializedName("content")
        public String content;

        @SerializedName("togetherPhone")
        public String togetherPhone;

    }
}
