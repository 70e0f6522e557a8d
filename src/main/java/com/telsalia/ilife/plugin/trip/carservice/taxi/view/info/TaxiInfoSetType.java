/*
 * Builds the taxi home panel, where the user picks one of four order types: 1 now, 2 scheduled, 3
 * drop-off at a station, 4 pick-up from a train. For each type the user fills in a time, a start
 * and an end, given as map addresses or as stations and train trips. Inputs arrive from click
 * handlers, picker dialogs and onActivityResult, are kept in the m* fields, and are shown in the
 * three PointSelectorView rows. Each setter then runs checkInfo, which builds an
 * EstimateInfoEntity for OnInfoReadyListener once the current type has every input it needs.
 * setType re-renders the panel for one type, and setTripInfo uses the user's train trips to choose
 * the opening type. The panel also sizes a bottom sheet that can slide open to show an ad list,
 * and fills a coupon strip with up to two products from CarBusinessApi.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.news.utils.ViewUtil;
import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.AddrEntity;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessApi;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommodityResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.CommodityRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.dialog.IntervalPickerDialog;
import com.telsalia.ilife.plugin.trip.carservice.taxi.dialog.TimePickerDialog;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressParamsEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressSelectConfigEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimateInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.StationInfoEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.DateUtils;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.JumpUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.PriceUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.VariableUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.TaxiAdListView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.bottomview.behavior.CRGTBottomSheetBehavior;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.telsalia.util.DensityUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tmmp.plugin.carservice.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ScreenUtil2;

/**
 * 打车首页 主界面
 */
public class TaxiInfoSetType extends TaxiInfoBaseView {

    public static final int MIN_POST_TIME = 10;

    public static final int MAX_POST_TIME = 150;

    //界面类型
    public TextView mTypeNowView;

    public TextView mTypeLaterView;

    public TextView mTypeSendView;

    public TextView mTypeReceiveView;

    /**
     * Type labels in type order, so index i belongs to type i+1; setTypeStyle depends on this
     * order matching mIndicatorList.
     */
    public List<TextView> mTypeList;

    public TextView mTopTripInfo;

    public TextView mBottomTripInfo;

    /**
     * Card that offers mTopTrainInfo in pick-up mode; its tag becomes "" once the user dismisses
     * it, and setTripInfoView then keeps it hidden.
     */
    public LinearLayout mTopTripView;

    public LinearLayout mBottomTripView;

    //界面详情
    public TextView mTrainInfoView;

    public PointSelectorView mStartSelectorView;

    public PointSelectorView mEndSelectorView;

    public PointSelectorView mTimeSelectorView;

    public OnClickListener mOnClickListener;

    /**
     * Last recommendation passed to showEndPointRecommend, replayed when the user taps the now,
     * later or receive tab.
     */
    public PickupAddressEntity mPickupEntity;

    //相关参数
    public int mType;

    /**
     * Result intent of the train info screen, kept only in type 4 so onStartStationClick can
     * reopen that screen with the earlier input.
     */
    public Intent mTrainInfo;

    /**
     * Formatted label of the picked booking time; setCurrentView puts it back on the time row
     * whenever the type changes.
     */
    public String mOriginTitle;

    /**
     * Station used as the start in type 4; it is set only by setStartStation while in that type.
     */
    public StationInfoEntity mStartStation;

    /**
     * Station used as the end in type 3; it is set only by setEndStation while in that type.
     */
    public StationInfoEntity mEndStation;

    public AddrEntity mStartPoint;

    public AddrEntity mEndPoint;

    /**
     * Picked booking time in epoch milliseconds; 0 means none is picked yet, which blocks
     * readiness for types 2 and 3.
     */
    public long mTimeMillis = 0;

    public OnInfoReadyListener mOnInfoReadyListener;

    public OnTripInfoClickListener mOnTripInfoClickListener;

    /**
     * Candidate trip for pick-up, shown in the top card; it is chosen by setTripInfo and can be
     * cleared by checkReceiveType.
     */
    public SimpleTripEntity mTopTrainInfo;

    /**
     * Candidate trip for drop-off, shown in the bottom card; it is chosen by setTripInfo and can
     * be cleared by checkSendType.
     */
    public SimpleTripEntity mBottomTrainInfo;

    /**
     * Trip being met in type 4; its endTime is the arrival time and its delayMin is the wait
     * chosen by the user.
     */
    public SimpleTripEntity mReceiveTripEntity;

    public SimpleTripEntity mSendTripEntity;

    /**
     * slide indicator
     */
    public View mSlideIndicator;

    public View mNowIndicator;

    public View mLaterIndicator;

    public View mSendIndicator;

    public View mReceiveIndicator;

    public LinearLayoutCompat mSheetLayout;

    /**
     * Controls the slide-up sheet; drag is only enabled once the ad list reports at least one
     * item.
     */
    public CRGTBottomSheetBehavior<LinearLayoutCompat> mSheetBehavior;

    /**
     * Tab indicators in the same type order as mTypeList.
     */
    public List<View> mIndicatorList;

    /**
     * Container with the type tabs and input rows; its measured height becomes the sheet's peek
     * height.
     */
    public LinearLayout mSetTypeView;

    public TaxiAdListView mAdListView;

    // 领券购买
    public View commodityLayout;
    public View commodityMore;
    public ImageView commodityCover;
    public TextView commodityTitle;
    public TextView commoditySalePrice;
    public TextView commodityOriginPrice;
    public TextView commodityBuy;
    public View commodityLiquanLayout1;
    public View commodityLiquanLayout2;
    public ImageView commodityCover1;
    public TextView commodityTitle1;
    public TextView commoditySalePrice1;
    public TextView commodityOriginPrice1;
    public TextView commodityBuy1;

    public TaxiInfoSetType(Context context) {
        super(context);
    }

    public TaxiInfoSetType(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Context context) {
        // Must run first, because every findViewById below looks up views from this inflated
        // layout.
        LinearLayout.inflate(context, R.layout.view_taxi_first_status, this);
        // 容器
        findViewById(R.id.ll_taxi_type_now).setOnClickListener(this);
        findViewById(R.id.ll_taxi_type_later).setOnClickListener(this);
        findViewById(R.id.ll_taxi_type_send).setOnClickListener(this);
        findViewById(R.id.ll_taxi_type_receive).setOnClickListener(this);

        findViewById(R.id.tv_trip_tinfo_top).setOnClickListener(this);
        findViewById(R.id.tv_trip_tinfo_bottom).setOnClickListener(this);

        findViewById(R.id.iv_trip_select_top_cancel).setOnClickListener(this);
        findViewById(R.id.iv_trip_select_bottom_cancel).setOnClickListener(this);

        //头部类型
        mTypeNowView = findViewById(R.id.tv_taxi_type_now);
        mTypeLaterView = findViewById(R.id.tv_taxi_type_later);
        mTypeSendView = findViewById(R.id.tv_taxi_type_send);
        mTypeReceiveView = findViewById(R.id.tv_taxi_type_receive);
        mTypeList = new ArrayList<>();
        mTypeList.add(mTypeNowView);
        mTypeList.add(mTypeLaterView);
        mTypeList.add(mTypeSendView);
        mTypeList.add(mTypeReceiveView);

        //指示器
        mSlideIndicator = findViewById(R.id.taxi_type_view_indicator);
        mNowIndicator = findViewById(R.id.taxi_type_now_indicator);
        mLaterIndicator = findViewById(R.id.taxi_type_later_indicator);
        mSendIndicator = findViewById(R.id.taxi_type_send_indicator);
        mReceiveIndicator = findViewById(R.id.taxi_type_receive_indicator);
        mIndicatorList = new ArrayList<>();
        mIndicatorList.add(mNowIndicator);
        mIndicatorList.add(mLaterIndicator);
        mIndicatorList.add(mSendIndicator);
        mIndicatorList.add(mReceiveIndicator);

        //行程数据
        mTopTripInfo = findViewById(R.id.tv_trip_tinfo_top);
        mBottomTripInfo = findViewById(R.id.tv_trip_tinfo_bottom);
        mTopTripView = findViewById(R.id.ll_trip_select_top);
        mBottomTripView = findViewById(R.id.ll_trip_select_bottom);

        mTrainInfoView = findViewById(R.id.tv_train_info);

        //底部弹窗实现
        mSheetLayout = findViewById(R.id.layout_sheet);
        // The sheet is sized to the screen height from ScreenUtil2, so sliding it fully open
        // covers the whole screen.
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) mSheetLayout.getLayoutParams();
        params.height = ScreenUtil2.getScreenHeight(getContext());
        mSheetLayout.setLayoutParams(params);

