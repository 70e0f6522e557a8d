/*
 * Declares one method through which a view receives train results for a train number, with a
 * status.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;

import java.util.ArrayList;

public interface TrainNumberQueryView extends MvpView {

    void queryByTrainNumber(int status, String trainNo, ArrayList<TrainQueryEntity> list);

}
