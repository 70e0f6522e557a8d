/*
 * Models a medal-wall reply: data carries the medals list of MedalBean, the owned and total
 * counts, and a second list of MedalCollectBean entries under otherMedals.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.trip.response.bean.MedalBean;
import com.telsalia.ilife.plugin.trip.response.bean.MedalCollectBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @description
 * 勋章墙数据
 */
public class MedalUserResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("medals")
        public List<MedalBean> medals;

        /**
         * ownCounts and totalCounts are sent as separate numbers and are not computed from the
         * lists' sizes, so for example 3 owned of 20 total may arrive with a medals list of any
         * length.
         */
        @SerializedName("ownCounts")
        public int ownCounts;

        @SerializedName("totalCounts")
        public int totalCounts;

        @SerializedName("otherMedals")
        public List<MedalCollectBean> otherMedals;
    }
}
