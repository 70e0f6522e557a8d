/*
 * Fetches trip data for the lock-screen view and hands each outcome back to it. There are three
 * separate requests: a driving route through the map presenter, and an order detail and a driver
 * location through the query model. Each result, success or failure, goes to the view through
 * ifViewAttached, with one view method per outcome. The requests share nothing but the two
 * collaborators built in the constructor, and no call depends on another having run first.
 */
package com.telsalia.ilife.plugin.trip.carservice.keyguard.mvppresenter;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.carservice.keyguard.mvpview.LockScreenMvpView;
import com.telsalia.ilife.plugin.trip.carservice.map.presenter.CrgtTencentMapPresenter;
import com.telsalia.ilife.plugin.trip.carservice.map.presenter.IMapPresenter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.QueryModel;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class LockScreenPresenter extends MvpBasePresenter<LockScreenMvpView> {
    /**
     * Serves order detail and driver location lookups, and answers each through a CallBack with
     * onFailed or onSuccess.
     */
    public QueryModel queryModel;
    /**
     * Route planner; the constructor always binds the Tencent-backed implementation, and each
     * presenter instance gets its own.
     */
    public IMapPresenter mIPresenter;

    public LockScreenPresenter() {
        queryModel = new QueryModel();
        mIPresenter = new CrgtTencentMapPresenter();
    }

    /**
     * 驾车路线规划
     *
     * @param from
     * @param to
     * @param sendLocations
     * @param receivedLocations
     */
    public void directionDriving(final LatLng from,
                                 final LatLng to,
                                 List<Location> sendLocations,
                                 List<DriverLocation> receivedLocations,
                                 boolean isPickUp) {
        // The route request is passed on unchanged, including isPickUp, which the implementation
        // uses to choose the planning policy. Its fail maps to onDirectionDrivingFailed and its
        // success to onDirectionDrivingSucccess.
        mIPresenter.doDirectionDiving(from, to, sendLocations, receivedLocations, isPickUp, new ApiRequestCallback<DirectionDrivingEntity>() {

            @Override
            public void fail(int code, final String msg) {
                ifViewAttached(new ViewAction<LockScreenMvpView>() {
                    @Override
                    public void run(@NonNull LockScreenMvpView view) {
                        view.onDirectionDrivingFailed(code, msg);
                    }
                });
            }

            @Override
            public void success(final DirectionDrivingEntity bean) {
                ifViewAttached(new ViewAction<LockScreenMvpView>() {
                    @Override
                    public void run(@NonNull LockScreenMvpView view) {
                        view.onDirectionDrivingSucccess(bean);
                    }
                });
            }
        });
    }

    public void loadOrderDetail(final String orderId) {
        // The order id goes straight to the query model. The lambdas forward the code and message,
        // or the entity, without checking them, so a null entity would reach onOrderDetailSuccess
        // as it is.
        queryModel.getOrderDetail(orderId, new QueryModel.CallBack<OrderDetailEntity>() {
            @Override
            public void onFailed(int code, String msg) {
                ifViewAttached(view -> view.onOrderDetailFailed(code, msg));
            }

            @Override
            public void onSuccess(OrderDetailEntity entity) {
                ifViewAttached(view -> view.onOrderDetailSuccess(entity));
            }
        });
    }

    public void queryDriverLocation(final String orderId) {
        // Unlike the order detail call, this success path checks the entity before it reaches the
        // view.
        queryModel.queryDriverLocation(orderId, new QueryModel.CallBack<DriverLocation>() {
            @Override
            public void onFailed(final int errCode, final String errMsg) {
                ifViewAttached(new ViewAction<LockScreenMvpView>() {
                    @Override
                    public void run(@NonNull LockScreenMvpView view) {
                        view.onDriverLocationFailed(errCode, errMsg);
                    }
                });
            }

            @Override
            public void onSuccess(final DriverLocation entity) {
                // A null location is turned into a failure with code -3 and a fixed message by
                // calling this callback's own onFailed. The view then gets onDriverLocationFailed
                // instead of a null success. The route planner uses the same code when no route
                // comes back.
                if (entity == null) {
                    onFailed(-3, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38");
                    return;
                }
                ifViewAttached(new ViewAction<LockScreenMvpView>() {
                    @Override
                    public void run(@NonNull LockScreenMvpView view) {
                        view.onDriverLocationSucccess(entity);
                    }
                });
            }
        });
    }

}
