/*
 * Request that sends a single videoUrl string inside "params", with params created up front so
 * callers can assign the URL directly.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class FaceRequest extends CRGTBaseRequestModel {
    public class CSFaceRequest {

        @SerializedName("videoUrl")
        public String videoUrl;
    }

    @SerializedName("params")
    public CSFaceRequest params = new CSFaceRequest();
}
