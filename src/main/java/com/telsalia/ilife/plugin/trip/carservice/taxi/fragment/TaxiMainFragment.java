/*
 * Runs a ride-hailing screen. The user picks a pickup point on a draggable map, gets a price
 * estimate, places an order, then watches the order's status until it stops changing. The
 * presenter reports each request back through paired success and failure callbacks. A main-looper
 * Handler runs order-detail loads, a 10-second polling loop, failure toasts and the delayed
 * shortcut install. The methods share the request being priced or ordered (mCallTaxiEstimate), the
 * last order detail drawn (mOrderDetail) and the info view's integer status: setFirstStatus sets
 * 0, a finished estimate sets 1, and order detail sets 2 to 6. onActivityCreated handles launch
 * extras, onResume refreshes the order and registers local receivers, and onDestroy tears both
 * down.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.dialog.AdDialogHelper;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.lockscreen.LockScreenEvent;
import com.telsalia.android.lockscreen.LockScreenManager;
import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.cashier.CashierClient;
import com.telsalia.cashier.core.CashierCallBack;
import com.telsalia.cashier.core.CashierResult;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.context.StandardContextDelegate;
import com.telsalia.ilife.common.event.EventCenter;
import com.telsalia.ilife.common.hybrid.HybridEvent;
import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.router.RouterDispatcher;
import com.telsalia.ilife.common.service.entities.AddrEntity;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.common.service.entities.SimpleOrderEntity;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.common.service.entities.trip.StationEntity;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.plugin.trip.carservice.db.coupon.CouponAdHelper;
import com.telsalia.ilife.plugin.trip.carservice.fg.mvp.CarBaseFragment;
import com.telsalia.ilife.plugin.trip.carservice.fg.page.EstimateRouteModel;
import com.telsalia.ilife.plugin.trip.carservice.map.entity.EntityFactory;
import com.telsalia.ilife.plugin.trip.carservice.rn.RNConst;
import com.telsalia.ilife.plugin.trip.carservice.sharecar.entities.NaviDirectionEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.NearByCarResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.dialog.DialogCreator;
import com.telsalia.ilife.plugin.trip.carservice.taxi.dialog.ExchangWarehouseDialog;
import com.telsalia.ilife.plugin.trip.carservice.taxi.dialog.OrderListDialog;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressParamsEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressSelectConfigEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DirectionDrivingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.DriverLocation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimateInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePreferenceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.MsgListEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderCallingEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderDetailEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderEstimateEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SafeCenterEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SimpleDistanceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.StationInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.TppPoiEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter.TaxiPresenter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter.TaxiShortcutHelper;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview.TaxiView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.receiver.TaxiOrderPushReceiver;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.DateUtils;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.FaderAnimation;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.JumpUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.PriceUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.SettingStore;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.VariableUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.WrapperView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.NotifyFlipper;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.TaxiBannerView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.TaxiInfoView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.info.TaxiInfoCostEstimateView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.map.TaxiMapView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.map.TaxiStateMapView;
import com.telsalia.ilife.sp.KV;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder;
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog;
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.telsalia.uilib.utils.UIUtil;
import com.telsalia.util.DensityUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.qqpimsecure.wxapi.pay.WXPayUtil;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.LocationPermissionGuide;
import unnamed.PluginRouter;
import unnamed.PopWindowUtil;
import unnamed.ScreenUtil;

/**
 * 打车首页 / 信息显示区域
 */
public class TaxiMainFragment extends CarBaseFragment<TaxiView, TaxiPresenter> implements TaxiView, TaxiStateMapView.IJumpAddressSelect {

    public static final String TAG = "TaxiMainFragment";

    /**
     * Bundle key under which the router hands over an EstimateRouteModel; onActivityCreated reads
     * it and immediately starts a price estimate from it.
     */
    public static final String KEY_ESTIMATE_ROUTE_KEY = "key_router_estimate";
    /**
     * Event type string for the lock-screen manager; the same value is used both to send and to
     * remove the event, so this screen keeps at most one lock-screen entry of this type.
     */
    public static final String LOCK_SCREEN_TYPE_TAXI = "taxi";

    /**
     * Message codes handled by mHandler. For EVENT_FAILED_TOAST, arg1 holds the toast mode, arg2
     * the error code and obj the message text.
     */
    public static final int EVENT_FAILED_TOAST = 0;
    /**
     * LOAD and LOOP both end in presenter.loadOrderDetail. The separate LOOP code lets the
     * 10-second poll be checked with hasMessages and cancelled on its own, without dropping an
     * immediate load that is already queued.
     */
    public static final int EVENT_LOAD_ORDER_DETAIL = 1;
    public static final int EVENT_LOOP_ORDER_DETAIL = 2;
    public static final int EVENT_COMMON_TOAST = 6;
    public static final int EVENT_TRIGGER_SHORTCUT = 7;
    public static final int EVENT_SHOW_ADD_CAR_ENABLE = 8;

    /**
     * 45 s after each successful estimate the timer fires estimatePreferenceReq. Placing an order,
     * returning home, or destroying the fragment cancels it first.
     */
    public static final long ESTIMATE_COUNT_DOWN_TOTAL_TIME = 45 * 1000;

    // EVENT_FAILED_TOAST 参数 toast type
    public static final int TOAST_HIDE_ON_RELEASE = 0;
    /**
     * Value for arg1 of EVENT_FAILED_TOAST. With HIDE the handler only stops the loading
     * indicator; with SHOW it also toasts the message.
     */
    public static final int TOAST_SHOW_ON_RELEASE = 1;

    /**
     * Last order detail that was drawn, or null while on the home or estimate page.
     * onEstimatePriceSuccess and setFirstStatus clear it; onOrderDetailSuccess compares the new
     * detail against it before replacing it.
     */
    public OrderDetailEntity mOrderDetail = null;
    public DirectionDrivingEntity mDirectionDrivingEntity = null;
    public NaviDirectionEntity mNaviDirectionEntity = null;
    public View mTaxiBack;// 返回
    public View mCancelOrder;// 取消订单
    public ImageView mIvTaxiOrderAd;// 订单页广告
    public View mLocationBtn;// 所在位置
    public ImageView mIvGiveCoupon, mTopAdImageView;// 优惠券广告图片
    public LinearLayout mGiveCouponView, mGiveCouponTextView, mTopAdTextView, mWaitTextView, mEstimateLayout;// 优惠券文字&加价文字
    public LottieAnimationView mMapPointer;// 预估区域气泡
    public TextView mBubbleText, mTopADText, mTopADReceiveText, mTvGivePriceText, mTvReceiveCoupon, mWaitPriceTextView;// 预估区域文字
    public TextView mTvGiveCouponText;
    public View mMapPointerGroup;// 预估区域气泡
    public View mPoliceBtn;// 安全中心
    public View mEstimateWaitLayout;// 预估等待时间
    public View mDividerView;// 预估等待时间
    public TextView mEstimateWaitTv;// 预估等待时间
    /**
     * While false, order-detail updates never touch mBannerView, so the banner keeps whatever
     * visibility it already has.
     */
    public boolean isTaxiBannerOpen = false; //是否打开taxibanner
    public TaxiStateMapView mMapView;// 地图区域
    public LinearLayout mNotifyView;// 通知区域
    public NotifyFlipper mNotifyFlipper;// 通知view
    public TaxiBannerView mBannerView;// 位置view
    public SensorEventListener mSensorEventListener;
    public SensorManager mSensorManager;
    public TaxiInfoView mInfoView;// 底部view，用于切换页面
    public LocationInfo mLocationInfo;

    /**
     * Kept for showRecommendTaxiDialog, which asks OrderEstimateEntity.hasTaxi of this estimate
     * and may narrow it to taxi only.
     */
    public OrderEstimateEntity mOrderEstimateEntity; // 预估结果保存

    /**
     * Created lazily for a locked-car price and then reused. isStatusShowCalling dismisses it and
     * sets it to null as soon as the order leaves the calling statuses.
     */
    public ExchangWarehouseDialog mExchangeDialog;
    public CRGTCommonDialog mCRGTCommonDialog, mCancelConfirmDialog;
    public View rootView;
    public LinearLayout mFloaterView;
    public ConstraintLayout mTopRightAdView;// 右上角动画
    public LatLng mStartLatLng;

    public long mEnterTime;
    /**
     * Start and end radius of the two pulsing circles drawn around the pickup while the order is
     * calling; FaderAnimation grows each circle toward MAX_RADIUS.
     */
    public static final float INITIAL_RADIUS = 0;
    public static final float MAX_RADIUS = 150;
    public Circle mCircle;
    public Circle mSecondCircle;
    public FaderAnimation mFaderAnimation, mSecondFaderAnimation;
    /**
     * The second circle starts 1500 ms after the first, so the two pulses are staggered.
     */
    public static final long FADER_DELAY_MILLIS = 1500L;
    public List<String> mCallTaxiCarIds;
    public EstimateInfoEntity mCallTaxiEstimate;
    /**
     * onPause sets isRestart and onResume reads it; mNoReset is set when a result arrives after a
     * pause and makes that resume skip the map re-zoom. mIsFirstGetMsg lets only the first message
     * list auto-open an order. mToShowOrderListDialog asks the next unfinished-order result to
     * show a picker. mFaderAnimationNone guards against starting the pulse twice.
     */
    public boolean isRestart = false, mNoReset = false,
            mIsFirstGetMsg = true, mToShowOrderListDialog = false,
            mFaderAnimationNone = true;
    /**
     * Mirrors the last pointer animation played; setPointerUpOrDown returns early when asked for
     * the state it is already in.
     */
    public boolean isPointUp = false;// 气泡是否向上
    public boolean isFirstStatus = true;// 是否是fragment首次可用状态

    /**
     * Set when the user backs out to the home state and cleared by every path that opens an order
     * (setTopTipsClick, placing an order, an order id in the launch intent). While it is set,
     * onOrderDetailSuccess drops its input.
     */
    public boolean isBack2First; // 当前是否回到主页，回到主页时，如果收到订单变化推送，则不需要再跳转到订单详情

    public CountDownTimer mCountDownTimer;
    /**
     * Started in onEstimatePriceSuccess; it replaces any earlier instance, so only one preference
     * timer runs at a time.
     */
    public CountDownTimer mEstimateCountDownTimer;
    /**
     * The top-right ad shows a 6-second countdown that updates once a second; when it finishes,
     * startPopsAnimTrans slides the ad aside.
     */
    public static final long TOP_AD_COUNT_DOWN_TOTAL_TIME = 6 * 1000;
    public static final long TOP_AD_COUNT_DOWN_INTERVAL_TIME = 1 * 1000;
    /**
     * Size of the last non-empty unfinished-order list; onLazyLoad hides the tabs when it is
     * exactly 1.
     */
    public int mUnFinishOrderNum = 0;
    public LockScreenEvent lockScreenEvent = null;

    /**
     * While true, onAddressSuccess ignores reverse-geocoded addresses, so they cannot overwrite
     * the origin and destination taken from the launch intent. setFirstStatus resets it.
     */
    public boolean mHasDealQuickDest = false; // 是否已经处理过快速跳转逻辑
    // 是否是从订单ID去打开订单详情的
    public boolean isFromId;
    // 是否首次下单成功
    public boolean isOrderCalledFirst = true;
    /**
     * The first resume on the estimate page only arms this flag, and later resumes re-estimate.
     * The address broadcast clears it after starting its own estimate, so the next resume does not
     * ask again.
     */
    public boolean needAutoUpdateEstimate = false;
    public AddrEntity mAddrEntity;
    /**
     * Captured once per order, on the first driving info received at exact status 10203 after
     * ordering, and passed to the cancel page.
     */
    public int mDriverResponseDistance, mDriverResponseDuration;
    /**
     * Threshold compared with TaxiMapView.distanceBetween(start, user). When the user is farther
     * than this, showCallingEnsureDialog asks for confirmation before the order is placed.
     */
    public int LOCATION_DISTANCE_NEED_TIP = 500; // 用户和起点的距离太远给出提示

    // 下单失败后需要跳转对应订单时记录的错误码
    public int mDealCallErrorCode = 0;

    /**
     * Makes reportLoadTime send its event only once, even if the map-loaded callback fires again.
     */
    public AtomicBoolean mLoadReported = new AtomicBoolean(false);
    public CouponAdHelper mAdHelper = null;

    /**
     * Each receiver is created at most once; onDestroy unregisters all of them through
     * LocalBroadcastManager.
     */
    public BroadcastReceiver mOrderDetailReceiver;
    public TaxiOrderPushReceiver mTaxiOrderPushReceiver;
    public BroadcastReceiver mLoadTripReceiver;
    /**
     * The two Ad flags make each order-page ad point request once per opened order;
     * setTopTipsClick turns them back on. hasCouponAdShow limits the coupon dialog to once per
     * fragment instance.
     */
    public boolean mShowOrderCalledAd = true, mShowOrderDrivingAd = true,
            hasCouponAdShow = false;

    /**
     * The framework calls this to obtain the presenter that every getPresenter() call in this
     * class uses.
     */
    @NonNull
    @Override
    public TaxiPresenter createPresenter() {
        return new TaxiPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.page_taxi_mvp;
    }

