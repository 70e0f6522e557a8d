/*
 * Value holder for trip totals. The constructor takes addMile as a long and stores it widened to
 * float.
 */
package com.telsalia.ilife.common.service.entities.trip;

public class UserTripSummary {
	public float allMile;
	public float allTime;
	public long allCount;
	public float addMile;

	public UserTripSummary(float allMile, float allTime, long allCount,
			long addMile) {
		this.allMile = allMile;
		this.allTime = allTime;
		this.allCount = allCount;
		this.addMile = addMile;
	}
}
