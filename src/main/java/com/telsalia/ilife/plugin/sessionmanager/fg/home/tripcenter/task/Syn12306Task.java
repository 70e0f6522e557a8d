/*
 * Applies trips synced from 12306 to the database, then rebuilds newTripList from a full database
 * query. Each incoming trip with executeStatus 2 is deleted by travel id, and any other is
 * inserted. The stop flag, stop title, stop text and jump URL of incoming trips are then copied
 * onto the loaded trips.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.task;

import android.text.TextUtils;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.Logger;
import unnamed.TripDbHelper;

public class Syn12306Task extends DBTask {
    private List<UserTripModel> datas;

    public Syn12306Task(int triggerType, List<UserTripModel> datas) {
        super(triggerType);
        this.datas = datas;
    }

    @Override
    public boolean doBusiness() {
        if (datas != null) {
            for (UserTripModel trip : datas) {
                // executeStatus 2: ticket deleted or changed by the user
                if (trip.executeStatus == 2) {
                    TripDbHelper.getInstance()
                            .deleteByTravelId(trip.travelId);
                    Logger.d("TripManager", "用户删除或改签的票: " + trip.travelId);
                } else {
                    TripDbHelper.getInstance().insert(trip);
                }
            }
        }

        newTripList.addAll(TripDbHelper.getInstance().queryAll());

        if (!CollectionUtils.isEmpty(newTripList)&& !CollectionUtils.isEmpty(datas)) {

            // Trips are matched by travelId and the first incoming match wins. These fields are
            // set only on the loaded objects and are not written back to the database here. The
            // nested loops make n times m comparisons.
            for (UserTripModel localTrip : newTripList) {
                for (UserTripModel serverTrip : datas) {
                    if (TextUtils.equals(localTrip.travelId,
                            serverTrip.travelId)) {
                        localTrip.setStop(serverTrip.isStop());
                        localTrip.setStopTitle(serverTrip.getStopTitle());
                        localTrip.setStopText(serverTrip.getStopText());
                        localTrip.setJumpUrl(serverTrip.getJumpUrl());
                        break;
                    }
                }
            }
        }

        return true;
    }
}
