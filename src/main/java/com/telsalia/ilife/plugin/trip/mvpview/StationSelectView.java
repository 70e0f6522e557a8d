/*
 * Declares what a station selection view provides: loading and failure states, an Activity, a
 * built station list, and the chosen station's code and telecode.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import android.app.Activity;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

import unnamed.StationListBuilder;

public interface StationSelectView extends MvpView {

    void showLoading();

    void showLoadFail();

    Activity getActivity();

    void setStations(StationListBuilder builder);

    void selectStation(String stationCode, String stationTelecode);
}
