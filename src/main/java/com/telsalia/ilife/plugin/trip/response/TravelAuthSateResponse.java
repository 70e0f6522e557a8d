/*
 * Maps a display-state reply, where the data object carries an integer showState and a msg string.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：行程减碳-显示结果
 */
public class TravelAuthSateResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        
        /**
         * A missing showState reads as 0, so a 0 sent by the server cannot be told apart from an
         * absent key.
         */
        @SerializedName("showState")
        public int showState;

        @SerializedName("msg")
        public String msg;
    }
}
