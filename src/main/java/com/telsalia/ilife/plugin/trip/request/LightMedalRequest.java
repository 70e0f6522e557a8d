/*
 * Request model whose params carries one medal number, sent under the keys params and medalNO.
 * With Gson's default settings a null medalNO is left out.
 */
package com.telsalia.ilife.plugin.trip.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class LightMedalRequest extends CRGTBaseRequestModel{

    @SerializedName("params")
    public ParamsRequest params = new ParamsRequest();
    public class ParamsRequest{
        @SerializedName("medalNO")
        public String medalNO;
    }
}
