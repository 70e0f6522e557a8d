/*
 * Maps a Gson reply giving an index version, a url and a boxed update flag that stays null when
 * the server omits it.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class TrainGetIndexesUrlResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
	public DataResponse data;

	public class DataResponse implements DontObfuscateInterface {
		@SerializedName(value = "version")
		public String version;
		@SerializedName(value = "url")
		public String url;
		@SerializedName(value = "update")
		public Boolean update;
	}
}
