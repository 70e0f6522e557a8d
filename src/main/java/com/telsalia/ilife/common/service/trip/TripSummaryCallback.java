package com.telsalia.ilife.common.service.trip;

import com.telsalia.ilife.common.service.entities.trip.UserTripSummary;

/**
 * Receives a computed UserTripSummary.
 */
public interface TripSummaryCallback {
	public void onTripSummaryReturn(UserTripSummary summary);
}
