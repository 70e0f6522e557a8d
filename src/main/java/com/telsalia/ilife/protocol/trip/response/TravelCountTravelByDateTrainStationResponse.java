/*
 * Adds no fields of its own; the parsed reply carries only what the base response model holds.
 */
package com.telsalia.ilife.protocol.trip.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

public class TravelCountTravelByDateTrainStationResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
}
