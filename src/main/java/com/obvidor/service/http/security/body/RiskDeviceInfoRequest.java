/*
 * Request body sending a single blackBox string nested under the JSON key params.
 */
package com.obvidor.service.http.security.body;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * 采集设备信息上传
 */
public class RiskDeviceInfoRequest extends CRGTBaseRequestModel {
  @SerializedName("params") public Params params = new Params();

  public class Params {
    @SerializedName("blackBox") public String blackBox;
  }
}
