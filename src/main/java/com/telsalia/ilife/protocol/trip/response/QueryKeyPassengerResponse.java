/*
 * Maps a paged Gson reply. data holds paging counters and orderList, a list of BookingOrderEntity
 * records with passenger, train, stations, times and a submit outcome. Some Java names differ from
 * their JSON keys, so the annotation decides what is read.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QueryKeyPassengerResponse extends CRGTBaseResponseModel {
    @SerializedName(value = "data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName(value = "recordAllCount")
        public int recordAllCount;
        /**
         * recordAllCount is an int, but pageNo, pageSize and totalPage arrive as text; convert
         * them before doing page arithmetic.
         */
        @SerializedName(value = "pageNo")
        public String pageNo;
        @SerializedName(value = "pageSize")
        public String pageSize;
        @SerializedName(value = "totalPage")
        public String totalPage;


        @SerializedName(value = "orderList")
        public List<BookingOrderEntity> orderList;
    }

    public class BookingOrderEntity implements DontObfuscateInterface , Serializable{

        @SerializedName("userName")
        public String userName;
        @SerializedName("trainNumber")
        public String trainNumber;
        /**
         * Read from gmtCreated; renaming createdTime does not change which key feeds it.
         */
        @SerializedName("gmtCreated")
        public long createdTime;
        /**
         * Bound to the key finished, not isFinished.
         */
        @SerializedName("finished")
        public boolean isFinished;
        @SerializedName("gmtModified")
        public long gmtModified;
        @SerializedName("orderId")
        public long orderId;
        @SerializedName("passengerId")
        public long passengerId;
        @SerializedName("startStation")
        public String startStation;
        @SerializedName("endStation")
        public String endStation;
        @SerializedName("startTime")
        public long startTime;
        @SerializedName("serviceInfo")
        public String serviceInfo;
        @SerializedName("submitStatus")
        public int submitStatus;
        @SerializedName("submitDesc")
        public String submitDesc;
        /**
         * These are static, so Gson neither reads nor writes them. For submitStatus, 0 marks
         * success and 1 failure, and a missing submitStatus also defaults to 0.
         */
        public static final int SUBMIT_STATUS_SUCCESS = 0;
        public static final int SUBMIT_STATUS_FAIL = 1;
    }
}
