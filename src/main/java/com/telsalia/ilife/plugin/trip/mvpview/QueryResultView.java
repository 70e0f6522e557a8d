/*
 * Declares the methods a query result view implements: train results for a from and to station
 * pair or for a train number, each with a status, and the id and model of an added trip.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;

import java.util.ArrayList;

public interface QueryResultView extends MvpView {

    void queryData(int status, String fromStationCode, String toStationCode, ArrayList<TrainQueryEntity> list);

    void queryByTrainNumber(int status, String trainNo, ArrayList<TrainQueryEntity> list);

    void addTrip(int tripId, UserTripModel userTripModel);
}
