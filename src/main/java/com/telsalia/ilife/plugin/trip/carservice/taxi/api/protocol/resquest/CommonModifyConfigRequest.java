/*
 * Request model for the configuration call. Its params type declares no fields, and params stays
 * null until a caller assigns it.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest;

import com.telsalia.ilife.common.http.CRGTBaseRequestModel;
import com.google.gson.annotations.SerializedName;

public class CommonModifyConfigRequest extends CRGTBaseRequestModel {

	@SerializedName("params")
	public CommonModifyConfigParams params;

	public class CommonModifyConfigParams {

	}
}
