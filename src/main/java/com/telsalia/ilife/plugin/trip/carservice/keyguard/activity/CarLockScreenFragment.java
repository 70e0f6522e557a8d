/*
 * Lock-screen fragment that follows a taxi order's driver on a map and keeps itself refreshed by
 * polling. On each resume it queues an order-detail request through its handler. Each successful
 * detail refreshes the driver and car info when it changed, finishes the host activity once the
 * exact status leaves 10203/10301, queries the driver location when both status checks pass, and
 * schedules the next poll 10 s later while resumed. A driver location leads to a driving-route
 * request, whose result draws the route, sets the distance text and zooms around the driver.
 * Location fixes and the orientation sensor move the user's marker only while no detail is known
 * or subOrderStatus is 102 or 103.
 */
package com.telsalia.ilife.plugin.trip.carservice.keyguard.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.plugin.trip.carservice.keyguard.mvppresenter.LockScreenPresenter;
import com.telsalia.ilife.plugin.trip.carservice.keyguard.mvpview.LockScreenMvpView;
import com.telsalia.ilife.plugin.trip.carservice.map.entity.EntityFactory;
import com.telsalia.ilife.plugin.trip.carservice.map.factory.TencentMapFactory;
import com.telsalia.ilife.plugin.trip.carservice.map.view.IBaseMap;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tmmp.plugin.carservice.R;

import java.lang.ref.WeakReference;

import unnamed.EntityJsonHelper;

public class CarLockScreenFragment extends MvpFragment<LockScreenMvpView, LockScreenPresenter> implements LockScreenMvpView {
    public static final String TAG = "CarLockScreenFragment";

    /**
     * Handler message codes: the first finishes the host activity, and the other two carry an
     * order id in obj for the detail load and the driver-location query.
     */
    public static final int MSG_LAUNCH_HOME = 1;
    public static final int EVENT_ORDER_DETAIL = 2;
    public static final int EVENT_DRIVER_LOCATION = 3;

    /**
     * Read from the "order_id" argument on every resume; it stays null when the fragment has no
     * arguments.
     */
    public String mOrderId;
    public IBaseMap mMapView;
    /**
     * Pickup start point and the destination of the route request; driver locations are ignored
     * until it has been set.
     */
    public LatLng mFromLatLng;
    /**
     * Latest non-null location fix; the sensor handler overwrites its direction with the device
     * heading.
     */
    public LocationInfo mLocationInfo;

    public View mDriverCarView;
    public TextView mDistanceInfo;
    public TextView mDriverCard;
    public TextView mCarInfo;
    public ImageView mDriverImg;
    public ImageView mCarIcon;
    public Handler mHandler = new CarHandler(this);
    /**
     * Holds only a detail whose exact status was 10203 or 10301; later details are compared with
     * it as JSON to detect changes.
     */
    public OrderDetailEntity mOrderDetail;
    public SensorManager mSensorManager;
    public SensorEventListener mSensorEventListener;

    /**
     * A static class holding the fragment weakly, so that delayed messages queued on it do not
     * keep the fragment reachable; messages that arrive after the fragment has been collected are
     * dropped.
     */
    public static class CarHandler extends Handler {

        public final WeakReference<CarLockScreenFragment> ref;

        public CarHandler(CarLockScreenFragment fg) {
            this.ref = new WeakReference<>(fg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CarLockScreenFragment fg = ref.get();
            if (fg != null) {
                fg.handleMessage(msg);
            }
        }

    }

    @NonNull
    @Override
    public LockScreenPresenter createPresenter() {
        return new LockScreenPresenter();
    }

