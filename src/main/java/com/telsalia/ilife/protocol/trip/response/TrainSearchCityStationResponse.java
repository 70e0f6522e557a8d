/*
 * Declares no fields, so a caller gets only what the base response model maps.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class TrainSearchCityStationResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
}
