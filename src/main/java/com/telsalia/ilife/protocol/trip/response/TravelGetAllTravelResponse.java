package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.protocol.trip.base.UserTripInfoBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelGetAllTravelResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    /**
     * data
     */
    public static class DataResponse implements DontObfuscateInterface {
        @SerializedName("account")
        public String account;
        @SerializedName("addMile")
        public int addMile;
        @SerializedName("allCount")
        public int allCount;
        /**
         * 0 when absent. Check pageSize for 0 before dividing by it.
         */
        @SerializedName("pageNo")
        public int pageNo;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("recordAllCount")
        public int recordAllCount;
        /**
         * float, while addMile is int. A fractional addMile fails the parse.
         */
        @SerializedName("recordAllMile")
        public float recordAllMile;
        @SerializedName("recordAllTime")
        public float recordAllTime;
        @SerializedName("typeCount")
        public int typeCount;
        /**
         * Null when the key is absent. An empty JSON array gives an empty list.
         */
        @SerializedName("userTripInfoList")
        public List<UserTripInfoBean> userTripInfoList;
    }
}
