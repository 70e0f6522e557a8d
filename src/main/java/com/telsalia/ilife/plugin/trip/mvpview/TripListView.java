/*
 * Declares the single method through which a view receives the loaded list of user trips.
 */
package com.telsalia.ilife.plugin.trip.mvpview;

import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

import java.util.List;

public interface TripListView extends MvpView {

    void tripListLoaded(List<UserTripEntity> list);

}
