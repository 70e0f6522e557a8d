/*
 * Watches sorted trip results and reports only when the first trip's id changes. mTravelId
 * remembers the last id reported. An empty or null list counts as the empty id. Every other
 * callback is ignored.
 */
package com.telsalia.ilife.common.service.trip;

import android.text.TextUtils;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import java.util.ArrayList;

public class TripChangeCallback implements TCallback {

    public final TripUpdatedCallback tripUpdatedCallback;

    public interface  TripUpdatedCallback{
        void updateTripChange(String newId);
    }

    public TripChangeCallback(TripUpdatedCallback tripUpdatedCallback) {
        this.tripUpdatedCallback = tripUpdatedCallback;
    }
    /**
     * Starts as null, so the very first result always differs and triggers a notification, even an
     * empty one.
     */
    public String mTravelId;

    /**
     * Id reported when there are no trips, so "no trips" is told apart from the initial null
     * state.
     */
    public String mEmptyID="";

    @Override
    public void sortTripFinish(int type, ArrayList<UserTripModel> trips) {
        // Only the first trip in the sorted list counts; changes further down the list cause no
        // notification.
        if (trips!=null&&!trips.isEmpty()){
            UserTripModel trip=trips.get(0);
            String newId=trip.tripId;
            // TextUtils.equals treats two nulls as equal, so a first trip with a null id after a
            // null start does not notify.
            if (!TextUtils.equals(mTravelId,newId)){
                tripUpdatedCallback.updateTripChange(newId);
            }
            mTravelId=newId;
        }else {
            if (!TextUtils.equals(mTravelId,mEmptyID)){
                tripUpdatedCallback.updateTripChange(mEmptyID);
            }
            mTravelId=mEmptyID;
        }
    }

    @Override
    public void accountLockError12306(String msg) {

    }

    @Override
    public void syn12306Succ(int type) {

    }

    @Override
    public void pauseError12306(String msg) {

    }

    @Override
    public void reLogin12306(int type, String msg) {

    }

    @Override
    public void updateTripFinishFromServerAnd12306() {

    }

    @Override
    public void showAddWifiTrip(int type, UserTripModel model) {

    }
}
