/*
 * Reads a reply listing recent medals, taking the data object's medals array into MedalRecentBean
 * entries.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.trip.response.bean.MedalRecentBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @description
 * 勋章最近数据
 */
public class MedalRecentResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        /**
         * This list is null when the reply has no medals key, whereas an empty JSON array gives an
         * empty list.
         */
        @SerializedName("medals")
        public List<MedalRecentBean> medals;
    }
}
