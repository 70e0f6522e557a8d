/*
 * Shows taxi fare estimates in a bottom sheet, with one tab and one ViewPager page per vehicle
 * tier, and lets the user pick cars, departure time, passenger and an add-on product before
 * calling. setData resets the view, copies the estimate map into mTabMap, builds tabs and pages,
 * then refreshes the time row, call button and price tips. Each page's list adapter reports its
 * selection count back into mTabMap. That count drives the call-button label, the price-tip text
 * and the sheet's peek height. Time picks, passenger results from onActivityResult and the call
 * button are passed to the host through TimeChangeListener and CallingListener. The add-on offer
 * is fetched on becoming visible only while the static isBindSaleRequest flag is false.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessApi;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.BindSaleInfoResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.BindSaleInfoRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.dialog.TimePickerDialog;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.EstimatePriceEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.OrderEstimateEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.UserCacheCarInfo;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.DateUtils;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.JumpUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.PriceUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.ReportUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.VariableUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.BindSaleTipDialog;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.CostEstimateTabHelper;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.adapter.TaxiCarListAdapter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.bottomview.behavior.CRGTBottomSheetBehavior;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;
import com.tencent.tmmp.plugin.carservice.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import uilib.emptypage.EmptyPageView;

import unnamed.ScreenUtil2;
import unnamed.AndroidUtils;

public class TaxiInfoCostEstimateView extends TaxiInfoBaseView {

    /**
     * Context given to the constructor; used for inflating pages, reading resources and converting
     * dp to px.
     */
    public Context mContext;

    public View mSheetLayoutContent;

    /**
     * Behavior attached to mSheetLayout; its state and peek height decide what getVisibleHeight
     * reports and how tall the collapsed sheet is.
     */
    public CRGTBottomSheetBehavior<LinearLayoutCompat> mSheetBehavior;

    public ViewPager mViewPager;

    public TabLayout mTabLayout;

    /**
     * 预约乘车时间项布局
     */
    public LinearLayout mChangeTimeLayout;

    /**
     * 叫车按钮
     */
    public TextView mTvCall;

    public LinearLayoutCompat mSheetLayout;

    /**
     * 请选择乘车人文案
     */
    public LinearLayout mChangeCallerLayout;

    /**
     * 乘车人文案
     */
    public TextView mPassengerTv;

    /**
     * 乘车人信息
     */
    public String relevancePhone;
    public String relevanceName;

    /**
     * 出发时间
     */
    public TextView mTvChangeDate;

    /**
     * Departure time in epoch milliseconds; TIME_FOR_DEPARTURE_NOW (0) means leave now, and the
     * time row then shows the "now" text.
     */
    public long mTimeMillis;

    // 初始订单类型
    public int mOriginOrderType;

    // 当前订单类型
    public int mOrderType;

    /**
     * Receives the selected car ids, time, passenger and add-on flag when the call button is
     * pressed; nothing happens on call while it is null.
     */
    public CallingListener mOnCallingCarListener;

    /**
     * Last estimate with a non-empty map; an empty setData returns before this assignment, so it
     * keeps the previous value.
     */
    public OrderEstimateEntity entity;
    /**
     * Tier level to estimate entry, in the insertion order of entity.map; tab order, page order
     * and the order of returned car ids all follow this order.
     */
    public LinkedHashMap<Integer, OrderEstimateEntity.EstimateItemEntity> mTabMap = new LinkedHashMap<>();

    /**
     * Rebuilt from mTabMap on each setData and emptied by reset.
     */
    public CostEstimatePageAdapter mPageAdapter;

    /**
     * Owns the tab strip: tab styling, per-tab selected-count badges and the current tab position.
     */
    public CostEstimateTabHelper mTabHelper;

    /**
     * Notified after a valid time pick and when the empty page is tapped, which lets the host
     * request estimates again.
     */
    public TimeChangeListener mTimeChangeListener;

    /**
     * Sentinel for an immediate departure; picking it sets mOrderType to 1.
     */
    public static final long TIME_FOR_DEPARTURE_NOW = 0;

    /**
     * 空页面部分
     */
    public EmptyPageView emptyPageLayout;

    public LinearLayout llPriceTips;
    public TextView tvPriceTips;
    public ImageView ivTipsClose;
    /**
     * Parent of the sheet; its bottom edge is the reference point for the expanded visible height.
     */
    public CoordinatorLayout mCoordinatorLayout;

    public TextView tvGift;
    /**
     * The three height constants are in dp and are always passed through dipToPx before being
     * summed into mPeekHeight.
     */
    public static final int TEXT_VIEW_GIFT_HEIGHT = 25;
    public static final int DEFAULT_PEEK_HEIGHT = 330;
    public static final int TEXT_VIEW_PRICE_TIPS_HEIGHT = 32;

    /**
     * 底部布局
     */
    public View bottomLayout;

    /**
     * 底部布局分割线
     */
    public View llBottomDivider;
    public TextView goodsTitleTv;
    public TextView goodsDesTv;
    public TextView goodsPriceTv;
    public ImageView goodsCheckbox;
    public View goodsCheckLayout;
    /**
     * Static, so the add-on choice is shared by every instance and survives reset; it is sent with
     * each call request.
     */
    public static boolean isBindSaleChecked;
    /**
     * Static guard so the add-on request is made once and then skipped on later
     * setVisibility(VISIBLE) calls.
     */
    public static boolean isBindSaleRequest;
    /**
     * Add-on data currently on screen; set back to null whenever the offer is hidden, so the tip
     * click then does nothing.
     */
    public BindSaleInfoResponse.BindSaleInfo bean;
    public View bindSaleInfoLayout;
    public View bindSaleTipLayout;
    public ImageView bindSaleTipIcon;
    public BindSaleTipDialog bindSaleTipDialog;
    /**
     * 默认高度
     */
    public int mPeekHeight = DEFAULT_PEEK_HEIGHT;
    /**
     * 当前选择车型的最小值及最大值
     */
    public int mMinPrice;
    /**
     * Written by getSelectPriceSection as whole currency units rounded from each selected car's
     * price.
     */
    public int mMaxPrice;

    public TaxiInfoCostEstimateView(Context context) {
        this(context, null);
    }

    public TaxiInfoCostEstimateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        inflate(context, R.layout.view_cost_estimate, this);

        mSheetLayout = findViewById(R.id.layout_sheet);
        mSheetLayoutContent = findViewById(R.id.layout_sheet_content);

        // Peek height and collapse state set later all go through this behavior.
        mSheetBehavior = CRGTBottomSheetBehavior.from(mSheetLayout);
        mViewPager =  findViewById(R.id.bottom_sheet_viewpager);
        mTabLayout = findViewById(R.id.bottom_sheet_tabs);
        mChangeTimeLayout = (LinearLayout) findViewById(R.id.ll_change_date);
        mTvCall = (TextView) findViewById(R.id.tv_call_car);
        mTvCall.getPaint().setFakeBoldText(true);
        mChangeTimeLayout.setOnClickListener(this::onClick);

        mChangeCallerLayout = (LinearLayout) findViewById(R.id.ll_change_caller);
        mChangeCallerLayout.setOnClickListener(this::onClick);
        mPassengerTv = (TextView) findViewById(R.id.passenger_tv);

        bindSaleInfoLayout = findViewById(R.id.ll_bind_sale_info);
        goodsTitleTv = (TextView) findViewById(R.id.tv_goods_title);
        goodsDesTv = (TextView) findViewById(R.id.tv_goods_des);
        goodsPriceTv = (TextView) findViewById(R.id.tv_goods_price);
        goodsCheckbox = (ImageView) findViewById(R.id.goods_checkbox);
        goodsCheckLayout = findViewById(R.id.goods_check_layout);
        // Toggling only flips the static flag and swaps the icon; the value is read when the user
        // calls a car.
        goodsCheckbox.setOnClickListener(v -> {
            isBindSaleChecked = !isBindSaleChecked;
            if (isBindSaleChecked) {
                goodsCheckbox.setImageResource(R.drawable.bind_sale_selector);
            } else {
                goodsCheckbox.setImageResource(R.drawable.bind_sale_unselector);
            }
        });
        bindSaleTipLayout = findViewById(R.id.ll_bind_sale_tip);
        // Any open tip dialog is dismissed before a new one is built, so repeated taps never stack
        // dialogs; nothing opens without an explanation text.
        bindSaleTipLayout.setOnClickListener(v -> {
            if (bindSaleTipDialog != null && bindSaleTipDialog.isShowing()) {
                bindSaleTipDialog.dismiss();
            }
            if (bean != null && !TextUtils.isEmpty(bean.getGoodsExplain())) {
                bindSaleTipDialog = new BindSaleTipDialog(getContext());
                bindSaleTipDialog.setContent(bean.getGoodsExplain());
                bindSaleTipDialog.show();
            }
        });
        bindSaleTipIcon = (ImageView) findViewById(R.id.image_bind_sale_tip);
        // Stays hidden until a fetched offer carries an explanation text.
        bindSaleTipIcon.setVisibility(View.GONE);

        mTvChangeDate = (TextView) findViewById(R.id.tv_changeData);
        mTvChangeDate.setText(context.getString(R.string.taxi_car_date_now));

        mCoordinatorLayout = findViewById(R.id.coordinator_layout);

        tvGift = findViewById(R.id.tv_gift);
        llPriceTips = findViewById(R.id.ll_price_tips);
        tvPriceTips = findViewById(R.id.tv_selected_price_tips);
        ivTipsClose = findViewById(R.id.iv_tips_close_icon);
        bottomLayout = findViewById(R.id.ll_bottom);
        llBottomDivider = findViewById(R.id.ll_bottom_divider);
        ivTipsClose.setOnClickListener(this::onClick);
        mTvCall.setOnClickListener(this::onClick);

        mTabHelper = new CostEstimateTabHelper(context, mTabLayout);

        initViewPager();
        initEmptyPage();

        // Posted so the sheet already has CoordinatorLayout params when its height is capped to
        // four fifths of the screen.
        mSheetLayout.post(new Runnable() {
            @Override
            public void run() {
                // 获取最大高度
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mSheetLayout.getLayoutParams();
                layoutParams.height = getSheetMaxHeight();
                mSheetLayout.setLayoutParams(layoutParams);
            }
        });

        // Every slide step reports a height change, so the host can follow the sheet's visible
        // height while it is dragged.
        CRGTBottomSheetBehavior.from(mSheetLayout).setBottomSheetCallback(new CRGTBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                notifyHeightChange();
            }
        });
    }

    /**
     * Integer maths, multiply before divide: a 2000 px screen gives 2000 * 4 / 5 = 1600 px.
     */
    private int getSheetMaxHeight() {
        // 根据屏幕算高
        return ScreenUtil2.getScreenHeight(mContext) * 4 / 5;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public int getVisibleHeight() {
        if (mSheetBehavior.getState() == 4) {
            // 折叠状态时，返回peekHeight
            return mSheetBehavior.getPeekHeight();
        }
        return mCoordinatorLayout.getBottom() - mSheetLayout.getTop();
    }

    /**
     * Order type 4 hides the time row with INVISIBLE, which keeps its space in the layout; every
     * other type shows the row and refreshes its text.
     */
    private void initDepartureTime() {
        if (mOrderType == 4) {
            mChangeTimeLayout.setVisibility(INVISIBLE);
        } else {
            mChangeTimeLayout.setVisibility(VISIBLE);
            updateDepartureTime();
        }
    }

    /**
     * 选择出行时间
     */
    private void changeDate() {
        // The boolean passed to setDate depends on the original type: false for 3 and true for 1
        // or 2. Other types skip setDate entirely.
        TimePickerDialog dialog = new TimePickerDialog(getContext());
        if (mOriginOrderType == 3) {
            dialog.setDate(mTimeMillis, false);
        } else if (mOriginOrderType == 1 || mOriginOrderType == 2) {
            dialog.setDate(mTimeMillis, true);
        }
        dialog.setTimeListener(new TimePickerDialog.TimeListener() {
            @Override
            public void onTimePicked(long timeMillis) {
                // Reported before validation, so picks that are then rejected as too early are
                // still counted.
                reportChangeTime(1, mOrderType);
                // 出发时间需晚于当前时间30分钟
                if (timeMillis != 0 && timeMillis - System.currentTimeMillis() < 1800000L) {
                    // A pick 20 minutes ahead gives a difference of 1,200,000 ms, which is below
                    // 1,800,000, so a toast is shown and no state changes; a pick of 0 ("now") is
                    // never rejected here.
                    CRGTToastUtil.showToast(mContext.getResources().getString(R.string.taxi_date_to_early));
                    return;
                }
                // Picking "now" forces type 1. Any later time maps original type 1 to 2 and keeps
                // every other original type, so original 3 stays 3 for any later time and becomes
                // 1 for "now".
                if (timeMillis == TIME_FOR_DEPARTURE_NOW) {
                    mOrderType = 1;
                } else {
                    if (mOriginOrderType == 1) {
                        mOrderType = 2;
                    } else {
                        mOrderType = mOriginOrderType;
                    }
                }
                // Time and type are stored only after validation passes, and then the label is
                // refreshed before the listener runs.
                mTimeMillis = timeMillis;
                updateDepartureTime();
                if (mTimeChangeListener != null) {
                    mTimeChangeListener.onTimeChange(mTimeMillis, mOrderType);
                }
            }
        });
        dialog.show();
    }

    /**
     * The parameter named mOriginOrderType shadows the field; both callers pass the current
     * mOrderType. changeFrom is 0 for opening the picker and 1 for a pick.
     */
    private void reportChangeTime(int changeFrom, int mOriginOrderType) {
        ReportUtil.report("c_click_business_59", "operation_type", "" + changeFrom, "type", "" + mOriginOrderType);
    }

    /**
     * Gathers the selected ids from every tab, not only the visible one, at the moment of the
     * click.
     */
    private void callTaxi() {
        if (mOnCallingCarListener != null) {
            mOnCallingCarListener.onCallingCar(getSelectCarId(), mTimeMillis, relevancePhone, relevanceName, isBindSaleChecked);
        }
    }

    /**
     * Tabs with a null or empty car list are skipped; ids come back in tab order, then list order,
     * and duplicates are kept if several tabs hold the same id.
     */
    private List<String> getSelectCarId() {
        List<String> carIds = new ArrayList<>();
        for (Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity> next : mTabMap.entrySet()) {
            List<EstimatePriceEntity> carList = next.getValue().carList;
            if (CommonUtil.isListEmpty(carList)) {
                continue;
            }
            for (EstimatePriceEntity entity : carList) {
                if (entity.isSelected) {
                    carIds.add(entity.carId);
                }
            }
        }
        return carIds;
    }

    /**
     * Clears tab data, tabs and pages, but leaves mTimeMillis, order types and the add-on state
     * alone. The passenger is cleared and its prompt text restored only when keepCaller is false.
     */
    public void reset(boolean keepCaller) {
        mTabMap.clear();
        mTabHelper.clearTabs();
        mPageAdapter.clearData();
        if (!keepCaller) {
            relevancePhone = null;
            relevanceName = null;
            mPassengerTv.setText(getResources().getString(R.string.taxi_order_change_caller));
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 当该View被隐藏时，将其BottomSheet折叠
        if (changedView instanceof TaxiInfoCostEstimateView) {
            if (visibility != VISIBLE) {
                mSheetBehavior.setState(4);
            }
        }
    }

    /**
     * Builds a fresh page view and list adapter on every instantiateItem; pages are never reused.
     */
    public class ViewCreator {
        private Holder createHolder() {
            View parent = LayoutInflater.from(mContext).inflate(R.layout.item_cost_estimate_view_pager, null);
            RecyclerView recyclerView = parent.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            TaxiCarListAdapter adapter = new TaxiCarListAdapter(mContext, 17);
            adapter.setCountChangeListener(new TaxiCarListAdapter.CountChangeListener() {
                @Override
                public void onCountChange(int selectedCount, int requireLevel) {
                    if (mTabMap.get(requireLevel) == null) {
                        return;
                    }
                    mTabMap.get(requireLevel).tabSelectCarCount = selectedCount;
                    mTabHelper.updateTabCount(mTabMap.get(requireLevel).tabPosition, selectedCount);
                    updateCallButton();
                    setPriceTips();
                }
            });
            recyclerView.setAdapter(adapter);
            Holder holder = new Holder();
            holder.view = parent;
            holder.adapter = adapter;

            return holder;
        }
    }

    /**
     * Pairs a page's root view with its list adapter so instantiateItem can feed data before
     * adding the view.
     */
    public class Holder {
        public View view;

        public TaxiCarListAdapter adapter;
    }

    /**
     * requireLevels is a snapshot of mTabMap's keys in map order, and page position i shows the
     * entry for requireLevels.get(i).
     */
    public class CostEstimatePageAdapter extends PagerAdapter {

        public List<Integer> requireLevels = new ArrayList<>();

        public ViewCreator mViewCreator = new ViewCreator();

        /**
         * Emptying the levels makes getCount return 0, so notifying drops every page.
         */
        public void clearData() {
            requireLevels.clear();
            mPageAdapter.notifyDataSetChanged();
        }

        /**
         * Must run after mTabMap is filled; it rebuilds the key list from scratch, so stale levels
         * never remain.
         */
        public void initData() {
            clearData();
            Iterator<Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity>> iterator = mTabMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity> next = iterator.next();
                requireLevels.add(next.getKey());
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mTabMap == null || CommonUtil.isListEmpty(requireLevels)) {
                return 0;
            }
            return mTabMap.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            OrderEstimateEntity.EstimateItemEntity pageEntity = mTabMap.get(requireLevels.get(position));
            Holder view = mViewCreator.createHolder();
            // The adapter gets the level along with the car list, so its count callbacks can be
            // traced back to the right mTabMap entry.
            view.adapter.setData(pageEntity.carList, requireLevels.get(position));
            container.addView(view.view);
            return view.view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    public void setOnCallingCarListener(CallingListener onCallingCarListener) {
        this.mOnCallingCarListener = onCallingCarListener;
    }

    /**
     * 初始化页面数据
     */
    public void setData(int type, OrderEstimateEntity entity, long departureTimeMillis, boolean isKeepCaller) {
        // Reset comes first so that even an empty estimate clears the previous tabs and pages.
        // Time and order types are stored before the empty check, but the time row is refreshed
        // only on the non-empty path.
        reset(isKeepCaller);
        mTimeMillis = departureTimeMillis;
        mOriginOrderType = type;
        mOrderType = mOriginOrderType;
        if (entity == null || entity.map == null || entity.map.isEmpty()) {
            return;
        }
        this.entity = entity;
        mTabMap.putAll(entity.map);
        // Without a gift text, setPriceTips decides the peek height. With one, the peek becomes
        // 330 dp plus 25 dp in px, tips are hidden, and the shared showPriceTips flag is cleared
        // for later setPriceTips calls too.
        if (TextUtils.isEmpty(entity.giftDesc)) {
            tvGift.setVisibility(GONE);
            setPriceTips();
        } else {
            mPeekHeight = AndroidUtils.dipToPx(mContext, DEFAULT_PEEK_HEIGHT) + AndroidUtils.dipToPx(mContext, TEXT_VIEW_GIFT_HEIGHT);
            mSheetBehavior.setPeekHeight(mPeekHeight);
            tvGift.setVisibility(VISIBLE);
            tvGift.setText(entity.giftDesc);
            llPriceTips.setVisibility(GONE);
            VariableUtil.showPriceTips = false;
        }
        initTabs(entity);
        // Posted so listeners read the height after the new tabs and rows have been laid out.
        mSheetLayout.post(new Runnable() {
            @Override
            public void run() {
                notifyHeightChange();
            }
        });
        initDepartureTime();
        updateCallButton();
        // A gift text excludes the add-on offer: it is unchecked, hidden and its data dropped,
        // even if the offer arrived earlier.
        if (entity != null && !TextUtils.isEmpty(entity.giftDesc)) {
            isBindSaleChecked = false;
            bindSaleInfoLayout.setVisibility(View.GONE);
            bean = null;
        }
        // The icon is synced to the static flag, which may still hold a choice from an earlier
        // setData or a fetch result.
        if (isBindSaleChecked) {
            goodsCheckbox.setImageResource(R.drawable.bind_sale_selector);
        } else {
            goodsCheckbox.setImageResource(R.drawable.bind_sale_unselector);
        }
    }

    /**
     * Tabs are added, then pages built, then the tab listener attached, and only then the default
     * selected; selecting before pages exist would point the pager at a missing page.
     */
    private void initTabs(OrderEstimateEntity entity) {
        mTabHelper.setTabStyle(mTabMap.size());
        addTabs();
        mPageAdapter.initData();
        mTabHelper.setTabListener(new CostEstimateTabHelper.EstimateTabSelectListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }
        });
        // defaultIndex is used as a level key, not a position, and is turned into a tab position
        // here.
        int positionByRequireLevel = getPositionByRequireLevel(entity.defaultIndex);
        mTabHelper.select(positionByRequireLevel);
        mViewPager.setCurrentItem(positionByRequireLevel);
    }

    /**
     * Returns the entry's tabPosition only if the level exists and that entry is marked selected;
     * otherwise it returns 0. A missing level 5 gives 0, and a selected level 5 at tabPosition 2
     * gives 2.
     */
    private int getPositionByRequireLevel(int requestLevel) {
        if (!mTabMap.containsKey(requestLevel)) {
            return 0;
        }
        if (mTabMap.get(requestLevel).isSelected) {
            return mTabMap.get(requestLevel).tabPosition;
        }
        return 0;
    }

    /**
     * Tabs are added in mTabMap order, which matches the page order built by initData.
     */
    private void addTabs() {
        Iterator<Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity>> iterator = mTabMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity> next = iterator.next();
            mTabHelper.addTab(next.getValue());
        }
    }

    /**
     * A page swipe selects the matching tab here, while initTabs wires the reverse direction (tab
     * tap to page), keeping the two in step.
     */
    private void initViewPager() {
        mPageAdapter = new CostEstimatePageAdapter();
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabHelper.select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Zero selections disable the button and grey it out. One selection shows the single-call
     * label. More selections show the count label, so 3 cars give taxi_call_3 filled with "3".
     */
    private void updateCallButton() {
        int count = getSelectedCarCount();
        if (count == 0) {
            mTvCall.setEnabled(false);
            mTvCall.setBackgroundResource(R.drawable.bg_blue_shape_2_disable);
            mTvCall.setText(R.string.taxi_call_1);
        } else if (count == 1) {
            mTvCall.setEnabled(true);
            mTvCall.setText(R.string.taxi_call_1);
            mTvCall.setVisibility(VISIBLE);
            mTvCall.setBackgroundResource(R.drawable.selector_btn_blue_shape_2);
        } else {
            mTvCall.setEnabled(true);
            mTvCall.setText(getResources().getString(R.string.taxi_call_3, String.valueOf(count)));
            mTvCall.setBackgroundResource(R.drawable.selector_btn_blue_shape_2);
            mTvCall.setVisibility(VISIBLE);
        }
    }

    /**
     * Sums each tab's tabSelectCarCount, which only the list adapter callbacks update, rather than
     * counting isSelected flags.
     */
    private int getSelectedCarCount() {
        int count = 0;
        Iterator<Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity>> iterator = mTabMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity> next = iterator.next();
            count += next.getValue().tabSelectCarCount;
        }
        return count;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8 && Activity.RESULT_OK == resultCode && data != null) {
            relevancePhone = data.getStringExtra("relevancePhone");
            relevanceName = data.getStringExtra("relevanceName");

            if (!TextUtils.isEmpty(relevancePhone)) {
                mPassengerTv.setText(relevancePhone);
            }
        }
    }

    private void jumpPassengerSelect() {
        JumpUtil.jumpPassengerSelect(mContext, relevancePhone, relevanceName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_change_date) {
            reportChangeTime(0, mOrderType);
            changeDate();
        }

        if (v.getId() == R.id.tv_call_car) {
            callTaxi();
            // The count is reported after the listener has run.
            ReportUtil.report("c_click_business_118", "STATUS", String.valueOf(getSelectedCarCount()));
        }
        if (v.getId() == R.id.iv_tips_close_icon) {
            // Closing the tips clears the shared showPriceTips flag, so later setPriceTips calls
            // keep them hidden, and the peek drops back to the 330 dp default in px.
            VariableUtil.showPriceTips = false;
            llPriceTips.setVisibility(GONE);
            mPeekHeight = AndroidUtils.dipToPx(mContext, DEFAULT_PEEK_HEIGHT);
            mSheetBehavior.setPeekHeight(mPeekHeight);
            ReportUtil.report("c_click_business_126");
        }
        if (v.getId() == R.id.ll_change_caller) {
            jumpPassengerSelect();
        }
        if (v instanceof EmptyPageView && mTimeChangeListener != null) {
            mTimeChangeListener.onTimeChange(mTimeMillis, mOrderType);
        }
    }

    /**
     * The day prefix from DateUtils is joined to "HH:mm" to form the SimpleDateFormat pattern,
     * formatted with Locale.CHINA.
     */
    private void updateDepartureTime() {
        if (mTimeMillis == TIME_FOR_DEPARTURE_NOW) {
            mTvChangeDate.setText(mContext.getString(R.string.taxi_car_date_now));
            return;
        }
        String daysOverString = DateUtils.getDaysOverString(mTimeMillis);
        String pattern = "HH:mm";
        pattern = daysOverString + " " + pattern;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(mTimeMillis);
        String time = simpleDateFormat.format(date);
        mTvChangeDate.setText(time);
    }

    /**
     * The same string is used for both the tip and the message. The click listener makes the empty
     * or error page tappable for a retry through onClick.
     */
    private void initEmptyPage() {
        emptyPageLayout = (EmptyPageView) findViewById(R.id.empty_page);
        emptyPageLayout.setEmptyTip(getResources().getString(R.string.shared_car_cost_estimate_empty_title), 0);
        emptyPageLayout.setEmptyMsg(getContext().getResources().getString(R.string.shared_car_cost_estimate_empty_title), R.color.c_323233);
        emptyPageLayout.setOnClickListener(this::onClick);
    }

    @Override
    public void hideEmptyPage() {
        emptyPageLayout.setVisibility(GONE);
        mSheetLayoutContent.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        llBottomDivider.setVisibility(View.VISIBLE);
        mTvCall.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        emptyPageLayout.setVisibility(View.VISIBLE);
        emptyPageLayout.noData();
        mSheetLayoutContent.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        llBottomDivider.setVisibility(View.GONE);
        mTvCall.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError() {
        emptyPageLayout.setVisibility(View.VISIBLE);
        emptyPageLayout.noNet();
        mSheetLayoutContent.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        llBottomDivider.setVisibility(View.GONE);
        mTvCall.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds pixels once setData or setPriceTips has run; before that it still holds the raw
     * DEFAULT_PEEK_HEIGHT value of 330.
     */
    public int getPeekHeight() {
        return mPeekHeight;
    }

    /**
     * defaultRequireLevel comes from the entry whose tabPosition matches the current tab, and
     * defaultCarList gathers the selected car ids across every tab in map order.
     */
    public UserCacheCarInfo getUserCacheCarInfo() {
        UserCacheCarInfo mUserCacheCarInfo = new UserCacheCarInfo();
        mUserCacheCarInfo.defaultCarList = new ArrayList<>();
        if (mTabMap == null) {
            return null;
        }
        Iterator<Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity>> iterator = mTabMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity> next = iterator.next();
            OrderEstimateEntity.EstimateItemEntity estimateItemEntity = next.getValue();
            if (estimateItemEntity.tabPosition == mTabHelper.getCurTabPosition()) {
                mUserCacheCarInfo.defaultRequireLevel = estimateItemEntity.requireLevel;
            }
            List<EstimatePriceEntity> carList = next.getValue().carList;
            if (CommonUtil.isListEmpty(carList)) {
                continue;
            }
            for (EstimatePriceEntity entity : carList) {
                if (entity.isSelected) {
                    mUserCacheCarInfo.defaultCarList.add(entity.carId);
                }
            }
        }
        return mUserCacheCarInfo;
    }

    public void setPriceTips() {
        int carCount = getSelectedCarCount();
        // Tips are hidden and the peek is reset to the default, plus the gift row when it is shown,
        // whenever nothing is selected or the shared flag is off.
        if (carCount == 0 || !VariableUtil.showPriceTips) {
            llPriceTips.setVisibility(GONE);
            mPeekHeight = AndroidUtils.dipToPx(mContext, DEFAULT_PEEK_HEIGHT);
            if (tvGift.getVisibility() == VISIBLE) {
                mPeekHeight += AndroidUtils.dipToPx(mContext, TEXT_VIEW_GIFT_HEIGHT);
            }
            mSheetBehavior.setPeekHeight(mPeekHeight);
            return;
        }
        // Tips visible: the peek height becomes 330 dp plus 32 dp, each converted to px separately
        // before summing.
        mPeekHeight = AndroidUtils.dipToPx(mContext, DEFAULT_PEEK_HEIGHT) + AndroidUtils.dipToPx(mContext, TEXT_VIEW_PRICE_TIPS_HEIGHT);
        mSheetBehavior.setPeekHeight(mPeekHeight);
        llPriceTips.setVisibility(VISIBLE);
        StringBuffer buffer = new StringBuffer();
        // Must run before the buffer reads mMinPrice and mMaxPrice, which it recomputes from the
        // isSelected flags.
        getSelectPriceSection();
        buffer.append(getResources().getString(R.string.taxi_select_car, String.valueOf(carCount)));
        // Equal bounds show one price; otherwise a range is shown, so selected cars at 23 and 31
        // give "23" to "31".
        if (mMinPrice == mMaxPrice) {
            buffer.append(getResources().getString(R.string.taxi_select_car_price_single, String.valueOf(mMinPrice)));
        } else {
            buffer.append(getResources().getString(R.string.taxi_select_car_price_section, String.valueOf(mMinPrice), String.valueOf(mMaxPrice)));
        }
        // One car adds the single-price tip, two or three cars add the range tip, and four or more
        // add nothing.
        if (carCount == 1) {
            buffer.append(getResources().getString(R.string.taxi_price_single_tips));
        } else if (carCount == 2 || carCount == 3) {
            buffer.append(getResources().getString(R.string.taxi_price_section_tips));
        }
        tvPriceTips.setText(buffer.toString());
    }

    /**
     * Starts from the MAX_VALUE and MIN_VALUE sentinels so the first selected price sets both
     * bounds; with nothing selected the sentinels stay.
     */
    public void getSelectPriceSection() {
        if (mTabMap == null) {
            return;
        }
        mMinPrice = Integer.MAX_VALUE;
        mMaxPrice = Integer.MIN_VALUE;
        Iterator<Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity>> iterator = mTabMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, OrderEstimateEntity.EstimateItemEntity> next = iterator.next();
            List<EstimatePriceEntity> carList = next.getValue().carList;
            if (CommonUtil.isListEmpty(carList)) {
                continue;
            }
            for (EstimatePriceEntity entity : carList) {
                if (entity.isSelected) {
                    // Adding 0.5 and truncating rounds half up for non-negative prices: 23.4 gives
                    // 23 and 23.5 gives 24.
                    int price = (int) (entity.price + 0.5);
                    if (mMinPrice > price) {
                        mMinPrice = price;
                    }
                    if (mMaxPrice < price) {
                        mMaxPrice = price;
                    }
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE && !isBindSaleRequest) {
            isBindSaleRequest = true;
            getBindSaleInfo();
        }
    }

    private void getBindSaleInfo() {
        // Both callbacks post their work to the view's UI thread. An offer is applied only when
        // there is data and the current estimate has no gift text; otherwise the flag, row and
        // data are cleared.
        CarBusinessApi.bindSaleInfoShow(new BindSaleInfoRequest(), new ApiRequestCallback<BindSaleInfoResponse>() {
            @Override
            public void success(BindSaleInfoResponse response) {
                post(() -> {
                    if (response != null && response.getData() != null && (entity == null || TextUtils.isEmpty(entity.giftDesc))) {
                        bean = response.getData();
                        // The offer is shown only when its price is positive and the visible flag
                        // is set. Its default-check value then replaces the static choice.
                        if (bean.getGoodsPrice() > 0 && bean.isVisible()) {
                            isBindSaleChecked = bean.isDefaultCheck();
                            bindSaleInfoLayout.setVisibility(View.VISIBLE);
                            goodsTitleTv.setText(bean.getGoodsTitle());
                            goodsDesTv.setText(bean.getGoodsDesc());
                            // Price arrives in hundredths, so 1990 becomes 19.9 before formatting.
                            double price = bean.getGoodsPrice() / 100.0;
                            goodsPriceTv.setText(PriceUtil.formatPrice(price));
                            if (bean.isDefaultCheck()) {
                                goodsCheckbox.setImageResource(R.drawable.bind_sale_selector);
                            } else {
                                goodsCheckbox.setImageResource(R.drawable.bind_sale_unselector);
                            }
                            if (!TextUtils.isEmpty(bean.getGoodsExplain())) {
                                bindSaleTipIcon.setVisibility(View.VISIBLE);
                            } else {
                                bindSaleTipIcon.setVisibility(View.GONE);
                            }
                            ReportUtil.report("c_show_business_16");
                        } else {
                            isBindSaleChecked = false;
                            bindSaleInfoLayout.setVisibility(View.GONE);
                            bindSaleTipIcon.setVisibility(View.GONE);
                            bean = null;
                        }
                    } else {
                        isBindSaleChecked = false;
                        bindSaleInfoLayout.setVisibility(View.GONE);
                        bindSaleTipIcon.setVisibility(View.GONE);
                        bean = null;
                    }
                });
            }

            @Override
            public void fail(int errorCode, String msg) {
                post(() -> {
                    // On failure the offer row is hidden and the choice cleared; the tip icon's
                    // visibility is not touched here.
                    isBindSaleChecked = false;
                    bindSaleInfoLayout.setVisibility(View.GONE);
                    bean = null;
                });
            }
        });
    }

    public interface CallingListener {
        /**
         * isBindSale carries the static add-on choice at the moment of the click.
         */
        void onCallingCar(List<String> carIds, long departureTimeMillis, String relevancePhone, String relevanceName, boolean isBindSale);
    }

    /**
     * 出发时间变更监听器
     */
    public interface TimeChangeListener {
        /**
         * orderType is the type after the mapping applied in changeDate, or the unchanged current
         * type on an empty-page retry.
         */
        void onTimeChange(long timeMillis, int orderType);
    }

    public void setTimeChangeListener(TimeChangeListener listener) {
        mTimeChangeListener = listener;
    }

}
