/*
 * Response of the OCR status query, where data holds an integer "ocrStatus" and a "driveInfo"
 * DriverInfo; data has no default and stays null unless it is set.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class OcrStatusResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public class SCOcrResponse implements DontObfuscateInterface {
        @SerializedName("ocrStatus")
        public int ocrStatus;

        @SerializedName("driveInfo")
        public DriverInfo driveInfo;
    }

    public SCOcrResponse data;
}
