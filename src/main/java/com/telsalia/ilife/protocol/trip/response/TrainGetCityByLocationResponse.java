/*
 * Maps a Gson reply whose data object holds one city name, read from the key city; data itself is
 * matched by field name.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class TrainGetCityByLocationResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
	public DataResponse data;

	public class DataResponse implements DontObfuscateInterface {
		@SerializedName(value = "city")
		public String city;
	}
}
