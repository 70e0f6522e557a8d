/*
 * Declares view methods for receiving all through stations with a result code, an added trip with
 * its result code, and notice that a trip update succeeded.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.StationNode;

import java.util.List;

public interface TrainNumberStationView extends MvpView {
    void getAllThroughStation(int resultCode, List<StationNode> all);

    void addTrip(int resultCode, UserTripModel model);

    void updateTripSuccess();
}
