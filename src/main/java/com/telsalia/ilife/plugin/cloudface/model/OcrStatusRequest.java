/*
 * Request for the OCR status, whose params type declares no fields and so is sent as an empty
 * "params" object.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class OcrStatusRequest extends CRGTBaseRequestModel {

    public class CSOcrRequest {
    }

    @SerializedName("params")
    public CSOcrRequest params = new CSOcrRequest();
}
