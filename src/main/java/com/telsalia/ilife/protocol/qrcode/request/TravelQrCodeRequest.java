/*
 * Request model whose constructor creates a params object that Gson writes under "params"; that
 * params type declares no fields.
 */
package com.telsalia.ilife.protocol.qrcode.request;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class TravelQrCodeRequest extends CRGTBaseRequestModel {
    @SerializedName("params")
    public TravelQrCodeParams params;

    public TravelQrCodeRequest(){
        params = new TravelQrCodeParams();
    }

    public class TravelQrCodeParams{
        public TravelQrCodeParams(){}
    }
}
