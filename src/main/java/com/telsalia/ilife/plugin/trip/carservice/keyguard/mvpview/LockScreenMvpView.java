/*
 * Callbacks the lock-screen presenter drives: for each of its three requests (order detail,
 * driving route and driver location), one method takes the result and one takes an error code and
 * message.
 */
package com.telsalia.ilife.plugin.trip.carservice.keyguard.mvpview;

import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;

public interface LockScreenMvpView extends MvpView {

    void onOrderDetailSuccess(OrderDetailEntity entity);

    void onOrderDetailFailed(int code, String msg);

    void onDirectionDrivingSucccess(DirectionDrivingEntity entity);

    void onDirectionDrivingFailed(int code, String msg);

    void onDriverLocationSucccess(DriverLocation driverLocation);

    void onDriverLocationFailed(int errCode, String errMsg);
}
