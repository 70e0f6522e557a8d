/*
 * Shows a car-service order on top of the system keyguard, with a map of the pickup point, the
 * route and the driver, plus a driver card. On each resume it posts handler message 2, which asks
 * the presenter for order details. Each successful detail reply draws the pickup point and may
 * post message 3 to fetch the driver location. While the screen is resumed, that reply also
 * re-posts message 2 after 10000 ms. A driver-location reply leads to a route request, whose
 * result draws the route, distance and time and rezooms the map. Location and orientation-sensor
 * callbacks keep the user marker and heading current, and a rightward drag past 40% of the screen
 * width slides the layout away and finishes through message 1.
 */
package com.telsalia.ilife.plugin.trip.carservice.keyguard.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.OrderDetailEntity;
import com.telsalia.ilife.common.service.entities.OrderInfoEntity;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpActivity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.google.gson.Gson;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tmmp.plugin.carservice.R;

import pelmelix.common.utils.DateUtils;

import unnamed.BasePresenter;
import unnamed.CarLockScreenPresenter;
import unnamed.CarLockScreenView;
import unnamed.DefaultMapControllerFactory;
import unnamed.DirectionResult;
import unnamed.ImageLoader;
import com.telsalia.ilife.common.location.LocationInfo;
import unnamed.LocationManager;
import unnamed.Logger;
import unnamed.MapController;
import unnamed.MapControllerFactory;
import unnamed.ScreenMetrics;

/**
 * 功能：自定义锁屏界面
 */

public class CarLockScreenActivity extends MvpActivity implements CarLockScreenView {

