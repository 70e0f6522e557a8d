/*
 * Receives the reply to a medal-lighting request: Gson maps the data object onto three picture URL
 * strings and an integer clockFlag.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description
 * 勋章点亮数据
 */
public class MedalClockResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("colorPicUrl")
        public String colorPicUrl;

        @SerializedName("upperPicUrl")
        public String upperPicUrl;

        @SerializedName("lowerPicUrl")
        public String lowerPicUrl;

        /**
         * Because clockFlag is a primitive int, a missing key reads as 0, which cannot be told
         * apart from an explicit 0 sent by the server.
         */
        @SerializedName("clockFlag")
        public int clockFlag;
        
    }
}
