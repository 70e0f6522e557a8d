/*
 * Request body whose "params" object holds a single blackBox string, sent beside the base request
 * model's fields.
 */
package com.telsalia.android.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class RiskDeviceInfoRequest extends CRGTBaseRequestModel {
    /**
     * Created eagerly, so blackBox can be assigned without a null check.
     */
    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();

    public class ParamsRequest {
        @SerializedName("blackBox")
        public String blackBox;
    }
}
