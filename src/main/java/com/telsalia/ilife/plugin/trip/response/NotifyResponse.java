/*
 * Receives a reply whose data object carries a mobile number, a call number and a url, all kept as
 * strings.
 */
package com.telsalia.ilife.plugin.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyResponse extends CRGTBaseResponseModel implements DontObfuscateInterface, Serializable {

    @SerializedName("data")
    public DataResponse data;

    /**
     * DataResponse is a static nested class here, so it can be created without an enclosing
     * NotifyResponse, unlike the inner DataResponse classes of most of the other responses.
     */
    public static class DataResponse implements DontObfuscateInterface, Serializable {
        @SerializedName("mobileNo")
        public String mobileNo;
        @SerializedName("callNo")
        public String callNo;
        @SerializedName("url")
        public String url;
    }
}
