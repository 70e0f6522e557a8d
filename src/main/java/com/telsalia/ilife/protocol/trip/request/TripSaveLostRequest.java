/*
 * Collects a lost-item report under "params": the train and trip it was lost on, where it was
 * lost, what the item is, and how to reach the person reporting it. The nested object is created
 * with the request and every field is public, so a caller fills params directly before sending.
 */
package com.telsalia.ilife.protocol.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripSaveLostRequest extends CRGTBaseRequestModel {

    public class ParamsRequest {

        @SerializedName("loginId")
        public String loginId;

        @SerializedName("trainNumber")
        public String trainNumber;

        @SerializedName("sequenceNo")
        public String sequenceNo;

        @SerializedName("startDate")
        public String startDate;

        @SerializedName("lostStation")
        public String lostStation;

        @SerializedName("lostSite")
        public String lostSite;

        @SerializedName("carriageNum")
        public String carriageNum;

        @SerializedName("seatNum")
        public String seatNum;

        @SerializedName("itemType")
        public String itemType;

        @SerializedName("itemContent")
        public String itemContent;

        /**
         * The only list field; it stays null until a list is assigned, so a caller must create the
         * list before adding features to it.
         */
        @SerializedName("itemFeatures")
        public List<String> itemFeatures;

        @SerializedName("userName")
        public String userName;

        @SerializedName("mobile")
        public String mobile;

        /**
         * The only primitive field, so it is 0 rather than null when not set.
         */
        @SerializedName("idType")
        public int idType;

        @SerializedName("idNumber")
        public String idNumber;

        @SerializedName("lostPosition")
        public String lostPosition;

        @SerializedName("lostPositionDesc")
        public String lostPositionDesc;

        @SerializedName("itemDesc")
        public String itemDesc;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
