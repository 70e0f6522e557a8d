/*
 * Listener for trip loading and sync results: the sorted trip list, 12306 sync success, lock,
 * pause and re-login errors, and a prompt to add a Wi-Fi trip.
 */
package com.telsalia.ilife.common.service.trip;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

import java.util.ArrayList;

public interface TCallback {
   public void sortTripFinish(int flag,ArrayList<UserTripModel> mItems);
   public void updateTripFinishFromServerAnd12306();
   public void syn12306Succ(int type);
   public void accountLockError12306(String msg);
   public void pauseError12306(String msg);
   public void reLogin12306(int customerTypeId, String msg);
   void showAddWifiTrip(int totalTime, UserTripModel model);
   
}
