/*
 * Token upload body built by PushApi. The boxed fields let pushTransType be null when no trans
 * token is stored.
 */
package com.telsalia.ilife.push.http;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class PushTokenRequest implements DontObfuscateInterface {

    @SerializedName("phoneType")
    public Integer phoneType;

    @SerializedName("pushToken")
    public String pushToken;

    @SerializedName("pushTransToken")
    public String pushTransToken;

    @SerializedName("pushTransType")
    public Integer pushTransType;

    @SerializedName("tokenType")
    public Integer tokenType;

}
