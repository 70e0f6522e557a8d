/*
 * Request body for the driver-license OCR call, sending the two uploaded image URLs inside a
 * "params" object that is created up front so callers can set its fields directly.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class DriverOcrRequest extends CRGTBaseRequestModel {
    public class CSDriverOcrRequest {
        @SerializedName("drivePicFirst")
        public String drivePicFirst;

        @SerializedName("drivePicSecond")
        public String drivePicSecond;
    }

    @SerializedName("params")
    public CSDriverOcrRequest params = new CSDriverOcrRequest();
}
