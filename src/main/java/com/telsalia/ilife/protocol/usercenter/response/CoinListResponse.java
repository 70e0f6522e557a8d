/*
 * Maps a paged list of coin entries: data holds the paging counters and the records, and each
 * RecordsBean is one entry with an amount, a name and a time.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取所有积分列表
 *
 */
public class CoinListResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {
        /**
         * The paging values arrive as strings, so callers must parse them before doing arithmetic
         * such as comparing current with pages.
         */
        @SerializedName("current")
        public String current;
        @SerializedName("pages")
        public String pages;
        @SerializedName("size")
        public String size;
        @SerializedName("total")
        public String total;
        @SerializedName("records")
        public List<RecordsBean> records;
    }

    public class RecordsBean implements DontObfuscateInterface {
        @SerializedName("coin")
        public Integer coin;
        @SerializedName("name")
        public String name;
        /**
         * This is a primitive long, so a missing time reads as 0 rather than null.
         */
        @SerializedName("time")
        public long time;
    }
}