    /**
     * Its top edge is used by updateMapZoom as the boundary the route must stay above.
     */
    private View driverCarInfoLayout;
    private TextView distanceView;
    private TextView dateView;
    private TextView timeView;
    private TextView driverCardView;
    private TextView driverCarInfoView;
    private ImageView driverIconView;
    private ImageView factoryIconView;
    private ImageView scrollRightIcon;
    /**
     * Re-read from the "order_id" intent extra on every setData call, so it is null when the extra
     * is absent.
     */
    private String orderId;
    /**
     * Last accepted detail, assigned only when the exact status is 10203 or 10301; while null, the
     * location and sensor callbacks still update the user marker.
     */
    private OrderDetailEntity orderDetail;
    private FrameLayout mapContainer;
    private MapController mapController;
    private MapControllerFactory mapControllerFactory;
    private SensorEventListener sensorListener;
    private SensorManager mSensorManager;
    private LinearLayout lockScreenLayout;
    /**
     * X of the latest ACTION_DOWN, the origin for both drag offset and release distance.
     */
    private float mStartX;
    /**
     * Captured once when the activity is constructed; used as the 0.4 release threshold base and
     * as the slide-off target.
     */
    private int mWidth = ScreenMetrics.mScreenWidth;
    /**
     * Latest location fix; the orientation listener overwrites its direction and can redraw it
     * only after the first fix arrives.
     */
    private LocationInfo userLocation;
    /**
     * Stays null until an accepted detail with service type 102 or 103 arrives;
     * onDriverLocationSuccess does nothing while it is null.
     */
    private LatLng destinationPoint;
    /**
     * Gates the delayed re-post of message 2 so that a detail reply arriving after onPause does
     * not restart polling.
     */
    private boolean resumed;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity. Code 1 finishes, code 2 requests order detail and code 3 requests
     * the driver location; obj carries the order id, and callers check hasMessages to keep at most
     * one of each queued.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                finish();
            } else if (msg.what == 2) {
                // A null orderId from a missing intent extra fails instanceof, so no request is
                // made and polling never starts.
                if (msg.obj instanceof String) {
                    String orderId = (String) msg.obj;
                    ((CarLockScreenPresenter) getPresenter()).requestOrderDetail(orderId);
                }
            } else if (msg.what == 3) {
                String orderId = (String) msg.obj;
                ((CarLockScreenPresenter) getPresenter()).requestDriverLocation(orderId);
            }
        }
    };

    /**
     * Registered in registerSensors and removed in onDestroy; it moves the user marker only when
     * there is no accepted detail yet, or the service type is 102 or 103.
     */
    LocationManager.LocationListener locationListener = new LocationManager.LocationListener() {
        @Override
        public void onSuccess(LocationInfo location) {
            if(location != null) {
                userLocation = location;
                if (mapController != null && (orderDetail == null
                        || orderDetail.order.serviceType == 102
                        || orderDetail.order.serviceType == 103)) {
                    // The marker heading comes from the fix itself here; later sensor events
                    // replace it.
                    mapController.addUserLocation(new LatLng(location.getLatitude(), location.getLongitude()),
                            (float)location.getDirection());
                }
            }
        }

        @Override
        public void onFailed(int errCode) {
            Logger.d("CarLockScreenActivity", "location failed errCode = " + errCode);
        }
    };

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        // Delegates so the concrete presenter type is built in one place; other methods cast
        // getPresenter() back to CarLockScreenPresenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_lock);
        Window window = getWindow();
        // These window flags let the activity appear over the keyguard, dismiss it and wake the
        // screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        initViews();
        // Starts the location request and the orientation listener once per creation; both are
        // released in onDestroy.
        registerSensors();
    }

    private void initViews() {
        lockScreenLayout = (LinearLayout) findViewById(R.id.ll_lockscreen_view);
        timeView = (TextView)findViewById(R.id.tv_time);
        dateView = (TextView)findViewById(R.id.tv_date);
        mapContainer = (FrameLayout) findViewById(R.id.map_view_id);
        mapControllerFactory = new DefaultMapControllerFactory();
        // The next line casts the controller to MapView, so the factory must return a controller
        // that is also a MapView, or a ClassCastException follows.
        mapController = mapControllerFactory.createMapController(this);
        mapContainer.addView((MapView)mapController);
        mapController.initMap();
        driverCarInfoLayout = findViewById(R.id.ll_driver_car_info);
        distanceView = (TextView) findViewById(R.id.tv_distance_info);
        distanceView.getPaint().setFakeBoldText(true);
        driverCardView = (TextView) findViewById(R.id.tv_driver_card);
        driverCardView.getPaint().setFakeBoldText(true);
        driverCarInfoView = (TextView) findViewById(R.id.tv_driver_car_info);
        driverCarInfoView.getPaint().setFakeBoldText(true);
        driverIconView = (ImageView) findViewById(R.id.iv_driver_icon);
        factoryIconView = (ImageView) findViewById(R.id.iv_factory_icon);
        scrollRightIcon = (ImageView) findViewById(R.id.animation_scroll_right);
        // startAnimation and stopAnimation cast this background to AnimationDrawable, so the
        // resource must stay an animation list.
        scrollRightIcon.setBackgroundResource(R.drawable.animation_scroll_right);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapController.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Runs before the poll below so orderId is loaded from the intent before it is posted.
        setData();
        mapController.onResume();
        // onPause removes pending code-2 messages, so normally this posts one immediate detail
        // request per resume.
        if(!mHandler.hasMessages(2)){
            mHandler.sendMessage(Message.obtain(mHandler, 2, orderId));
        }
        startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        mapController.onPause();
        // Cancels the delayed poll; combined with resumed being false, no further requests are
        // scheduled until onResume.
        if(mHandler.hasMessages(2)){
            mHandler.removeMessages(2);
        }
        stopAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapController.onStop();
    }

    @NonNull
    public CarLockScreenPresenter newPresenter() {
        return new CarLockScreenPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is nulled after removal, so any later use of it would find null.
        LocationManager.getInstance().removeListener(locationListener);
        locationListener = null;
        if(mSensorManager != null && sensorListener != null){
            mSensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }

        // mapController is nulled last; onOrderDetailSuccess and updateMapZoom check for null,
        // which covers replies that arrive after destroy.
        mapController.clearMap();
        mapController.onDestroy();
        mapController = null;
    }

    @Override
    public void onOrderDetailSuccess(OrderDetailEntity orderDetailEntity) {
        // Replies without orderInfo are ignored entirely, which also skips the re-poll, so polling
        // stops until the next resume.
        if(orderDetailEntity == null || orderDetailEntity.orderInfo == null || mapController == null) return;
        OrderInfoEntity.AddressInfo addressInfo = orderDetailEntity.orderInfo.addressInfo;
        OrderInfoEntity.DriverInfo driverInfo = orderDetailEntity.orderInfo.driverInfo;

        //判断订单数据是否有变化
        Gson gson = new Gson();
        // Change detection compares the Gson JSON of both entities. An identical repeat poll skips
        // the view updates but still redraws the start point, may request the driver location and
        // re-schedules polling.
        if(orderDetail == null || !TextUtils.equals(gson.toJson(orderDetail),gson.toJson(orderDetailEntity))){
            int orderStatus = orderDetailEntity.orderInfo.bizOrder.exactOrderStatus;
            // Only statuses 10203 and 10301 are displayed and stored. Any other status queues code
            // 1, which finishes the activity.
            if(orderStatus == 10203 || orderStatus == 10301){
                //显示司机信息
                orderDetail = orderDetailEntity;
                driverCardView.setText(driverInfo.driverCard);
                driverCarInfoView.setText(driverInfo.carInfo);
                // 加载司机头像
                try{
                    ViewGroup.LayoutParams layoutParams = driverIconView.getLayoutParams();
                    ImageLoader
                            .with(this)
                            .load(driverInfo.avatarUrl)
                            .override(layoutParams.width, layoutParams.height)
                            .into(driverIconView);
                }catch (Throwable e){
                    Logger.error("lockscreen", e);
                }
                // 加载车厂图标
                try{
                    ViewGroup.LayoutParams layoutParams = factoryIconView.getLayoutParams();
                    ImageLoader
                            .with(this)
                            .load(orderDetailEntity.order.merchantImg)
                            .override(layoutParams.width, layoutParams.height)
                            .into(factoryIconView);
                }catch (Throwable e){
                    Logger.error("lockscreen", e);
                }

            }else{
                if(!mHandler.hasMessages(1)){
                    mHandler.sendMessage(Message.obtain(mHandler,1));
                }
            }
        }
        //打车地址画到地图上
        mapController.addStartPoint(addressInfo);
        //满足服务类型和订单状态时保存目的地坐标并请求司机位置
        int serviceType = orderDetailEntity.order.serviceType;
        // Re-read from the new entity instead of orderDetail, because orderDetail is not updated
        // when the JSON is unchanged.
        int orderStatus = orderDetailEntity.orderInfo.bizOrder.exactOrderStatus;
        if((serviceType == 102 || serviceType == 103)
                && (orderStatus == 10203
                || orderStatus == 10301)){
            // The destination is the same address that was just drawn as the start point.
            destinationPoint = addressInfo.getLatLng();
            if(!mHandler.hasMessages(3)){
                mHandler.sendMessage(Message.obtain(mHandler, 3, orderDetailEntity.order.orderId));
            }
        }

        // Schedules the next poll 10000 ms after each successful response while resumed. A failed
        // response schedules nothing, so polling stops until the next onResume.
        if(resumed && !mHandler.hasMessages(2)){
            mHandler.sendMessageDelayed(Message.obtain(mHandler, 2, orderDetailEntity.order.orderId),10000);
        }
    }

    @Override
    public void onOrderDetailFailed(int errCode, String errMsg) {
        Logger.d("CarLockScreenActivity", "onOrderDetailFailed errCode = " + errCode
                    + ", errMsg = " + errMsg);
    }


    @Override
    public void onDirectionSuccess(DirectionResult directionResult) {
        if(directionResult != null){
            // When the driver marker has no heading (exactly 0.0) and the route has at least two
            // points, the heading is the azimuth from point 0 to point 1, and the marker is
            // re-added with it.
            DriverLocation driverLocation = mapController.getDriverInfo();
            if(driverLocation != null) {
                if(driverLocation.direction  == 0.0 && directionResult.points.size() > 1){
                    driverLocation.direction = (float) mapController.computeAzimuth(directionResult.points.get(0), directionResult.points.get(1));
                    mapController.addDriver(driverLocation);//更新司机方向
                }
            }
            if(orderDetail != null) {
                // Distance is divided by 1000 with a floor of 0.1, so 2350 gives 2.35 and 40 gives
                // 0.1. Duration is floored at 1 and then truncated, so 0.4 gives 1 and 12.7 gives
                // 12.
                double distance = Math.max(directionResult.distance/1000.00f, 0.1f);
                int time = (int) Math.max(directionResult.duration, 1.0f);
                // Status 10203 shows distance and time, and 10301 shows the waiting text; any
                // other status leaves the text unchanged.
                if(orderDetail.orderInfo.bizOrder.exactOrderStatus == 10203) {
                    mapController.setDriverStatus("");
                    distanceView.setText(getString(R.string.tips_lockscreen_map_driver_onway, distance, time));
                }else if(orderDetail.orderInfo.bizOrder.exactOrderStatus == 10301){
                    mapController.setDriverStatus("");
                    distanceView.setText(getString(R.string.tips_map_driver_waiting));
                }
            }
            // The route line and zoom update run even when no detail has been accepted.
            mapController.addDirectionPolyLine(directionResult.points);
            updateMapZoom();
        }

    }

    @Override
    public void onDirectionFailed(int errCode, String errMsg) {
        Logger.d("CarLockScreenActivity", "onDirectionDrivingFailed errCode = " + errCode
                + ", errMsg = " + errMsg);
    }

    @Override
    public void onDriverLocationSuccess(DriverLocation locationEntity) {
        //满足服务类型时请求路径规划
        if(orderDetail != null) {
            // The driver marker is updated and the route is requested from the driver's position
            // to destinationPoint only for service types 102 or 103 after destinationPoint is set,
            // so a null orderDetail drops the location.
            int serviceType = orderDetail.order.serviceType;
            if ((serviceType == 102 || serviceType == 103)
                    && destinationPoint != null) {
                mapController.addDriver(locationEntity);
                ((CarLockScreenPresenter)getPresenter()).requestDirection(locationEntity.toLatLng(),
                        destinationPoint,null, null, true);
            }
        }
    }

    @Override
    public void onDriverLocationFailed(int errCode, String errMsg) {
        Logger.d("CarLockScreenActivity", "onDriverLocationFailed errCode = " + errCode
                + ", errMsg = " + errMsg);
    }

    /**
     * Also refreshes the clock and date text, but only on resume; nothing updates them while the
     * screen stays visible.
     */
    private void setData() {
        if(getIntent() != null){
            orderId = getIntent().getStringExtra("order_id");
        }
        long now = System.currentTimeMillis();
        timeView.setText(DateUtils.formartHHmm(now));
        String date = DateUtils.formartMMdd(now) ;
        // The weekday is derived by formatting the timestamp as a date string and passing that
        // string to dayForWeek.
        String week = DateUtils.dayForWeek(DateUtils.formatYMD1(now));
        dateView.setText(date + " " + week);
    }

    private void updateMapZoom(){
        if(mapController == null) return;

        // Padding below the route equals the height covered by the driver card, for example map
        // bottom 1800 minus card top 1400 gives 400.
        int bottomPadding = mapController.getMapBottom() - driverCarInfoLayout.getTop();

        // Side padding is a tenth of the map width, so a 1080-wide map gives 108 on each side.
        int horizontalPadding = (mapController.getMapRight() - mapController.getMapLeft()) / 10;
        if(orderDetail != null) {
            int orderStatus = orderDetail.orderInfo.bizOrder.exactOrderStatus;
            if(orderStatus == 10203 ||
                    orderStatus == 10301) {
                // Zoom is applied only for statuses 10203 and 10301; otherwise the map keeps its
                // current camera.
                mapController.setDriverStartZoomWithPadding(horizontalPadding, horizontalPadding,
                        0, bottomPadding  + 0);
            }
        }

    }

    /**
     * Left empty so the back key cannot leave the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returns true for every event, so the activity consumes all touches that reach it.
        int action = event.getAction();
        float x   =  event.getX();
        switch (action){
            // ACTION_DOWN deliberately falls through into the move case, so the layout is placed
            // at offset 0 when the touch starts.
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
            case MotionEvent.ACTION_MOVE:
                onDragMove(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onDragRelease(x);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 拖动时view跟随x轴移动
     * **/
    private void onDragMove(float x) {
        float offsetX = x - mStartX;
        // Leftward drags are clamped to 0, so the layout only moves right.
        if(offsetX < 0){
            offsetX = 0;
        }
        lockScreenLayout.setTranslationX(offsetX);
    }

    /**
     * 拖动后处理事件
     * @param x
     */
    private void onDragRelease(float x) {
        float xAxisOffset = x - mStartX;
        // Release distance is measured from the down point without clamping. For example, with
        // mWidth 1080 the threshold is 432, so a 500 px drag finishes and a 300 px drag snaps
        // back.
        if (xAxisOffset > mWidth * 0.4) {
            //动画滑动到最右边（finish当前页面）
            animateSlideTo(mWidth - lockScreenLayout.getLeft(), true);
        } else {
            //动画还原回原来的位置
            animateSlideTo(-lockScreenLayout.getLeft(), false);
        }
    }

    /**
     *
     * @param translationX 要平移的x坐标
     * @param needFinish 平移结束后是否需要finish当前页面
     */
    private void animateSlideTo(float translationX, boolean needFinish) {
        // Animates from the current drag translation to the target in 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(lockScreenLayout, "translationX", translationX);
        animator.setDuration(250).start();
        if(needFinish){
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The finish goes through the handler, and the hasMessages guard stops it from
                    // being queued twice if a status-driven finish is already pending.
                    if(!mHandler.hasMessages(1)) {
                        mHandler.sendMessage(Message.obtain(mHandler, 1));
                    }
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    /**
     *  开始滑动动画
     */
    private void startAnimation(){
        // Restarted on each resume and stopped on pause, so the hint animation only runs while the
        // screen is visible.
        AnimationDrawable scroll = (AnimationDrawable) scrollRightIcon.getBackground();
        scroll.start();
    }

    /**
     *  停止滑动动画
     */
    private void stopAnimation(){
        AnimationDrawable scroll = (AnimationDrawable)scrollRightIcon.getBackground();
        scroll.stop();
    }

    private void registerSensors() {
        // The location request passes false and the shared locationListener, which is removed in
        // onDestroy.
        LocationManager.getInstance().requestLocation(this, false, locationListener);
        if (mSensorManager == null) {
            // Taken from the application context and fetched only when still null.
            mSensorManager = (SensorManager) getApplication().getSystemService(Context.SENSOR_SERVICE);
        }
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Uses the same service-type gate as the location listener, so the heading updates
                // only for types 102 and 103, or before any detail is accepted.
                if(orderDetail == null || orderDetail.order.serviceType == 102 || orderDetail.order.serviceType == 103) {
                    if(mapController != null) {//此处值需要更新UserLocation中的direction
                        if (userLocation != null) {
                            // For the orientation sensor, values[0] is the azimuth in degrees,
                            // which becomes the user marker's heading.
                            userLocation.setDirection(event.values[0]);
                            mapController.addUserLocation(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())
                                    , (float) userLocation.getDirection());
                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // Registered at UI rate; the listener is unregistered and nulled in onDestroy.
        mSensorManager.registerListener(sensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);

    }
}
