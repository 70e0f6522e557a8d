/*
 * Request envelope holding identifiers, a token, parameters given as a string or as an object, a
 * timestamp and a signature.
 */
package com.telsalia.android.http.security.body;

import com.google.gson.annotations.SerializedName;

public class EncryptRequest {
    @SerializedName("cguid")
    public String cguid;
    @SerializedName("token")
    public String token;
    @SerializedName("params")
    public String params;
    @SerializedName("paramsObj")
    public Object paramsObj;
    @SerializedName("timeStamp")
    public String timeStamp;
    @SerializedName("sign")
    public String sign;
    /**
     * The Java name differs from the JSON key "isSign"; it starts at 1 unless a caller changes it.
     */
    @SerializedName("isSign")
    public int encrypt = 1;
}
