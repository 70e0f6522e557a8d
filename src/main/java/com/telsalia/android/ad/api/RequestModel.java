/*
 * Wraps request parameters of type T together with a cguid read from the AdConfig singleton once
 * at construction; Gson writes them under cguid and params.
 */
package com.telsalia.android.ad.api;

import com.telsalia.android.ad.AdConfig;
import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class RequestModel<T extends DontObfuscateInterface> extends CRGTBaseRequestModel {

    @SerializedName("cguid")
    public String cguid;

    @SerializedName("params")
    public T params;

    public RequestModel(T params) {
        cguid = AdConfig.getInstance().getCGuid();
        this.params = params;
    }
}
