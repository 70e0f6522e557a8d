/*
 * Gson model for a configuration response. It holds the base response fields plus a data object of
 * integer and string settings, each bound to a JSON key of the same name.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class CommonModifyConfigResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

	public DataResponse data;

	/**
	 * Declared as a non-static inner class, so each instance belongs to an enclosing response
	 * object.
	 */
	public class DataResponse implements DontObfuscateInterface {
		/**
		 * Keys missing from the JSON leave int fields at 0 and String fields at null. Callers
		 * therefore cannot tell a zero setting from an absent one.
		 */
		@SerializedName("pollingFrequency")
		public int pollingFrequency;
		@SerializedName("cancelOrdered")
		public int cancelOrdered;
		@SerializedName("callExpire")
		public int callExpire;
		@SerializedName("interval")
		public int interval;
		@SerializedName("mapServiceUrl")
		public String mapServiceUrl;
		@SerializedName("callingPerHour")
		public int callingPerHour;
		@SerializedName("reportFrequency")
		public int reportFrequency;
		@SerializedName("servicePhone")
		public String servicePhone;
		@SerializedName("maxPrice")
		public int maxPrice;
		@SerializedName("reservationMaxDay")
		public int reservationMaxDay;
		@SerializedName("reservationMinTime")
		public int reservationMinTime;
		@SerializedName("wxPaymentThreshold")
		public int wxPaymentThreshold;
	}

}
