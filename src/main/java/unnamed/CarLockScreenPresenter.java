package unnamed;

import com.google.gson.Gson;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.service.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.map.presenter.CrgtTencentMapPresenter;
import com.telsalia.ilife.plugin.trip.carservice.map.presenter.IMapPresenter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.QueryModel;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

/**
 * Presenter of the activity lock screen: order detail, driver location and route requests, each
 * result passed on only while the view is attached.
 */
public class CarLockScreenPresenter extends BasePresenter<CarLockScreenView> {
    private final QueryModel queryModel = new QueryModel();
    private final IMapPresenter mapPresenter = new CrgtTencentMapPresenter();

    public void requestOrderDetail(String orderId) {
        queryModel.getOrderDetail(orderId, new QueryModel.CallBack<com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity>() {
            @Override
            public void onFailed(int code, String msg) {
                ifViewAttached(view -> view.onOrderDetailFailed(code, msg));
            }

            @Override
            public void onSuccess(com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity entity) {
                OrderDetailEntity detail = toDetail(entity);
                ifViewAttached(view -> view.onOrderDetailSuccess(detail));
            }
        });
    }

    /** The served detail in the lock screen's entity; its service type is the sub-order status. */
    static OrderDetailEntity toDetail(com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity entity) {
        Gson gson = new Gson();
        OrderDetailEntity detail = gson.fromJson(gson.toJson(entity), OrderDetailEntity.class);
        detail.order = new OrderDetailEntity.Order();
        detail.order.orderId = entity.basicOrder.orderId;
        detail.order.merchantImg = entity.basicOrder.merchantImg;
        detail.order.serviceType = entity.basicOrder.subOrderStatus == null ? 0 : entity.basicOrder.subOrderStatus;
        if (detail.orderInfo.driverInfo != null) {
            detail.orderInfo.driverInfo.avatarUrl = detail.orderInfo.driverInfo.driverAvatar;
        }
        return detail;
    }

    public void requestDriverLocation(String orderId) {
        queryModel.queryDriverLocation(orderId, new QueryModel.CallBack<DriverLocation>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                ifViewAttached(view -> view.onDriverLocationFailed(errCode, errMsg));
            }

            @Override
            public void onSuccess(DriverLocation entity) {
                ifViewAttached(view -> view.onDriverLocationSuccess(entity));
            }
        });
    }

    public void requestDirection(LatLng from, LatLng to, List<Location> sendLocations,
                                 List<DriverLocation> receivedLocations, boolean isPickUp) {
        mapPresenter.doDirectionDiving(from, to, sendLocations, receivedLocations, isPickUp,
                new ApiRequestCallback<DirectionDrivingEntity>() {
            @Override
            public void fail(int code, String msg) {
                ifViewAttached(view -> view.onDirectionFailed(code, msg));
            }

            @Override
            public void success(DirectionDrivingEntity bean) {
                DirectionResult result = new DirectionResult();
                result.points = bean.polyline;
                result.distance = bean.distance;
                result.duration = bean.duration;
                ifViewAttached(view -> view.onDirectionSuccess(result));
            }
        });
    }
}
