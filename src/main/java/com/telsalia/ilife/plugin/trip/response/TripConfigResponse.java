/*
 * Carries trip configuration flags, hasPermission and hasVerifyPermission, both as nullable
 * Booleans inside data; unlike the other responses here, it does not implement Serializable.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * 行程配置
 */
public class TripConfigResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface {

        @SerializedName("hasPermission")
        public Boolean hasPermission;

        /**
         * 核验流程标记
         */
        @SerializedName("hasVerifyPermission")
        public Boolean hasVerifyPermission;

    }


}
