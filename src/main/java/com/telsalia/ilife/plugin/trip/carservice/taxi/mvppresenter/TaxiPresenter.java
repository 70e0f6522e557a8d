/*
 * Presenter for a taxi-hailing screen: each public method starts one request on QueryModel,
 * MapModel, CashierApi, LocationWSApi or CarBusinessApi, and turns the asynchronous answer into a
 * matching success or failure method on TaxiView, passed through ifViewAttached. Replies that are
 * null or missing required fields are sent down the failure path, mostly with code -3. Bad input
 * is reported locally with -4, or with -1 for an empty city code, and no request is made. Two
 * flows chain several calls: the price estimate first plans a driving route to fill the journey,
 * and the driver-tracking flow goes queryLocation, then the driven path, then the driver position,
 * then a cached or newly planned route. The WeChat score authorization dialog is the only mutable
 * state, shared by showWxAuthDialog, callTaxi and doWxAuthCode.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.cashier.CashierApi;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.BooleanResultResponse;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.WXPayDetailResponse;
import com.telsalia.ilife.common.carbooking.cashier.protocol.response.WXScoreBindResponse;
import com.telsalia.ilife.common.carbooking.lbs.LocationWSApi;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.request.CoorToAddrRequestModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.CoorToAddrResponseModel;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.WalkingResponseModel;
import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.AddrEntity;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.common.service.entities.SimpleOrderEntity;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.entities.NaviDirectionEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessApi;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.AddCarResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.NearByCarResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.BaseOrderIdRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.NearByCarRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.OrderEstimateRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.PrePaymentRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.dialog.DialogListener;
import com.telsalia.ilife.plugin.trip.carservice.taxi.dialog.DisclaimerDialog;
import com.telsalia.ilife.plugin.trip.carservice.taxi.dialog.WxAuthDialog;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimateInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePreferenceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.MsgListEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderCallingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderEstimateEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SafeCenterEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SimpleDistanceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.StationInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.TppPoiEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.UserCacheCarInfo;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.MapModel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview.TaxiView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.TaxiTripUtil;
import com.telsalia.ilife.protocol.usercenter.response.WxScoreAccreditStatusResponse;
import com.telsalia.service.ServiceManager;
import com.tencent.qqpimsecure.wxapi.pay.WXPayUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The four model fields are built once in the constructor and never replaced. mWxAuthDialog stays
 * null until showWxAuthDialog first runs, and later calls check it before use.
 */
public class TaxiPresenter extends MvpBasePresenter<TaxiView> {
    public QueryModel queryModel;
    public MapModel mapModel;
    public CashierApi mCashierQueryModel;
    public LocationWSApi mLocationWSApi;
    public WxAuthDialog mWxAuthDialog;

    public TaxiPresenter() {
        queryModel = new QueryModel();
        mapModel = new MapModel();
        mCashierQueryModel = new CashierApi();
        mLocationWSApi = new LocationWSApi();
    }

    /**
     * 预估服务
     */
    public void getEstimatePrice(EstimateInfoEntity estimateInfo, UserCacheCarInfo cacheCarInfo) {
        // Starts a plain estimate with both flags false, so it is neither an order recall nor a
        // resume.
        getEstimatePrice(estimateInfo, cacheCarInfo, false, false);
    }

