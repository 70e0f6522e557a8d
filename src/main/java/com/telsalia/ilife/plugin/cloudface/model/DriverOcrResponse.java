/*
 * Response of the OCR call, whose data.driveInfo is the DriverInfo the presenter hands to the view
 * when the call succeeds.
 */
package com.telsalia.ilife.plugin.cloudface.model;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class DriverOcrResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public class Data implements DontObfuscateInterface {
        public DriverInfo driveInfo = new DriverInfo();
    }

    public Data data = new Data();
}
