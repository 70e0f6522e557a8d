/*
 * Variant of the trip list that judges service availability from the trip's start time only and
 * turns off the card check.
 */
package com.telsalia.ilife.plugin.trip.service.adapter;

import android.content.Context;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.service.TrainServiceUtils;

import java.util.List;

public class TripServiceListAdapter extends TripListAdapter {

    public TripServiceListAdapter(Context context, List<UserTripModel> data) {
        super(context, data);
    }

    @Override
    public boolean isServiceAvailable(UserTripModel tripModel) {
        // Passes only startTime, unlike the parent, which passes the whole model.
        return TrainServiceUtils.isTrainServiceAvailable(tripModel.startTime);
    }

    @Override
    public boolean getNeedCheck() {
        return false;
    }

}
