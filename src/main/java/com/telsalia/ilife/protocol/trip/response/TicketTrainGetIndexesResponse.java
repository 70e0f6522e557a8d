/*
 * Maps a Gson reply carrying a version, a list of hot stations, and a map from string keys to
 * TicketStation lists, both held as ArrayList.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.protocol.trip.base.TicketStation;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class TicketTrainGetIndexesResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {

	/**
	 * This is static, so Gson ignores it when reading JSON.
	 */
	public static final long serialVersionUID = -4786221928495805639L;
	
	@SerializedName("data")
	public DataResponse data;

	public class DataResponse implements DontObfuscateInterface, Serializable {
		public static final long serialVersionUID = 7780795160232653204L;
		@SerializedName("version")
		public String version;

		@SerializedName("hotStations")
		public ArrayList<TicketStation> hotStations = null;

		/**
		 * Filled from the key mstationMap; it stays null when the key is absent.
		 */
		@SerializedName("mstationMap")
		public Map<String, ArrayList<TicketStation>> mstationMap = null;
	}

}
