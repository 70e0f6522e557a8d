/*
 * Declares the methods a big-screen station selection view implements: loading all stations with a
 * result code, string-to-integer indexes and section titles, receiving the list left after search
 * history is cleared, and selecting a station by code and name.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.BigScreenStationEntity;

import java.util.List;
import java.util.Map;

public interface BigScreenStationSelectView extends MvpView {
    void loadAllStations(int code, List<BigScreenStationEntity> list,
                         Map<String, Integer> indexs, List<String> sections);

    void onCLearSearchHistory(List<BigScreenStationEntity> list);

    void selectStation(String code, String name);

    void clearSearchHistory();

}
