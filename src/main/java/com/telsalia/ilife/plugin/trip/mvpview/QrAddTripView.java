/*
 * Declares the single method through which a view receives a saved trip and its status.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

public interface QrAddTripView extends MvpView {

    void saveTrip(int status, UserTripModel model);

}
