/*
 * Models the reply to a medal like action, reading a success flag and an isLike flag from the data
 * object.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description
 * 勋章点击数据
 */
public class MedalLikeResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {

        /**
         * Both flags are boxed Booleans, so either one may be null when the server leaves it out.
         */
        @SerializedName("success")
        public Boolean success;

        @SerializedName("isLike")
        public Boolean isLike;
    }
}
