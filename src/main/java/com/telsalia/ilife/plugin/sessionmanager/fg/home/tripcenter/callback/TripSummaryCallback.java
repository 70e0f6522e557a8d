/*
 * Receives a TripSummaryInfo result through a single callback method.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.callback;

import unnamed.TripSummaryInfo;

public interface TripSummaryCallback {

	void onTripSummaryReturn(TripSummaryInfo pTripSummaryInfo);

}
