/*
 * Keeps data untyped, so Gson fills it with maps, lists, strings, doubles or booleans as the JSON
 * holds.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class TrainAddWifiTripByCZIDResponse  extends CRGTBaseResponseModel  implements DontObfuscateInterface{
	public Object data;

}
