/*
 * Request for reporting risky device info; it nests the blackBox and thToken fields under params.
 */
package com.telsalia.ilife.common.http;

import com.google.gson.annotations.SerializedName;

/**
 * 风险设备信息上报请求
 */
public class RiskDeviceInfoRequest extends CRGTBaseRequestModel {

	@SerializedName("params")
	public ParamsRequest params = new ParamsRequest();

	public class ParamsRequest {

		@SerializedName("blackBox")
		public String blackBox;

		@SerializedName("thToken")
		public String thToken;
	}
}