    /**
     * 里程费预估服务
     *
     * @param estimateInfo 出发目的信息
     * @param cacheCarInfo 车型数据
     */
    public void getEstimatePrice(EstimateInfoEntity estimateInfo, UserCacheCarInfo cacheCarInfo,
                                 boolean isOrderRecalling, boolean isResume) {
        // Both endpoints are needed to plan the route. If either is missing, the method returns
        // without calling the view at all, so the view gets neither a success nor a failure.
        if (estimateInfo.start == null || estimateInfo.end == null) {
            return;
        }
        LatLng origin = new LatLng(estimateInfo.start.latitude, estimateInfo.start.longitude);
        LatLng destination = new LatLng(estimateInfo.end.latitude, estimateInfo.end.longitude);
        // The route is planned only to fill estimateInfo.journey. It passes -1 in the direction
        // slot, an empty list where queryDriverLocation passes driven points, and true in the
        // clear slot. After the null check, every outcome still calls doGetEstimatePrice, so a
        // price is requested even when routing fails.
        mapModel.directionDriving(origin, destination, -1, new ArrayList<>(),
                true, new ApiRequestCallback<DirectionDrivingEntity>() {
                    @Override
                    public void fail(int errorCode, String message) {
                        // On failure the journey is not touched, so estimateInfo keeps whatever
                        // journey an earlier call stored on the same object.
                        doGetEstimatePrice(estimateInfo, cacheCarInfo, isOrderRecalling, isResume);
                    }

                    @Override
                    public void success(DirectionDrivingEntity entity) {
                        if (entity != null) {
                            OrderEstimateRequest.Journey journey = new OrderEstimateRequest.Journey();
                            // Duration and distance are cut to int, and one is added to the time.
                            // For example, duration 12.7 becomes "13" and distance 3456.9 becomes
                            // "3456".
                            int time = (int) entity.duration;
                            journey.time = String.valueOf(time + 1);
                            int mileage = (int) entity.distance;
                            journey.mileage = String.valueOf(mileage);
                            // This changes the caller's EstimateInfoEntity in place, so the
                            // journey stays on it for later requests made with the same object.
                            estimateInfo.journey = journey;
                            doGetEstimatePrice(estimateInfo, cacheCarInfo, isOrderRecalling, isResume);
                        } else {
                            doGetEstimatePrice(estimateInfo, cacheCarInfo, isOrderRecalling, isResume);
                        }
                    }
                });
    }

    private void doGetEstimatePrice(EstimateInfoEntity estimateInfo, UserCacheCarInfo cacheCarInfo,
                                    boolean isOrderRecalling, final boolean isResume) {
        // isOrderRecalling is passed to the price query, while isResume only travels back to the
        // view with a successful result.
        queryModel.getEstimatePrice(estimateInfo, cacheCarInfo, isOrderRecalling,
                new QueryModel.CallBack<OrderEstimateEntity>() {
                    @Override
                    public void onFailed(int errorCode, String message) {
                        ifViewAttached(view -> view.onEstimatePriceFailed(errorCode, message));
                    }

                    @Override
                    public void onSuccess(OrderEstimateEntity entity) {
                        ifViewAttached(view -> view.onEstimatePriceSuccess(entity, isResume));
                    }
                });
    }

    /**
     * 获取消息列表
     */
    public void getMsgList() {
        // Relays the message list straight through. Neither outcome is checked for null.
        queryModel.getMsgList(new QueryModel.CallBack<List<MsgListEntity>>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.onGetMsgListFailed(errorCode, message));
            }

