/*
 * Gives an empty body to the TCallback methods, so each call here does nothing. Subclasses such as
 * CommonTCallback override only the events they need to handle.
 */
package com.telsalia.ilife.plugin.trip.callback;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.trip.TCallback;

import java.util.ArrayList;

public class SimpleTCallback implements TCallback {
    @Override
    public void showAddWifiTrip(int page, UserTripModel tripModel) {

    }

    @Override
    public void syn12306Succ(int count) {

    }

    @Override
    public void reLogin12306(int errCode, String msg) {

    }

    @Override
    public void pauseError12306(String msg) {

    }

    @Override
    public void accountLockError12306(String msg) {

    }

    @Override
    public void updateTripFinishFromServerAnd12306() {

    }

    @Override
    public void sortTripFinish(int source, ArrayList<UserTripModel> updateTripList) {

    }
}
