/*
 * Reply envelope holding a string payload, a numeric code, an error message and the isSign flag.
 */
package com.telsalia.android.http.security.body;

import com.google.gson.annotations.SerializedName;

public class EncryptResponse {
    @SerializedName("data")
    public String data;
    @SerializedName("code")
    public int code;
    @SerializedName("errmsg")
    public String errmsg;
    /**
     * An int, so it stays 0 when the key is absent.
     */
    @SerializedName("isSign")
    public int isSign;

}
