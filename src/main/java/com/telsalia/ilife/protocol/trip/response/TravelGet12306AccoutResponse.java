/*
 * Holds a 12306 account record read straight from JSON. Unlike the response classes here it
 * extends no base model, so it carries only these fields.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class TravelGet12306AccoutResponse implements DontObfuscateInterface {

    /**
     * Every flag is a boxed Integer, so a key absent from the JSON leaves null. Check for null
     * before unboxing or comparing values.
     */
    @SerializedName("canBuyTicket")
    public Integer canBuyTicket;
    @SerializedName("certNo")
    public String certNo;
    @SerializedName("certType")
    public String certType;
    @SerializedName("certTypeName")
    public String certTypeName;
    @SerializedName("isExit")
    public Integer isExit;
    @SerializedName("isValid")
    public Integer isValid;
    @SerializedName("realName")
    public String realName;
    @SerializedName("syncSelfTicket")
    public Integer syncSelfTicket;
    @SerializedName("user12306Id")
    public String user12306Id;
    @SerializedName("validCert")
    public Integer validCert;
    @SerializedName("validFace")
    public Integer validFace;
}
