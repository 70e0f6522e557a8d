/*
 * Request for a verification code, whose params type declares no fields and so is sent as an empty
 * "params" object.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class FaceCodeRequest extends CRGTBaseRequestModel {
    public class CSFaceCodeRequest {

    }

    @SerializedName("params")
    public CSFaceCodeRequest params = new CSFaceCodeRequest();
}