        mSheetBehavior = CRGTBottomSheetBehavior.from(mSheetLayout);
        // Dragging stays off until the ad callback below finds data, so an empty ad list cannot be
        // pulled up.
        mSheetBehavior.setCanDrag(false);
        mSheetBehavior.setBottomSheetCallback(
                new CRGTBottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // State 3 hides the type bar, reports the event and gives the coupon strip
                        // its larger margin; state 4 shows the bar again. Any other state is
                        // ignored.
                        if (newState == 3) {
                            mSetTypeView.setVisibility(View.GONE);
                            ReportUtil.report("c_show_business_17");
                            resizeCommodityView(true);
                        } else if (newState == 4) {
                            mSetTypeView.setVisibility(View.VISIBLE);
                            resizeCommodityView(false);
                        }
                    }

                    @Override
                    public void onSlide(
                            @NonNull View bottomSheet, float slideOffset) {
                        notifyHeightChange();
                    }
                });

        //输入view初始化
        LinearLayout container = findViewById(R.id.ll_point_group);
        // A single listener serves all three rows; PointSelectorView decides which callback fires
        // for a tap.
        mOnClickListener = new OnClickListener();

        //1.下单时间
        mTimeSelectorView = new PointSelectorView(getContext());
        // The codes 0, 10 and 20 mark the time, start and end rows; setStartStation and
        // setEndStation reuse 10 and 20 when they switch a row to station mode.
        mTimeSelectorView.setStatusAndType(1, 0);
        mTimeSelectorView.setOnClickListener(mOnClickListener);

        //2.起点
        mStartSelectorView = new PointSelectorView(getContext());
        mStartSelectorView.setStatusAndType(2, 10);
        mStartSelectorView.setOnClickListener(mOnClickListener);

        //3. 终点
        mEndSelectorView = new PointSelectorView(getContext());
        mEndSelectorView.setStatusAndType(2, 20);
        mEndSelectorView.setOnClickListener(mOnClickListener);

        // The order of addView fixes the on-screen order: time, then start, then end.
        container.addView(mTimeSelectorView);
        container.addView(mStartSelectorView);
        container.addView(mEndSelectorView);

        // 初始化界面类型
        setType(1);

        // ad list view
        mSetTypeView = findViewById(R.id.ll_taxi_set_type);
        mAdListView = findViewById(R.id.lv_taxi_ad_list);
        mAdListView.requestAd();
        // Count 0 locks the sheet and hides the slide indicator, while any other count unlocks
        // both. Either way the peek height is recomputed, because getVisibleHeight adds 25dp when
        // ads exist.
        mAdListView.setDataReadyCallback(
                count -> {
                    if (count == 0) {
                        mSheetBehavior.setCanDrag(false);
                        mSlideIndicator.setVisibility(GONE);
                    } else {
                        mSheetBehavior.setCanDrag(true);
                        mSlideIndicator.setVisibility(VISIBLE);
                    }
                    setFullerHight();
                });

        // 初始化slide view高度
        setFullerHight();

        // 领券购买
        commodityLayout = findViewById(R.id.ll_liquan);
        // The coupon strip stays hidden until the product request returns at least one
        // travel-tagged item.
        commodityLayout.setVisibility(GONE);
        TextView commodityTip = findViewById(R.id.commodity_tip);
        commodityTip.getPaint().setFakeBoldText(true);
        commodityLiquanLayout1 = findViewById(R.id.ll_liquan1);
        commodityLiquanLayout2 = findViewById(R.id.ll_liquan2);

        commodityMore = findViewById(R.id.tv_commodity_more);
        commodityMore.setOnClickListener(this);
        commodityCover = findViewById(R.id.image_commodity_cover);
        commodityTitle = findViewById(R.id.tv_commodity_title);
        commodityTitle.getPaint().setFakeBoldText(true);
        commoditySalePrice = findViewById(R.id.tv_commodity_sale_price);
        commoditySalePrice.getPaint().setFakeBoldText(true);
        commodityOriginPrice = findViewById(R.id.tv_commodity_origin_price);
        // The original price is drawn struck through, next to the bold sale price.
        commodityOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        commodityBuy = findViewById(R.id.tv_commodity_buy);
        commodityBuy.getPaint().setFakeBoldText(true);
        commodityBuy.setOnClickListener(this);

        commodityCover1 = findViewById(R.id.image_commodity_cover1);
        commodityTitle1 = findViewById(R.id.tv_commodity_title1);
        commodityTitle1.getPaint().setFakeBoldText(true);
        commoditySalePrice1 = findViewById(R.id.tv_commodity_sale_price1);
        commoditySalePrice1.getPaint().setFakeBoldText(true);
        commodityOriginPrice1 = findViewById(R.id.tv_commodity_origin_price1);
        commodityOriginPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        commodityBuy1 = findViewById(R.id.tv_commodity_buy1);
        commodityBuy1.getPaint().setFakeBoldText(true);
        commodityBuy1.setOnClickListener(this);

        // Fired once per initView; its callback fills the strip and resizes it in place.
        requestCommodityInfo();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The now, later and receive tabs replay the stored recommendation. showEndPointRecommend
        // shows it only in type 1 and hides it otherwise.
        if (viewId == R.id.ll_taxi_type_now) {
            setType(1);
            showEndPointRecommend(mPickupEntity);
        } else if (viewId == R.id.ll_taxi_type_later) {
            setType(2);
            showEndPointRecommend(mPickupEntity);
        } else if (viewId == R.id.ll_taxi_type_send) {
            setType(3);
        } else if (viewId == R.id.ll_taxi_type_receive) {
            setType(4);
            showEndPointRecommend(mPickupEntity);
        } else if (viewId == R.id.tv_trip_tinfo_top) {
            // The top card opens its trip with isStart true and the bottom card with false.
            // Nothing opens when there is no listener or no trip yet, but the report is sent
            // either way.
            if (mOnTripInfoClickListener != null && mTopTrainInfo != null) {
                mOnTripInfoClickListener.onTripInfoClick(mTopTrainInfo, true);
            }
            ReportUtil.report("570002", "ORDER_TYPE", "4");
        } else if (viewId == R.id.tv_trip_tinfo_bottom) {
            if (mOnTripInfoClickListener != null && mBottomTrainInfo != null) {
                mOnTripInfoClickListener.onTripInfoClick(mBottomTrainInfo, false);
            }
            ReportUtil.report("570002", "ORDER_TYPE", "3");
        } else if (viewId == R.id.iv_trip_select_top_cancel) {
            // The "" tag marks the card as dismissed: setTripInfoView shows a card only while its
            // tag is null, and nothing in this class resets the tag.
            mTopTripView.setVisibility(View.GONE);
            mTopTripView.setTag("");
            ReportUtil.report("", "ORDER_TYPE", "4");
        } else if (viewId == R.id.iv_trip_select_bottom_cancel) {
            mBottomTripView.setVisibility(View.GONE);
            mBottomTripView.setTag("");
            ReportUtil.report("", "ORDER_TYPE", "3");
        } else if (viewId == R.id.tv_commodity_more) {
            CRGTRouter.to(getContext(), "crgt://ccrgt.com/common/rn/CouponShop", null);
            ReportUtil.report("c_click_business_136");
        } else if (viewId == R.id.tv_commodity_buy) {
            // The product id was stored in the button tag when the product response was bound, and
            // it is appended here as the commodityId query parameter.
            String commodityId = (String) view.getTag();
            CRGTRouter.to(getContext(), "crgt://ccrgt.com/common/rn/CouponShop/pages/detail/index?commodityId="
                    + commodityId, null);
            ReportUtil.report("c_click_business_137", "commodityId", commodityId);
        } else if (viewId == R.id.tv_commodity_buy1) {
            String commodityId1 = (String) view.getTag();
            CRGTRouter.to(getContext(), "crgt://ccrgt.com/common/rn/CouponShop/pages/detail/index?commodityId="
                    + commodityId1, null);
            ReportUtil.report("c_click_business_137", "commodityId", commodityId1);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Each time the panel becomes visible, the static flags on TaxiInfoCostEstimateView are
        // cleared so that view repeats its sale check and request.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            //显示的时候重置
            TaxiInfoCostEstimateView.isBindSaleChecked = false;
            TaxiInfoCostEstimateView.isBindSaleRequest = false;
        }
    }

    public void setBehaviorStatus() {
        // Forces state 4, which the sheet callback treats as the state that shows the type bar
        // again.
        mSheetBehavior.setState(4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The request code selects the result: 3 is a single address, 2 a drop-off station, 4 a
        // manually entered train for pick-up, 5 a chosen trip and 7 the address picker list. Each
        // branch reads extras only under the result code and non-null intent it checks.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_CANCELED && intent != null) {
                if (intent.hasExtra("selected_taxi_address")) {
                    PickupAddressEntity addressEntity =
                            intent.getParcelableExtra("selected_taxi_address");
                    // address_type 1 sets the start and 0 sets the end; a missing extra gives -1,
                    // and the result is then ignored.
                    int type = intent.getIntExtra("address_type", -1);
                    if (type == 1) {
                        // 起点
                        setStartPoint(addressEntity.toAddrEntity());
                    } else if (type == 0) {
                        // 终点选择
                        setEndPoint(addressEntity.toAddrEntity());
                    }
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_CANCELED && intent != null) {
                if (intent.hasExtra("station")) {
                    StationInfoEntity stationInfoEntity =
                            intent.getParcelableExtra("stationInfo");
                    if (stationInfoEntity != null) {
                        setEndStation(stationInfoEntity);
                        // A station picked directly is no longer tied to a trip, so the stored
                        // drop-off trip is cleared.
                        setSendTrainInfo(null);
                    }
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_CANCELED && intent != null) {
                if (intent.hasExtra("station_name")
                        && intent.hasExtra("train_no")
                        && intent.hasExtra("time_stamp")) {
                    StationInfoEntity stationInfoEntity =
                            intent.getParcelableExtra("stationInfo");
                    if (stationInfoEntity != null) {
                        // Builds a minimal trip from the extras: train number, arrival station,
                        // and arrival time, which is 0 if the extra is absent.
                        SimpleTripEntity receiveTrip = new SimpleTripEntity();
                        receiveTrip.trainNumber =
                                intent.getStringExtra("train_no");
                        receiveTrip.endStation =
                                intent.getStringExtra("station_name");
                        receiveTrip.endTime =
                                intent.getLongExtra("time_stamp", 0);

                        // The order matters. setStartStation stores the station, which only takes
                        // effect in type 4. setReceiveTrainInfo(trip) then writes the train line
                        // and default delay and calls checkInfo, and the Intent overload keeps the
                        // intent so the entry screen can be reopened.
                        setStartStation(stationInfoEntity);
                        setReceiveTrainInfo(receiveTrip);
                        setReceiveTrainInfo(intent);
                    }
                }
            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_CANCELED && intent != null) {
                if (intent.hasExtra("trip")
                        && intent.hasExtra("arriving_type")) {
                    SimpleTripEntity tripEntity =
                            intent.getParcelableExtra("trip");
                    boolean isStart =
                            intent.getBooleanExtra("arriving_type", false);
                    StationInfoEntity stationInfoEntity =
                            intent.getParcelableExtra("stationInfo");

                    if (tripEntity != null && stationInfoEntity != null) {
                        // A trip is used only when its direction fits the current type: drop-off
                        // takes it as the end (isStart false) and pick-up as the start (isStart
                        // true). Every other combination is ignored.
                        int currentType = getType();
                        if (currentType == 3) {
                            if (!isStart) {
                                setEndStation(stationInfoEntity);
                                setSendTrainInfo(tripEntity);
                            }
                        } else if (currentType == 4) {
                            if (isStart) {
                                setStartStation(stationInfoEntity);
                                setReceiveTrainInfo(tripEntity);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                if (intent.hasExtra("addresses")) {
                    ArrayList<AddressParamsEntity> list =
                            intent.getParcelableArrayListExtra("addresses");
                    onAddressSelected(list);
                }
            }
        }
    }

    /**
     * Index 0 is the first entry jumpAddress sent. In types 1 to 3 that is the start; in type 4
     * jumpAddress sends only the end entry, so index 0 is the destination.
     */
    private void onAddressSelected(List<AddressParamsEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        AddrEntity start = list.get(0);
        // A latitude plus longitude below 1 counts as no location. For example, (0, 0) gives 0 and
        // (0.3, 0.4) gives 0.7, and both are rejected.
        if (start == null || start.latitude + start.longitude < 1) {
            return;
        }

        if (mType == 1 || mType == 2) {
            setStartPoint(start);
            // The end is applied only when the picker returned exactly two entries and the second
            // one passes the same location check.
            if (list.size() == 2) {
                AddrEntity end = list.get(1);
                if (end != null && !(end.latitude + end.longitude < 1)) {
                    setEndPoint(end);
                }
            }
        } else if (mType == 3) {
            setStartPoint(start);
        } else if (mType == 4) {
            setEndPoint(start);
        }
    }

    /**
     * Chooses the before-arrival string while trip.endTime is still ahead of now, and the
     * after-arrival string otherwise. The characters from the first space up to the last space are
     * colored with text_selected.
     */
    private void setTimeSelectorTitle(SimpleTripEntity trip, int delay) {
        long now = System.currentTimeMillis();
        String text;
        if (trip.endTime > now) {
            // 尚未到站
            text =
                    getContext()
                            .getResources()
                            .getString(
                                    R.string.taxi_receiver_arrive_before,
                                    String.valueOf(delay));
        } else {
            // 已到站
            text =
                    getContext()
                            .getResources()
                            .getString(
                                    R.string.taxi_receiver_arrive_after,
                                    String.valueOf(delay));
        }

        int startIndex = text.indexOf(" ");
        int endIndex = text.lastIndexOf(" ");
        Spannable ss = new SpannableString(text);
        ss.setSpan(
                new ForegroundColorSpan(
                        getContext().getResources().getColor(R.color.text_selected)),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTimeSelectorView.setTimeTitle(ss);
    }

    /**
     * Maps a type to its label; 0 or an unknown value gives null, which setType allows on its
     * first call while mType is still 0.
     */
    private TextView getTypeTextView(int type) {
        switch (type) {
            case 1:
                return mTypeNowView;
            case 2:
                return mTypeLaterView;
            case 3:
                return mTypeSendView;
            case 4:
                return mTypeReceiveView;
        }
        return null;
    }

    /**
     * Re-renders the rows for mType from the stored fields. The time row gets the order type and
     * the saved mOriginTitle first, so a picked booking time comes back after a tab switch.
     */
    private void setCurrentView() {
        mTimeSelectorView.setOrderType(mType);
        mTimeSelectorView.setTitle(mOriginTitle);

        switch (mType) {
            case 1:
                {
                    mTrainInfoView.setVisibility(GONE);
                    mTimeSelectorView.setVisibility(GONE);
                    mStartSelectorView.setStatus(2);
                    mEndSelectorView.setStatus(2);
                    if (mStartPoint != null) {
                        mStartSelectorView.setTitle(mStartPoint.title);
                    }
                    break;
                }
            case 2:
                {
                    mTrainInfoView.setVisibility(GONE);
                    mTimeSelectorView.setVisibility(VISIBLE);
                    mStartSelectorView.setStatus(2);
                    mEndSelectorView.setStatus(2);
                    if (mStartPoint != null) {
                        mStartSelectorView.setTitle(mStartPoint.title);
                    }
                    break;
                }
            case 3:
                {
                    // Type 3 redraws the train line from whatever drop-off trip is stored, which
                    // may be null.
                    setSendTrainInfo(mSendTripEntity);
                    mTimeSelectorView.setVisibility(VISIBLE);
                    // 送站: 终点为车站
                    mStartSelectorView.setStatus(2);
                    mEndSelectorView.setStatus(4);
                    if (mStartPoint != null) {
                        mStartSelectorView.setTitle(mStartPoint.title);
                    }
                    break;
                }
            case 4:
                {
                    // 当前没有对应的车站行程
                    if (mReceiveTripEntity == null) {
                        mTrainInfoView.setVisibility(GONE);
                        mTimeSelectorView.setVisibility(GONE);
                        mStartSelectorView.setStatus(3);
                    } else {
                        setReceiveTrainInfo(mReceiveTripEntity);
                        mTrainInfoView.setVisibility(VISIBLE);
                        // 接站: 起点为车站
                        mStartSelectorView.setStatus(4);
                        mTimeSelectorView.setVisibility(VISIBLE);
                        // The delay is recomputed from the current time each time this tab is
                        // shown, replacing any interval the user picked earlier.
                        int defaultPostTime =
                                getDefaultTime(
                                        mReceiveTripEntity.endTime, System.currentTimeMillis());
                        mReceiveTripEntity.delayMin = defaultPostTime;

                        setTimeSelectorTitle(mReceiveTripEntity, defaultPostTime);
                    }
                    mEndSelectorView.setStatus(2);
                    break;
                }
        }

        // The trip cards are refreshed after the rows, because their visibility depends on mType
        // and on the chosen stations.
        setTripInfoView();
    }

    /**
     * Index i belongs to type i+1. For example, mType 3 makes index 2 (the send label) 18sp, bold
     * and dark, with its indicator shown, while the others are 16sp and grey. With mType 0 nothing
     * is highlighted.
     */
    private void setTypeStyle() {
        if (mTypeList.isEmpty() || mIndicatorList.isEmpty()) {
            return;
        }

        for (int i = 0; i < mTypeList.size(); i++) {
            // 选中的type为文字加粗
            if (mType - 1 == i) {
                mTypeList.get(i).setTextColor(getResources().getColor(R.color.c_FF323233));
                mTypeList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mTypeList.get(i).getPaint().setFakeBoldText(true);
                mIndicatorList.get(i).setVisibility(View.VISIBLE);
            } else {
                mTypeList.get(i).setTextColor(getResources().getColor(R.color.c_FF646566));
                mTypeList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mTypeList.get(i).getPaint().setFakeBoldText(false);
                mIndicatorList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The sheet's collapsed (peek) height is set to the visible height, so the collapsed sheet
     * shows exactly the type bar plus any ad room.
     */
    private void setFullerHight() {
        // 设置完全展开高度
        mSheetBehavior.setPeekHeight(getVisibleHeight());
        notifyHeightChange();
    }

    // 可见高度, 有广告数据时额外加25dp
    @Override
    public int getVisibleHeight() {
        // getMeasuredHeight stays stale until a layout pass, which is why setType and checkInfo
        // post their setFullerHight call instead of calling it directly.
        int height = mSetTypeView.getMeasuredHeight();
        if (mAdListView.getDataCount() > 0) {
            return height + DensityUtil.dip2px(getContext(), 25);
        }
        return height;
    }

    //获取当前选中界面参数
    public EstimateInfoEntity getEstimateInfo(List<AddressParamsEntity> list) {
        // Builds an entity from the passed picker list instead of the stored points. It returns
        // null when the type's needs are unmet: type 2 needs a time, type 3 a time and an end
        // station, type 4 a trip and a start station, and types 1 and 2 exactly two valid entries.
        if (list == null || list.isEmpty()) {
            return null;
        }

        AddrEntity start = list.get(0);
        if (start == null || start.latitude + start.longitude < 1) {
            return null;
        }
        if (mType == 2) {
            if (mTimeMillis == 0) {
                return null;
            }
        } else if (mType == 3) {
            if (mTimeMillis == 0 || mEndStation == null) {
                return null;
            }
        } else if (mType == 4) {
            if (mReceiveTripEntity == null || mStartStation == null) {
                return null;
            }
        }

        EstimateInfoEntity entity = new EstimateInfoEntity();
        entity.type = mType;
        if (mType == 1 || mType == 2) {
            if (list.size() != 2) {
                return null;
            }

            AddrEntity end = list.get(1);
            if (end == null || end.latitude + end.longitude < 1) {
                return null;
            }
            if (mType == 1) {
                // Side effect: an estimate for a now order switches off the global recommendation
                // flag.
                VariableUtil.showRecommend = false;
            }
            entity.cityCode = start.citycode;
            entity.startName = start.title;
            entity.start = new LatLng(start.latitude, start.longitude);
            entity.startAddress = start.address;

            entity.endName = end.title;
            entity.end = new LatLng(end.latitude, end.longitude);
            entity.endAddress = end.address;
            entity.timeMillis =
                    mType == 1 ? 0 : mTimeMillis;
        } else if (mType == 3) {
            entity.cityCode = start.citycode;
            entity.startName = start.title;
            entity.start = new LatLng(start.latitude, start.longitude);
            entity.startAddress = start.address;

            entity.endName = mEndStation.name;
            entity.end = new LatLng(mEndStation.lat, mEndStation.lng);
            entity.endAddress = "";
            entity.timeMillis = mTimeMillis;
            entity.tripEntity = mSendTripEntity;
        } else if (mType == 4) {
            // In type 4 the station supplies the start and the city code, and list entry 0 is the
            // destination.
            entity.cityCode = mStartStation.code;
            entity.startName = mStartStation.name;
            entity.start = new LatLng(mStartStation.lat, mStartStation.lng);
            entity.startAddress = "";// 起点隐藏地址

            entity.endName = start.title;
            entity.end = new LatLng(start.latitude, start.longitude);
            entity.endAddress = start.address;
            entity.tripEntity = mReceiveTripEntity;
            entity.timeMillis = mReceiveTripEntity.endTime;
            entity.delayMin = mReceiveTripEntity.delayMin;
        }

        return entity;
    }

    // 检查当前信息是否完成输入
    private void checkInfo() {
        // Runs even without a listener, so the peek height follows rows that were shown or hidden.
        post(this::setFullerHight);
        if (mOnInfoReadyListener == null) {
            return;
        }
        // Readiness per type: 1 needs a start and an end; 2 also needs a time; 3 needs a start, a
        // time and an end station; 4 needs a trip, a start station and an end.
        if (mType == 1) {
            if (mStartPoint != null && mEndPoint != null) {
                onInfoReady(mStartPoint, mEndPoint, 0);
            }
        } else if (mType == 2) {
            if (mTimeMillis != 0 && mStartPoint != null && mEndPoint != null) {
                onInfoReady(mStartPoint, mEndPoint, mTimeMillis);
            }
        } else if (mType == 3) {
            if (mTimeMillis != 0 && mStartPoint != null && mEndStation != null) {
                onInfoReady(mStartPoint, mEndStation.toAddress(), mTimeMillis);
            }
        } else if (mType == 4) {
            if (mReceiveTripEntity != null && mStartStation != null && mEndPoint != null) {
                onInfoReady(
                        mStartStation.toAddress(),
                        mEndPoint,
                        mReceiveTripEntity.endTime);
            }
        }
    }

    /**
     * Copies both points into a new entity. For type 3 it adds the drop-off trip; for type 4 it
     * adds the pick-up trip, its arrival time and its chosen delay.
     */
    private void onInfoReady(AddrEntity start, AddrEntity end, long timeMillis) {
        EstimateInfoEntity entity = new EstimateInfoEntity();
        entity.type = mType;
        entity.cityCode = start.citycode;
        entity.startName = start.title;
        entity.startAddress = start.address;
        entity.start = new LatLng(start.latitude, start.longitude);
        entity.endName = end.title;
        entity.endAddress = end.address;
        entity.end = new LatLng(end.latitude, end.longitude);
        entity.timeMillis = timeMillis;
        if (mType == 3) {
            entity.tripEntity = mSendTripEntity;
        } else if (mType == 4) {
            entity.tripEntity = mReceiveTripEntity;
            entity.timeMillis = mReceiveTripEntity.endTime;
            entity.delayMin = mReceiveTripEntity.delayMin;
        }

        mOnInfoReadyListener.onInfoReady(entity);
    }

    /**
     * Minutes until arrival, truncated by integer division. Under 10 gives 30, under 20 gives 20,
     * and anything else gives 10. For example, arrival in 15 minutes gives 20, in 45 minutes gives
     * 10, and 5 minutes ago (-5) gives 30.
     */
    private int getDefaultTime(long arriveTime, long currentTime) {
        int defaultPostTime;
        long poorTime = (arriveTime - currentTime) / (1000 * 60);
        if (poorTime < 10) {
            defaultPostTime = 30;
        } else if (poorTime < 20) {
            defaultPostTime = 20;
        } else {
            defaultPostTime = 10;
        }
        return defaultPostTime;
    }

    public int getType() {
        return mType;
    }

    // 地图定位完成
    public void setLocationState(boolean isLocated) {
        mStartSelectorView.setLocationState(isLocated);
    }

    /**
     * Only type 4 accepts a start station. Once it is set, setTripInfoView hides the top trip
     * card, because mStartStation is no longer null.
     */
    public void setStartStation(StationInfoEntity station) {
        if (mType == 4) {
            mStartStation = station;
            mStartSelectorView.setStatusAndType(4, 10);
            mStartSelectorView.setTitle(mStartStation.name);
            setTripInfoView();
            checkInfo();
        }
    }

    /**
     * Only type 3 accepts an end station; once it is set, the bottom trip card is hidden.
     */
    public void setEndStation(StationInfoEntity station) {
        if (mType == 3) {
            mEndStation = station;
            mEndSelectorView.setStatusAndType(4, 20);
            mEndSelectorView.setTitle(mEndStation.name);
            setTripInfoView();
            checkInfo();
        }
    }

    /**
     * The point is stored in every type, but the row title and readiness check run only in types 1
     * to 3, because type 4 shows a station as its start.
     */
    public void setStartPoint(AddrEntity point) {
        this.mStartPoint = point;
        if (mType == 1
                || mType == 2
                || mType == 3) {
            this.mStartSelectorView.setTitle(mStartPoint.title);
            checkInfo();
        }
    }

    /**
     * The point is stored only in types 1, 2 and 4; in type 3 the end is a station, so the call is
     * ignored.
     */
    public void setEndPoint(AddrEntity point) {
        if (mType == 1
                || mType == 2
                || mType == 4) {
            this.mEndPoint = point;
            this.mEndSelectorView.setTitle(mEndPoint.title);
            checkInfo();
        }
    }

    public void setReceiveTrainInfo(SimpleTripEntity trip) {
        // The trip is stored even outside type 4, so switching to that tab later renders it
        // through setCurrentView.
        mReceiveTripEntity = trip;
        if (mType != 4) {
            return;
        }

        if (mReceiveTripEntity == null) {
            mTrainInfoView.setVisibility(GONE);
            mTimeSelectorView.setVisibility(GONE);
        } else {
            mTrainInfoView.setVisibility(VISIBLE);
            // The trip's arrival station name is changed in place: "站" is appended once, and the
            // endsWith check stops it being doubled.
            if (!trip.endStation.endsWith("站")) {
                trip.endStation += "站";
            }
            // The label is the day prefix from DateUtils followed by HH:mm in the China locale.
            String day = DateUtils.getDaysOverString(trip.endTime);
            String time =
                    new SimpleDateFormat(day + " HH:mm", Locale.CHINA)
                            .format(new Date(trip.endTime));
            mTrainInfoView.setText(trip.trainNumber + " " + time + " 至" + trip.endStation);

            mTimeSelectorView.setVisibility(VISIBLE);
            mTimeSelectorView.setOrderType(4);

            // Every new trip resets the wait to the default for its arrival time, replacing any
            // earlier choice.
            int defaultPostTime = getDefaultTime(mReceiveTripEntity.endTime, System.currentTimeMillis());
            mReceiveTripEntity.delayMin = defaultPostTime;
            setTimeSelectorTitle(mReceiveTripEntity, defaultPostTime);

            checkInfo();
        }
    }

    public void setSendTrainInfo(SimpleTripEntity trip) {
        // Stored in every type but drawn only in type 3. Unlike the pick-up case it does not call
        // checkInfo, because the end station drives readiness in this type.
        mSendTripEntity = trip;
        if (mType != 3) {
            return;
        }

        if (mSendTripEntity == null) {
            mTrainInfoView.setVisibility(GONE);
        } else {
            mTrainInfoView.setVisibility(VISIBLE);
            if (!trip.startStation.endsWith("站")) {
                trip.startStation += "站";
            }
            String day = DateUtils.getDaysOverString(trip.startTime);
            String time =
                    new SimpleDateFormat(day + " HH:mm", Locale.CHINA)
                            .format(new Date(trip.startTime));
            mTrainInfoView.setText(trip.trainNumber + " " + time + " 至" + trip.startStation);
        }
    }

    /**
     * The old label is reset and the new one highlighted, but setTypeStyle runs afterwards and its
     * colors win. mType must be assigned before setCurrentView, which reads it.
     */
    public void setType(int type) {
        TextView oldView = getTypeTextView(mType);
        TextView newView = getTypeTextView(type);
        if (oldView != null) {
            oldView.setTextColor(getResources().getColor(R.color.text_normal));
            oldView.setSelected(false);
        }
        if (newView != null) {
            newView.setTextColor(getResources().getColor(R.color.text_selected));
            newView.setSelected(true);
        }
        this.mType = type;

        setCurrentView();
        setTypeStyle();
        post(this::setFullerHight);

        ReportUtil.report("570001", "ORDER_TYPE", String.valueOf(type));
    }

    /**
     * Clears only the end side and the drop-off trip; the start point, time and pick-up data are
     * kept.
     */
    public void resetData() {
        mEndPoint = null;
        mEndStation = null;
        mEndSelectorView.setTitle("");
        setSendTrainInfo(null);
    }

    // 选择目的地时显示推荐终点提示
    public void showEndPointRecommend(PickupAddressEntity recommendEntity) {
        // 展示推荐终点
        this.mPickupEntity = recommendEntity;
        // The recommendation is kept in every type but shown only for type 1; the other types tell
        // the end row to hide it.
        if (mType == 1) {
            this.mEndSelectorView.showEndPointRecommend(recommendEntity);
        } else {
            this.mEndSelectorView.setNotShowEndPointRecommend();
        }
    }

    public void setOnInfoReadyListener(OnInfoReadyListener onInfoReadyListener) {
        this.mOnInfoReadyListener = onInfoReadyListener;
    }

    public void setOnTripInfoClickListener(OnTripInfoClickListener onTripInfoClickListener) {
        this.mOnTripInfoClickListener = onTripInfoClickListener;
    }

    // 行程是否在5小时内出发
    private boolean checkSendType(boolean before) {
        // filterType passes QueryModel.hasSendOrder as before, so when it is true the bottom trip
        // is dropped and false is returned. Otherwise the result is true when departure is at most
        // 18,000,000 ms (5 h) away, a past departure included.
        if (mBottomTrainInfo == null) {
            return false;
        }
        // 如果只是重置
        if (before) {
            mBottomTrainInfo = null;
            return false;
        }
        return mBottomTrainInfo.startTime - System.currentTimeMillis()
                <= 18000000L;
    }

    // 行程是否在5小时内出发
    private boolean checkReceiveType(boolean before) {
        // The same rule applies to the top trip, driven by QueryModel.hasReceiveOrder.
        if (mTopTrainInfo == null) {
            return false;
        }
        // 如果只是重置
        if (before) {
            mTopTrainInfo = null;
            return false;
        }
        return mTopTrainInfo.startTime - System.currentTimeMillis()
                <= 18000000L;
    }

    /**
     * A trip counts only if DateUtils.getDateDiff from departure to now is under 3 and it has not
     * arrived. A trip not yet arrived competes for the top card by earliest arrival, and forces
     * type 4 if it has already departed. The trip cards are not cleared first, so picks from
     * earlier calls still compete.
     */
    public void setTripInfo(List<SimpleTripEntity> trips) {
        if (trips == null || trips.isEmpty()) {
            return;
        }
        int type = 1;
        for (SimpleTripEntity trip : trips) {
            // 3天之内且尚未到站的行程
            if (DateUtils.getDateDiff(trip.startTime, System.currentTimeMillis()) < 3
                    && trip.endTime >= System.currentTimeMillis()) {
                // 尚未到站
                if (trip.endTime > System.currentTimeMillis()) {
                    // 剩余时间少的优先展示
                    if (mTopTrainInfo == null || trip.endTime < mTopTrainInfo.endTime) {
                        mTopTrainInfo = trip;
                    }
                    // 已发车
                    if (trip.startTime < System.currentTimeMillis()) {
                        type = 4;
                    }
                }

                // 距发车超过30分钟
                if (trip.startTime > System.currentTimeMillis() + 1800000L) {
                    // 发车早的优先展示
                    if (mBottomTrainInfo == null || trip.startTime < mBottomTrainInfo.startTime) {
                        // A trip departing more than 30 minutes (1,800,000 ms) from now competes
                        // for the bottom card by earliest departure, and suggests type 3 unless 4
                        // is already chosen.
                        mBottomTrainInfo = trip;
                    }
                    if (type != 4) {
                        type = 3;
                    }
                } else {
                    // Otherwise the trip overwrites the top card and forces type 4. For example, a
                    // trip departing in 10 minutes lands here even if an earlier-arriving trip was
                    // picked above.
                    mTopTrainInfo = trip;
                    type = 4;
                }
            }
        }

        // 如果到最后也没有可以选择的, 直接类型改为现在
        type = filterType(type);
        // Card texts are set after filterType, which may already have cleared a card because of an
        // existing order.
        if (mTopTrainInfo != null) {
            mTopTripInfo.setText(getTripInfoText(mTopTrainInfo));
            ReportUtil.report("600037", "ORDER_TYPE", "3");
        }
        if (mBottomTrainInfo != null) {
            mBottomTripInfo.setText(getTripInfoText(mBottomTrainInfo));
            ReportUtil.report("600037", "ORDER_TYPE", "4");
        }
        setType(type);
    }

    /**
     * The preferred type is kept if its trip passes, then the other station type is tried, then
     * type 1. For example, type 3 with no eligible drop-off trip but an eligible pick-up trip
     * gives 4, and with neither it gives 1. Types 1 and 2 pass through unchanged.
     */
    private int filterType(int type) {
        boolean isShowSend = checkSendType(QueryModel.hasSendOrder);
        boolean isShowReceive = checkReceiveType(QueryModel.hasReceiveOrder);
        if (type == 3) {
            if (isShowSend) {
                return 3;
            }
            if (isShowReceive) {
                return 4;
            }
            return 1;
        } else if (type == 4) {
            if (isShowReceive) {
                return 4;
            }
            if (isShowSend) {
                return 3;
            }
            return 1;
        }
        return type;
    }

    /**
     * Produces the train number, the MM月dd日 date of trip.date, and "start → end"; a null trip
     * gives null.
     */
    private String getTripInfoText(SimpleTripEntity trip) {
        if (trip == null) {
            return null;
        }
        String date =
                new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(trip.date));
        return trip.trainNumber
                + " "
                + date
                + " "
                + trip.startStation
                + " → "
                + trip.endStation;
    }

    /**
     * The top card shows only in type 4, with no start station chosen and the card not dismissed.
     * The bottom card follows the same rule for type 3 and the end station. The row's trip
     * selector follows the type alone.
     */
    private void setTripInfoView() {
        if (mTopTrainInfo != null) {
            mStartSelectorView.setSelectTripVisibility(
                    mType == 4 ? VISIBLE : GONE);
            boolean isShow =
                    mType == 4
                            && mStartStation == null
                            && mTopTripView.getTag() == null;
            mTopTripView.setVisibility(isShow ? VISIBLE : GONE);
        } else {
            mTopTripView.setVisibility(GONE);
        }

        if (mBottomTrainInfo != null) {
            boolean isShow =
                    mType == 3
                            && mEndStation == null
                            && mBottomTripView.getTag() == null;
            mBottomTripView.setVisibility(isShow ? VISIBLE : GONE);
            mEndSelectorView.setSelectTripVisibility(
                    mType == 3 ? VISIBLE : GONE);
        } else {
            mBottomTripView.setVisibility(GONE);
        }
    }

    /**
     * focus_index is 2 for the end and 1 for the start. The start entry is left out in type 4 and
     * the end entry in type 3, so the returned list order is the one onAddressSelected expects.
     */
    private void jumpAddress(int addressType) {
        AddressSelectConfigEntity entity = new AddressSelectConfigEntity();
        entity.ability = 49;
        entity.focus_index =
                addressType == 0
                        ? 2
                        : 1;
        entity.addresses = new ArrayList<>();
        if (mType != 4) {
            AddressParamsEntity start = new AddressParamsEntity();
            start.policy = 10;
            start.placeholder = getResources().getString(R.string.hint_start_point);
            start.addr_ability = 23;
            if (mStartPoint != null) {
                start.setAddrEntity(mStartPoint);
            }
            entity.addresses.add(start);
        }

        if (mType != 3) {
            AddressParamsEntity end = new AddressParamsEntity();
            end.policy = 11;
            end.placeholder = getResources().getString(R.string.hint_end_point);
            end.addr_ability = 31;
            if (mEndPoint != null) {
                end.setAddrEntity(mEndPoint);
            } else if (mType == 4) {
                // In type 4 with no end yet, the end's city comes from the start station, or from
                // the current location when no station is set.
                end.city = mStartStation == null ? LocationManager.getInstance().getCityInfo() : mStartStation.city;
            }
            entity.addresses.add(end);
        }

        // The last argument is true only for types 1 and 2.
        JumpUtil.jumpAddress(
                getContext(),
                entity,
                mType == 1
                        || mType == 2);
    }

    /**
     * Named OnClickListener, so inside this class the simple name refers to this row callback
     * type, not View.OnClickListener.
     */
    public class OnClickListener implements PointSelectorView.OnClickListener {
        // start point
        @Override
        public void onStartPointClick() {
            // A tap is dropped when ShieldUtils.isFastExecuteWithCustomTime(1000) returns true, so
            // repeated taps do not open the picker twice.
            if (ShieldUtils.isFastExecuteWithCustomTime(1000)) {
                return;
            }
            ReportUtil.report("570003", "ORDER_TYPE", String.valueOf(getType()));
            jumpAddress(1); // 0 终点, 1 起点
        }

        // start station
        @Override
        public void onStartStationClick() {
            // Reopens the train screen with the earlier result intent when there is one; otherwise
            // it opens a new entry with 3.
            if (mTrainInfo != null) {
                JumpUtil.completeTrainInfo(getContext(), mTrainInfo);
            } else {
                JumpUtil.completeTrainInfo(getContext(), 3);
            }
        }

        @Override
        public void onEndPointClick() {
            if (ShieldUtils.isFastExecuteWithCustomTime(1000)) {
                return;
            }
            ReportUtil.report("", "ORDER_TYPE", String.valueOf(getType()));
            jumpAddress(0); // 0 终点, 1 起点
        }

        @Override
        public void onEndStationClick() {
            JumpUtil.selectStation(getContext());
        }

        @Override
        public void onTimeClick() {
            TimePickerDialog dialog = new TimePickerDialog(getContext());
            // The dialog opens at mTimeMillis, which is 0 when no time has been picked yet.
            dialog.setDate(mTimeMillis, false);
            dialog.setTimeListener(
                    time -> {
                        // 预约时间至少在30分钟之后
                        if (time - System.currentTimeMillis() < 1000 * 60 * 30) {
                            CRGTToastUtil.showToast("预约时间过近,请重新选择");
                        } else {
                            String day = DateUtils.getDaysOverString(time);
                            // The label is kept in mOriginTitle so setCurrentView can restore it
                            // after a tab switch.
                            mOriginTitle =
                                    new SimpleDateFormat(day + " HH:mm", Locale.CHINA)
                                            .format(new Date(time));
                            mTimeSelectorView.setTitle(mOriginTitle);
                            mTimeMillis = time;
                            checkInfo();
                        }
                    });
            dialog.show();
        }

        @Override
        public void onEndPointRecommendClick(PickupAddressEntity pickupAddress) {
            if (ShieldUtils.isFastExecuteWithCustomTime(1000)) {
                return;
            }
            // Copies the recommendation into an AddrEntity; setEndPoint then applies it only in
            // types 1, 2 and 4.
            AddrEntity drop = new AddrEntity();
            drop.city = pickupAddress.city;
            drop.citycode = pickupAddress.cityCode;
            drop.title = pickupAddress.title;
            drop.address = pickupAddress.address;
            drop.latitude = pickupAddress.lat;
            drop.longitude = pickupAddress.lng;
            setEndPoint(drop);
        }

        @Override
        public void onTripClick() {
            JumpUtil.completeTrainInfo(getContext(), 3);
        }

        @Override
        public void onIntervalClick() {
            long currentTime = System.currentTimeMillis();
            // The default wait is computed from the current time, not from the stored delayMin,
            // and a pick-up trip must already be set. Index = default/10 - 1, so 10 gives 0, 20
            // gives 1 and 30 gives 2.
            int defaultPostTime = getDefaultTime(mReceiveTripEntity.endTime, currentTime);
            int defaultSelect = defaultPostTime / 10 - 1;
            IntervalPickerDialog intervalPickerDialog =
                    new IntervalPickerDialog(
                            getContext(), mReceiveTripEntity.endTime, currentTime, defaultSelect);
            intervalPickerDialog.setIntervalTimeListener(
                    new IntervalPickerDialog.IntervalTimeListener() {
                        @Override
                        public void onIntervalPicked(int data) {
                            // The picked index maps back to minutes; for example, index 2 gives
                            // (2+1)*10 = 30. The new wait is shown but checkInfo is not called
                            // again.
                            int delay = (data + 1) * 10;
                            mReceiveTripEntity.delayMin = delay;
                            setTimeSelectorTitle(mReceiveTripEntity, delay);
                        }
                    });
            intervalPickerDialog.show();
        }

        @Override
        public void onTripSelectClick() {
            // Drop-off opens trip selection with false and pick-up with true; other types do
            // nothing.
            if (mType == 3) {
                JumpUtil.selectTrip(getContext(), false);
            } else if (mType == 4) {
                JumpUtil.selectTrip(getContext(), true);
            }
        }
    }

    public interface OnInfoReadyListener {
        /**
         * Receives the entity from onInfoReady each time checkInfo finds the current type
         * complete.
         */
        void onInfoReady(EstimateInfoEntity entity);
    }

    public interface OnTripInfoClickListener {
        /**
         * isStart is true for the top card's trip and false for the bottom card's.
         */
        void onTripInfoClick(SimpleTripEntity entity, boolean isStart);
    }

    public void setReceiveTrainInfo(Intent intent) {
        // Outside type 4 the intent is dropped, so mTrainInfo keeps its earlier value.
        if (mType != 4) {
            return;
        }
        this.mTrainInfo = intent;
    }

    private void requestCommodityInfo() {
        // Asks for the GIFTS_MALL shop with its default module; the strip is filled in success and
        // hidden in fail.
        CommodityRequest request = new CommodityRequest();
        request.setShopCode("GIFTS_MALL");
        List<String> moduleCodes = new ArrayList<>();
        moduleCodes.add("GIFTS_MALL_DEFAULT");

        request.setModuleCodes(moduleCodes);

        CarBusinessApi.queryCommodity(request, new ApiRequestCallback<CommodityResponse>() {
            @Override
            public void success(CommodityResponse commodityResponse) {
                // A null or empty response hides the strip and leaves the previous bindings in
                // place.
                if (commodityResponse == null || commodityResponse.getCommodityInfos() == null
                        || commodityResponse.getCommodityInfos().size() == 0) {
                    commodityLayout.setVisibility(GONE);
                    return;
                }

                commodityLayout.setVisibility(VISIBLE);
                List<CommodityResponse.CommodityInfo> dataList = commodityResponse.getCommodityInfos();
                // Only travel-tagged products are kept; if none remain the strip is hidden again.
                dataList = filterCommodityInfos(dataList);
                if (dataList == null || dataList.size() == 0) {
                    commodityLayout.setVisibility(GONE);
                    return;
                }

                // One product fills only the first slot; two or more fill both slots with the
                // first two, and the rest are not shown.
                if (dataList.size() < 2) {
                    commodityLiquanLayout1.setVisibility(VISIBLE);
                    commodityLiquanLayout2.setVisibility(GONE);

                    CommodityResponse.CommodityInfo info = dataList.get(0);
                    commodityBuy.setTag(info.getCommodityId());
                    commodityTitle.setText(info.getCommodityTitle());
                    // Prices are divided by 100 before PriceUtil formats them; for example, 1990
                    // becomes 19.9.
                    double discountSale = ((double) info.getCommoditySaleAmountPrice()) / 100;
                    commoditySalePrice.setText("¥" + PriceUtil.formatPrice(discountSale));
                    double orginSale = ((double) info.getCommodityOriginalPrice()) / 100;
                    commodityOriginPrice.setText("¥" + PriceUtil.formatPrice(orginSale));
                    ImageLoader.with(getContext())
                            .load(info.getCommodityCoverUrl())
                            .show(commodityCover);
                } else {
                    commodityLiquanLayout1.setVisibility(VISIBLE);
                    commodityLiquanLayout2.setVisibility(VISIBLE);

                    CommodityResponse.CommodityInfo info = dataList.get(0);
                    commodityBuy.setTag(info.getCommodityId());
                    commodityTitle.setText(info.getCommodityTitle());
                    double discountSale = ((double) info.getCommoditySaleAmountPrice()) / 100;
                    commoditySalePrice.setText("¥" + PriceUtil.formatPrice(discountSale));
                    double orginSale = ((double) info.getCommodityOriginalPrice()) / 100;
                    commodityOriginPrice.setText("¥" + PriceUtil.formatPrice(orginSale));
                    ImageLoader.with(getContext())
                            .load(info.getCommodityCoverUrl())
                            .show(commodityCover);

                    CommodityResponse.CommodityInfo info1 = dataList.get(1);
                    commodityBuy1.setTag(info1.getCommodityId());
                    commodityTitle1.setText(info1.getCommodityTitle());
                    double discountSale1 = ((double) info1.getCommoditySaleAmountPrice()) / 100;
                    commoditySalePrice1.setText("¥" + PriceUtil.formatPrice(discountSale1));
                    double orginSale1 = ((double) info1.getCommodityOriginalPrice()) / 100;
                    commodityOriginPrice1.setText("¥" + PriceUtil.formatPrice(orginSale1));
                    ImageLoader.with(getContext())
                            .load(info1.getCommodityCoverUrl())
                            .show(commodityCover1);
                }

                // Margins are set for the collapsed sheet, whatever the sheet state is at that
                // moment.
                resizeCommodityView(false);
            }

            @Override
            public void fail(int errorCode, String message) {
                // On failure the strip is hidden and its top margin drops to 0.
                commodityLayout.setVisibility(GONE);
                resizeCommodityView(false);
            }
        });
    }

    /**
     * Keeps the response order; a product without the travel tag is skipped.
     */
    private List<CommodityResponse.CommodityInfo> filterCommodityInfos(
            List<CommodityResponse.CommodityInfo> list) {
        List<CommodityResponse.CommodityInfo> dataList = new ArrayList<>();
        for (CommodityResponse.CommodityInfo item : list) {
            if (!isTravel(item)) {
                continue;
            }
            dataList.add(item);
        }

        return dataList;
    }

    /**
     * True only if some tag has the code PREFERENTIAL_TRAVEL; no tags or a null list gives false.
     */
    private boolean isTravel(CommodityResponse.CommodityInfo item) {
        List<CommodityResponse.TagInfo> tagList = item.getTagList();
        if (tagList == null || tagList.size() == 0) {
            return false;
        }
        boolean isTravel = false;
        for (CommodityResponse.TagInfo tagItem : tagList) {
            if ("PREFERENTIAL_TRAVEL".equals(tagItem.getTagCode())) {
                isTravel = true;
                break;
            }
        }
        if (!isTravel) {
            return false;
        }
        return true;
    }

    /**
     * The params object is changed in place: a hidden strip gets 0, an expanded sheet gets 12dp
     * and a collapsed sheet gets -5dp, pulling the strip up against the view above.
     */
    private void resizeCommodityView(boolean isBottomSheetExtended) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commodityLayout.getLayoutParams();
        if (commodityLayout.getVisibility() == GONE) {
            params.topMargin = 0;
            return;
        }

        if (isBottomSheetExtended) {
            params.topMargin = ViewUtil.dp2px(12);
        } else {
            params.topMargin = ViewUtil.dp2px(-5);
        }
    }
}
