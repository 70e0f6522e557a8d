/*
 * Declares one method through which a view receives train results for a from and to station code,
 * with a status.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;

import java.util.ArrayList;

public interface StationQueryView extends MvpView {

    void queryData(int status, String fromStationCode, String toStationCode, ArrayList<TrainQueryEntity> list);

}
