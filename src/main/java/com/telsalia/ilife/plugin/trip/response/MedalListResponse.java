/*
 * Receives a paged list reply: Gson fills tripList with MedalCityBean entries and reads the
 * totalSize and totalPage counts beside it.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.trip.response.bean.MedalCityBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @description
 * 动车票数据
 */
public class MedalListResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("tripList")
        public List<MedalCityBean> tripList;

        /**
         * totalSize and totalPage are plain ints taken as sent, and nothing here checks them
         * against the length of tripList; missing keys give 0.
         */
        @SerializedName("totalSize")
        public int totalSize;

        @SerializedName("totalPage")
        public int totalPage;
    }
}
