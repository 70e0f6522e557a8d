/*
 * Maps a JSON reply onto a Java object through Gson, where the data object carries a single
 * iconUrl string and the shared reply fields come from CRGTBaseResponseModel.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description
 * 点灯勋章数据
 */
public class LightMedalResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * LightMedalResponse.
     */
    public class DataResponse implements DontObfuscateInterface, Serializable {

        @SerializedName("iconUrl")
        public String iconUrl;
        
    }
}
