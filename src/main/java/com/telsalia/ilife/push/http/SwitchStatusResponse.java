/*
 * Model read by PushApi.getSwitchStatus. The Boolean type means a missing switchStatus field
 * yields null rather than false.
 */
package com.telsalia.ilife.push.http;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

/**
 * Data:{"switchStatus":true}
 */
public class SwitchStatusResponse implements DontObfuscateInterface {

    @SerializedName("switchStatus")
    public Boolean switchStatus;

}
