/*
 * Request model whose only payload is an int type nested under params; being primitive, an unset
 * type is sent as 0.
 */
package com.telsalia.ilife.protocol.homepage.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class EntertainmentConfigRequest extends CRGTBaseRequestModel {
    public class ParamsRequest {
        //类型
        public int type;
    }

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
}