    private void handleMessage(Message message) {
        if(message.what == MSG_LAUNCH_HOME) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if(message.what == EVENT_ORDER_DETAIL) {
            // A null order id fails the instanceof test, so this message issues no detail request.
            if(message.obj instanceof String) {
                String orderId = (String)message.obj;
                getPresenter().loadOrderDetail(orderId);
            }
        } else if(message.what == EVENT_DRIVER_LOCATION) {
            String orderId = (String)message.obj;
            getPresenter().queryDriverLocation(orderId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.layout_car_screen_lock, container, false);
        initViews(root);
        initSensor();
        return root;
    }

    private void initSensor() {
        // Location updates go to mLocationListener, which onDestroy removes from the
        // LocationManager singleton.
        LocationManager.getInstance().startLocation(getActivity(), false, mLocationListener);
        // Reusing the manager and unregistering any earlier listener keeps a repeated view
        // creation from leaving an older listener registered next to the new one.
        if(mSensorManager == null) {
            mSensorManager = (SensorManager) AppHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if(mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Once a detail is known, heading updates apply only while subOrderStatus is 102
                // or 103; before the first detail they always apply.
                if(mOrderDetail != null) {
                    int orderStatus = mOrderDetail.basicOrder.subOrderStatus;
                    if(orderStatus != 102 && orderStatus != 103) {
                        return;
                    }
                }
                if(mMapView == null || mLocationInfo == null) {
                    return;
                }
                // For TYPE_ORIENTATION, values[0] is the azimuth in degrees; storing it in the
                // last fix makes the marker turn with the device even between location fixes.
                mLocationInfo.setDirection(event.values[0]);
                mMapView.addUserLocation(new LatLng(mLocationInfo.getLatitude(), mLocationInfo.getLongitude()), (float)mLocationInfo.getDirection());
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // Registered at view creation and on resume; unregistered on pause and in onDestroy.
        mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    private void initViews(View rootView) {
        ImageView bg = (ImageView)rootView.findViewById(R.id.iv_lockscreen_bg);
        ImageLoader.with(getContext()).load(R.drawable.bg_taxi_lockscreen).show(bg);
        FrameLayout mapView = (FrameLayout)rootView.findViewById(R.id.map_view_id);
        // The factory's map is cast to MapView so it can be placed in the container; initMap runs
        // after it is attached.
        mMapView = new TencentMapFactory().getMap(getActivity());
        mapView.addView((MapView) mMapView);
        mMapView.initMap();
        mDriverCarView = rootView.findViewById(R.id.ll_driver_car_info);
        mDistanceInfo = rootView.findViewById(R.id.tv_distance_info);
        mDistanceInfo.getPaint().setFakeBoldText(true);
        mDriverCard = rootView.findViewById(R.id.tv_driver_card);
        mDriverCard.getPaint().setFakeBoldText(true);
        mCarInfo = rootView.findViewById(R.id.tv_driver_car_info);
        mCarInfo.getPaint().setFakeBoldText(true);
        mDriverImg = rootView.findViewById(R.id.iv_driver_icon);
        mCarIcon = rootView.findViewById(R.id.iv_factory_icon);
    }
    private void setData() {
        if (null != getArguments()) {
            mOrderId = getArguments().getString("order_id");
        }
    }

    public LocationManager.ILocationListener mLocationListener = new LocationManager.ILocationListener() {
        @Override
        public void onPermissionStart() {

        }

        @Override
        public void onFailed(int errCode) {
            CRGTLog.d(TAG, "location failed errCode = " + errCode);
        }

        @Override
        public void onSuccess(LocationInfo locationInfo) {
            // Every non-null fix is stored before the map check, so the sensor handler can reuse
            // it even when no map exists.
            if (locationInfo == null) {
                return;
            }
            mLocationInfo = locationInfo;

            if(mMapView == null) {
                return;
            }

            // Same status gate as the sensor handler: the user marker is drawn before any detail
            // arrives or while subOrderStatus is 102 or 103.
            if(mOrderDetail == null || mOrderDetail.basicOrder.subOrderStatus == 102 || mOrderDetail.basicOrder.subOrderStatus == 103) {
                mMapView.addUserLocation(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()), (float)locationInfo.getDirection()); //LatLng location, float bearing
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reading the arguments first makes the request below use the current order id.
        setData();
        if (null != mMapView) {
            mMapView.onResume();
        }
        if(mSensorManager != null && mSensorEventListener != null) {
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }
        // The guard keeps a second polling chain from starting if a detail message is already
        // queued; the message itself is sent at once, not delayed.
        if(!mHandler.hasMessages(EVENT_ORDER_DETAIL)) {
            mHandler.sendMessage(Message.obtain(mHandler, EVENT_ORDER_DETAIL, mOrderId));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
        if(mSensorManager != null && mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        // Dropping queued polls on pause, together with the isResumed checks in the detail
        // callbacks, stops polling until the next onResume restarts it.
        if(mHandler.hasMessages(EVENT_ORDER_DETAIL)) {
            mHandler.removeMessages(EVENT_ORDER_DETAIL);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != mMapView) {
            mMapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mMapView) {
            mMapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing every pending message means no finish, detail or driver-location message runs
        // against the destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        LocationManager.getInstance().removeListener(mLocationListener);
        mLocationListener = null;
        if(mSensorManager != null && mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorEventListener = null;
        }
        if(mMapView != null) {
            // The map is cleared before it is destroyed, and the field is then nulled.
            mMapView.clearMap();
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    @Override
    public void onOrderDetailSuccess(OrderDetailEntity orderDetail) {
        if(orderDetail == null || orderDetail.orderInfo == null || orderDetail.orderInfo.addressInfo == null || orderDetail.orderInfo.driverInfo == null) {
            return;
        }
        // The first detail is always applied; later ones refresh the UI only when their JSON
        // differs. An identical poll still reaches the start-point, driver-location and
        // rescheduling steps below.
        if(mOrderDetail == null || (mOrderDetail != null && !TextUtils.equals(EntityJsonHelper.toJson(mOrderDetail), EntityJsonHelper.toJson(orderDetail)))) { //前后两次订单详情不相同的时候，刷新界面
            int status = orderDetail.orderInfo.bizOrder.exactOrderStatus;
            // Outside these statuses, a single finish message is queued and mOrderDetail keeps the
            // last accepted detail.
            if (status != 10203 && status != 10301) { //司机出发，司机等候之外状态关闭地图，退出当前页面
                if(!mHandler.hasMessages(MSG_LAUNCH_HOME)) {
                    mHandler.sendMessage(Message.obtain(mHandler, MSG_LAUNCH_HOME));
                }
            } else {
                mOrderDetail = orderDetail;
                mDriverCard.setText(orderDetail.orderInfo.driverInfo.driverCard);
                mCarInfo.setText(orderDetail.orderInfo.driverInfo.carInfo);
                try {
                    // Images are loaded at the view's layout size; a failure is logged, so one bad
                    // image does not block the other or the map updates below.
                    ViewGroup.LayoutParams layoutParams = mDriverImg.getLayoutParams();
                    ImageLoader.with(getActivity())
                            .load(orderDetail.orderInfo.driverInfo.driverAvatar)
                            .size(layoutParams.width, layoutParams.height)
                            .circle()
                            .show(mDriverImg);
                } catch (Throwable e) {
                    CRGTLog.printErrStackTrace("lockscreen", e);
                }

                try {
                    ViewGroup.LayoutParams layoutParams = mCarIcon.getLayoutParams();
                    ImageLoader.with(getActivity())
                            .load(orderDetail.basicOrder.merchantImg)
                            .size(layoutParams.width, layoutParams.height)
                            .show(mCarIcon);
                } catch (Throwable e) {
                    CRGTLog.printErrStackTrace("lockscreen", e);
                }
            }
        }
        // Runs for every detail that passed the null checks, whether it changed or not, even when
        // a finish has just been queued.
        mMapView.addStartPoint(orderDetail.orderInfo.addressInfo);
        int subOrderStatus = orderDetail.basicOrder.subOrderStatus;
        int orderStatus = orderDetail.orderInfo.bizOrder.exactOrderStatus;
        // Driver tracking needs both subOrderStatus 102/103 and exact status 10203/10301; the
        // pickup point becomes the route destination, and at most one location request is queued
        // at a time.
        if((subOrderStatus == 102 || subOrderStatus == 103) &&
                (orderStatus == 10203 || orderStatus == 10301)) {
            mFromLatLng = EntityFactory.create(orderDetail.orderInfo.addressInfo.getStartLatLng());
            if(!mHandler.hasMessages(EVENT_DRIVER_LOCATION)) {
                mHandler.sendMessage(Message.obtain(mHandler, EVENT_DRIVER_LOCATION, orderDetail.basicOrder.orderId));
            }
        }
        if(isResumed() && !mHandler.hasMessages(EVENT_ORDER_DETAIL)) {
            // Next poll 10000 ms (10 seconds) later, only while resumed.
            mHandler.sendMessageDelayed(Message.obtain(mHandler, EVENT_ORDER_DETAIL, orderDetail.basicOrder.orderId), 10000L);
        }
    }


    @Override
    public void onDriverLocationSucccess(DriverLocation mDriverLocation) {
        // Driver positions are ignored until a detail has been accepted and the pickup point is
        // known.
        if(mOrderDetail == null) {
            return;
        }
        int orderStatus = mOrderDetail.basicOrder.subOrderStatus;
        if((orderStatus == 102 || orderStatus == 103) && mFromLatLng != null) {
            mMapView.addDriver(mDriverLocation);
            // Requests a driving route from the driver's current position to the pickup point.
            getPresenter().directionDriving(mDriverLocation.toLatLng(), mFromLatLng, null, null, true);
        }
    }

    @Override
    public void onDriverLocationFailed(int statusCode, String debugMsg) {
        CRGTLog.d(TAG, "onDriverLocationFailed errCode = " + statusCode + ", errMsg = " +debugMsg);
    }

    @Override
    public void onOrderDetailFailed(int statusCode, String msg) {
        CRGTLog.d(TAG, "onOrderDetailFailed errCode = " + statusCode + ", errMsg = " +msg);
        if(isResumed() && !mHandler.hasMessages(EVENT_ORDER_DETAIL)) {
            // A failed poll retries with the argument order id after the same 10 s delay, and only
            // while resumed.
            mHandler.sendMessageDelayed(Message.obtain(mHandler, EVENT_ORDER_DETAIL, mOrderId), 10000L);
        }
    }

    @Override
    public void onDirectionDrivingSucccess(DirectionDrivingEntity directionInfo) {
        if(directionInfo == null) {
            return;
        }
        // A driver with direction 0 gets a heading from the azimuth between the first two route
        // points, which needs at least two points in the polyline.
        DriverLocation driver = mMapView.getDriverInfo(); //记录下第一个点来计算旋转角度
        if(driver != null && driver.direction == 0 && directionInfo.polyline.size() > 1) {
            driver.direction = (float)mMapView.computeAzimuth(directionInfo.polyline.get(0), directionInfo.polyline.get(1));
            mMapView.addDriver(driver);
        }
         if(mOrderDetail != null) {
             // The distance is divided by 1000 and floored at 0.1, so 50 gives 0.1 and 2500 gives
             // 2.5; the duration is floored at 1 and then truncated, so 0.4 gives 1 and 7.8 gives
             // 7.
             double kiloMeters = Math.max(directionInfo.distance / 1000f, 0.1f);
             int minutes = (int)Math.max(directionInfo.duration, 1f);
             int status = mOrderDetail.orderInfo.bizOrder.exactOrderStatus;
             if(10203 == status) {
                 mMapView.setDriverStatus("");
                 mDistanceInfo.setText(getString(R.string.tips_lockscreen_map_driver_onway, kiloMeters, minutes));
             } else if(10301 == status) {
                 mMapView.setDriverStatus("");
                 mDistanceInfo.setText(getString(R.string.tips_map_driver_waiting));
             }
         }
        // The route is drawn before notifyMapView so the zoom covers the new polyline.
        mMapView.addDirectionPolyLine(directionInfo.polyline);
        notifyMapView();
    }

    @Override
    public void onDirectionDrivingFailed(int statusCode, String msg) {
        CRGTLog.d(TAG, "onDirectionDrivingFailed errCode = " + statusCode + ", errMsg = " +msg);
    }

    private void notifyMapView() {
        if(mMapView == null) {
            return;
        }

        // offy is the map height hidden behind the driver card, and offx is a tenth of the map
        // width. For example, left 0, right 1080, bottom 1920 and card top 1500 give offx 108 and
        // offy 420.
        int offx = 0;
        int offy = 0;

        offy += mMapView.getMapBottom() - mDriverCarView.getTop();
        offx = (mMapView.getMapRight() - mMapView.getMapLeft()) / 10;
        if(mOrderDetail!= null) {
            int status = mOrderDetail.orderInfo.bizOrder.exactOrderStatus;
            // The zoom is adjusted only for the two statuses in which the driver is tracked.
            if(10203 == status || status == 10301) {
                mMapView.setDriverStartZoomWithPadding(offx, offx, 0, offy);
            }
        }
    }
}