            @Override
            public void onSuccess(List<MsgListEntity> entities) {
                ifViewAttached(view -> view.onGetMsgListSuccess(entities));
            }
        });
    }

    /**
     * 获取 TripService 中当前的行程并过滤
     */
    public List<SimpleTripEntity> loadTrip() {
        // This runs synchronously, unlike most of the presenter. It takes the current trips from
        // the TripService found through ServiceManager, and TaxiTripUtil.filterTrips decides which
        // of them are kept.
        List<SimpleTripEntity> simpleTripEntities =
                ServiceManager.findService(TripService.class).getCurrentTripList();
        List<SimpleTripEntity> resList = TaxiTripUtil.filterTrips(simpleTripEntities);
        return resList;
    }

    /**
     * 载订单
     */
    public void loadOrderDetail(final String orderId) {
        // Unlike the other queries, both outcomes here go through runDelayed with a zero delay
        // before reaching ifViewAttached.
        queryModel.getOrderDetail(orderId, new QueryModel.CallBack<OrderDetailEntity>() {
            @Override
            public void onFailed(int errorCode, String message) {
                // The detail answers on the network thread; the view is updated on the main thread.
                runDelayed(() -> ifViewAttached(view -> view.onOrderDetailFailed(errorCode, message)), 0);
            }

            @Override
            public void onSuccess(OrderDetailEntity entity) {
                runDelayed(() -> ifViewAttached(view -> view.onOrderDetailSuccess(entity)), 0);
            }
        });
    }

    public void loadUnfinishOrders() {
        // The list of unfinished orders feeds the view's bubble. An empty or null list is passed
        // on as it is.
        queryModel.loadUnfinishOrders(new QueryModel.CallBack<List<SimpleOrderEntity>>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.setUnfinishedOrderBubbleFailed(errorCode, message));
            }

            @Override
            public void onSuccess(List<SimpleOrderEntity> list) {
                ifViewAttached(view -> view.setUnfinishedOrderBubbleSuccess(list));
            }
        });
    }

    /**
     * 查询车站名的车站信息
     */
    public StationInfoEntity getStationInfo(String stationName) {
        // A null or empty name returns null without reading the station list.
        if (TextUtils.isEmpty(stationName)) {
            return null;
        }
        StationInfoEntity resultEntity = null;
        // getStations is read synchronously. If the list is null, or no name matches, the result
        // is null.
        List<StationInfoEntity> entities = queryModel.getStations();
        if (entities != null) {
            for (StationInfoEntity entity : entities) {
                // Names must match exactly, and the first match ends the loop.
                if (TextUtils.equals(stationName, entity.name)) {
                    // The suffix is appended to the new entity built from the match, not to the
                    // list's own element, whose name field stays unchanged. A station named X is
                    // returned with the name "X站".
                    resultEntity = new StationInfoEntity(entity);
                    resultEntity.name = resultEntity.name + "站";
                    break;
                }
            }
        }
        return resultEntity;
    }

    /**
     * 行驶里程规划
     */
    public void computeDistance(Location origin, Location destination) {
        // A success with a null entity is dropped, so the view then gets no callback.
        mapModel.distanceDriving(origin, destination, new QueryModel.CallBack<SimpleDistanceEntity>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.onComputeDistanceFailed(errorCode, message));
            }

            @Override
            public void onSuccess(SimpleDistanceEntity entity) {
                if (entity != null) {
                    ifViewAttached(view -> view.onComputeDistanceSuccess(entity));
                }
            }
        });
    }

    /**
     * 步行路线: the shortest walking route from the user to the pickup point, sent as
     * "latitude,longitude" points.
     */
    public void directionWalking(LatLng from, LatLng to) {
        // Points are built from the doubles' default string form. For example, 39.9 and 116.4
        // become "39.9,116.4".
        String fromPos = from.latitude + "," + from.longitude;
        String toPos = to.latitude + "," + to.longitude;
        mLocationWSApi.doDirectionWalking(fromPos, toPos, new ApiRequestCallback<WalkingResponseModel>() {
            @Override
            public void fail(int errorCode, String message) {
                ifViewAttached(view -> view.onDirectionWalkingFailed(errorCode, message));
            }

            @Override
            public void success(WalkingResponseModel response) {
                // An empty or missing route list is sent to fail with -3, so the view only ever
                // gets a real route on success.
                if (response == null || response.result == null || response.result.routes == null
                        || response.result.routes.isEmpty()) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                // Because the test uses a strict less-than, ties keep the earlier route. With
                // distances 800, 650 and 650, the second route is chosen.
                WalkingResponseModel.Result.Route target = null;
                for (WalkingResponseModel.Result.Route route : response.result.routes) {
                    if (target == null || route.distance < target.distance) {
                        target = route;
                    }
                }
                NaviDirectionEntity entity = NaviDirectionEntity.convert(target);
                ifViewAttached(view -> view.onDirectionWalkingSucccess(entity));
            }
        });
    }

    /**
     * 根据经纬度获取地址
     */
    public void getAddressFromLanLng(double lat, double lon) {
        CoorToAddrRequestModel reqModel = new CoorToAddrRequestModel();
        // The coordinates are sent as "lat,lon", built the same way as the walking points above.
        reqModel.location = String.valueOf(lat) + "," + String.valueOf(lon);
        mLocationWSApi.doCoorToAddr(reqModel, new ApiRequestCallback<CoorToAddrResponseModel>() {
            @Override
            public void fail(int errorCode, String message) {
                ifViewAttached(view -> view.onAddressFailed(errorCode, message));
            }

            @Override
            public void success(CoorToAddrResponseModel model) {
                // Only a null model is caught here. The nested result fields below are read as
                // they come.
                if (model == null) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                // The title is picked in this order: the landmark_l2 title, then the landmark_l1
                // title, then formatted recommend, then rough. landmark_l1 is tried only when
                // landmark_l2 is null. If landmark_l2 exists but has an empty title, the search
                // moves straight to the formatted addresses.
                String title = null;
                CoorToAddrResponseModel.Result.AddressReference addressReference = model.result.address_reference;
                if (addressReference != null) {
                    CoorToAddrResponseModel.Result.AddressReference.FamousArea famousArea = addressReference.landmark_l2;
                    if (famousArea != null) {
                        title = famousArea.title;
                    } else {
                        famousArea = addressReference.landmark_l1;
                        if (famousArea != null) {
                            title = famousArea.title;
                        }
                    }
                }
                // The formatted addresses are used only when no landmark produced a non-empty
                // title. If none of the four sources has text, title stays null and is sent as
                // null.
                if (TextUtils.isEmpty(title)) {
                    CoorToAddrResponseModel.Result.FormatterAddresses formatAddress = model.result.formatted_addresses;
                    if (formatAddress != null) {
                        if (!TextUtils.isEmpty(formatAddress.recommend)) {
                            title = model.result.formatted_addresses.recommend;
                        } else if (!TextUtils.isEmpty(model.result.formatted_addresses.rough)) {
                            title = model.result.formatted_addresses.rough;
                        }
                    }
                }
                // Coordinates come from the response's location, not from the lat and lon that
                // were requested. The adcode is stored as citycode.
                AddrEntity addrEntity = new AddrEntity();
                CoorToAddrResponseModel.Result.AdInfo adInfo = model.result.ad_info;
                addrEntity.city = adInfo.city;
                addrEntity.citycode = adInfo.adcode;
                addrEntity.address = model.result.address;
                addrEntity.title = title;
                Location location = model.result.location;
                addrEntity.latitude = location.lat;
                addrEntity.longitude = location.lng;
                ifViewAttached(view -> view.onAddressSuccess(addrEntity));
            }
        });
    }

    /**
     * 获取推荐终点信息
     */
    public void endPointRecommend(String destination) {
        // Relays the recommended destination point for the given destination string.
        queryModel.endPointRecommend(destination, new QueryModel.CallBack<PickupAddressEntity>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.endPointRecommendFailed(errorCode, message));
            }

            @Override
            public void onSuccess(PickupAddressEntity entity) {
                ifViewAttached(view -> view.endPointRecommendSuccess(entity));
            }
        });
    }

    /**
     * 获取预估页的优惠等信息
     */
    public void estimatePreferenceReq() {
        // Relays the discount and preference data for the estimate page.
        queryModel.estimatePreferenceReq(new QueryModel.CallBack<EstimatePreferenceEntity>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.onEstimatePreferenceFailed(errorCode, message));
            }

            @Override
            public void onSuccess(EstimatePreferenceEntity entity) {
                ifViewAttached(view -> view.onEstimatePreferenceSuccess(entity));
            }
        });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderId) {
        // Passes "1" as the second argument, the same value cancelOrder uses. Neither outcome is
        // forwarded to the view.
        mCashierQueryModel.deleteOrder(orderId, "1",
                new ApiRequestCallback<BooleanResultResponse>() {
                    @Override
                    public void fail(int errorCode, String message) {
                    }

                    @Override
                    public void success(BooleanResultResponse response) {
                    }
                });
    }

    /**
     * 清除轨迹信息
     */
    public void clearDriveInfo(String orderId) {
        // Three per-order records in queryModel are cleared for orderId. queryDriverLocation reads
        // per-order data through getAllLines, getAllLocations and getDrivingInfo.
        queryModel.clearDrivingLine(orderId);
        queryModel.clearDrivenLine(orderId);
        queryModel.clearDrivingInfo(orderId);
    }

    /**
     * 判断城市是否开通叫车服务
     */
    public boolean checkCityService(String cityName, String cityCode) {
        // This is a local lookup only, with no network call. It returns true exactly when
        // getMatchCity finds a cached city.
        CityEntity cacheCity = queryModel.getMatchCity(cityName, cityCode);
        if (cacheCity != null) { //本地数据有，说明开通了服务
            return true;
        } else {
            return false;
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId, boolean isDidi) {
        // isDidi is passed through unchanged. On success the view receives the orderId given here,
        // not one taken from the response, and a null response is reported as -3.
        mCashierQueryModel.cancelOrder(orderId, "1", isDidi,
                new ApiRequestCallback<BooleanResultResponse>() {
                    @Override
                    public void fail(int errorCode, String message) {
                        ifViewAttached(view -> view.onCancelTaxiFailed(errorCode, message));
                    }

                    @Override
                    public void success(BooleanResultResponse response) {
                        if (response == null) {
                            fail(-3, "服务器数据异常");
                            return;
                        }
                        ifViewAttached(view -> view.onCancelTaxiSuccess(orderId));
                    }
                });
    }

    /**
     * 取消锁定的车辆
     *
     * @param orderId 订单id
     */
    public void cancelLockedCar(String orderId) {
        BaseOrderIdRequest request = new BaseOrderIdRequest();
        request.orderId = orderId;
        // Builds an order-id request to release the locked car. Neither outcome is forwarded to
        // the view.
        queryModel.cancelLockedCar(request, new ApiRequestCallback<CRGTBaseResponseModel>() {
            @Override
            public void fail(int errorCode, String message) {

            }

            @Override
            public void success(CRGTBaseResponseModel response) {

            }
        });
    }

    public void prePaymentPayConfirm(String orderId) {
        // Payment type and payment way are fixed values for this presenter. As with
        // cancelLockedCar, the reply is not forwarded.
        PrePaymentRequest request = new PrePaymentRequest();
        request.orderId = orderId;
        request.payType = "Wechat";
        request.payWay = "APP_PAYMENT";
        queryModel.prePaymentPayConfirm(request, new ApiRequestCallback<CRGTBaseResponseModel>() {
            @Override
            public void fail(int errorCode, String message) {

            }

            @Override
            public void success(CRGTBaseResponseModel response) {

            }
        });
    }

    /**
     * 叫车确认司机
     */
    public void confirmDriver(String orderId) {
        // Confirms the driver for the order, and the reply is not forwarded to the view.
        BaseOrderIdRequest request = new BaseOrderIdRequest();
        request.orderId = orderId;
        queryModel.confirmDriver(request,
                new ApiRequestCallback<CRGTBaseResponseModel>() {
                    @Override
                    public void fail(int errorCode, String message) {

                    }

                    @Override
                    public void success(CRGTBaseResponseModel response) {

                    }
                });
    }

    /**
     * 叫车
     */
    public void callTaxi(@NonNull EstimateInfoEntity estimateInfo, List<String> coupons) {
        // Starts a normal call, not a recall.
        callTaxi(estimateInfo, coupons, false);
    }

    public void callTaxi(@NonNull EstimateInfoEntity estimateInfo,
                         List<String> coupons, boolean isRecalling) {
        // Any open authorization dialog is closed first, even when the call then stops on a null
        // estimateInfo.
        if (mWxAuthDialog != null && mWxAuthDialog.isShowing()) {
            mWxAuthDialog.dismiss();
        }
        // Despite the annotation, a null estimateInfo is checked and ends the call quietly, with
        // no view callback.
        if (estimateInfo == null) {
            return;
        }
        queryModel.callingTaxi(estimateInfo, coupons, isRecalling, new QueryModel.CallBack<OrderCallingEntity>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.onCallingTaxiFailed(errorCode, message));
            }

            @Override
            public void onSuccess(OrderCallingEntity entity) {
                // Success needs a non-empty orderId and a non-null payType. Anything else goes to
                // onFailed with -3, so onCallingTaxiSuccess always gets both fields set.
                if (entity == null ||
                        TextUtils.isEmpty(entity.orderId) ||
                        entity.payType == null) {
                    onFailed(-3, "服务器数据异常");
                    return;
                }
                ifViewAttached(view -> view.onCallingTaxiSuccess(entity));
            }
        });
    }

    public void queryDriverLocation(boolean clear, String orderId, LatLng destination) {
        // Gets the driver's current position, then looks for a stored route for this order,
        // position and destination. Only when none is stored does it plan a new route and store
        // it.
        queryModel.queryDriverLocation(orderId, new QueryModel.CallBack<DriverLocation>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.onDrivingInfoFailed(errorCode, message));
            }

            @Override
            public void onSuccess(DriverLocation driverLocation) {
                if (driverLocation == null) {
                    onFailed(-3, "服务器数据异常");
                    return;
                }
                // Both lists are read before any route request, and the same drivenLocations list
                // is sent to the view in every outcome below.
                List<DriverLocation> nextDrivenLocations = queryModel.getAllLines(orderId);
                List<Location> drivenLocations = queryModel.getAllLocations(orderId);
                DirectionDrivingEntity drivingEntity = queryModel.getDrivingInfo(orderId,
                        driverLocation, destination);
                // A stored route skips the routing request entirely.
                if (drivingEntity != null) {
                    ifViewAttached(view -> view.onDrivingInfoSuccess(orderId, drivenLocations,
                            driverLocation, drivingEntity));
                    return;
                }
                // The float heading is cut to int for routing. The stored driven points and the
                // clear flag are passed along.
                mapModel.directionDriving(driverLocation.toLatLng(), destination, (int) driverLocation.direction,
                        nextDrivenLocations, clear,
                        new ApiRequestCallback<DirectionDrivingEntity>() {
                            @Override
                            public void success(DirectionDrivingEntity entity) {
                                // A heading of exactly 0 is replaced with the azimuth between the
                                // first two polyline points, so at least two points are needed.
                                // Other headings are kept as the server sent them.
                                if (driverLocation.direction == 0 && entity.polyline != null && entity.polyline.size() > 1) {
                                    driverLocation.direction = (float) MapModel.computeAzimuth(entity.polyline.get(0), entity.polyline.get(1));
                                }
                                // The route is stored before the view is told, so the next call
                                // with the same order, position and destination can use the
                                // stored-route branch.
                                queryModel.saveDrivingInfo(orderId, driverLocation, destination, entity);
                                ifViewAttached(view -> view.onDrivingInfoSuccess(orderId, drivenLocations,
                                        driverLocation, entity));
                            }

                            @Override
                            public void fail(int errorCode, String message) {
                                // A routing failure is still reported as a success, with a null
                                // route, so the view can still show the driver and the driven
                                // path.
                                ifViewAttached(view -> view.onDrivingInfoSuccess(orderId, drivenLocations,
                                        driverLocation, null));
                            }
                        });
            }
        });
    }

    /**
     * When clear and callSingle are both true, the driven path is skipped and the driver is
     * queried with clear true. Otherwise the path is fetched and clear is not used. With
     * callSingle true, both outcomes continue to queryDriverLocation with clear false. With
     * callSingle false, the path or the failure is reported alone.
     */
    public void queryLocation(boolean clear, boolean callSingle, final String orderId,
                              final LatLng destination) {
        if (clear && callSingle) {
            queryDriverLocation(true, orderId, destination);
            return;
        }
        queryModel.queryDrivenPath(orderId, new QueryModel.CallBack<List<Location>>() {
            @Override
            public void onFailed(int errorCode, String message) {
                if (callSingle) {
                    queryDriverLocation(false, orderId, destination);
                } else {
                    ifViewAttached(view -> view.onDrivingInfoFailed(errorCode, message));
                }
            }

            @Override
            public void onSuccess(List<Location> locations) {
                // An empty path counts as a failure. With callSingle true it still continues to
                // the driver query, and otherwise the view gets code -3.
                if (locations == null || locations.isEmpty()) {
                    onFailed(-3, "服务器数据异常");
                    return;
                }
                if (callSingle) {
                    queryDriverLocation(false, orderId, destination);
                } else {
                    // Only the path is known here, so the driver position and the route are sent
                    // as null.
                    ifViewAttached(view -> view.onDrivingInfoSuccess(orderId, locations, null, null));
                }
            }
        });

    }

    /**
     * 推荐上车点
     */
    public void tppSearch(double lat, double lon) {
        // Asks for recommended pickup points near the coordinates.
        mapModel.tppSearch(lat, lon, new QueryModel.CallBack<List<TppPoiEntity>>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.onTppSearchFailed(errorCode, message));
            }

            @Override
            public void onSuccess(List<TppPoiEntity> tppPoiEntities) {
                // An empty or null result ends quietly, without a failure callback, so the view
                // keeps what it already shows.
                if (tppPoiEntities == null || tppPoiEntities.size() == 0) {
                    return;
                }
                ifViewAttached(view -> view.onTppSearchSuccess(tppPoiEntities));
            }
        });
    }

    /**
     * 获取周边实时车辆信息
     *
     * @param lat      纬度
     * @param lon      经度
     * @param cityCode 城市码
     */
    public void queryNearByCar(double lat, double lon, String cityCode) {
        // The request carries the coordinates and the city code through setters.
        NearByCarRequest request = new NearByCarRequest();
        request.setLat(lat);
        request.setLng(lon);
        request.setCityCode(cityCode);
        // This is a static call, unlike the other requests. The response is passed to the view
        // without a null check.
        CarBusinessApi.queryNearByCar(request, new ApiRequestCallback<NearByCarResponse>() {
            @Override
            public void fail(int errorCode, String message) {
                ifViewAttached(view -> view.onQueryNearByCarFailed(errorCode, message));
            }

            @Override
            public void success(NearByCarResponse response) {
                ifViewAttached(view -> view.onQueryNearByCarSuccess(response));
            }
        });
    }

    /**
     * 查询城市叫车服务
     */
    public void queryCityService(String cityCode) {
        // An empty code is reported with -1 without a request, using the same message as a null
        // city from the server.
        if (TextUtils.isEmpty(cityCode)) {
            ifViewAttached(view -> view.onQueryCityServiceFailed(-1, "当前城市暂不支持"));
            return;
        }
        queryModel.queryTaxiService(cityCode, new Callback<CityEntity>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.onQueryCityServiceFailed(errorCode, message));
            }

            @Override
            public void onSuccess(CityEntity cityEntity) {
                // A null city means the service is not offered, and it reaches the view through
                // the same failure callback.
                if (cityEntity == null) {
                    onFailed(-1, "当前城市暂不支持");
                    return;
                }
                ifViewAttached(view -> view.onQueryCityServiceSuccess(cityEntity));
            }
        });
    }


    public void checkDisclaimer(final Context context) {
        // A failure is ignored. The dialog appears only when the query reports that the user has
        // not yet agreed.
        queryModel.queryDisclaimer(new Callback<Boolean>() {
            @Override
            public void onFailed(int errorCode, String message) {

            }

            @Override
            public void onSuccess(Boolean isAgreed) {
                if (isAgreed) {
                    return;
                }
                // The dialog is created from the given context inside ifViewAttached.
                ifViewAttached(view -> {
                    DisclaimerDialog dialog = new DisclaimerDialog(context);
                    dialog.setListener(new DialogListener() {
                        @Override
                        public void onCancel() {
                            // Refusing the disclaimer finishes the dialog's owner activity when
                            // there is one and it is not destroyed. Android sets that owner when
                            // the dialog is built from an Activity context.
                            Activity activity = dialog.getOwnerActivity();
                            if (activity != null && !activity.isDestroyed()) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            // Agreement is recorded only through queryModel. The presenter keeps
                            // no flag of its own.
                            queryModel.confirmDisclaimer();
                        }
                    });
                    dialog.show();
                });
            }
        });
    }

    /**
     * 查询微信分授权状态
     */
    public void checkWXScoreStatus() {
        // A null response gives -3, openState false gives -1, and only openState true reaches
        // onWxAuthSuccess.
        mCashierQueryModel.checkWxScoreAccreditStatus(new ApiRequestCallback<WxScoreAccreditStatusResponse>() {
            @Override
            public void fail(int errorCode, String message) {
                ifViewAttached(view -> view.onWxAuthFailed(errorCode, message));
            }

            @Override
            public void success(WxScoreAccreditStatusResponse response) {
                if (response == null) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                if (response.openState) {
                    ifViewAttached(view -> view.onWxAuthSuccess(true));
                } else {
                    ifViewAttached(view -> view.onWxAuthFailed(-1, "微信支付分授权失败"));
                }
            }
        });
    }

    /**
     * 授权微信分授权的dialog
     */
    public void showWxAuthDialog(final Context context) {
        // Only one dialog is shown at a time. A second call while it is open does nothing, and
        // otherwise a new dialog replaces the field.
        if (mWxAuthDialog != null && mWxAuthDialog.isShowing()) {
            return;
        }
        mWxAuthDialog = new WxAuthDialog(context);
        mWxAuthDialog.setOnAuthorizeListener(() -> {
            // 授权码
            boolean isLaunch = WXPayUtil.requestAuthCode();
            if (!isLaunch) {
                ifViewAttached(view -> view.onWxAuthFailed(-1, "拉起微信失败"));
            }
            // The dialog is closed whether or not WeChat started. A failed start is reported with
            // -1 just before.
            mWxAuthDialog.dismiss();

            // Records a usage event after the authorize tap.
            ReportUtil.report("570012");
        });
        mWxAuthDialog.show();
        // Records a usage event each time the dialog is shown.
        ReportUtil.report("380015");
    }

    /**
     * 微信的授权码获取成功的回调
     */
    public void doWxAuthCode(String wxAuthCode) {
        // An empty code is rejected with -4 and no bind request is sent.
        if (TextUtils.isEmpty(wxAuthCode)) {
            ifViewAttached(view -> view.onWxAuthFailed(-4, "请求参数异常"));
            return;
        }
        mCashierQueryModel.bindWXScore(wxAuthCode, new ApiRequestCallback<WXScoreBindResponse>() {
            @Override
            public void fail(int errorCode, String message) {
                ifViewAttached(view -> view.onWxAuthFailed(errorCode, message));
            }

            @Override
            public void success(WXScoreBindResponse response) {
                if (response == null) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                // Status 0 opens the WeChat score flow with the credit query, and a successful
                // start sends no view callback here. Status 1 counts as bound: the dialog is
                // closed and success is reported. Any other status gives -3.
                switch (response.status) {
                    case 0:
                        // Both credit fields must be non-empty, although only query is passed on.
                        if (response.wechatCredit == null ||
                                TextUtils.isEmpty(response.wechatCredit.miniprogramBusinesstype) ||
                                TextUtils.isEmpty(response.wechatCredit.query)) {
                            fail(-3, "服务器数据异常");
                            return;
                        }
                        boolean isLaunch = WXPayUtil.launchWXScoreReq("wxpayScoreEnable",
                                response.wechatCredit.query);
                        if (!isLaunch) {
                            fail(-1, "拉起微信失败");
                        }
                        break;
                    case 1:
                        if (mWxAuthDialog != null && mWxAuthDialog.isShowing()) {
                            mWxAuthDialog.dismiss();
                        }
                        ifViewAttached(view -> view.onWxAuthSuccess(true));
                        break;
                    default:
                        fail(-3, "服务器数据异常");
                        break;
                }
            }
        });
    }

    // 跳转微信支付分详情
    public void jumpWXPayDetail(String orderId) {
        mCashierQueryModel.jumpWXPayDetail(orderId, new ApiRequestCallback<WXPayDetailResponse>() {
            @Override
            public void fail(int errorCode, String message) {
                ifViewAttached(view -> view.onJumpWXPayDetailFail(errorCode, message));
            }

            @Override
            public void success(WXPayDetailResponse response) {
                // The detail page is opened with the response's query. Only a failed start is
                // reported, with -1, through the same failure path as a request error.
                boolean isLaunch = WXPayUtil.launchWXScoreReq("wxpayScoreDetail",
                        response.query);
                if (!isLaunch) {
                    fail(-1, "拉起微信失败");
                }
            }
        });
    }

    /**
     * 查询安全中心信息
     */
    public void getSafeInfo(String orderId) {
        // An empty order id is rejected with -4 before any request.
        if (TextUtils.isEmpty(orderId)) {
            ifViewAttached(view -> view.onSafeCenterFailed(-4, "请求参数异常"));
            return;
        }
        queryModel.getSafeInfo(orderId, new QueryModel.CallBack<List<SafeCenterEntity>>() {
            @Override
            public void onFailed(int errorCode, String message) {
                ifViewAttached(view -> view.onSafeCenterFailed(errorCode, message));
            }

            @Override
            public void onSuccess(List<SafeCenterEntity> list) {
                // A null list is dropped without a callback. An empty list is still passed on.
                if (list != null) {
                    ifViewAttached(view -> view.onSafeCenterSuccess(list));
                }
            }
        });
    }

    /**
     * 中途下单，追加任务
     */
    public void addCarInCalling(OrderDetailEntity orderDetailEntity, final List<String> additionIds) {
        // Needs an order id and at least one addition id, or the view gets -4 and no request is
        // made.
        if (orderDetailEntity == null || orderDetailEntity.basicOrder == null ||
                orderDetailEntity.basicOrder.orderId == null || additionIds == null ||
                additionIds.isEmpty()) {
            ifViewAttached(view -> view.onOrderAddCarFailed(-4, "请求参数异常"));
            return;
        }
        queryModel.orderAddCars(orderDetailEntity, additionIds, new ApiRequestCallback<AddCarResponse>() {
            @Override
            public void fail(int errorCode, String message) {
                ifViewAttached(view -> view.onOrderAddCarFailed(errorCode, message));
            }

            @Override
            public void success(AddCarResponse addCarResponse) {
                if (addCarResponse == null) {
                    fail(-3, "服务器数据异常");
                    return;
                }
                // The report carries the number of addition ids sent, for example "3" for three
                // ids, and is made before the view is told.
                reportAddCarSuccess(additionIds.size());
                // The view gets the response's success flag together with the order id from the
                // input entity.
                ifViewAttached(view -> view.onOrderAddCarSuccess(addCarResponse.success,
                        orderDetailEntity.basicOrder.orderId));
            }
        });
    }

    private void reportAddCarSuccess(int count) {
        // Reports the event with a single "count" parameter, holding the count as a decimal
        // string.
        ReportUtil.report("s_status_business_26", "count", String.valueOf(count));
    }
}
