/*
 * Maps a single openState flag; as a primitive boolean, it reads false when the key is missing.
 */
package com.telsalia.ilife.protocol.usercenter.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class WxScoreAccreditStatusResponse implements DontObfuscateInterface {

    @SerializedName("openState")
    public boolean openState;

}
