/*
 * No-op TCallback. Every method is empty, so a listener can extend this class and override only
 * the events it needs, instead of implementing all seven TCallback methods.
 */
package com.telsalia.ilife.common.service.trip;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import java.util.ArrayList;

public class EmptyTCallback implements TCallback {

    @Override
    public void sortTripFinish(int flag, ArrayList<UserTripModel> mItems) {

    }

    @Override
    public void accountLockError12306(String msg) {

    }

    @Override
    public void syn12306Succ(int flag) {

    }

    @Override
    public void pauseError12306(String msg) {

    }

    @Override
    public void reLogin12306(int type, String flag) {

    }

    @Override
    public void updateTripFinishFromServerAnd12306() {

    }

    @Override
    public void showAddWifiTrip(int totalTime, final UserTripModel item) {
    }

}
