/*
 * Finds a route between two points for the store-navigation screen and reports it to the view.
 * direction asks for walking routes first and keeps the shortest, returning it when it is under
 * 1000 metres. Otherwise it calls directionDiving for a driving route and returns that response's
 * first route. Each callback path ends in onDirectionSuccess or onDirectionFailed, which forward
 * to the view through ifViewAttached. Missing or empty route data becomes failure code -3 with a
 * fixed message; other codes come from the web service API.
 */
package com.telsalia.ilife.plugin.trip.carservice.sharecar.mvppresenter;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.LocationWSApi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.DrivingRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.DrivingResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.WalkingResponseModel;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.entities.NaviDirectionEntity;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.entities.NaviPoint;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.mvpview.StoreNaviMvpView;

/**
 * Desc: 网点导航
 *
 */
public class StoreNaviPresenter extends MvpBasePresenter<StoreNaviMvpView> {

    /**
     * Both requests use this instance. It is public and created per presenter, so it can be
     * replaced before direction is called.
     */
    public LocationWSApi mLocationWSApi = new LocationWSApi();

    /**
     * The final parameters are captured by the anonymous ViewAction, which passes them to the view
     * unchanged.
     */
    private void onDirectionFailed(final int code, final String msg) {

        ifViewAttached(new ViewAction<StoreNaviMvpView>() {
            @Override
            public void run(@NonNull StoreNaviMvpView view) {
                view.onDirectionFailed(code, msg);
            }
        });
    }

    private void onDirectionSuccess(final NaviDirectionEntity entity) {
        ifViewAttached(new ViewAction<StoreNaviMvpView>() {
            @Override
            public void run(@NonNull StoreNaviMvpView view) {
                view.onDirectionSuccess(entity);
            }
        });
    }

    /**
     * Points are formatted latitude first: latitude 39.9 and longitude 116.3 give "39.9,116.3". A
     * null origin or destination throws NullPointerException here, before any request is sent.
     */
    public void direction(NaviPoint origin, NaviPoint destination) {
        final NaviPoint from = origin;
        final NaviPoint to = destination;
        final String fromPos = from.latitude + "," + from.longitude;
        final String toPos =  to.latitude + "," + to.longitude;

        mLocationWSApi.doDirectionWalking(fromPos, toPos, new ApiRequestCallback<WalkingResponseModel>() {
            @Override
            public void fail(int code, String msg) {
                onDirectionFailed(code, msg);
            }

            @Override
            public void success(WalkingResponseModel response) {

                // This fail is the enclosing callback's own method, so bad data takes the same
                // path as a service failure.
                if (response.result == null
                        || response.result.routes == null
                        || response.result.routes.isEmpty()) {
                    fail(-3, "服务器数据异常");
                    return;
                }

                // 选取距离最短的步行路线
                Float distance = null;
                WalkingResponseModel.Result.Route targetRoute = null;
                // Ties keep the earlier route: distances 1500, 800, 800 select the second route.
                for (WalkingResponseModel.Result.Route route: response.result.routes) {
                    if (distance == null) {
                        distance = route.distance;
                        targetRoute = route;
                        continue;
                    }

                    if (distance > route.distance) {
                        distance = route.distance;
                        targetRoute = route;
                    }
                }

                // 步行距离不足1公里时使用步行路线，否则改用驾车路线
                if (distance < 1000) {
                    NaviDirectionEntity entity = NaviDirectionEntity.convert(targetRoute);
                    onDirectionSuccess(entity);

                    return;
                }

                // Passes the original points, since directionDiving builds its own request from
                // them.
                directionDiving(from, to, new ApiRequestCallback<DrivingResponseModel>() {
                    @Override
                    public void fail(int code, String msg) {
                        onDirectionFailed(code, msg);
                    }

                    @Override
                    public void success(DrivingResponseModel response) {
                        if (response.result == null
                                || response.result.routes == null
                                || response.result.routes.isEmpty()
                                || response.result.routes.get(0) == null) {
                            fail(-3, "服务器数据异常");
                            return;
                        }

                        // Only the first driving route is used; unlike walking, no distances are
                        // compared.
                        NaviDirectionEntity entity = NaviDirectionEntity.convert(response.result.routes.get(0));
                        onDirectionSuccess(entity);
                    }
                });
            }
        });
    }

    /**
     * Sends a driving request and forwards the outcome to callback. A null callback is allowed,
     * and the result is then dropped.
     */
    public void directionDiving(NaviPoint origin, NaviPoint destination,
                                final ApiRequestCallback<DrivingResponseModel> callback) {

        final NaviPoint from = origin;
        final NaviPoint to = destination;

        DrivingRequestModel requestEntity = new DrivingRequestModel();
        requestEntity.from = from.latitude + "," + from.longitude;
        requestEntity.to = to.latitude + "," + to.longitude;
        requestEntity.policy = "LEAST_TIME,REAL_TRAFFIC";

        mLocationWSApi.doDirectionDiving(requestEntity, new ApiRequestCallback<DrivingResponseModel>() {
            @Override
            public void fail(int code, String msg) {
                if (callback != null) {
                    callback.fail(code, msg);
                }
            }

            @Override
            public void success(DrivingResponseModel response) {
                if (response.result == null
                        || response.result.routes == null
                        || response.result.routes.isEmpty()
                        || response.result.routes.get(0) == null) {
                    // Calls the inner fail above, so a missing or empty result reaches
                    // callback.fail with code -3, and the null-callback guard still applies.
                    fail(-3, "服务器数据异常");
                    return;
                }

                // Only a response whose first route is non-null gets here.
                if (callback != null) {
                    callback.success(response);
                }
            }
        });
    }
}
