package com.telsalia.ilife.protocol.trip.response;

import com.google.gson.annotations.SerializedName;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.util.List;

/**
 * Details of one lost-item report: the trip it belongs to, where and what was lost, and the
 * contact of the passenger. The id type comes as text (a number or a document name).
 */
public class TripLostResponse extends CRGTBaseResponseModel {

    @SerializedName("data")
    public DataResponse data;

    public static class DataResponse implements DontObfuscateInterface {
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

        @SerializedName("item_content")
        public String item_content;

        @SerializedName("itemFeatures")
        public List<String> itemFeatures;

        @SerializedName("userName")
        public String userName;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("idType")
        public String idType;

        @SerializedName("idNumber")
        public String idNumber;

        @SerializedName("lostPosition")
        public String lostPosition;

        @SerializedName("lostPositionDesc")
        public String lostPositionDesc;

        @SerializedName("itemDesc")
        public String itemDesc;

        @SerializedName("gmtCreated")
        public String gmtCreated;

        public String getLoginId() {
            return loginId;
        }

        public String getTrainNumber() {
            return trainNumber;
        }

        public String getSequenceNo() {
            return sequenceNo;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getLostStation() {
            return lostStation;
        }

        public String getLostSite() {
            return lostSite;
        }

        public String getCarriageNum() {
            return carriageNum;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public String getItemType() {
            return itemType;
        }

        public String getItem_content() {
            return item_content;
        }

        public List<String> getItemFeatures() {
            return itemFeatures;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIdType() {
            return idType;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getLostPosition() {
            return lostPosition;
        }

        public String getLostPositionDesc() {
            return lostPositionDesc;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

    }
}
