/*
 * Declares two view methods, one taking the trip history model and the other a medal rank entity
 * for the map history.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.HistoryTripModel;
import com.telsalia.ilife.plugin.trip.entity.MedalRankEntity;

public interface HistoryTripView extends MvpView {

    void showHistoryDate(HistoryTripModel entity);

    void showMapHistory(MedalRankEntity entity);
}
