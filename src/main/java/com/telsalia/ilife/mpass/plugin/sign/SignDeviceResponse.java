/*
 * Response model whose data field carries the deviceInfo string for a device-signing request. Gson
 * leaves data null when the response has no such object.
 */
package com.telsalia.ilife.mpass.plugin.sign;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.Serializable;

public class SignDeviceResponse extends CRGTBaseResponseModel {
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {
        public String deviceInfo;
    }
}