    /**
     * Binds all views, puts them in their initial hidden or shown state and wires the map and
     * info-view callbacks. It runs before onActivityCreated, which relies on mInfoView and
     * mMapView being set.
     */
    @Override
    public void initView(View view) {
        rootView = view;
        // The orientation listener is only registered when a page-status controller exists. It
        // rotates the user marker with the device heading.
        if (mPageStatusCtrl != null) {
            if (mSensorManager == null) {
                mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            }
            mSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Follows the same rule as onLocationChange: the heading only updates the user
                    // marker when there is no order, or when subOrderStatus is 101, 102 or 103.
                    if (mOrderDetail != null && mOrderDetail.basicOrder.subOrderStatus != 101
                            && mOrderDetail.basicOrder.subOrderStatus != 102
                            && mOrderDetail.basicOrder.subOrderStatus != 103) {
                        return;
                    }
                    if (mMapView != null && mLocationInfo != null) {
                        // For the orientation sensor, values[0] is the azimuth in degrees. Storing
                        // it in mLocationInfo lets later redraws, such as the one in
                        // setFirstStatus, keep the heading.
                        mLocationInfo.setDirection(event.values[0]);
                        mMapView.addUserLocation(new LatLng(mLocationInfo.getLatitude(), mLocationInfo.getLongitude()), (float) mLocationInfo.getDirection());
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            // Registered at UI rate; only onDestroy unregisters it.
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }
        mTaxiBack = rootView.findViewById(R.id.iv_taxi_back);
        mTaxiBack.setOnClickListener(this);
        // The back and cancel buttons stay hidden until setOtherStatus or an order status shows
        // them.
        mTaxiBack.setVisibility(View.INVISIBLE);

        mCancelOrder = rootView.findViewById(R.id.tv_cancel_order);
        mCancelOrder.setOnClickListener(this);
        mCancelOrder.setVisibility(View.INVISIBLE);

        mIvTaxiOrderAd = rootView.findViewById(R.id.iv_taxi_order_top_ad);
        mIvTaxiOrderAd.setVisibility(View.INVISIBLE);

        mLocationBtn = rootView.findViewById(R.id.iv_taxi_map_location);
        mLocationBtn.setOnClickListener(this);

        mPoliceBtn = rootView.findViewById(R.id.iv_taxi_map_police);
        mPoliceBtn.setOnClickListener(this);

        mGiveCouponView = rootView.findViewById(R.id.ll_estimate_coupon);
        mGiveCouponView.setVisibility(View.GONE);
        mIvGiveCoupon = rootView.findViewById(R.id.iv_estimate_coupon);
        mGiveCouponTextView = rootView.findViewById(R.id.ll_coupon_text_view);
        mTvGiveCouponText = rootView.findViewById(R.id.tv_give_text);
        mTvGivePriceText = rootView.findViewById(R.id.tv_give_price_text);
        mTvReceiveCoupon = rootView.findViewById(R.id.tv_receive_text);

        mMapPointerGroup = rootView.findViewById(R.id.ll_map_pointer);
        // Pads the bubble group's bottom by the map_pointer dimension before making it visible.
        int bottom = getResources().getDimensionPixelSize(R.dimen.map_pointer);
        mMapPointerGroup.setPadding(0, 0, 0, bottom);
        mMapPointerGroup.setVisibility(View.VISIBLE);

        mMapPointer = rootView.findViewById(R.id.lav_map_pointer);
        mBubbleText = rootView.findViewById(R.id.tv_map_pointer_tips);
        mBubbleText.setText(R.string.bubble_location_searching);
        mEstimateWaitLayout = rootView.findViewById(R.id.ll_estimate_wait_time);
        mEstimateWaitLayout.setVisibility(View.GONE);
        mEstimateWaitTv = rootView.findViewById(R.id.tv_estimate_wait_time);
        mDividerView = rootView.findViewById(R.id.divider_view);
        mDividerView.setVisibility(View.GONE);
        mMapView = rootView.findViewById(R.id.mv_taxi_mapview);
        mMapView.setIJumpAddressSelect(this);
        // The map is initialised before its load, camera and POI callbacks are attached below.
        mMapView.initMap();
        mMapView.setmOnMapLoadedCallback(new TaxiMapView.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Fires when the map finishes loading; reportLoadTime measures from mEnterTime,
                // which onActivityCreated sets.
                reportLoadTime();
            }
        });
        mMapView.setOnLatLngChangeListener(new TaxiMapView.OnLatLngChangeListener() {
            @Override
            public void onLatLngChangeFinished(Location location) {
                // Reverse geocoding only runs in status 0, so moving the map on the estimate or
                // order pages does not replace the chosen pickup address.
                if (mInfoView.getViewStatus() == 0) {
                    getPresenter().getAddressFromLanLng(location.lat, location.lng);
                }
            }

            @Override
            public void onLatLngChanging(Location location) {
                // While the map is being dragged, the nearby-car wait time is hidden and the
                // pointer is raised with a searching tip; onAddressSuccess or a failure callback
                // lowers it again.
                mEstimateWaitLayout.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
                mBubbleText.setText(R.string.bubble_location_searching_tip);
                setPointerUpOrDown(true);
            }

            @Override
            public void onTppSelected(TppPoiEntity entity) {
                // Builds the same Intent an address picker returns for request 3. address_type 1
                // is the value dealQuickDest also uses for the origin, so a tapped POI becomes the
                // pickup.
                Intent data = new Intent();
                PickupAddressEntity address = new PickupAddressEntity();
                address.cityCode = entity.cityCode;
                address.title = entity.title;
                address.lat = entity.location.lat;
                address.lng = entity.location.lng;
                data.putExtra("selected_taxi_address", address);
                data.putExtra("address_type", 1);
                // Passes resultCode 0 because the request-3 handling only accepts resultCode 0.
                mInfoView.onActivityResult(3, 0, data);
                if (mInfoView.getViewStatus() == 0) {
                    mBubbleText.setText(R.string.bubble_location_searched);
                    setPointerUpOrDown(false);
                }
            }
        });

