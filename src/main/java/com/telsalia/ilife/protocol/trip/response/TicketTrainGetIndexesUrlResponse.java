/*
 * Maps a Gson reply giving an index version, a url and an update flag, read from the key data by
 * field name.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

public class TicketTrainGetIndexesUrlResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

	public DataResponse data;

	public class DataResponse implements DontObfuscateInterface {
		@SerializedName("version")
		public String version;
		@SerializedName("url")
		public String url;
		/**
		 * Boxed, so it stays null when omitted.
		 */
		@SerializedName("update")
		public Boolean update;
	}
}
