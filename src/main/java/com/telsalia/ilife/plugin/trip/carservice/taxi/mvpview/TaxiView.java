/*
 * Callback contract for the taxi screen, built on MvpView. Each remote operation reports back
 * through a success method carrying its result and a failed method carrying an int code and a
 * message. The operations run from authorization, distance and price estimation, through ordering,
 * driving info, cancelling, messages and safety info, to city, nearby-car and address lookups.
 * onJumpWXPayDetailFail is the one failure callback with no success counterpart.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.service.entities.AddrEntity;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.common.service.entities.SimpleOrderEntity;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.entities.NaviDirectionEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.NearByCarResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePreferenceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.MsgListEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderCallingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderEstimateEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SafeCenterEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SimpleDistanceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.TppPoiEntity;

import java.util.List;

public interface TaxiView extends MvpView {
    /**
     * The success path still carries a boolean result, so implementers must check it as well.
     */
    void onWxAuthSuccess(boolean result);

    void onWxAuthFailed(int code, String errorMsg);

    void onComputeDistanceSuccess(SimpleDistanceEntity response);

    void onComputeDistanceFailed(int code, String errorMsg);

    /**
     * The isWX flag is passed along with the estimate for the implementer to branch on.
     */
    void onEstimatePriceSuccess(OrderEstimateEntity result, boolean isWX);

    void onEstimatePriceFailed(int code, String errorMsg);

    void onEstimatePreferenceSuccess(EstimatePreferenceEntity result);

    void onEstimatePreferenceFailed(int code, String errorMsg);

    void onCallingTaxiSuccess(OrderCallingEntity result);

    void onCallingTaxiFailed(int resultCode, String resultMsg);

    void onOrderDetailSuccess(OrderDetailEntity result);

    void onOrderDetailFailed(int code, String resultMsg);

    /**
     * One call delivers the order status string, the list of start points, the driver's latest
     * location and the driving route together.
     */
    void onDrivingInfoSuccess(String status, List<Location> starPoints, DriverLocation location, DirectionDrivingEntity response);

    void onDrivingInfoFailed(int code, String resultMsg);

    void onJumpWXPayDetailFail(int code, String msg);

    /**
     * Receives the unfinished orders as SimpleOrderEntity items.
     */
    void setUnfinishedOrderBubbleSuccess(List<SimpleOrderEntity> bubbles);

    void setUnfinishedOrderBubbleFailed(int code, String errorMsg);

    void onCancelTaxiSuccess(String result);

    void onCancelTaxiFailed(int code, String errorMsg);

    void onTppSearchSuccess(List<TppPoiEntity> response);

    void onTppSearchFailed(int code, String errorMsg);

    void onDirectionWalkingSucccess(NaviDirectionEntity response);

    void onDirectionWalkingFailed(int code, String errorMsg);

    void onGetMsgListSuccess(@NonNull List<MsgListEntity> response);

    void onGetMsgListFailed(int code, String errorMsg);

    void onSafeCenterSuccess(List<SafeCenterEntity> safeCenterInfo);

    void onSafeCenterFailed(int code, String errorMsg);

    /**
     * Success still carries a boolean outcome and a message, so a false result arrives here rather
     * than through onOrderAddCarFailed.
     */
    void onOrderAddCarSuccess(boolean result, String errmsg);

    void onOrderAddCarFailed(int code, String errorMsg);

    void endPointRecommendSuccess(PickupAddressEntity response);

    void endPointRecommendFailed(int code,String errorMsg);

    void onQueryCityServiceSuccess(CityEntity response);

    void onQueryCityServiceFailed(int code, String errorMsg);

    void onQueryNearByCarSuccess(NearByCarResponse response);

    void onQueryNearByCarFailed(int code, String errorMsg);

    /**
     * Takes an AddrEntity, a different type from the onAddressSuccess declared in
     * IAddressSelectView.
     */
    void onAddressSuccess(AddrEntity addr);

    void onAddressFailed(int code, String errorMsg);
}
