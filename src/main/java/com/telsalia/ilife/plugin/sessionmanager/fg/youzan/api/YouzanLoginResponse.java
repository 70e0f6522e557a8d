/*
 * Carries an access token and one cookie name and value, read by Gson from a login reply;
 * YouzanTokenEntity.convert copies all three out for the view layer.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan.api;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YouzanLoginResponse implements DontObfuscateInterface, Serializable {

    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("cookieKey")
    public String cookieKey;

    @SerializedName("cookieValue")
    public String cookieValue;
}