        mNotifyView = rootView.findViewById(R.id.sll_taxi_notify_layout);
        mNotifyView.setVisibility(View.GONE);
        mNotifyFlipper = rootView.findViewById(R.id.vf_taxi_notify_text_flipper);
        mBannerView = rootView.findViewById(R.id.view_taxi_bannner);
        mInfoView = rootView.findViewById(R.id.ll_taxi_info_container); // 底部view，用于切换页面
        // The info view reports user actions here; most of them rebuild mCallTaxiEstimate and then
        // either request an estimate or place an order.
        mInfoView.setOnStatusChangeListener(new TaxiInfoView.OnStatusChangeListener() {
            @Override
            public void jumpWXPayDetail() {
                if (mOrderDetail != null && !TextUtils.isEmpty(mOrderDetail.basicOrder.orderId)) {
                    getPresenter().jumpWXPayDetail(mOrderDetail.basicOrder.orderId);
                }
            }

            @Override
            public void onDepartureTimeChange(int departureType, long timeMillis) {
                // Changing the departure time edits the current request in place and re-estimates
                // it; results arrive in onEstimatePriceSuccess or onEstimatePriceFailed.
                if (mCallTaxiEstimate != null) {
                    mCallTaxiEstimate.type = departureType;
                    mCallTaxiEstimate.timeMillis = timeMillis;
                }
                getEstimatePrice(mCallTaxiEstimate);
                mPageStatusCtrl.startLoading();
            }

            @Override
            public void setCallingCar(List<String> carIdList, String relevancePhone, String relevanceName, boolean isBindSaleChecked) {
                // Placing an order clears isBack2First so the order detail that follows is drawn.
                isBack2First = false;
                mCallTaxiCarIds = carIdList;
                mGiveCouponView.setVisibility(View.GONE);
                // Stops the 45 s preference timer so no preference request fires after ordering.
                if (mEstimateCountDownTimer != null) {
                    mEstimateCountDownTimer.cancel();
                }
                if (mCallTaxiEstimate == null) {
                    return;
                }
                if (!TextUtils.isEmpty(relevancePhone)) {
                    mCallTaxiEstimate.relevancePhone = relevancePhone;
                }
                if (!TextUtils.isEmpty(relevanceName)) {
                    mCallTaxiEstimate.relevanceName = relevanceName;
                }
                mCallTaxiEstimate.isBindSaleChecked = isBindSaleChecked;
                // When the user is far from the start, the dialog takes over and its continue
                // button places the order itself, so this path stops here.
                if (showCallingEnsureDialog()) {
                    return;
                }

                mPageStatusCtrl.startLoading();

                // Makes the first driving info at exact status 10203 record the driver's response
                // distance and duration.
                isOrderCalledFirst = true;  // 下单时，首次显示添加更多车辆
                getPresenter().callTaxi(mCallTaxiEstimate, mCallTaxiCarIds);
            }

            @Override
            public void setTypeReady(EstimateInfoEntity currentEstimateInfo) {
                // The selected car type replaces the whole request before it is re-estimated.
                mCallTaxiEstimate = currentEstimateInfo;
                getEstimatePrice(mCallTaxiEstimate);
                mPageStatusCtrl.startLoading();
            }

            @Override
            public void onPrePayClick() {
                if (mOrderDetail != null && mOrderDetail.basicOrder != null &&
                        mOrderDetail.basicOrder.orderId != null) {
                    openCashier();
                    ReportUtil.report("c_click_business_111");
                }
            }

            @Override
            public void onOrderAddCar(List<String> carIdList) {
                // 下单成功后，添加新的车辆
                if (null == mOrderDetail) {
                    return;
                }
                // Adds cars to the order being called; the outcome comes back through
                // onOrderAddCarSuccess or onOrderAddCarFailed.
                getPresenter().addCarInCalling(mOrderDetail, carIdList);
            }

            @Override
            public void onChangeModel() {
                // Builds a new request from the current order only when its address,
                // business-order and train parts are all present.
                if (mOrderDetail != null && mOrderDetail.orderInfo != null &&
                        mOrderDetail.orderInfo.addressInfo != null &&
                        mOrderDetail.orderInfo.bizOrder != null &&
                        mOrderDetail.orderInfo.trainInfo != null) {
                    mCallTaxiEstimate = new EstimateInfoEntity(mOrderDetail);
                    mCallTaxiCarIds = mOrderDetail.orderInfo.getCarIds();
                    getEstimatePrice(mCallTaxiEstimate);
                    mPageStatusCtrl.startLoading();
                    ReportUtil.report("570008", "ORDER_TYPE", String.valueOf(mOrderDetail.orderInfo.bizOrder.orderType));
                }
            }

            @Override
            public void prePayConfirm() {
                if (mOrderDetail != null
                        && !TextUtils.isEmpty(mOrderDetail.basicOrder.orderId)) {
                    getPresenter().prePaymentPayConfirm(mOrderDetail.basicOrder.orderId);
                }
            }

            @Override
            public void onContinue() {
                isBack2First = false;
                if (mOrderDetail == null) {
                    return;
                }
                // Re-orders with the same trip as the current order. The bind-sale flag is read
                // from TaxiInfoCostEstimateView's static field, which onDestroy resets.
                mCallTaxiEstimate = new EstimateInfoEntity(mOrderDetail);
                mCallTaxiCarIds = mOrderDetail.orderInfo.getCarIds();
                mCallTaxiEstimate.isBindSaleChecked =
                        TaxiInfoCostEstimateView.isBindSaleChecked;
                if (showCallingEnsureDialog()) {
                    return;
                }
                mPageStatusCtrl.startLoading();
                isOrderCalledFirst = true;  // 下单时，首次显示添加更多车辆
                getPresenter().callTaxi(mCallTaxiEstimate, mCallTaxiCarIds);
                ReportUtil.report("570010",
                        "ORDER_TYPE", String.valueOf(mOrderDetail.orderInfo.bizOrder.orderType));
            }

            @Override
            public void onOrderRecalling() {
                if (mOrderDetail != null && mOrderDetail.orderInfo != null &&
                        mOrderDetail.orderInfo.addressInfo != null &&
                        mOrderDetail.orderInfo.bizOrder != null &&
                        mOrderDetail.orderInfo.trainInfo != null) {
                    mCallTaxiEstimate = new EstimateInfoEntity(mOrderDetail);
                    mCallTaxiCarIds = mOrderDetail.orderInfo.getCarIds();
                    // Re-estimates with needCheckPriceIncrease set to true, so
                    // onEstimatePriceSuccess does not copy the stored car ids onto the result.
                    getEstimatePrice(mCallTaxiEstimate, true, false);
                    mPageStatusCtrl.startLoading();
                }
            }

            @Override
            public void gotoWXPay() {
                openCashier();
            }

            @Override
            public void onTripInfoClick(SimpleTripEntity trip, boolean flag) {
                // Reuses the request-5 trip handling in onActivityResult rather than repeating it.
                Intent data = new Intent();
                data.putExtra("arriving_type", flag);
                data.putExtra("trip", trip);
                onActivityResult(5, 0, data);
            }

            @Override
            public void onHeightChange(int height) {
                // Caps the info height at half the screen plus 10 dp. For example, on a 2000 px
                // screen at 3x density the cap is 1000 + 30 = 1030, so a height of 1200 becomes
                // 1030 and the floater's bottom padding is 1030 + 36.
                height = Math.min(height, ScreenUtil.screenHeight / 2 + UIUtil.dp2px(10));
                int margin = UIUtil.dp2px(12);
                mFloaterView.setPadding(margin, margin, margin, height + margin);
            }
        });
        mFloaterView = rootView.findViewById(R.id.ll_taxi_floater);
        // With 0, setFloatViewHeight uses the full screen height as the floater's minimum height.
        setFloatViewHeight(0);
        mTopRightAdView = rootView.findViewById(R.id.ll_taxi_top_right);
        mTopAdTextView = rootView.findViewById(R.id.ll_taxi_top_text);
        mTopAdImageView = rootView.findViewById(R.id.iv_taxi_top_right);
        mTopADText = rootView.findViewById(R.id.tv_top_text);
        mTopADReceiveText = rootView.findViewById(R.id.tv_receive);
        mWaitTextView = rootView.findViewById(R.id.ll_wait_text_view);
        mWaitPriceTextView = rootView.findViewById(R.id.tv_wait_price_text);
        mEstimateLayout = rootView.findViewById(R.id.ll_estimate_wait);
        mEstimateLayout.setVisibility(View.GONE);
    }

    /**
     * Runs once the views exist. dealIntent decides between opening an order and showing home,
     * dealQuickDest may prefill both addresses, and then trips, messages and unfinished orders are
     * requested.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dealIntent();
        dealQuickDest();
        loadTrip();
        getPresenter().getMsgList();
        getPresenter().loadUnfinishOrders();
        ReportUtil.report("390001");
        EventCenter.getInstance().reportEvent("1001");
        // Used by reportLoadTime and by the stay-time report in onDestroy.
        mEnterTime = System.currentTimeMillis();
        // 处理router 传递过来的数据
        Bundle bundle = getArguments();
        // When the router passed arguments, the stored route starts an estimate right away.
        if (bundle != null) {
            EstimateRouteModel estimateRouteModel = (EstimateRouteModel) bundle.get(KEY_ESTIMATE_ROUTE_KEY);
            jumpToEstimate(estimateRouteModel);
        }
    }

    /**
     * Turns a routed origin and destination into a request of type 1. showCallingEnsureDialog only
     * runs its distance check for type 1.
     */
    public void jumpToEstimate(EstimateRouteModel estimateRouteModel) {
        mCallTaxiEstimate = new EstimateInfoEntity();
        mCallTaxiEstimate.type = 1;
        mCallTaxiEstimate.cityCode = estimateRouteModel.cityCode;
        mCallTaxiEstimate.startName = estimateRouteModel.fromName;
        mCallTaxiEstimate.endName = estimateRouteModel.toName;
        mCallTaxiEstimate.start = new LatLng(estimateRouteModel.fromLat, estimateRouteModel.fromLng);
        mCallTaxiEstimate.end = new LatLng(estimateRouteModel.toLat, estimateRouteModel.toLng);
        // 0 means leave now.
        mCallTaxiEstimate.timeMillis = 0; // 按照默认0立即出发处理
        // 获取预估价格， 获取结果后， 跳转到预估
        mPageStatusCtrl.startLoading();

        // Cached car info is passed as null here, because the info view is not in status 1 yet.
        // The result switches it to status 1 in onEstimatePriceSuccess.
        getPresenter().getEstimatePrice(mCallTaxiEstimate, null, false, false);
    }

    /**
     * Dispatches clicks from the location, security-center, back and cancel controls by view id.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_taxi_map_location) {
            notifyMapView(true);
            // The location button only re-locates on the home state. The permission guide appears
            // only when fine location is denied and the popup has already been shown more than
            // once.
            if (mInfoView.getViewStatus() == 0) {
                // 无定位权限且已多次提示时展示权限引导，否则直接定位
                if (CrgtPermissionHelper.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") || !(PopWindowUtil.popHelper.getShowCount() > 1)) {
                    startLocation();
                } else {
                    LocationPermissionGuide.INSTANCE.showGuide(getActivity());
                }
            }
        } else if (vId == R.id.iv_taxi_map_police) {
            // Opens the security-center page without animation, passing the order id when an order
            // is loaded.
            ParamBuilder param = CRGTRouter.buildParams();
            Bundle data = param.getBundle();
            data.putBoolean("noAnim", true);
            if (null != mOrderDetail) {
                if (null != mOrderDetail.basicOrder) {
                    data.putString("orderId", mOrderDetail.basicOrder.orderId);
                }
            }
            CRGTRouter.to(getContext(), "common/rn/CarhailingCommon/pages/securityCenter/index", param);
        } else if (vId == R.id.iv_taxi_back) {
            getActivity().onBackPressed();
        } else if (vId == R.id.tv_cancel_order) {
            if (mOrderDetail == null) {
                return;
            }
            // At subOrderStatus 102 or 103 the cancel page receives driver distance and
            // compensation data; at other statuses a confirm dialog cancels directly.
            if (mOrderDetail.basicOrder.subOrderStatus == 102 || mOrderDetail.basicOrder.subOrderStatus == 103) {
                ReportUtil.report("c_click_business_63");
                goToRNCancelOrderPage();
            } else {
                showCancelConfirmDialog();
                ReportUtil.report("c_show_business_14");
            }
        }
    }

    /**
     * Switches to the estimate page (status 1), draws the estimate line and restarts the 45 s
     * preference timer.
     */
    @Override // 预估成功，显示后回调
    public void onEstimatePriceSuccess(OrderEstimateEntity estimate, boolean needCheckPriceIncrease) {
        this.mOrderEstimateEntity = estimate;
        if (mPageStatusCtrl != null) {
            mPageStatusCtrl.stopLoading();
        }
        // Broadcasts true so the address picker closes once an estimate exists.
        setResultForAddrSelect(true);
        mInfoView.setViewStatus(1);

        if (null != mCallTaxiEstimate) {
            mMapView.setEstimateLine(mCallTaxiEstimate);
        }

        setOtherStatus();
        // The estimate page has no order, so the last detail is dropped and later map zooming
        // takes the no-order branch.
        mOrderDetail = null;
        // When the user already chose cars and this is not a price-increase check, those ids are
        // copied onto the new estimate so the choice survives a re-estimate.
        if (mCallTaxiCarIds != null && !mCallTaxiCarIds.isEmpty()) {
            if (!needCheckPriceIncrease && estimate != null) {
                estimate.setCarIds(mCallTaxiCarIds); // 保存用户选择过的carIds
            }
        }
        mInfoView.onEstimatePriceSuccess(estimate, mCallTaxiEstimate, needCheckPriceIncrease);
        // The re-zoom runs 1 s later through the map view's message queue; notifyMapView reads the
        // info view's visible height for its padding.
        mMapView.postDelayed(() -> notifyMapView(true), 1000);
        if (mEstimateCountDownTimer != null) {
            mEstimateCountDownTimer.cancel();
        }
        // A fresh 45 s timer per estimate; onTick does nothing, and only onFinish matters.
        mEstimateCountDownTimer = new CountDownTimer(ESTIMATE_COUNT_DOWN_TOTAL_TIME, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                getPresenter().estimatePreferenceReq();
            }
        }.start();

        // Shows the empty page when the estimate, its map or the request is missing, and hides it
        // otherwise.
        if (estimate == null || estimate.map == null || estimate.map.isEmpty() || null == mCallTaxiEstimate) {
            mInfoView.showTaxiInfoEmpty(1);
        } else {
            mInfoView.hideTaxiInfoEmptyPage(1);
        }
    }

    /**
     * Error 30006 leaves the picker open (false) and only toasts. Any other error still moves to
     * the estimate page, with a null estimate and an error view.
     */
    @Override
    public void onEstimatePriceFailed(int errCode, String message) {
        if (errCode == 30006) { // 城市未开通
            if (mPageStatusCtrl != null) {
                mPageStatusCtrl.stopLoading();
            }
            setResultForAddrSelect(false);
            CRGTToastUtil.showToast(TextUtils.isEmpty(message) ?
                    getResources().getString(R.string.shared_car_city_has_not_service) : message);
        } else {
            if (mPageStatusCtrl != null) {
                mPageStatusCtrl.stopLoading();
            }
            setResultForAddrSelect(true);
            mInfoView.setViewStatus(1);
            setOtherStatus();
            mInfoView.onEstimatePriceSuccess(null, mCallTaxiEstimate, false);
            mInfoView.showTaxiInfoError(1);
        }
    }

    // 回到打车首页状态
    private void setFirstStatus() {
        // Returns to the home state: it clears the order and the request, stops polling and the
        // estimate timer, and resets the map to the user.
        isFirstStatus = true;
        if (null != mOrderDetail) {
            // The drive info for the old order is cleared before the reference to it is dropped.
            getPresenter().clearDriveInfo(mOrderDetail.basicOrder.orderId);
        }
        mOrderDetail = null;
        mCallTaxiCarIds = null;
        mCallTaxiEstimate = null;
        mNaviDirectionEntity = null;
        mHasDealQuickDest = false; // 回到初始可选页面时候
        // Removing both message codes stops any queued load and the 10 s poll loop.
        mHandler.removeMessages(EVENT_LOAD_ORDER_DETAIL);
        mHandler.removeMessages(EVENT_LOOP_ORDER_DETAIL);
        mTaxiBack.setVisibility(View.INVISIBLE);
        mCancelOrder.setVisibility(View.INVISIBLE);
        mIvTaxiOrderAd.setVisibility(View.GONE);
        mGiveCouponView.setVisibility(View.GONE);
        mEstimateLayout.setVisibility(View.GONE);
        if (mEstimateCountDownTimer != null) {
            mEstimateCountDownTimer.cancel();
        }
        mInfoView.setViewStatus(0);// 底部view
        mLocationBtn.setVisibility(View.VISIBLE);// 所在位置
        if (mPageStatusCtrl != null) {
            mPageStatusCtrl.setTabsVisibility(View.VISIBLE);
        }
        // 移除闪烁的定位圆圈
        removeFaderCircle();
        // 地图View
        mMapView.clearMap();
        // Clears the ignore-once flag that onActivityResult sets before moving the map to a picked
        // start.
        mMapView.setIgnoreOnce(false);
        // 重置定位
        if (mLocationInfo != null) {
            mMapView.addUserLocation(new LatLng(mLocationInfo.getLatitude(), mLocationInfo.getLongitude()), (float) mLocationInfo.getDirection());
            mMapView.moveMap(new Location(mLocationInfo.getLatitude(), mLocationInfo.getLongitude()));
        }
        // 预估区域气泡
        mMapPointerGroup.setVisibility(View.VISIBLE);
        mBannerView.setVisibility(View.GONE);
        // The top-right ad only reappears if its image has already loaded.
        if (mTopAdImageView.getDrawable() != null) {// 动画区域
            mTopRightAdView.setVisibility(View.VISIBLE);
        }

        // The notify bar is hidden outside home, so the message list is fetched again.
        getPresenter().getMsgList();
    }

    // 切换到首页以外的状态
    private void setOtherStatus() {
        // Marks that the screen has left home, which stops onTopAdReady from showing the top-right
        // ad.
        isFirstStatus = false;
        // 返回按钮
        mTaxiBack.setVisibility(View.VISIBLE);
        // 所在位置
        mLocationBtn.setVisibility(View.VISIBLE);
        // Tabs are hidden only when the current tab text is the taxi tab label shown here.
        if (null != mPageStatusCtrl && "打车".equals(mPageStatusCtrl.getCurrentTabText())) {
            mPageStatusCtrl.setTabsVisibility(View.GONE);
        }
        mMapPointerGroup.setVisibility(View.GONE);
        // Removes the POI markers that onTppSearchSuccess adds on the home state.
        mMapView.removeBluePointMarkers();
        mNotifyView.setVisibility(View.GONE);

        mTopRightAdView.setVisibility(View.GONE);
        setFloatViewHeight(0);
    }

    /**
     * A positive height subtracts 20 dp from the screen height; every call in this class passes 0,
     * which keeps the full height.
     */
    private void setFloatViewHeight(int height) {
        int screenHeight = ScreenUtil.getScreenHeight(getActivity());
        int floatViewHeight = screenHeight;
        if (height > 0) {
            floatViewHeight = screenHeight - DensityUtil.dip2px(getActivity(), 20);
        }
        mFloaterView.setMinimumHeight(floatViewHeight);
    }

    // 播放地图中心气泡抬起或落下的动画
    private void setPointerUpOrDown(boolean up) {
        // Returns early when the pointer is already in the requested state, when a view is
        // missing, or when the bubble group is hidden. isPointUp is only updated when the
        // animation actually plays.
        if (isPointUp == up) {
            return;
        }
        if (mMapPointer == null || mMapPointerGroup == null) {
            return;
        }
        if (mMapPointerGroup.getVisibility() != View.VISIBLE) {
            return;
        }
        isPointUp = up;
        // Lottie plays the raise or drop animation asset, and the info view is told the same
        // state.
        mMapPointer.setAnimation(up ? "pointer_up.json" : "pointer_down.json");
        mMapPointer.playAnimation();
        mInfoView.setLocationState(up);
    }

    /**
     * The location is stored even when the map is gone, so later redraws and the distance checks
     * use the latest fix.
     */
    @Override
    public void onLocationChange(LocationInfo locationInfo) {
        mLocationInfo = locationInfo;
        if (mMapView == null) {
            return;
        }
        // Later order stages leave the user marker alone; onOrderDetailSuccess removes it for
        // those statuses.
        if (mOrderDetail != null && mOrderDetail.basicOrder.subOrderStatus != 101
                && mOrderDetail.basicOrder.subOrderStatus != 102
                && mOrderDetail.basicOrder.subOrderStatus != 103) {
            return;
        }
        mMapView.addUserLocation(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()), (float) locationInfo.getDirection());
    }

    /**
     * City changes only act on the home state: they move the map and check whether the city has
     * service.
     */
    @Override
    public void onCityChange(String cityCode, String cityName, Location location) {
        if (mMapView == null) {
            return;
        }
        if (mInfoView.getViewStatus() != 0) {
            return;
        }
        mMapView.moveMap(location);
        getPresenter().queryCityService(cityCode);
    }

    /**
     * On the home state this stops loading and runs dealTripDetail, which acts only once per
     * fragment.
     */
    @Override
    public void onQueryCityServiceSuccess(CityEntity entity) {
        if (mInfoView.getViewStatus() != 0) {
            return;
        }
        if (mPageStatusCtrl != null) {
            mPageStatusCtrl.stopLoading();
        }
        if (mInfoView.getViewStatus() == 0) {
            mInfoView.setViewStatus(0);
            dealTripDetail();
        }
    }

    @Override
    public void onQueryCityServiceFailed(int errCode, String message) {
        if (mInfoView.getViewStatus() != 0) {
            return;
        }
        if (mPageStatusCtrl != null) {
            mPageStatusCtrl.stopLoading();
        }
        mBubbleText.setText(R.string.bubble_location_no_service);
        setPointerUpOrDown(false);
    }

    /**
     * Feeds the distance to the exchange dialog, if it is open.
     */
    @Override
    public void onComputeDistanceSuccess(SimpleDistanceEntity simpleDistanceEntity) {
        if (simpleDistanceEntity != null) {
            if (mExchangeDialog != null) {
                mExchangeDialog.setDistanceToStart(simpleDistanceEntity.distance);
            }
        }
    }

    @Override
    public void onComputeDistanceFailed(int errCode, String message) {
        if (mExchangeDialog != null) {
            mExchangeDialog.setDistanceGone();
        }
    }

    /**
     * The new order id goes through the handler, so its detail loads through the same path used
     * for polling.
     */
    @Override
    public void onCallingTaxiSuccess(OrderCallingEntity orderCalling) {
        if (mPageStatusCtrl != null) {
            mPageStatusCtrl.stopLoading();
        }
        // The loaded detail arrives in onOrderDetailSuccess, which starts the 10 s poll.
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_LOAD_ORDER_DETAIL, orderCalling.orderId));
        if (orderCalling.payType != 1) {
            orderCalling.payType.intValue();
        }
    }

    /**
     * Chooses the recovery for each error code. Several branches set mDealCallErrorCode and reload
     * unfinished orders, so setUnfinishedOrderBubbleSuccess can open the order that matches the
     * error.
     */
    @Override
    public void onCallingTaxiFailed(int errorCode, String errorMsg) {
        if (mPageStatusCtrl != null) {
            mPageStatusCtrl.stopLoading();
        }

        if (errorCode == 30003) { // 有未支付的订单
            DialogCreator.createDialog(getContext())
                    .setContent(errorMsg)
                    .addBtn(getContext().getString(R.string.taxi_common_cancel), null)
                    .addBtn(getContext().getString(R.string.taxi_to_pay), (view) -> {
                        mDealCallErrorCode = errorCode;
                        getPresenter().loadUnfinishOrders();
                    }).show();
        } else if (errorCode == 30004) {// 有进行中的订单
            DialogCreator.createDialog(getContext())
                    .setContent(errorMsg)
                    .addBtn(getContext().getString(R.string.taxi_common_cancel), null)
                    .addBtn(getContext().getString(R.string.taxi_to_order), (view) -> {
                        mDealCallErrorCode = errorCode;
                        getPresenter().loadUnfinishOrders();
                    }).show();
        } else if (errorCode == 30050) {
            DialogCreator.createDialog(getContext())
                    .setContent(errorMsg)
                    .addBtn(getContext().getString(R.string.interval_confirm), null)
                    .show();
        } else if (errorCode == 30101) { // 相同行程
            DialogCreator.createDialog(getContext())
                    .setContent(errorMsg)
                    .addBtn(getString(R.string.taxi_to_order), (view) -> {
                        mDealCallErrorCode = errorCode;
                        getPresenter().loadUnfinishOrders();
                    }).addBtn(getString(R.string.taxi_call_continue), (view) -> {
                // Continue re-places the same request with isForce set to true.
                mPageStatusCtrl.startLoading();
                mCallTaxiEstimate.isForce = true;
                getPresenter().callTaxi(mCallTaxiEstimate, mCallTaxiCarIds);
            }).show();

        } else if (errorCode == 30204) {
            // For 30204 the error message itself is opened as a web page address.
            if (!TextUtils.isEmpty(errorMsg)) {
                WebBrowserModule.getInstance().launchPage(getActivity(), errorMsg);
            }
        } else if (errorCode == 30103) {
            // 30103 asks for WX authorisation; onWxAuthSuccess then places the order again.
            getPresenter().showWxAuthDialog(getActivity());
        } else if (errorCode == 30205) {
            // 30205 retries the same request at once, using the three-argument callTaxi with true.
            getPresenter().callTaxi(mCallTaxiEstimate, mCallTaxiCarIds, true);
        } else {
            // Any other code toasts the message and stops loading.
            mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_SHOW_ON_RELEASE, errorCode, errorMsg));
        }
    }

    /**
     * Fills the notify bar on the home state. On the first list only, a type-1 message holding a
     * single order id opens that order instead.
     */
    @Override
    public void onGetMsgListSuccess(@NonNull List<MsgListEntity> list) {
        if (mInfoView.getViewStatus() != 0) {
            return;
        }
        if (mIsFirstGetMsg) {
            mIsFirstGetMsg = false;
            // 第一条订单消息只有一个订单时直接打开该订单
            for (MsgListEntity msgListEntity : list) {
                // Only the first type-1 message is looked at: one order id opens it and returns,
                // and any other count breaks out and shows the bar.
                if (msgListEntity.msgType == 1) {
                    if (msgListEntity.orderIds != null && msgListEntity.orderIds.size() == 1) {
                        setTopTipsClick(msgListEntity.orderIds.get(0));
                        return;
                    }
                    break;
                }
            }
        }
        if (list != null && !list.isEmpty()) {
            mNotifyView.setVisibility(View.VISIBLE);
        } else {
            mNotifyView.setVisibility(View.GONE);
        }
        mNotifyFlipper.setNotifies(list);
        // Tapping a message: type 1 opens a single order, or several ids load unfinished orders
        // and show a picker; types 2 and 3 go through PluginRouter; type 4 tries the dispatcher
        // first and falls back to CRGTRouter.
        mNotifyFlipper.setOnClickListner(msgListEntity -> {
            if (msgListEntity.msgType == 1) {
                if (msgListEntity.orderIds == null || msgListEntity.orderIds.isEmpty()) {
                    return;
                }
                if (msgListEntity.orderIds.size() == 1) {
                    setTopTipsClick(msgListEntity.orderIds.get(0));
                } else {
                    mToShowOrderListDialog = true;
                    getPresenter().loadUnfinishOrders();
                }
            } else if (msgListEntity.msgType == 2 || msgListEntity.msgType == 3) {
                if (!TextUtils.isEmpty(msgListEntity.actionUrl)) {
                    PluginRouter.launchPage2(getContext(), msgListEntity.actionUrl, null);
                }
            } else if (msgListEntity.msgType == 4) {
                if (!RouterDispatcher.getInstance().dispatch(new StandardContextDelegate(getContext()), msgListEntity.actionUrl)) {
                    CRGTRouter.to(getContext(), msgListEntity.actionUrl, null);
                }
            }
            ReportUtil.report("c_click_business_60", "url", msgListEntity.actionUrl, "type", String.valueOf(msgListEntity.msgType));
        });
    }


    /**
     * A failed first load still uses up the one auto-open chance.
     */
    @Override
    public void onGetMsgListFailed(int errCode, String message) {
        if (mInfoView.getViewStatus() != 0) {
            return;
        }
        if (mIsFirstGetMsg) {
            mIsFirstGetMsg = false;
        }
        mNotifyView.setVisibility(View.GONE);
        mNotifyFlipper.setNotifies(null);
    }

    /**
     * Redraws everything for a new order detail, coming from a network load or a push broadcast,
     * and schedules the next poll.
     */
    @Override
    public void onOrderDetailSuccess(OrderDetailEntity detail) {
        if (mPageStatusCtrl != null) {
            mPageStatusCtrl.stopLoading();
        }

        // While isBack2First is set, a late response or push cannot pull the screen back into the
        // order.
        if (isBack2First) {
            return;
        }

        // dataChanged is true for the first detail, a different order id or a changed exact
        // status. It is passed to notifyMapView to force a re-zoom.
        boolean dataChanged = false;
        if (mOrderDetail == null
                || !TextUtils.equals(mOrderDetail.basicOrder.orderId, detail.basicOrder.orderId)
                || (mOrderDetail.orderInfo.bizOrder.exactOrderStatus != detail.orderInfo.bizOrder.exactOrderStatus)) {
            dataChanged = true;
        }

        // systemTime and timeMistake are left out of the comparison, so two details that differ
        // only in those fields count as unchanged.
        Gson gson = new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return (f.getName().equals("systemTime") || f.getName().equals("timeMistake"));
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();

        // When the content is unchanged, only the info view is refreshed, and only at
        // subOrderStatus 102 or 103; the status switch below is skipped.
        if (mOrderDetail != null && TextUtils.equals(gson.toJson(mOrderDetail), gson.toJson(detail))) {
            // 订单内容未变化时，只在 102/103 状态下刷新信息区域
            if (detail.basicOrder.subOrderStatus == 102 || detail.basicOrder.subOrderStatus == 103) {
                mInfoView.setOrderDetail(detail);
            }
        } else {
            int subOrderStatus = detail.basicOrder.subOrderStatus;
            int exactOrderStatus = detail.orderInfo.bizOrder.exactOrderStatus;
            int orderType = detail.orderInfo.bizOrder.orderType;
            // At exact status 10100 no branch below runs, so the cancel button and info view
            // status stay as they were.
            if (exactOrderStatus != 10100) {
                // isStatusShowCalling also dismisses the exchange dialog whenever the status is
                // not calling, so this check has a side effect.
                if (isStatusShowCalling(subOrderStatus)) {
                    mCancelOrder.setVisibility(View.VISIBLE);
                    mInfoView.setViewStatus(5);
                    ReportUtil.report("600018",
                            "ORDER_TYPE",
                            String.valueOf(orderType));
                    // 锁定价格信息
                    OrderInfoEntity.LockedCar lockedCarInfo = detail.orderInfo.lockedCarInfo;
                    // The locked-car dialog needs a non-zero price (more than 0.00001 away from 0)
                    // together with exact status 10102. Otherwise any open dialog is dismissed.
                    if (lockedCarInfo != null && Math.abs(lockedCarInfo.price - 0) > 0.00001
                            && (exactOrderStatus == 10102)) {
                        // Built once with this detail and reused while it stays locked; its
                        // callbacks forward distance, cancel and confirm requests to the
                        // presenter.
                        if (mExchangeDialog == null) {
                            mExchangeDialog = new ExchangWarehouseDialog(getContext(), detail);
                            mExchangeDialog.setOnComputeDistance(new ExchangWarehouseDialog.OnComputeDistance() {
                                        @Override
                                        public void computerDistance(Location start, Location end) {
                                            getPresenter().computeDistance(start, end);
                                        }

                                        @Override
                                        public void cancelLockedCar(String orderId) {
                                            getPresenter().cancelLockedCar(orderId);
                                        }

                                        @Override
                                        public void confirmDriver(String orderId) {
                                            getPresenter().confirmDriver(orderId);
                                        }
                                    }
                            );
                        }
                        mExchangeDialog.show();
                    } else {
                        if (mExchangeDialog != null) {
                            mExchangeDialog.dialogDismiss();
                            mExchangeDialog = null;
                        }
                    }
                } else if (exactOrderStatus == 201) {
                    mCancelOrder.setVisibility(View.INVISIBLE);
                    mInfoView.setViewStatus(4);
                    ReportUtil.report("600019",
                            "ORDER_TYPE",
                            String.valueOf(orderType));
                } else if (exactOrderStatus == 10201 || exactOrderStatus == 10202) {
                    mCancelOrder.setVisibility(View.VISIBLE);
                    mInfoView.setViewStatus(2);
                    long time = System.currentTimeMillis() - detail.basicOrder.createTime;
                    ReportUtil.report("600020",
                            "ORDER_TYPE",
                            String.valueOf(orderType),
                            "RMT",
                            String.valueOf(time));
                } else if (exactOrderStatus == 10203) {
                    mCancelOrder.setVisibility(View.VISIBLE);
                    mInfoView.setViewStatus(2);
                    ReportUtil.report("600020",
                            "ORDER_TYPE",
                            String.valueOf(orderType));
                } else if (exactOrderStatus == 10301) {
                    mCancelOrder.setVisibility(View.VISIBLE);
                    mInfoView.setViewStatus(2);
                    ReportUtil.report("600021",
                            "ORDER_TYPE",
                            String.valueOf(orderType));
                } else if (exactOrderStatus == 10401) {
                    // Drive info is cleared only on entering 10401 from another exact status, not
                    // on repeated 10401 details.
                    if (mOrderDetail != null && mOrderDetail.orderInfo.bizOrder.exactOrderStatus != 10401) {
                        getPresenter().clearDriveInfo(detail.basicOrder.orderId);
                    }
                    mCancelOrder.setVisibility(View.INVISIBLE);
                    mInfoView.setViewStatus(2);
                    ReportUtil.report("600022",
                            "ORDER_TYPE",
                            String.valueOf(orderType));
                } else if (exactOrderStatus == 10501 || exactOrderStatus == 10502 || exactOrderStatus == 10601 || exactOrderStatus == 10602) {
                    mCancelOrder.setVisibility(View.INVISIBLE);
                    mInfoView.setViewStatus(3);
                    ReportUtil.report("600023",
                            "ORDER_TYPE",
                            String.valueOf(orderType));
                } else if (detail.basicOrder.subOrderStatus == 107 || detail.basicOrder.subOrderStatus == 108) {
                    // The 107 and 108 branch is checked after the exact-status branches and logs
                    // the whole detail as JSON before switching to status 3.
                    CRGTLog.e(TAG, "order detail : " + gson.toJson(detail));
                    mCancelOrder.setVisibility(View.INVISIBLE);
                    mInfoView.setViewStatus(3);
                } else if (exactOrderStatus == 301 || exactOrderStatus == 302 || exactOrderStatus == 205) {
                    mCancelOrder.setVisibility(View.INVISIBLE);
                    mInfoView.setViewStatus(3);
                    ReportUtil.report("600024",
                            "ORDER_TYPE",
                            String.valueOf(orderType));
                } else if (exactOrderStatus == 202 || exactOrderStatus == 203 || exactOrderStatus == 204) {
                    mCancelOrder.setVisibility(View.INVISIBLE);
                    mInfoView.setViewStatus(4);
                    ReportUtil.report("600025",
                            "ORDER_TYPE",
                            String.valueOf(orderType));
                } else if (exactOrderStatus == 9901) {
                    // 9901 shows the prepay card, which is info view status 6.
                    mCancelOrder.setVisibility(View.INVISIBLE);
                    showPrePayCard();
                }
            }

            // The info view gets every changed detail, whichever branch ran.
            mInfoView.setOrderDetail(detail);
            if (isTaxiBannerOpen) {
                mBannerView.setOrderInfo(detail);
                if (exactOrderStatus == 301 || exactOrderStatus == 205) {
                    mBannerView.setVisibility(View.VISIBLE);
                } else {
                    mBannerView.setVisibility(View.GONE);
                }
            }
        }

        // Order-page ads: position 57 at 102 or 103 and position 58 at 104, each requested once
        // until setTopTipsClick turns the flags back on. Other statuses hide the ad.
        if (detail.basicOrder.subOrderStatus == 102 || detail.basicOrder.subOrderStatus == 103) {
            if (mShowOrderCalledAd) {
                dealTaxiOrderTopAd(57);
                mShowOrderCalledAd = false;
            }
        } else if (detail.basicOrder.subOrderStatus == 104) {
            if (mShowOrderDrivingAd) {
                dealTaxiOrderTopAd(58);
                mShowOrderDrivingAd = false;
            }
        } else {
            mIvTaxiOrderAd.setVisibility(View.GONE);
        }

        // Assigned only here, after all comparisons above have used the previous detail.
        mOrderDetail = detail;
        // Sends or removes the lock-screen event for the new status.
        startLockScreenService();

        // 更新界面信息
        setOtherStatus();

        int subOrderStatus = detail.basicOrder.subOrderStatus;
        int exactOrderStatus = detail.orderInfo.bizOrder.exactOrderStatus;
        // 红包券展示
        if (mOrderDetail.orderInfo.isSendCoupon && !hasCouponAdShow && isOrderStatusNeedCouponAd(subOrderStatus)) {
            // The coupon dialog appears at most once, when the order has isSendCoupon set and its
            // subOrderStatus is in the coupon set.
            hasCouponAdShow = true;
            getAdHelper().showDialogIfNeed(getContext(), mOrderDetail.basicOrder.orderId);
        }

        // SubOrderStatus 2, 3 and 99 stop polling. Any other status queues a 10 s reload unless
        // one is already pending; each reload comes back here, so the loop continues.
        if (detail.basicOrder.subOrderStatus == 2 ||
                detail.basicOrder.subOrderStatus == 3 || detail.basicOrder.subOrderStatus == 99) {
            mHandler.removeMessages(EVENT_LOAD_ORDER_DETAIL);
            mHandler.removeMessages(EVENT_LOOP_ORDER_DETAIL);
        } else if (!mHandler.hasMessages(EVENT_LOOP_ORDER_DETAIL)) {
            mHandler.sendMessageDelayed(Message.obtain(mHandler, EVENT_LOOP_ORDER_DETAIL, detail.basicOrder.orderId), 10000);
        }

        // The shortcut install runs 10 s after the first 102 detail; sendDelayedShortcutMsg skips
        // a second request while one is pending.
        if (subOrderStatus == 102) {
            sendDelayedShortcutMsg();
        }

        // The start and end points feed the pulse, the estimate line and the distance queries
        // below.
        LatLng start = EntityFactory.create(detail.orderInfo.addressInfo.getStartLatLng());
        LatLng end = EntityFactory.create(detail.orderInfo.addressInfo.getEndLatLng());
        // 地图View
        mMapView.addStartEnd(detail.orderInfo.addressInfo);
        // Calling statuses pulse around the start; all others remove the circles.
        if (isStatusShowCalling(subOrderStatus)) {
            setCallingAnimation(start);
        } else {
            removeFaderCircle();
        }

        // The straight start-to-end line is drawn only at exact status 10201 or 10202.
        if (exactOrderStatus == 10201 || exactOrderStatus == 10202) {
            mMapView.startDrawLine(Location.fromLatLng(start), Location.fromLatLng(end));
        } else {
            mMapView.removeEstimateLine();
        }

        // The mileage-compensation tip appears only at subOrderStatus 102 with a positive
        // compensation while the info view is in status 2. It hides the coupon view while shown.
        if (subOrderStatus == 102 && mOrderDetail != null && mOrderDetail.orderInfo != null
                && mOrderDetail.orderInfo.priceInfo != null && mOrderDetail.orderInfo.priceInfo.mileageCompensate > 0 && mInfoView.getViewStatus() ==
                2) {
            mEstimateLayout.setVisibility(View.VISIBLE);
            mGiveCouponView.setVisibility(View.GONE);
            mWaitPriceTextView.setText(getString(R.string.taxi_order_reduce_price, PriceUtil.formatPrice(mOrderDetail.orderInfo.priceInfo
                    .mileageCompensate)));
        } else {
            mEstimateLayout.setVisibility(View.GONE);
        }

        // 计算距离
        if (exactOrderStatus == 10203 || exactOrderStatus == 10301) {
            // At 10203 and 10301 a walking route from the user to the start is requested, and the
            // driver is located against the start; later statuses locate against the end.
            directionWalking(start);
            getPresenter().queryLocation(true, true, detail.basicOrder.orderId, start);
        } else if (subOrderStatus == 104
                || subOrderStatus == 3
                || subOrderStatus == 105
                || subOrderStatus == 106
                || subOrderStatus == 107
                || subOrderStatus == 108) {
            // The second argument is true only for subOrderStatus 104.
            getPresenter().queryLocation(false, subOrderStatus == 104, detail.basicOrder.orderId, end);
        }

        // 所在位置
        if (subOrderStatus == 2 || subOrderStatus == 3
                || subOrderStatus == 105 || subOrderStatus == 106
                || subOrderStatus == 107 || subOrderStatus == 108) {
            // At these statuses the location button, driving route and driver marker are removed.
            mLocationBtn.setVisibility(View.GONE);
            mMapView.removeDirectionPolyLine();
            mMapView.removeDriverMark();
        } else {
            mLocationBtn.setVisibility(View.VISIBLE);
        }

        // The user marker is also removed at these statuses, including 104.
        if (subOrderStatus == 2 || subOrderStatus == 3 || subOrderStatus == 104
                || subOrderStatus == 105 || subOrderStatus == 106 || subOrderStatus == 107 || subOrderStatus == 108) {
            mMapView.removeUserMark();
        }

        // The walking route only stays at 10203 and 10301.
        if (exactOrderStatus != 10203 && exactOrderStatus != 10301) {
            mMapView.removeWalkingPolyLine();
        }

        // The lambda needs an effectively final copy; the re-zoom runs 1 s later.
        boolean finalDataChanged = dataChanged;
        mMapView.postDelayed(() -> notifyMapView(finalDataChanged), 1000);
    }


    /**
     * Drawing only happens when the result belongs to the order currently shown; results for any
     * other order id are ignored.
     */
    @Override
    public void onDrivingInfoSuccess(String orderId, List<Location> lines, DriverLocation driverLocation, DirectionDrivingEntity direction) {
        if (mOrderDetail != null && TextUtils.equals(mOrderDetail.basicOrder.orderId, orderId)) {
            int subOrderStatus = mOrderDetail.basicOrder.subOrderStatus;
            int exactStatus = mOrderDetail.orderInfo.bizOrder.exactOrderStatus;

            // The route already driven is drawn only at these later statuses and only when points
            // exist.
            if (subOrderStatus == 104 || subOrderStatus == 2 || subOrderStatus == 3
                    || subOrderStatus == 105 || subOrderStatus == 106
                    || subOrderStatus == 107 || subOrderStatus == 108) {
                if (lines != null && !lines.isEmpty()) {
                    mMapView.addDrivenPolyLine(Location.toLatLngList(lines));
                }

            }
            // The driver marker, status text and route are shown only at subOrderStatus 102, 103
            // and 104.
            if (subOrderStatus == 102 || subOrderStatus == 103 || subOrderStatus == 104) {
                mMapView.addDriver(driverLocation);

                // Converts distance to kilometres with a floor of 0.1, and duration with a floor
                // of 1. For example, 2300 becomes 2.3, 50 becomes 0.1, and a null direction gives
                // 0.1 and 1.
                double distanceToStart = direction == null ? 0.1f : Math.max((direction.distance / 1000f), 0.1f);
                int timeToStart = direction == null ? 1 : (int) Math.max(direction.duration, 1f);
                this.mDirectionDrivingEntity = direction;
                // 这里设置订单的司机位置信息
                if (exactStatus == 10203) {
                    // Recorded once after each order: the distance falls back to 100 when
                    // direction is null. Both values are reported and later passed to the cancel
                    // page.
                    if (isOrderCalledFirst) {
                        // 没有 direction 直接显示 100m
                        mDriverResponseDistance = direction == null ? 100 : (int) direction.distance;
                        mDriverResponseDuration = timeToStart;
                        ReportUtil.report("p_open_business_87",
                                "ORDER_TYPE", orderId,
                                "name", String.valueOf(mDriverResponseDistance),
                                "title", String.valueOf(mDriverResponseDuration)
                        );
                        isOrderCalledFirst = false;
                    }
                    // The status text takes the kilometre and time values computed above.
                    mMapView.setDriverStatus(getString(R.string.tips_map_driver_onway, distanceToStart, timeToStart));
                } else if (exactStatus == 10301) {
                    mMapView.setDriverStatus(getString(R.string.tips_map_driver_waiting));
                } else if (exactStatus == 10401) {
                    mMapView.setDriverStatus(getString(R.string.tips_map_driver_driving, distanceToStart, timeToStart));
                } else {
                    mMapView.removeDriverMark();
                }
                if (direction != null) {
                    mMapView.addDirectionPolyLine(direction.polyline);
                }
            }
        }
    }

    /**
     * Driving info failures are silent: the message is sent in hide mode, which only stops
     * loading.
     */
    @Override
    public void onDrivingInfoFailed(int errCode, String message) {
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_HIDE_ON_RELEASE, errCode, message));
    }

    /**
     * When an order exists outside exact status 10100, its detail is reloaded to show the
     * cancelled state; otherwise the screen goes straight home.
     */
    @Override
    public void onCancelTaxiSuccess(String orderId) {
        if (mOrderDetail != null && mOrderDetail.orderInfo.bizOrder.exactOrderStatus != 10100) {
            getPresenter().loadOrderDetail(orderId);
        } else {
            setFirstStatus();
        }
    }

    @Override
    public void onCancelTaxiFailed(int errCode, String message) {
        if (mOrderDetail != null && mOrderDetail.orderInfo.bizOrder.exactOrderStatus != 10100) {
            // 30102 offers a second cancel that passes true to cancelOrder; loading stops while
            // the dialog waits.
            if (errCode == 30102) {
                DialogCreator.createDialog(getContext())
                        .setContent(message)
                        .addBtn(getString(R.string.taxi_order_cancel_dialog_negative), null)
                        .addBtn(getString(R.string.taxi_order_cancel_dialog_positive), (view) -> {
                            mPageStatusCtrl.startLoading();
                            getPresenter().cancelOrder(mOrderDetail.basicOrder.orderId, true);
                        }).show();
                if (mPageStatusCtrl != null) {
                    mPageStatusCtrl.stopLoading();
                }
            } else {
                mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_SHOW_ON_RELEASE, errCode, message));
            }
        } else {
            setFirstStatus();
        }
    }

    // 强制刷新订单详情
    private void forcedRefreshOrderDetail() {
        // Drops any pending poll and loads now. The result reschedules the poll, so the loop keeps
        // a single pending message.
        if (mOrderDetail == null) {
            return;
        }
        if (null == mOrderDetail.basicOrder) {
            return;
        }
        if (mHandler.hasMessages(EVENT_LOOP_ORDER_DETAIL)) {
            mHandler.removeMessages(EVENT_LOOP_ORDER_DETAIL);
        }
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_LOAD_ORDER_DETAIL, mOrderDetail.basicOrder.orderId));
    }

    /**
     * Failures are silent; the handler only stops loading.
     */
    @Override
    public void onOrderDetailFailed(int errCode, String message) {
        if (mPageStatusCtrl != null) {
            mPageStatusCtrl.stopLoading();
        }
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_HIDE_ON_RELEASE, errCode, message));
    }

    /**
     * Handles a reverse-geocoded pickup on the home state and starts the follow-up queries: city
     * service, POIs, optional destination recommendation and nearby cars.
     */
    @Override
    public void onAddressSuccess(AddrEntity addrEntity) {
        if (mInfoView.getViewStatus() != 0) {
            return;
        }
        // A quick origin and destination from the launch intent take priority over the geocoded
        // address.
        if (mHasDealQuickDest) {
            return;
        }
        if (null == addrEntity) {
            return;
        }
        this.mAddrEntity = addrEntity;
        mInfoView.onAddressSuccess(addrEntity);
        mBubbleText.setText(R.string.bubble_location_searched);
        setPointerUpOrDown(false);
        // The city service result drives the bubble text and dealTripDetail; the POI search draws
        // blue points.
        getPresenter().queryCityService(addrEntity.city);
        getPresenter().tppSearch(addrEntity.latitude, addrEntity.longitude);
        if (!isStartLocation()) {
            startLocation();
        }
        if (VariableUtil.shouldRequest) {
            getPresenter().endPointRecommend(addrEntity.citycode);
        }

        getPresenter().queryNearByCar(addrEntity.latitude, addrEntity.longitude, addrEntity.citycode);
    }

    /**
     * The message gets the method name and code in front, but hide mode means it is never toasted.
     */
    @Override
    public void onAddressFailed(int errCode, String message) {
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_HIDE_ON_RELEASE, errCode, "onAddressFailed(" + errCode + "):" + message));
        if (mInfoView.getViewStatus() == 0) {
            mBubbleText.setText(R.string.bubble_location_failed);
            setPointerUpOrDown(false);
            if (!isStartLocation()) {
                startLocation();
            }
        }
    }

    /**
     * Moves the map to the station and returns false, with a no-service bubble, when its city is
     * not served; callers only forward the result to the info view on true.
     */
    private boolean setStation(StationInfoEntity entity) {
        mMapView.moveMap(new Location(entity.lat, entity.lng));
        if (!getPresenter().checkCityService(entity.city, entity.code)) {
            mBubbleText.setText(R.string.bubble_location_no_service);
            setPointerUpOrDown(false);
            return false;
        }
        return true;
    }

    /**
     * POI points are drawn only on the home state and only for a non-empty list.
     */
    @Override
    public void onTppSearchSuccess(List<TppPoiEntity> entities) {
        if (entities == null || entities.size() == 0) {
            return;
        }
        if (mInfoView.getViewStatus() == 0) {
            mMapView.addBluePoints(entities);
        }
    }

    @Override
    public void onTppSearchFailed(int errCode, String message) {
        mMapView.removeBluePointMarkers();
    }

    /**
     * Only preference type 1 is handled: the reduction tip is shown and the request is
     * re-estimated with the reduction in cents.
     */
    @Override
    public void onEstimatePreferenceSuccess(EstimatePreferenceEntity preference) {
        if (preference == null) {
            mGiveCouponView.setVisibility(View.GONE);
            return;
        }
        if (preference.preferenceType == 1) {
            mGiveCouponView.setVisibility(View.VISIBLE);
            mGiveCouponTextView.setVisibility(View.VISIBLE);
            mWaitTextView.setVisibility(View.GONE);
            // The width starts at 0 so scaleCouponImageAnimation can grow it out after the icon
            // pops in.
            mGiveCouponTextView.getLayoutParams().width = 0;
            mTvGivePriceText.setText(getString(R.string.taxi_order_reduce_price, PriceUtil.formatPrice(preference.preferencePrice)));
            scaleCouponImageAnimation(mGiveCouponTextView);
            if (mCallTaxiEstimate != null) {
                // Converted to an integer number of hundredths; for example, 3.5 becomes 350.
                mCallTaxiEstimate.reductionPrice = (int) (preference.preferencePrice * 100);
                getEstimatePrice(mCallTaxiEstimate);
            }
        }
    }

    @Override
    public void onEstimatePreferenceFailed(int errCode, String message) {
        mGiveCouponView.setVisibility(View.GONE);
    }

    /**
     * Decides whether future address results should ask for a destination recommendation, then
     * shows the given entity.
     */
    @Override
    public void endPointRecommendSuccess(PickupAddressEntity entity) {
        if (mLocationInfo != null && null != mAddrEntity && null != mLocationInfo.getCityCode()) {
            // Requests stop when the located city code starts with the first three characters of
            // the address city code and showRecommend is false; any other case, or missing data,
            // keeps them on.
            if (mLocationInfo.getCityCode().startsWith(mAddrEntity.citycode.substring(0, 3)) &&
                    !VariableUtil.showRecommend) {
                VariableUtil.shouldRequest = false;
            } else {
                VariableUtil.shouldRequest = true;
            }
        } else {
            VariableUtil.shouldRequest = true;
        }
        mInfoView.onShowEndPointRecommend(entity);
    }

    @Override
    public void endPointRecommendFailed(int errCode, String message) {
    }

    @Override
    public void onSafeCenterSuccess(List<SafeCenterEntity> entity) {

    }

    @Override
    public void onSafeCenterFailed(int errCode, String message) {
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_HIDE_ON_RELEASE, errCode, message));
    }

    /**
     * Shows the nearby-car wait time only for a positive duration. Values above 6 show "..."; for
     * example, 4 shows "4" and 9 shows "...".
     */
    @Override
    public void onQueryNearByCarSuccess(NearByCarResponse result) {
        if (result != null && result.getDuring() > 0) {
            mEstimateWaitLayout.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
            long time = result.getDuring();
            if (time < 1) {
                time = 1;
            }
            if (time > 6) {
                mEstimateWaitTv.setText("...");
            } else {
                mEstimateWaitTv.setText(String.valueOf(time));
            }
        } else {
            mEstimateWaitLayout.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQueryNearByCarFailed(int errCode, String message) {
        CRGTLog.e(TAG, "onQueryNearByCarFailed code: " + errCode + " ; msg: " + message);
        mEstimateWaitLayout.setVisibility(View.GONE);
        mDividerView.setVisibility(View.GONE);
    }

    /**
     * Routes picker results by request code: 3 address, 2 station, 4 train, 5 trip, 7 quick tags,
     * 10001 script-page return, 8 passed straight to the info view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives after a pause makes the next onResume keep the current map view.
        if (isRestart) {
            mNoReset = true;
        }
        // 这里主要是地址选择后处理
        if (requestCode == 3) {
            // These requests only accept resultCode 0, the same value the in-fragment callers
            // pass.
            if (resultCode != 0 || data == null) {
                return;
            }
            if (!data.hasExtra("selected_taxi_address")) {
                return;
            }
            mInfoView.onActivityResult(requestCode, resultCode, data);
            // Only a start address (type 1) moves the map. The ignore-once flag is set first, and
            // setFirstStatus clears it.
            if (data.getIntExtra("address_type", -1) == 1) {
                PickupAddressEntity entity = data.getParcelableExtra("selected_taxi_address");
                mMapView.setIgnoreOnce(true);
                mMapView.moveMap(new Location(entity.lat, entity.lng));
            }
            return;
        }
        // 这里主要是站点选择后处理
        if (requestCode == 2) {
            if (resultCode != 0 || data == null) {
                return;
            }
            if (!data.hasExtra("station")) {
                return;
            }
            // Station info is looked up by name and attached as stationInfo before the info view
            // sees the result.
            String stationName = ((StationEntity) data.getParcelableExtra("station")).stationName;
            data.putExtra("stationInfo", getPresenter().getStationInfo(stationName));
            mInfoView.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // 这里主要是车次选择后处理
        if (requestCode == 4) {
            if (resultCode != 0 || data == null) {
                return;
            }
            if (!data.hasExtra("station_name") || !data.hasExtra("train_no") ||
                    !data.hasExtra("time_stamp")) {
                return;
            }
            String stationName = data.getStringExtra("station_name");
            // An unknown station name drops the result.
            StationInfoEntity entity = getPresenter().getStationInfo(stationName);
            if (entity == null) {
                return;
            }
            data.putExtra("stationInfo", entity);
            // Train results reach the info view only when the station's city is served.
            if (setStation(entity)) {
                mInfoView.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        // 这里主要是行程选择后处理
        if (requestCode == 5) {
            if (resultCode != 0 || data == null) {
                return;
            }
            if (!data.hasExtra("trip") || !data.hasExtra("arriving_type")) {
                return;
            }
            SimpleTripEntity trip = data.getParcelableExtra("trip");
            boolean arriving = data.getBooleanExtra("arriving_type", false);
            // An arriving trip uses its end station, which moves the map and checks service; a
            // departing trip uses its start station and is forwarded directly.
            String stationName = arriving ? trip.endStation : trip.startStation;
            StationInfoEntity entity = getPresenter().getStationInfo(stationName);
            if (entity == null) {
                return;
            }
            data.putExtra("stationInfo", entity);
            if (arriving) {
                if (setStation(entity)) {
                    mInfoView.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                mInfoView.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        //快捷标签返回
        if (requestCode == 7) {
            // Unlike the codes above, quick tags require Activity.RESULT_OK and the home state.
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            if (!data.hasExtra("addresses")) {
                return;
            }
            if (mInfoView.getViewStatus() != 0) {
                return;
            }
            mInfoView.onActivityResult(requestCode, resultCode, data);
            ArrayList<AddressParamsEntity> selectedMarkList = data.getParcelableArrayListExtra("addresses");
            // Only a single selected tag with policy 10 moves the map; the bubble shows its title
            // or a no-service message.
            if (selectedMarkList == null || selectedMarkList.size() != 1) {
                return;
            }
            AddressParamsEntity quickMarkEntity = selectedMarkList.get(0);
            if (quickMarkEntity.policy != 10) {
                return;
            }
            mMapView.moveMap(new Location(quickMarkEntity.latitude, quickMarkEntity.longitude));

            if (presenter.checkCityService(quickMarkEntity.city, quickMarkEntity.citycode)) {
                mBubbleText.setText(quickMarkEntity.title);
            } else {
                mBubbleText.setText(getString(R.string.bubble_location_no_service));
            }
            return;
        }

        if (requestCode == 10001) {
            // Returning from the cancel or evaluation page forces an immediate order reload.
            if (resultCode == 0 && data != null && data.hasExtra("module_name")) {
                String moduleName = data.getStringExtra("module_name");
                if (!TextUtils.isEmpty(moduleName)) {
                    if (RNConst.MODULE_CAR_ORDER_CANCEL.equals(moduleName)) {
                        forcedRefreshOrderDetail();
                    } else if (RNConst.MODULE_CAR_ORDER_EVALUATION.equals(moduleName)) {
                        forcedRefreshOrderDetail();
                    }
                }
            }
        } else if (requestCode == 8) {
            mInfoView.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 注册订单、支付、地址选择等本地广播
    private void createReceiver() {
        // Every onResume calls this, but each receiver is created and registered only once;
        // onDestroy unregisters them.
        if (mOrderDetailReceiver == null) {
            mOrderDetailReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    if (TextUtils.equals(action, "action_taxi_order_push_update")) {
                        if (intent.hasExtra("order_detail")) {
                            OrderDetailEntity entity = intent.getParcelableExtra("order_detail");
                            if (entity != null) {
                                // A pushed detail goes through the same path as a network result.
                                onOrderDetailSuccess(entity);
                                if (mPageStatusCtrl != null) {
                                    mPageStatusCtrl.stopLoading();
                                }
                            }
                        }
                    } else if (TextUtils.equals(action, "action_wx_pay_cridets_back")) {
                        if (intent.hasExtra("retCod")) {
                            int retCod = intent.getIntExtra("retCod", 0);
                            // A payment result with retCod 0 reloads the order; every result is
                            // reported.
                            if (retCod == 0) {
                                forcedRefreshOrderDetail();
                            }
                            ReportUtil.report("600017", "STATUS", String.valueOf(retCod));
                        }
                    } else if (TextUtils.equals(action, "action_wx_auth_code_back")) {
                        if (intent.hasExtra("retCod")) {
                            int retCod = intent.getIntExtra("retCod", 0);
                            String errMsg = intent.getStringExtra("errMsg");
                            if (retCod == 0) {
                                String authCode = intent.getStringExtra("auth_code");
                                // A successful auth code is sent to the presenter; any other
                                // retCod goes to onWxAuthFailed, which opens the recommendation
                                // dialog.
                                getPresenter().doWxAuthCode(authCode);
                            } else {
                                onWxAuthFailed(retCod, errMsg);
                            }
                        }
                    } else if (TextUtils.equals(action, "action_wx_pay_score_enable_back")) {
                        if (intent.hasExtra("retCod")) {
                            int retCod = intent.getIntExtra("retCod", 0);
                            // The score status is checked again whatever retCod is.
                            getPresenter().checkWXScoreStatus();
                            ReportUtil.report("600039", "STATUS", String.valueOf(retCod));
                        }
                    } else if (TextUtils.equals(action, "action_address_selected_data_send")) {
                        // Selected addresses are only used on the home (0) or estimate (1) page.
                        if ((mInfoView.getViewStatus() != 0) && (mInfoView.getViewStatus() != 1)) {
                            return;
                        }
                        if (intent.hasExtra("addresses")) {
                            EstimateInfoEntity estimateInfoEntity = null;
                            ArrayList<AddressParamsEntity> selectedMarkList = intent.getParcelableArrayListExtra("addresses");
                            // On home the info view builds a request from the whole list; on the
                            // estimate page the map view merges the first address into the current
                            // request.
                            if (mInfoView.getViewStatus() == 0) {
                                estimateInfoEntity = mInfoView.getEstimateInfo(selectedMarkList);
                            } else if (mInfoView.getViewStatus() == 1
                                    && selectedMarkList != null && !selectedMarkList.isEmpty()) {
                                AddressParamsEntity entity = selectedMarkList.get(0);
                                estimateInfoEntity = mMapView.getEstimateInfo(mCallTaxiEstimate, entity);
                            }
                            if (estimateInfoEntity == null) {
                                // When no request can be built, the picker is still told to close
                                // and no estimate starts.
                                setResultForAddrSelect(true);
                                return;
                            }
                            mCallTaxiEstimate = estimateInfoEntity;
                            // Stops the next resume from re-estimating, since one is starting now.
                            needAutoUpdateEstimate = false;
                            getEstimatePrice(mCallTaxiEstimate);
                            if (mPageStatusCtrl != null) {
                                mPageStatusCtrl.startLoading();
                            }
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_taxi_order_push_update");
            filter.addAction("action_wx_pay_back");
            filter.addAction("action_wx_pay_cridets_back");
            filter.addAction("action_wx_auth_code_back");
            filter.addAction("action_wx_pay_score_enable_back");
            filter.addAction("action_address_selected_data_send");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mOrderDetailReceiver, filter);
        }

        if (mTaxiOrderPushReceiver == null) {
            mTaxiOrderPushReceiver = new TaxiOrderPushReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("qqpimsecure.picarservice.action.push_car_pass_through");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mTaxiOrderPushReceiver, filter);
        }
    }

    /**
     * Back always returns true, so the host never handles it. Status 3 with subOrderStatus 105 or
     * 106 asks first; its negative button leaves the order and its positive button stays.
     */
    @Override
    public boolean onBackPressed() {
        int state = mInfoView.getViewStatus();
        if (state == 3 && mOrderDetail != null &&
                (mOrderDetail.basicOrder.subOrderStatus == 105 || mOrderDetail.basicOrder.subOrderStatus == 106)) {
            DialogCreator.createDialog(getContext())
                    .setContent(getString(R.string.taxi_order_nopay_dialog_content))
                    .addBtn(getString(R.string.taxi_order_nopay_dialog_negative), (view) -> {
                        if (isFromId) {
                            finish();
                        } else {
                            setFirstStatus();
                            isBack2First = true;
                        }
                        ReportUtil.report("542004", "STATUS", "0");
                    }).addBtn(getString(R.string.taxi_order_nopay_dialog_positive), (view) -> {
                ReportUtil.report("542004", "STATUS", "1");
            }).show();
            ReportUtil.report("542003");
        } else {
            // Opened from an order id or already home: close the activity. Otherwise return to
            // home and mark isBack2First.
            if (isFromId || state == 0) {
                finish();
            } else {
                setFirstStatus();
                isBack2First = true;
            }
        }
        return true;
    }

    /**
     * Before closing, emits orderChange with the launch intent's order id so the caller can
     * refresh; nothing is emitted when there is no id.
     */
    private void finish() {
        if (getActivity() == null) {
            return;
        }
        String orderId = getActivity().getIntent().getStringExtra("orderId");
        if (!TextUtils.isEmpty(orderId)) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            HybridEvent.emit("orderChange", bundle);
        }
        getActivity().finish();
    }

    /**
     * Reports the stay time, then stops messages, timers, receivers, the sensor and the map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        long time = System.currentTimeMillis() - mEnterTime;
        ReportUtil.report("460004", "RMT", String.valueOf(time));
        // Passing null removes every pending message, including the poll loop and the delayed
        // pulse.
        mHandler.removeCallbacksAndMessages(null);
        if (mEstimateCountDownTimer != null) {
            mEstimateCountDownTimer.cancel();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mOrderDetailReceiver);
        if (mTaxiOrderPushReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mTaxiOrderPushReceiver);
        }
        if (mLoadTripReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLoadTripReceiver);
        }

        if (mSensorManager != null && mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorEventListener = null;
        }
        if (mMapView != null) {
            mMapView.clearMap();
            mMapView.onDestroy();
            mMapView = null;
        }
        // These static flags belong to TaxiInfoCostEstimateView and outlive the fragment, so they
        // are reset here for the next instance.
        TaxiInfoCostEstimateView.isBindSaleRequest = false;
        TaxiInfoCostEstimateView.isBindSaleChecked = false;
    }

    public void popDisclaimerDlg() {

    }

    /**
     * Uses the unfinished-order list two ways: it opens the order that matches a pending call
     * error, and it shows the order picker when a message tap asked for one.
     */
    @Override
    public void setUnfinishedOrderBubbleSuccess(List<SimpleOrderEntity> list) {
        if (list != null && !list.isEmpty()) {
            mUnFinishOrderNum = list.size();
            // The error code is consumed here and reset to 0 whether or not a matching order was
            // found.
            if (mDealCallErrorCode != 0) {
                SimpleOrderEntity orderEntity = getErrorOrder(mDealCallErrorCode, list);
                if (null != orderEntity) {
                    setTopTipsClick(orderEntity.basicOrder.orderId);
                }
                mDealCallErrorCode = 0;
            }

            if (!mToShowOrderListDialog) {
                return;
            }

            mToShowOrderListDialog = false;
            OrderListDialog orderListDialog = new OrderListDialog(getContext());
            int[] location = new int[2];
            mNotifyView.getLocationOnScreen(location);
            // The picker is anchored under the notify bar: a bar at screen y 300 with height 80
            // gives a baseline of 380.
            int baseline = location[1] + mNotifyView.getHeight();
            orderListDialog.setBaseLineHight(baseline);
            orderListDialog.setData(list);
            orderListDialog.setOnItemClickListener((orderId) -> setTopTipsClick(orderId));
            orderListDialog.show();
        }
    }

    // 打车错误返回，获取响应需要跳转的订单
    private SimpleOrderEntity getErrorOrder(int errorCode, List<SimpleOrderEntity> orders) {
        // Returns null for an empty list or code 0. Otherwise the first order is the fallback when
        // no rule below matches.
        if (null == orders || orders.isEmpty() || errorCode == 0) {
            return null;
        }
        SimpleOrderEntity retOrderEntity = orders.get(0);
        // 30003 returns the first order at subOrderStatus 105 or 106.
        if (errorCode == 30003) { //有未支付的订单
            for (SimpleOrderEntity order : orders) {
                if (order.basicOrder.subOrderStatus == 105
                        || order.basicOrder.subOrderStatus == 106) {
                    return order;
                }
            }
        } else if (errorCode == 30004) { //有在执行的订单
            // 30004 returns the first order whose orderType equals the request's type, or the
            // first order when there is no request.
            if (null == mCallTaxiEstimate) {
                return retOrderEntity;
            }
            for (SimpleOrderEntity order : orders) {
                if (mCallTaxiEstimate.type == order.bizOrder.orderType) {
                    return order;
                }
            }
        } else if (errorCode == 30101) { //相同时间重复下单
            if (null == mCallTaxiEstimate) {
                return retOrderEntity;
            }
            for (SimpleOrderEntity order : orders) {
                // 30101 matches departures within 15 minutes (900000 ms); for example, departures
                // 10 minutes apart differ by 600000 ms and match.
                if (Math.abs(mCallTaxiEstimate.timeMillis - order.bizOrder.departureTime)
                        < 15 * 60 * 1000L) {
                    return order;
                }
            }
        }
        return retOrderEntity;
    }

    /**
     * Refreshes the estimate if needed, resumes the map, reloads the order and registers
     * receivers. The extra work below only runs after a pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateEstimatePriceIfNeed();
        if (mMapView == null) {
            return;
        }
        mMapView.onResume();
        // Also restarts the poll loop, which onPause does not stop but a long stay away may have
        // made stale.
        forcedRefreshOrderDetail();
        createReceiver();
        // The first resume has nothing more to restore.
        if (!isRestart) {
            return;
        }

        if (mInfoView.getViewStatus() == 0) {
            getPresenter().getMsgList();
        }
        // Returning from a picker keeps the map where the result put it; isRestart stays true
        // until a resume without a result.
        if (mNoReset) {
            return;
        }
        mMapView.post(() -> notifyMapView(true));
        isRestart = false;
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
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    /**
     * Marks that the next resume follows a pause and clears any earlier result flag.
     */
    @Override
    public void onPause() {
        isRestart = true;
        mNoReset = false;
        super.onPause();
    }

    /**
     * Sends the lock-screen event carrying the order id at exact status 10203 or 10301 and removes
     * it at any other status. The event object is created once with priority 1 and reused.
     */
    private void startLockScreenService() {
        if (mOrderDetail == null || mOrderDetail.basicOrder == null || mOrderDetail.orderInfo == null || mOrderDetail.orderInfo.bizOrder == null) {
            return;
        }
        int exactOrderStatus = mOrderDetail.orderInfo.bizOrder.exactOrderStatus;
        if (exactOrderStatus == 10203 || exactOrderStatus == 10301) {
            Bundle bundle = new Bundle();
            bundle.putString("order_id", mOrderDetail.basicOrder.orderId);

            if (lockScreenEvent == null) {
                lockScreenEvent = new LockScreenEvent(LOCK_SCREEN_TYPE_TAXI, new CarLockScreenFragFactory());
                lockScreenEvent.priority = 1;
            }
            lockScreenEvent.param = bundle;
            LockScreenManager.getInstance(AppHolder.getApplication()).sendEvent(lockScreenEvent);
        } else {
            LockScreenManager.getInstance(AppHolder.getApplication()).removeEvent(LOCK_SCREEN_TYPE_TAXI);
        }
    }

    /**
     * Runs once per fragment after the first city-service success on home. A launch-intent trip
     * prefills the station unless it has ended or starts 3 or more days away.
     */
    private void dealTripDetail() {
        if (isDealTripDetail) {
            return;
        }
        isDealTripDetail = true;
        SimpleTripEntity entity = getActivity().getIntent().getParcelableExtra("trip_entity");
        if (entity == null) {
            return;
        }
        if (entity.endTime < System.currentTimeMillis()) {
            return;
        }
        int dateDiff = DateUtils.getDateDiff(entity.startTime, System.currentTimeMillis());
        if (dateDiff >= 3) {
            return;
        }
        // A trip starting within 30 minutes (1800000 ms) counts as arriving, which selects info
        // type 4 and the end station; otherwise it is type 3 with the start station.
        boolean arriving = entity.startTime < System.currentTimeMillis() + 30 * 60 * 1000L;
        mInfoView.setInfoType(arriving ? 4 : 3);
        Intent data = new Intent();
        data.putExtra("arriving_type", arriving);
        data.putExtra("trip", entity);
        onActivityResult(5, 0, data);
    }

    public boolean isDealTripDetail = false;

    /**
     * Prefills both addresses when the launch intent carries both a quick origin and a quick
     * destination; with only one of them, nothing happens.
     */
    private void dealQuickDest() {
        Intent intent = getActivity().getIntent();

        PickupAddressEntity start = intent.getParcelableExtra("taxi_quick_origin");
        PickupAddressEntity end = intent.getParcelableExtra("taxi_quick_dest");
        if (start != null && end != null) {
            Intent data = new Intent();
            data.putExtra("selected_taxi_address", start);
            data.putExtra("address_type", 1);
            mInfoView.setInfoType(1);
            mInfoView.onActivityResult(3, 0, data);

            // The same Intent is reused: its extras are overwritten with the destination and type
            // 0.
            data.putExtra("selected_taxi_address", end);
            data.putExtra("address_type", 0);
            mInfoView.onActivityResult(3, 0, data);

            // Blocks reverse-geocoded addresses from replacing these addresses until
            // setFirstStatus.
            mHasDealQuickDest = true;
        }
    }

    /**
     * Reports how long the map took to load after onActivityCreated, together with both
     * timestamps.
     */
    private void reportLoadTime() {
        if (mLoadReported.get()) {
            return;
        }
        mLoadReported.set(true);
        long finish = System.currentTimeMillis();

        long kock1 = finish - mEnterTime;
        ReportUtil.report("630005",
                "LOAD_TIME",
                String.valueOf(kock1),
                "FINISH_TIMESTAMP",
                String.valueOf(finish),
                "START_TIMESTAMP",
                String.valueOf(mEnterTime));

    }

    /**
     * Requests position 10 for the top-right ad; results that arrive after the activity is
     * finishing or destroyed are dropped.
     */
    private void dealTopAd() {
        AdvertManager.getInstance().requestAd(10, new AdvertManager.CallbackAdapter() {
            @Override
            public void onSuccess(List<AdModel> data) {
                // 如果已经被清理
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                onTopAdReady(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Uses the first ad. An empty list hides the slot with INVISIBLE.
     */
    private void onTopAdReady(List<AdModel> adModels) {
        if (adModels == null || adModels.isEmpty()) {
            mTopRightAdView.setVisibility(View.INVISIBLE);
            return;
        }

        final AdModel model = adModels.get(0);
        AdvertManager.getInstance().loadImage(10, model, mTopAdImageView, new AdvertManager.ImageCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }
                if (isDetached()) {
                    return;
                }
                // The ad is shown and counted only while the screen is still on home.
                if (isFirstStatus) {
                    AdvertManager.getInstance().reportShow(10, model);
                    mTopRightAdView.setVisibility(View.VISIBLE);
                }
                // A touch-down opens the ad's action address and reports a click; it is consumed
                // even when the address is empty.
                mTopRightAdView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (TextUtils.isEmpty(model.mActionURL)) {
                                return true;
                            }
                            model.motionEvent = event;
                            AdvertManager.getInstance().loadUrl(getContext(), model);
                            AdvertManager.getInstance().reportClick(10, model);
                            return true;
                        }
                        return false;
                    }
                });
                mTopADText.setText(model.mName);
                showAnimThreeTimeEveryday();
            }
        });
    }

    /**
     * Plays the countdown at most three times a day per account. The stored key is the account id
     * plus the formatted date, and any other key resets the count to 1.
     */
    private void showAnimThreeTimeEveryday() {
        String account = KV.INSTANCE.getString("account_and_date", "c-", "");
        int count = KV.INSTANCE.getInt("anim_everyday_count", "c-", 0);
        StringBuffer accountAndDate = new StringBuffer();
        accountAndDate.append(AccountTools.getAccountId()).append(DateUtils.formatYYYYMMDD(System.currentTimeMillis()));
        if (account.equals(accountAndDate.toString())) {
            // For example, a stored count of 2 plays and saves 3, and a count of 3 slides the ad
            // away at once with zero duration.
            if (count < 3) {
                setmCountDownTimer();
                KV.INSTANCE.save("anim_everyday_count", "c-", ++count);
            } else {
                translationAdView(0);
            }
        } else {
            setmCountDownTimer();
            KV.INSTANCE.save("account_and_date", "c-", accountAndDate.toString());
            KV.INSTANCE.save("anim_everyday_count", "c-", 1);
        }
    }

    private void setmCountDownTimer() {
        // Shows the countdown text; each tick displays whole seconds left, so 4200 ms shows 4, and
        // finishing slides the ad over 500 ms.
        mTopAdTextView.setVisibility(View.VISIBLE);
        /**
         * params1 : 总时长
         * params2 : 倒计时的间隔
         *
         */
        mCountDownTimer = new CountDownTimer(TOP_AD_COUNT_DOWN_TOTAL_TIME, TOP_AD_COUNT_DOWN_INTERVAL_TIME) {
            @Override
            public void onTick(long millisUtilFinished) {
                if (getContext() == null) {
                    return;
                }
                // The context check skips ticks that arrive after the fragment has detached.
                String text = getString(R.string.taxi_top_ad_receive, String.valueOf(millisUtilFinished / 1000));
                mTopADReceiveText.setText(text);
            }

            @Override
            public void onFinish() {
                startPopsAnimTrans(500);
            }

        }.start();
    }

    /**
     * Moves the ad right by the screen width minus 136 dp while its text moves left and fades out.
     * For example, 1080 px at 3x density gives 1080 - 408 = 672 px.
     */
    private void startPopsAnimTrans(long time) {
        float distance = ScreenUtil.screenWidth - UIUtil.dp2px(136);
        ObjectAnimator adAnimator = ObjectAnimator.ofFloat(mTopRightAdView, "translationX", 0, distance);
        ObjectAnimator adTextAnimator = ObjectAnimator.ofFloat(mTopAdTextView, "translationX", 0, -distance);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mTopAdTextView, "alpha", 1f, 0f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(adAnimator, adTextAnimator, alphaAnimator);
        set.setDuration(time);
        set.start();
    }

    /**
     * Pops the coupon icon from scale 0 to 1 in 500 ms, then widens the given view to the screen
     * width minus 72 dp through WrapperView.
     */
    private void scaleCouponImageAnimation(final View view) {
        // 用于放大缩小
        ObjectAnimator oaXScaleOne = ObjectAnimator.ofFloat(mIvGiveCoupon, "scaleX", 0f, 1f);
        ObjectAnimator oaYScaleOne = ObjectAnimator.ofFloat(mIvGiveCoupon, "scaleY", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(oaXScaleOne, oaYScaleOne);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int width = ScreenUtil.screenWidth - UIUtil.dp2px(72);
                ObjectAnimator oaWidth = ObjectAnimator.ofInt(new WrapperView(view), "width", width);
                oaWidth.setDuration(500);
                oaWidth.setInterpolator(new LinearInterpolator());
                oaWidth.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * The ad-only slide, without the text; showAnimThreeTimeEveryday calls it with 0 for an
     * instant move.
     */
    private void translationAdView(long time) {
        float distance = ScreenUtil.screenWidth - UIUtil.dp2px(136);
        ObjectAnimator adAnimator = ObjectAnimator.ofFloat(mTopRightAdView, "translationX", 0, distance);
        adAnimator.setDuration(time);
        adAnimator.start();
    }

    /**
     * After WX authorisation the stored request is ordered again; the tip toast is optional.
     */
    @Override
    public void onWxAuthSuccess(boolean showTips) {
        mPageStatusCtrl.startLoading();
        if (mCallTaxiEstimate != null) {
            isOrderCalledFirst = true;  // 下单时，首次显示添加更多车辆
            getPresenter().callTaxi(mCallTaxiEstimate, mCallTaxiCarIds);
        }
        if (showTips) {
            mHandler.sendMessage(Message.obtain(mHandler, EVENT_COMMON_TOAST, getString(R.string.wx_pay_points_authorize_success)));
        }
    }

    /**
     * A failed authorisation stops loading and offers the recommendation dialog.
     */
    @Override
    public void onWxAuthFailed(int errCode, String message) {
        if (mPageStatusCtrl != null) {
            mPageStatusCtrl.stopLoading();
        }
        showRecommendTaxiDialog();
    }

    @Override
    public void onJumpWXPayDetailFail(int errCode, String message) {
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_SHOW_ON_RELEASE, errCode, getString(R.string.jump_wx_pay_detail_fail)));
    }

    @Override
    public void setUnfinishedOrderBubbleFailed(int errCode, String message) {
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_HIDE_ON_RELEASE, errCode, message));
    }

    /**
     * Created on first use and kept for the fragment's lifetime.
     */
    private CouponAdHelper getAdHelper() {
        if (mAdHelper == null) {
            mAdHelper = new CouponAdHelper();
        }
        return mAdHelper;
    }

    /**
     * 显示“添加新车辆”成功或失败
     */
    @Override
    public void onOrderAddCarSuccess(boolean success, String orderId) {
        // On success the order is reloaded to show the added cars; on failure only a toast
        // appears.
        if (success) {
            mHandler.sendMessage(Message.obtain(mHandler, EVENT_COMMON_TOAST, getString(R.string.taxi_more_car_have_called)));

            mPageStatusCtrl.startLoading(); // 添加车辆成功后，需要重新加载订单信息

            mHandler.sendMessage(Message.obtain(mHandler, EVENT_LOAD_ORDER_DETAIL, orderId));
        } else {
            mHandler.sendMessage(Message.obtain(mHandler, EVENT_COMMON_TOAST, getString(R.string.taxi_more_car_have_called_failed)));
        }
    }

    /**
     * 显示“添加新车辆”失败信息
     */
    @Override
    public void onOrderAddCarFailed(int errCode, String message) {
        // After the toast, the info view's add-car button is enabled again through the handler.
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_SHOW_ON_RELEASE, errCode, message));

        // 失败后，INFO组件内添加新车辆按钮应重新设置为可添加车辆状态
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_SHOW_ADD_CAR_ENABLE));
    }

    /**
     * Runs on the main looper so presenter callbacks and delayed polls all touch views on the UI
     * thread; onDestroy removes everything it still holds.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == EVENT_FAILED_TOAST) {// 异常处理
                // String.valueOf turns a null obj into the text "null".
                String errorMsg = String.valueOf(msg.obj);
                if (msg.arg1 == TOAST_SHOW_ON_RELEASE) {
                    CRGTToastUtil.showToast(errorMsg);
                }
                if (null != mPageStatusCtrl) {
                    mPageStatusCtrl.stopLoading();
                }
            } else if (msg.what == EVENT_LOAD_ORDER_DETAIL) {
                if (msg.obj instanceof String) {
                    String subOrderId = (String) msg.obj;
                    getPresenter().loadOrderDetail(subOrderId);
                }
            } else if (msg.what == EVENT_LOOP_ORDER_DETAIL) {
                if (msg.obj instanceof String) {
                    String orderId = (String) msg.obj;
                    getPresenter().loadOrderDetail(orderId);
                }
            } else if (msg.what == EVENT_COMMON_TOAST) {
                CRGTToastUtil.showToast((String) msg.obj);
            } else if (msg.what == EVENT_TRIGGER_SHORTCUT) {
                new TaxiShortcutHelper().install(getActivity());
            } else if (msg.what == EVENT_SHOW_ADD_CAR_ENABLE) {
                mInfoView.setAddCarBtnEnable();
            }
        }
    };

    /**
     * Shows the failed bubble and switches the map to its error state.
     */
    @Override
    public void onLocationError(int errCode, String message) {
        mBubbleText.setText(R.string.bubble_location_failed);
        setPointerUpOrDown(false);
        if (null == mMapView) {
            return;
        }
        mMapView.setErrorMap();
    }

    /**
     * Opens the address picker, always passing true as the third argument.
     */
    @Override
    public void jumpAddressSelectActivity(AddressSelectConfigEntity entity, boolean callRealNameAuth) {
        JumpUtil.jumpAddress(getContext(), entity, true);
    }

    /**
     * Returns true when it showed a dialog, in which case the caller must not order, because the
     * dialog's continue button does. Only requests of type 1 are checked.
     */
    private boolean showCallingEnsureDialog() {
        // 只有出发类型为 1 时才检查用户与起点的距离
        if (mCallTaxiEstimate.type != 1) {
            return false;
        }
        // With no location fix the check passes and the order goes ahead.
        if (null != mLocationInfo) {
            LatLng userPoint = new LatLng(mLocationInfo.getLatitude(), mLocationInfo.getLongitude());
            if (TaxiMapView.distanceBetween(mCallTaxiEstimate.start, userPoint) > LOCATION_DISTANCE_NEED_TIP) {
                DialogCreator.createDialog(getContext())
                        .setContent(getString(R.string.taxi_distance_more_than_five_hundred))
                        .addBtn(getString(R.string.taxi_common_cancel), null)
                        .addBtn(getString(R.string.taxi_continue), (view) -> {
                            mPageStatusCtrl.startLoading();
                            isOrderCalledFirst = true;  // 下单时，首次显示添加更多车辆
                            getPresenter().callTaxi(mCallTaxiEstimate, mCallTaxiCarIds);
                        }).show();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reports the prepay card view and switches the info view to status 6.
     */
    private void showPrePayCard() {
        if (null == mInfoView) {
            return;
        }
        ReportUtil.report("p_open_business_85");
        mInfoView.setViewStatus(6);
    }

    /**
     * Fits the camera around the visible map above the info view. Top padding is a tenth of the
     * free height and each side a tenth of the width; for example, bottom 2000 and info height 800
     * give top 120 and bottom 920.
     */
    private void notifyMapView(boolean paddingChanged) {
        if (mMapView == null || !mMapView.isAttachedToWindow()) {
            return;
        }
        // Skips when neither a forced change nor the map's own zoom-notify flag asks for it.
        if (!(paddingChanged || mMapView.isNotifyZoomEnable())) {
            return;
        }
        int floatHeight = mInfoView.getVisibleHeight();
        int padTop = (mMapView.getBottom() - floatHeight) / 10;
        int padBottom = padTop + floatHeight;

        int padWidth = (mMapView.getRight() - mMapView.getLeft()) / 10;
        int padLeft = padWidth;
        int padRight = padWidth;
        // 如果没有 订单信息
        if (mOrderDetail == null) {
            // Without an order, the estimate page fits start and end above its peek height, and
            // home recentres on the user.
            if (mInfoView.getViewStatus() == 1) {
                padBottom = padTop + mInfoView.getEstimatePeekHeight();
                mMapView.setStartEndZoomWithPadding2(padLeft, padRight, padTop, padBottom);

            } else if (mInfoView.getViewStatus() == 0) {
                if (mLocationInfo != null) {
                    mMapView.moveMap(new Location(mLocationInfo.getLatitude(), mLocationInfo.getLongitude()));
                }
            }
            return;
        }
        int exactStatus = mOrderDetail.orderInfo.bizOrder.exactOrderStatus;
        // While calling, the camera centres on the pulse's start point and stops there; other
        // statuses remove the pulse.
        if (isStatusShowCalling(mOrderDetail.basicOrder.subOrderStatus)) {
            if (mStartLatLng != null) {
                mMapView.moveMap(new Location(mStartLatLng.latitude, mStartLatLng.longitude));
            }
            return;
        } else {
            removeFaderCircle();
        }

        // 10203 and 10301 fit driver and start, 10401 fits driver and end, and everything else
        // fits start and end.
        if (exactStatus == 10203 || exactStatus == 10301) {
            mMapView.setDriverStartZoomWithPadding(padLeft, padRight, padTop, padBottom);
        } else if (exactStatus == 10401) {
            mMapView.setDriverEndZoomWithPadding(padLeft, padRight, padTop, padBottom);
        } else {
            mMapView.setStartEndZoomWithPadding(padLeft, padRight, padTop, padBottom);
        }
    }

    /**
     * True for subOrderStatus 100 and 101. Any other value also dismisses and releases the
     * exchange dialog.
     */
    private boolean isStatusShowCalling(int subOrderStatus) {
        if (subOrderStatus == 101 || subOrderStatus == 100) {
            return true;
        } else {
            if (mExchangeDialog != null) {
                mExchangeDialog.dialogDismiss();
                mExchangeDialog = null;
            }
        }
        return false;
    }


    /**
     * Opens an order from a notification or picker: it clears isBack2First, re-arms both
     * order-page ads and hides the notify bar.
     */
    private void setTopTipsClick(String orderId) {
        isBack2First = false;
        mShowOrderCalledAd = true;
        mShowOrderDrivingAd = true;
        mNotifyView.setVisibility(View.GONE);
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_LOAD_ORDER_DETAIL, orderId));
    }

    /**
     * When the presenter has no cached trips, a one-shot receiver waits for them. The info view
     * still receives the current, possibly empty, list on home.
     */
    private void loadTrip() {
        List<SimpleTripEntity> entities = getPresenter().loadTrip();
        if (entities == null || entities.isEmpty()) {
            loadTripWithReceiver();
        }
        if (mInfoView.getViewStatus() == 0) {
            mInfoView.setTripInfo(entities);
        }
    }

    /**
     * Registers only one waiting receiver at a time.
     */
    private void loadTripWithReceiver() {
        if (mLoadTripReceiver != null) {
            return;
        }
        mLoadTripReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (TextUtils.equals(intent.getAction(), "action_trips_initialed")) {
                    List tripList = (List) intent.getParcelableExtra("trips");
                    if (mInfoView.getViewStatus() == 0) {
                        mInfoView.setTripInfo(tripList);
                    }
                }
                // Unregisters itself after the first broadcast, whatever the action, so trips
                // arrive at most once.
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mLoadTripReceiver);
                mLoadTripReceiver = null;
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_trips_initialed");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mLoadTripReceiver, filter);
    }

    /**
     * 清除气泡
     */
    private void removeFaderCircle() {
        // After both circles are removed the flag is reset, so setCallingAnimation can start a new
        // pulse.
        if (mMapView == null) {
            return;
        }
        mMapView.removeFaderCircle(mCircle);
        mMapView.removeFaderCircle(mSecondCircle);
        mCircle = null;
        mSecondCircle = null;

        if (mFaderAnimation != null) {
            mFaderAnimation.removeCircle();
        }
        if (mSecondFaderAnimation != null) {
            mSecondFaderAnimation.removeCircle();
        }
        mFaderAnimationNone = true;
    }

    /**
     * 闪烁效果动画
     *
     * @param mStartLatLng
     */
    private void setCallingAnimation(LatLng mStartLatLng) {
        // Runs once until removeFaderCircle. The start is stored for notifyMapView; both circles
        // begin at radius 0 and animate through mHandler.
        if (!mFaderAnimationNone) {
            return;
        }
        this.mStartLatLng = mStartLatLng;
        int strokeColor = getResources().getColor(R.color.c_1a266eff);

        mCircle = mMapView.addCircle(this.mStartLatLng, strokeColor, INITIAL_RADIUS);
        mSecondCircle = mMapView.addCircle(this.mStartLatLng, strokeColor, INITIAL_RADIUS);

        mFaderAnimation = new FaderAnimation(mHandler, mMapView, mCircle, MAX_RADIUS);
        mSecondFaderAnimation = new FaderAnimation(mHandler, mMapView, mSecondCircle, MAX_RADIUS);
        mHandler.post(mFaderAnimation);
        mHandler.postDelayed(mSecondFaderAnimation, FADER_DELAY_MILLIS);
        mFaderAnimationNone = false;
    }

    /**
     * 预估页可见时刷新预估结果
     */
    private void updateEstimatePriceIfNeed() {
        // Only the estimate page refreshes. The first call just arms the flag, and later calls
        // re-estimate with needReloadCoupon set to true.
        if (mInfoView.getViewStatus() != 1) {
            return;
        }
        if (!needAutoUpdateEstimate) {
            needAutoUpdateEstimate = true;
            return;
        }
        getEstimatePrice(mCallTaxiEstimate, false, true);
    }

    /**
     * Shortcut for a plain estimate without the price-increase or coupon-reload options.
     */
    private void getEstimatePrice(EstimateInfoEntity entity) {
        getEstimatePrice(entity, false, false);
    }

    // 获取预估价格
    private void getEstimatePrice(EstimateInfoEntity entity, boolean needCheckPriceIncrease, boolean needReloadCoupon) {
        // A null request is ignored. On the estimate page the user's cached car info goes along
        // with it.
        if (entity == null) {
            return;
        }
        if (mInfoView.getViewStatus() == 1) {
            getPresenter().getEstimatePrice(entity, mInfoView.getUserCacheCarInfo(), needCheckPriceIncrease, needReloadCoupon);
        } else {
            getPresenter().getEstimatePrice(entity, null, needCheckPriceIncrease, needReloadCoupon);
        }
    }

    /**
     * Only one shortcut install is pending at a time; it runs 10 s later.
     */
    private void sendDelayedShortcutMsg() {
        if (mHandler.hasMessages(EVENT_TRIGGER_SHORTCUT))
            return;
        mHandler.sendEmptyMessageDelayed(EVENT_TRIGGER_SHORTCUT, 10000);
    }

    /**
     * SubOrderStatus values after which the order's coupon dialog may appear.
     */
    private boolean isOrderStatusNeedCouponAd(int subOrderStatus) {
        return subOrderStatus == 105 || subOrderStatus == 3 || subOrderStatus == 107 || subOrderStatus == 108;
    }

    /**
     * Requests a walking route to the start only when the user is more than 10 from the first
     * point of the cached route, or when there is no cached route.
     */
    private void directionWalking(LatLng start) {
        if (null == mLocationInfo) {
            return;
        }
        LatLng p1 = new LatLng(mLocationInfo.getLatitude(), mLocationInfo.getLongitude());
        // Starting at MAX_VALUE forces a request when nothing is cached.
        double distance = Double.MAX_VALUE;
        if (mNaviDirectionEntity != null && mNaviDirectionEntity.polyline != null
                && !mNaviDirectionEntity.polyline.isEmpty()
                && mNaviDirectionEntity.polyline.get(0) != null) {
            distance = TaxiMapView.distanceBetween(p1, mNaviDirectionEntity.polyline.get(0));
        }

        // 大于10米重新请求路线
        if (distance > 10) {
            getPresenter().directionWalking(p1, start);
        }
    }

    @Override
    public void onDirectionWalkingFailed(int errCode, String errMsg) {
        mHandler.sendMessage(Message.obtain(mHandler, EVENT_FAILED_TOAST, TOAST_HIDE_ON_RELEASE, errCode, errMsg));
    }

    /**
     * Routes longer than 1000 are neither drawn nor cached, so the next check requests again.
     */
    @Override
    public void onDirectionWalkingSucccess(NaviDirectionEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.distance > 1000) {
            return;
        }

        mNaviDirectionEntity = entity;
        mMapView.addWalkingPolyLine(entity.polyline);
    }

    /**
     * Tells the address picker whether to close after the estimate (true) or stay open (false).
     */
    private void setResultForAddrSelect(boolean success) {
        Intent resultIntent = new Intent("action_address_selected_activity_finish");
        resultIntent.putExtra("need_finish_addr", success);
        LocalBroadcastManager.getInstance(AppHolder.getContext()).sendBroadcast(resultIntent);
    }

    /**
     * Passes driver distance and time, the first-response values, the service phone, the order id
     * and the mileage compensation (as text, or "0") to the cancel page.
     */
    private void goToRNCancelOrderPage() {
        ParamBuilder param = CRGTRouter.buildParams();
        Bundle data = param.getBundle();
        if (mDirectionDrivingEntity != null) {
            data.putInt("distance", (int) mDirectionDrivingEntity.distance);
            data.putInt("duration", (int) mDirectionDrivingEntity.duration);
        }
        data.putInt("driverResponseDistance", mDriverResponseDistance);
        data.putInt("driverResponseDuration", mDriverResponseDuration);

        data.putString("serviceNumber", mOrderDetail.orderInfo.merchant.servicePhone);
        data.putString("orderId", mOrderDetail.basicOrder.orderId);

        if (mOrderDetail.orderInfo.priceInfo.mileageCompensate > 0) {
            data.putString("mileageCompensate", mOrderDetail.orderInfo.priceInfo.mileageCompensate + "");
        } else {
            data.putString("mileageCompensate", "0");
        }
        CRGTRouter.to(getContext(), "crgt://ccrgt.com/common/rn/CarhailingCommon/pages/carOrder/cancel/index", param);
    }

    /**
     * An order id in the launch intent loads that order and marks isFromId. Without one, the
     * screen starts on home with the top ad and, unless the stored setting is set, a popup ad.
     */
    private void dealIntent() {

        Intent intent = getActivity().getIntent();

        String orderId = intent.getStringExtra("orderId");

        if (!TextUtils.isEmpty(orderId)) {
            isFromId = true;
            isBack2First = false;
            mHandler.sendMessage(Message.obtain(mHandler, EVENT_LOAD_ORDER_DETAIL, orderId));
        } else {
            mInfoView.setViewStatus(0);
            dealTopAd();
            if (!SettingStore.getBoolean("taxi_main_fragment_ad_request")) {
                showPopBanner();
            }
        }
    }

    /**
     * 弹出窗广告
     */
    private void showPopBanner() {
        // Requests popup position 22; the filter drops all ads, by returning null, once the screen
        // has left home.
        AdDialogHelper.requestAdDialog(getContext(), 22,
                new AdDialogHelper.AdFilter() {
                    @Override
                    public List<AdModel> onFilter(List<AdModel> adModels) {
                        if (mInfoView.getViewStatus() != 0) {
                            return null;
                        }
                        return adModels;
                    }
                });
    }

    /**
     * 显示推荐出租车对话框
     */
    public void showRecommendTaxiDialog() {
        // Reported on every call, even when the dialog is already showing and nothing else
        // happens.
        ReportUtil.report("p_open_business_83");
        if (mCRGTCommonDialog != null && mCRGTCommonDialog.isShowing()) {
            return;
        }
        // Without taxi prices the right button only cancels; with them it narrows the estimate to
        // taxi and redraws it.
        boolean isPriceEmpty = !OrderEstimateEntity.hasTaxi(mOrderEstimateEntity);
        String right = getString(isPriceEmpty ? R.string.taxi_common_cancel : R.string.taxi_recommend_taxi_only);
        mCRGTCommonDialog = new CRGTCommonDialogBuilder(getContext(), 1)
                .buildTitle(getString(R.string.taxi_recommend_taxi_title))
                .buildContent(getString(R.string.taxi_recommend_taxi_content))
                .buildLeftText(getString(R.string.taxi_recommend_taxi_open_now))
                .buildRightText(right)
                .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        // If the auth request cannot start, onWxAuthFailed runs while this dialog
                        // is still showing, so its guard prevents a second dialog.
                        boolean flag = WXPayUtil.requestAuthCode();
                        if (!flag) { // 拉起微信失败
                            onWxAuthFailed(-1, "拉起微信失败");
                        }
                        mCRGTCommonDialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        if (!isPriceEmpty) {
                            OrderEstimateEntity.selectOnlyTaxi(mOrderEstimateEntity);
                            mInfoView.onEstimatePriceSuccess(mOrderEstimateEntity, mCallTaxiEstimate, false);
                            ReportUtil.report("c_click_business_110");
                        }
                        mCRGTCommonDialog.dismiss();
                    }
                }).createDialog();
        mCRGTCommonDialog.show();
    }

    /**
     * 显示取消订单确认窗口
     */
    private void showCancelConfirmDialog() {
        // Left confirms a normal cancellation (false); right only closes and reports index 1.
        if (getContext() == null) {
            return;
        }
        if (mCancelConfirmDialog != null && mCancelConfirmDialog.isShowing()) {
            return;
        }
        mCancelConfirmDialog = new CRGTCommonDialogBuilder(getContext(), 1)
                .buildTitle(getString(R.string.taxi_tip_trip_cancel))
                .buildContent(getString(R.string.taxi_tip_trip_cancel_content))
                .buildLeftText(getString(R.string.taxi_calling_cancel_dialog_negative))
                .buildRightText(getString(R.string.taxi_calling_cancel_dialog_positive))
                .buildTwoButtonClickListener(new DialogTwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        mPageStatusCtrl.startLoading();
                        // Any exception from building the cancel request is swallowed, so the
                        // dialog still closes and reports.
                        try {
                            getPresenter().cancelOrder(mOrderDetail.basicOrder.orderId, false);
                        } catch (Throwable e) {
                        }
                        mCancelConfirmDialog.dismiss();
                        ReportUtil.report("c_click_business_127", "INDEX", "0");
                    }

                    @Override
                    public void onRightClick() {
                        mCancelConfirmDialog.dismiss();
                        ReportUtil.report("c_click_business_127", "INDEX", "1");
                    }
                }).createDialog();
        mCancelConfirmDialog.show();
    }

    /**
     * Requests an order-page ad at the given position; results after the activity ends are
     * dropped, and failures hide the slot.
     */
    private void dealTaxiOrderTopAd(final int point) {
        AdvertManager.getInstance().requestAd(point, new AdvertManager.CallbackAdapter() {
            @Override
            public void onSuccess(List<AdModel> data) {
                // 如果已经被清理
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                onTaxiOrderTopAdReady(point, data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                mIvTaxiOrderAd.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Shows the first ad once its image loads and the fragment is still attached; touch-down opens
     * its address and reports a click.
     */
    private void onTaxiOrderTopAdReady(final int point, List<AdModel> adModels) {
        if (adModels == null || adModels.isEmpty()) {
            mIvTaxiOrderAd.setVisibility(View.INVISIBLE);
            return;
        }

        AdModel model = adModels.get(0);
        AdvertManager.getInstance().loadImage(point, model, mIvTaxiOrderAd, new AdvertManager.ImageCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }
                if (isDetached()) {
                    return;
                }
                AdvertManager.getInstance().reportShow(point, model);
                mIvTaxiOrderAd.setVisibility(View.VISIBLE);
                mIvTaxiOrderAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (TextUtils.isEmpty(model.mActionURL)) {
                                return true;
                            }
                            model.motionEvent = event;
                            AdvertManager.getInstance().loadUrl(getContext(), model);
                            AdvertManager.getInstance().reportClick(point, model);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Refreshes the order when the page is first made visible, hides the tabs when exactly one
     * unfinished order exists, and refreshes the info view's behaviour state.
     */
    @Override
    public void onLazyLoad() {
        forcedRefreshOrderDetail();
        // 只有一个未完成订单时隐藏打车的Tab
        if (null != mPageStatusCtrl && "打车".equals(mPageStatusCtrl.getCurrentTabText())
                && 1 == mUnFinishOrderNum) {
            mPageStatusCtrl.setTabsVisibility(View.GONE);
        }
        mInfoView.setBehaviorStatus();
    }

    /**
     * Opens the cashier for the loaded order; a successful payment reloads the order.
     */
    private void openCashier() {
        if (mOrderDetail != null && mOrderDetail.basicOrder != null
                && !TextUtils.isEmpty(mOrderDetail.basicOrder.orderId) && getContext() != null) {
            CashierClient.with(mOrderDetail.basicOrder.orderId)
                    .context(getContext())
                    .start(new CashierCallBack() {
                @Override
                public void callBack(CashierResult result) {
                    // Orders with payType 6 also report the outcome, 1 for success and 2
                    // otherwise.
                    if (result.isSuccess()) {
                        forcedRefreshOrderDetail();
                    }
                    if (null != mOrderDetail && null != mOrderDetail.basicOrder) {
                        if (6 == mOrderDetail.basicOrder.payType) {
                            ReportUtil.report("s_status_business_29", "TYPE", result.isSuccess() ? "1" : "2");
                        }
                    }
                }
            });
        }
    }

}
