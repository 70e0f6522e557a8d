/*
 * Declares the view side of an MVP pair covering login and logout states, showing, updating or
 * emptying a trip list, and a share incentive dialog. It also covers location steps: permission
 * checks, starting location, reading a LocationInfo and retrying.
 */
package com.telsalia.ilife.plugin.trip.triptab;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.entity.TripListItem;
import com.telsalia.ilife.protocol.trip.ShareIncentiveEntity;

import java.util.List;

public interface TripPageView extends MvpView {
    void showLoginView();

    void showLogoutView();

    void showTripList(List<TripListItem> tripListItems);

    void showShareIncentiveDialog(List<ShareIncentiveEntity> shareIncentiveEntity);

    void updateTripList();

    void showEmptyTripListView();

    boolean hasPermission();

    void startLocation();

    LocationInfo getLocationInfo();

    void showTimeUpdate();

    void retryTimeLocation();

    void checkLocationPermission();
}
