/*
 * Maps a points-balance reply: the base response carries the envelope, and data holds the coin
 * count with an image and a link.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 获取所有积分
 *
 */
public class CoinInfoResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    /**
     * Gson fills these fields by JSON key, so coin stays null, not 0, when the reply leaves it
     * out.
     */
    public class DataResponse implements DontObfuscateInterface {
        @SerializedName("coin")
        public Integer coin;
        @SerializedName("img")
        public String img;
        @SerializedName("url")
        public String url;
    }

}
