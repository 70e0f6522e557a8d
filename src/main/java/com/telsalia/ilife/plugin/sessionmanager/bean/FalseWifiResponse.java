/*
 * Response model whose only own field is a boolean data flag, read by Gson alongside the status
 * fields inherited from CRGTBaseResponseModel.
 */
package com.telsalia.ilife.plugin.sessionmanager.bean;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class FalseWifiResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

    @SerializedName("data")
    public boolean data;

}
