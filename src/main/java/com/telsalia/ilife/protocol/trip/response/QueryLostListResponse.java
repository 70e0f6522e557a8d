/*
 * Maps a paged Gson reply listing lost-item reports. data carries paging counters and
 * lostInfoList, whose LostInfo entries hold contact, trip and item details. finished is the only
 * boxed flag, and getFinished turns a missing value into false so callers get a plain boolean.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QueryLostListResponse extends CRGTBaseResponseModel {
    @SerializedName(value = "data")
    public DataResponse data;
    public class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName(value = "recordAllCount")
        public int recordAllCount;
        @SerializedName(value = "pageNo")
        public String pageNo;
        @SerializedName(value = "pageSize")
        public String pageSize;
        @SerializedName(value = "totalPage")
        public String totalPage;
        /**
         * This is null when the key is absent; an empty JSON array gives an empty list.
         */
        @SerializedName(value = "lostInfoList")
        public List<LostInfo> lostInfoList;
    }

    public class LostInfo implements DontObfuscateInterface, Serializable {
        @SerializedName(value = "lostId")
        public String lostId;
        @SerializedName(value = "mobile")
        public String mobile;
        @SerializedName(value = "userName")
        public String userName;
        @SerializedName(value = "startDate")
        public String startDate;
        @SerializedName(value = "trainNumber")
        public String trainNumber;
        @SerializedName(value = "itemContent")
        public String itemContent;
        @SerializedName(value = "itemType")
        public String itemType;
        /**
         * This is a list of strings, so a JSON string here instead of an array makes Gson fail the
         * whole parse.
         */
        @SerializedName(value = "itemFeatures")
        public List<String> itemFeatures;
        @SerializedName(value = "itemDesc")
        public String itemDesc;
        /**
         * gmtCreated and startDate stay as raw text; nothing here parses them.
         */
        @SerializedName(value = "gmtCreated")
        public String gmtCreated;
        @SerializedName(value = "finished")
        public Boolean finished;

        /**
         * Returns false when the key was absent or JSON null, and the stored Boolean otherwise.
         */
        public boolean getFinished() {
            if(finished == null) return false;
            return finished;
        }

        public void setFinished(Boolean finished) {
            this.finished = finished;
        }
    }
}
