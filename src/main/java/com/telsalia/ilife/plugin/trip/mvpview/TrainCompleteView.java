/*
 * Declares view methods for whether a city service exists, loaded station names with a code, a
 * chosen station with its time in milliseconds, and a date picker given date strings and
 * millisecond values.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

import java.util.List;

public interface TrainCompleteView extends MvpView {

    void onCheckCityService(boolean hasCityService);

    void onLoadStations(int code, List<String> stations);

    void onStationSelected(String name, long timeMillis);

    void showDatePickerDlg(List<String> dateStrs, List<Long> dateMillis);
}
