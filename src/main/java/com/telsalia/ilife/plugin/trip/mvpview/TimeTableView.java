/*
 * Declares the methods a timetable view implements: showing a trip model with its status and a
 * list of train status entries, and showing the train's services entity.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.TrainServicesEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;

import java.util.List;

public interface TimeTableView extends MvpView {

    void showTrip(int status, UserTripModel entity, List<TrainStatusEntity> statusList);

    void showTrainService(TrainServicesEntity services);
}
