/*
 * Lets the user pick either one address or a start and a destination for a taxi trip, by typing a
 * keyword, tapping a recommended, history or collected entry, or dragging a map pin. The host
 * activity's intent supplies the configuration, either as a parcelable config or as loose router
 * extras, and it decides single or double mode, whether a map exists and which list sections
 * appear. Focus listeners and text watchers ask the presenter for suggestions, nearby
 * recommendations and collections. Its callbacks (showAddresses, onCollectionAddrQuerySuccess,
 * onAddressSuccess) rebuild two per-field result lists that feed one shared adapter, while map
 * drags reverse-geocode the pin into mSelectedEntity. A finished choice is gathered in
 * mCompletedAddress and sent back as an activity result, a JSON string, a local broadcast or a
 * collection upload.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.telsalia.android.tools.ShieldUtils;
import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.carbooking.lbs.protocol.Location;
import com.telsalia.ilife.common.carbooking.lbs.protocol.response.CoorToAddrResponseModel;
import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.common.service.entities.AddrEntity;
import com.telsalia.ilife.common.service.entities.PickupAddressEntity;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.carservice.behavior.CrgtBottomSheetBehavior;
import com.telsalia.ilife.plugin.trip.carservice.behavior.SupportBottomSheetBehavior;
import com.telsalia.ilife.plugin.trip.carservice.taxi.adapter.AddressSelectAdapter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessApi;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.NearByCarResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.NearByCarRequest;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressParamsEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.AddressSelectConfigEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CollectedAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CollectionAddressQueryEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.CompletedSelectedAddress;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.PickupAddressContainerEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.SelectedAddressEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.TppPoiEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter.AddressSelectPresenter;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpview.IAddressSelectView;
import com.telsalia.ilife.plugin.trip.carservice.taxi.page.AddressSelectActivity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.BitOperationUtil;
import com.telsalia.ilife.plugin.trip.carservice.taxi.util.DistanceComparator;
import com.telsalia.ilife.plugin.trip.carservice.taxi.view.map.TaxiMapView;
import com.telsalia.ilife.view.ClearEditText;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.obvidor.ui.view.CommonLoadView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import uilib.crgt.shadow.ShadowImageView;
import uilib.crgt.shadow.ShadowLinearLayout;

import unnamed.ScreenUtil2;

/**
 * Serves as the MVP view of AddressSelectPresenter and also as the click listener and adapter
 * selection listener for its own views, so presenter callbacks and list taps all land on the state
 * held in these fields.
 */
public class AddressSelectFragment extends MvpFragment<IAddressSelectView, AddressSelectPresenter>
    implements IAddressSelectView, View.OnClickListener,
    AddressSelectAdapter.SelectAddressListener {
    public static final String TAG = "address_select_fragment";
    public View mBarLine;
    /**
     * Parsed once in getIntentConfigData. addresses.get(0) is the sole field or the start, and
     * get(1) is the destination in double mode. Most methods index it without null checks, so they
     * rely on setViewByConfig having found at least one address.
     */
    public AddressSelectConfigEntity mAddressSelectConfig;
    /**
     * True while the start field is active. Only setStartEndBackgroud sets it, and it decides
     * between mFirstResultList with address 0 and mSecondResultList with address 1 for adapter
     * data, keyboard and map text.
     */
    public boolean mStartSelect = true;
    /**
     * Created lazily by createReceiver after the first result broadcast, so at most one receiver
     * is registered per fragment; onDestroy unregisters it.
     */
    public BroadcastReceiver mAddressActivityFinsh;
    /**
     * Mirror of the sheet state as set here or reported by the sheet callback. 3 is the state
     * setFirstStatus uses for the list, 4 is the state the map toggle and the initial map display
     * use, and 5 is the state a first map drag hides the sheet into.
     */
    public int mBottomSheetState;
    /**
     * Focus index (1 for start, 2 for destination) that the map pin currently belongs to. It is
     * copied from mFocusIndex when the sheet enters state 4 or 5 or when a start is chosen, and
     * map results are written into a field only while it equals mFocusIndex.
     */
    public int mMapSelectFocusIndex;
    /**
     * True until the first drag finish in state 5 shows the confirm button; setFirstStatus re-arms
     * it, so the next drag in state 4 hides the sheet again.
     */
    public boolean mFirstSlideMap = true;
    /**
     * The first camera-move finish comes from the initial moveMap in initMap. This flag makes that
     * one only set the bubble text and wait time instead of reverse-geocoding the starting spot.
     */
    public boolean mFirstMapInit = true;
    /**
     * While true, onLatLngChanging does nothing; each non-null drag finish resets it to false.
     */
    public boolean mIgnoreLatLngChange = false;
    /**
     * Set when a reverse-geocode is requested, so the title that onAddressSuccess writes into a
     * field is not treated as typed text. The watcher then takes its else branch, and
     * switchStartEndEditInitStatus clears the flag.
     */
    public boolean mFromMapSelectAddress = false;
    /**
     * True while the list shows keyword-search results; showAddresses reads it to choose between
     * the search list and the default recommendation lists.
     */
    public boolean mFromSearchAddr = false;
    //当前输入框焦点
    public boolean mStartFocus = true;
    /**
     * Double mode means more than one configured address. It stays true when the config has no
     * addresses, because setViewByConfig returns before setting it.
     */
    public boolean mIsDouble = true;
    /**
     * Both map flags come from bits of the config's ability through BitOperationUtil in
     * setViewByConfig.
     */
    public boolean mMapAvailable = true;
    public boolean mMapInitDisplay = false;
    /**
     * One-shot flag shared by both focus listeners, setAddAddrViewData and showAddresses. The
     * first switch to the other field loads that field's defaults; once the flag is cleared, each
     * non-search batch in showAddresses rebuilds the active list from scratch.
     */
    public boolean mHasFirstSwitch = true;
    /**
     * False only when the config came from router extras and parsing finished. It selects
     * returnNative or returnRN for results.
     */
    public boolean mFromNative = true;
    /**
     * Read only with a parcelable config; when true, handleAddressResult answers by local
     * broadcast and waits for a finish broadcast.
     */
    public boolean mNeedBroadcast = false;
    /**
     * Suppresses the text-watcher pass that follows a programmatic setText, such as the map-drag
     * placeholder or a tapped entry's title, so filling a field does not start a keyword search.
     */
    public boolean mDragMap = false;
    public SensorManager mSensorManager;
    /**
     * Last pointer animation that played; setPointerUpOrDown uses it to avoid replaying the same
     * one.
     */
    public boolean isPointUp;
    //默认推荐地址展示数
    public static final int SHOW_RECOMMEND_ADDRESS_COUNT = 3;
    //推荐地址数量
    public static final int RECOMMEND_ADDRESS_SIZE = 12;
    //添加常用地址回传
    public static final int REQUEST_CODE_ADD_ADDRESS = 1;
    /**
     * Key used to read the router's address list and to write results: a list in native results
     * and broadcasts, a JSON string for RN results.
     */
    public static final String ADDRESS_SELECTED_DATA = "addresses";
    //常用地址数据回传
    public static final String ADDRESS_SELECTED_COMMON_DATA = "addresses_common";
    public static final String ADDRESS_SELECT_CONFIG = "address_select_config";
    public static final String NEED_BROADCAST_RESULT = "need_broadcast_result";
    /**
     * Tolerance for treating a coordinate as zero (no configured position) and for telling whether
     * a double extra differs from its default.
     */
    public static final double DOUBLE_VALUE_EQUAL_THRESHOLD = 0.00001;

    /**
     * Ability bits of the field that drives list content. They are taken from the focused address
     * in setAdapterDataByAddrAbility and showAddresses, and stay 0 until one of those sets them.
     */
    public int mAddrAbility;
    /**
     * Addresses chosen so far, start first. Its entries are the config's own AddressParamsEntity
     * objects passed along with the choice to setDataForAddressParamsEntity, and every return path
     * sends this list back.
     */
    public CompletedSelectedAddress mCompletedAddress;
    /**
     * Latest recommendation batch, kept so that the lists can be rebuilt when collections arrive
     * or the field switches.
     */
    public List<PickupAddressContainerEntity> mPickupEntityList;
    /**
     * Last device fix from the location listener. It is null until the first success, which
     * several branches check before using it.
     */
    public LocationInfo mLocationInfo;
    /**
     * Default list for the start or sole field: optional collection toolbar entry, then history,
     * then recommendations. It is a LinkedList because collection data is pushed onto its head.
     */
    public LinkedList<Parcelable> mFirstResultList;
    /**
     * Same layout as mFirstResultList, for the destination field in double mode.
     */
    public LinkedList<Parcelable> mSecondResultList;
    /**
     * Address under the map pin. onAddressSuccess fills it and the confirm button submits it.
     */
    public SelectedAddressEntity mSelectedEntity;
    /**
     * Keyword results after the distance and exact-title sort, rebuilt on each search.
     */
    public List<Parcelable> mKeySearchList;
    /**
     * Latest collection query result. The same object is placed at the head of a result list as
     * the toolbar row.
     */
    public CollectionAddressQueryEntity mQueryEntity;
    //区分添加地址类型
    public int mCollectionAddressType;
    public SensorEventListener mSensorEventListener;
    public ShadowLinearLayout mTitleView;
    public ImageView mBackView;
    public LinearLayout mStartView;
    public View mStartIcon;
    public ClearEditText mStartEdit;
    public LinearLayout mEndView;
    public ClearEditText mEndEdit;
    public FrameLayout mContainer;
    public LinearLayout mMapSelectAddr;
    public TextView mMapSelectAddrText;
    public View mMapPointerGroup;
    public LottieAnimationView mMapPointer;
    public TextView mBubbleText;
    public TextView mMapPointerAddr;
    public ImageView mUpSlideIcon;
    public TextView mMapSelectAddrConfirm;
    public ShadowImageView mLocationIcon;
    public RecyclerView mRecyclerView;
    public LinearLayout mBottomSheetView;
    public TextView mNoResultView;
    public LinearLayout mSimilarKeywordTips;
    public LinearLayout mSearchingLoading;
    /**
     * setmFixed and setmFixedBar are set true during a search and in list-only mode, and set false
     * when the default list returns with a map.
     */
    public CrgtBottomSheetBehavior mBottomSheetBehavior;
    public TaxiMapView mMapView;
    public View mEstimateWaitLayout;
    public TextView mEstimateWaitTv;
    public View mDividerView;
    /**
     * One adapter shared by both fields; setData swaps which list and ability it shows.
     */
    public AddressSelectAdapter mAdapter;
    /**
     * 1 when the start field has focus, 2 for the destination, and initialised from focus_index in
     * double mode. getEstimateWaitTime makes no request while it is 2.
     */
    public int mFocusIndex;
    public CommonLoadView mLoadView;
    /**
     * Last text typed into the active field, passed to the adapter and used by matchDegressSort.
     * It is cleared when the list returns to its default state.
     */
    public String mKeyword;

    /**
     * Created in initMap and handed to LocationManager by initSensor; onDestroy removes it.
     */
    public LocationManager.ILocationListener mLocationListener;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData and the config methods it reaches
        // use the views found there.
        View rootView = inflater.inflate(R.layout.fragment_address_select, null);
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        mTitleView = (ShadowLinearLayout) rootView.findViewById(R.id.ll_title);
        //拦截头部触摸事件
        mTitleView.setOnTouchListener((v, event) -> true);
        mBackView = (ImageView) rootView.findViewById(R.id.iv_addr_back);
        mBackView.setOnClickListener(this);
        mMapSelectAddr = (LinearLayout) rootView.findViewById(R.id.ll_map_select_addr);
        mMapSelectAddr.setOnClickListener(this);
        mMapSelectAddrText = (TextView) rootView.findViewById(R.id.tv_map_select_addr);
        mStartView = (LinearLayout) rootView.findViewById(R.id.ll_start_edit);
        mStartIcon = rootView.findViewById(R.id.view_start_point);
        mStartEdit = (ClearEditText) rootView.findViewById(R.id.top_edit_text);
        mEndView = (LinearLayout) rootView.findViewById(R.id.ll_title_bottom_edit);
        mEndEdit = (ClearEditText) rootView.findViewById(R.id.bottom_edit_text);
        mContainer = (FrameLayout) rootView.findViewById(R.id.address_select_map_view);
        mMapPointerGroup = rootView.findViewById(R.id.ll_map_addr_pointer);
        mMapPointer = (LottieAnimationView) rootView.findViewById(R.id.lav_map_addr_pointer);
        mBubbleText = (TextView) rootView.findViewById(R.id.tv_map_addr_pointer_tips);
        mEstimateWaitLayout = rootView.findViewById(R.id.ll_estimate_wait_time);
        mEstimateWaitLayout.setVisibility(View.GONE);
        mEstimateWaitTv = (TextView) rootView.findViewById(R.id.tv_estimate_wait_time);
        mDividerView = rootView.findViewById(R.id.divider_view);
        mDividerView.setVisibility(View.GONE);
        mMapPointerAddr = (TextView) rootView.findViewById(R.id.tv_map_pointer_addr);
        mUpSlideIcon = (ImageView) rootView.findViewById(R.id.iv_up_slide_icon);
        mLocationIcon = (ShadowImageView) rootView.findViewById(R.id.iv_map_location);
        mLocationIcon.setOnClickListener(this);
        mMapSelectAddrConfirm = (TextView) rootView.findViewById(R.id.tv_map_select_confirm);
        mMapSelectAddrConfirm.setOnClickListener(this);
        mMapSelectAddrConfirm.getPaint().setFakeBoldText(true);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_select_addr);
        // Any scroll-state change of the list hides the keyboard of the active field, whatever the
        // new state is.
        mRecyclerView.addOnScrollListener(
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    hideKeyboard();
                }
            });
        //用于拦截事件，防止下层界面接收事件
        mBottomSheetView = (LinearLayout) rootView.findViewById(R.id.ll_bottom_sheet);
        mBottomSheetView.setOnTouchListener((v, event) -> true);
        // The behavior is bound to the sheet here; setBottomSheetView installs its callback later,
        // during initData.
        mBottomSheetBehavior = CrgtBottomSheetBehavior.from(mBottomSheetView);
        mBarLine = rootView.findViewById(R.id.view_bar_line);
        mNoResultView = (TextView) rootView.findViewById(R.id.tv_error_msg);
        mSimilarKeywordTips = (LinearLayout) rootView.findViewById(R.id.search_addr_tips);
        mSearchingLoading = (LinearLayout) rootView.findViewById(R.id.ll_searching_loading);
        mLoadView = (CommonLoadView) rootView.findViewById(R.id.rl_address_select_loading_view);
        //设置全屏透明页面防止页面点击操作
        mLoadView.setOnTouchListener((v, event) -> true);
    }

    /**
     * Order matters. The config is read first, and the lists, entities and adapter exist before
     * setViewByConfig, because the config branches can start presenter requests and set adapter
     * data at once.
     */
    private void initData() {
        getIntentConfigData();
        mFirstResultList = new LinkedList<>();
        mSecondResultList = new LinkedList<>();
        mSelectedEntity = new SelectedAddressEntity();
        mCompletedAddress = new CompletedSelectedAddress();
        mCompletedAddress.addresses.clear();
        // Seeds mSelectedEntity with the first configured coordinates; its title and city fields
        // stay empty until onAddressSuccess fills them.
        if (mAddressSelectConfig.addresses != null && !mAddressSelectConfig.addresses.isEmpty()) {
            mSelectedEntity.setLatitude(mAddressSelectConfig.addresses.get(0).latitude);
            mSelectedEntity.setLongitude(mAddressSelectConfig.addresses.get(0).longitude);
        }
        mKeySearchList = new ArrayList<>();
        mAdapter = new AddressSelectAdapter(getContext());
        //默认显示线性布局（列表）
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
            RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.setSelectAddressListener(this);
        mRecyclerView.setAdapter(mAdapter);
        //根据不同配置设置View显示
        setViewByConfig();
    }

    /**
     * Without an activity or intent the config stays null, and setViewByConfig then returns early.
     */
    private void getIntentConfigData() {
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        // A parcelable config marks a native caller. Only this path reads the broadcast flag, so
        // router callers never get a broadcast result.
        if (intent.hasExtra(ADDRESS_SELECT_CONFIG)) {
            mAddressSelectConfig = intent.getParcelableExtra(ADDRESS_SELECT_CONFIG);
            mNeedBroadcast = intent.getBooleanExtra(NEED_BROADCAST_RESULT, false);
        } else {
            getIntentConfigDataFromRouter(intent);
        }
    }

    /**
     * Builds a config from loose extras. Numbers may arrive as int or double extras, so each key
     * is read both ways against a sentinel default, and when both are present the double wins
     * because it is read second. Any exception, for example from a missing address list, is logged
     * and leaves mFromNative true.
     */
    private void getIntentConfigDataFromRouter(Intent intent) {
        // 选择地址入口通过Router传入
        mAddressSelectConfig = new AddressSelectConfigEntity();
        try {
            if (intent.getIntExtra("focus_index", Integer.MIN_VALUE) != Integer.MIN_VALUE) {
                mAddressSelectConfig.focus_index = intent.getIntExtra("focus_index",
                    Integer.MIN_VALUE);
            }
            // Double.MIN_VALUE marks an absent extra, and a value counts as present only when it
            // lies farther than the threshold from it. The cast truncates toward zero, so 2.0
            // gives 2.
            if (Math.abs(intent.getDoubleExtra("focus_index", Double.MIN_VALUE) - Double.MIN_VALUE)
                > DOUBLE_VALUE_EQUAL_THRESHOLD) {
                mAddressSelectConfig.focus_index = (int) intent.getDoubleExtra("focus_index",
                    Double.MIN_VALUE);
            }

            if (intent.getIntExtra("ability", Integer.MIN_VALUE) != Integer.MIN_VALUE) {
                mAddressSelectConfig.ability = intent.getIntExtra("ability", Integer.MIN_VALUE);
            }
            if (Math.abs(intent.getDoubleExtra("ability", Double.MIN_VALUE) - Double.MIN_VALUE)
                > DOUBLE_VALUE_EQUAL_THRESHOLD) {
                mAddressSelectConfig.ability = (int) intent.getDoubleExtra("ability",
                    Double.MIN_VALUE);
            }

            // Entries may be HashMaps or ready AddressParamsEntity objects. Any other type is
            // skipped, so the parsed list can be shorter than the extra.
            List<?> addresses = (List<?>) intent.getSerializableExtra(ADDRESS_SELECTED_DATA);
            List<AddressParamsEntity> addressParamsList = new ArrayList<>();

            for (Object addressParam : addresses) {
                if (addressParam instanceof HashMap) {
                    addressParamsList.add(new AddressParamsEntity((HashMap) addressParam));
                } else if (addressParam instanceof AddressParamsEntity) {
                    addressParamsList.add((AddressParamsEntity) addressParam);
                }
            }
            mAddressSelectConfig.addresses = addressParamsList;
            // Reached only when parsing finished without an exception, which sends results down
            // the RN path.
            mFromNative = false;
        } catch (Exception e) {
            CRGTLog.printErrStackTrace(TAG, e);
        }
    }

    /**
     * With no config or no addresses it returns at once, leaving defaults such as mIsDouble true
     * and no map created.
     */
    private void setViewByConfig() {
        if (mAddressSelectConfig == null || mAddressSelectConfig.addresses == null
            || mAddressSelectConfig.addresses.size() == 0) {
            return;
        }
        //多于一个地址为双地址输入
        mIsDouble = mAddressSelectConfig.addresses.size() > 1;
        mMapAvailable = BitOperationUtil.isMapAvaliable(mAddressSelectConfig.ability);
        mMapInitDisplay = BitOperationUtil.isShowMap(mAddressSelectConfig.ability);
        // Field setup runs first. initMap then moves the map to address 0, and its finish callback
        // reads mIsDouble and mStartSelect, which are already set.
        if (mIsDouble) {
            setDoubleAddrViewData();
        } else {
            setSingleAddrViewData();
        }
        //判断是否需要显示地图
        if (mMapAvailable) {
            //初始化地图
            initMap();
        } else {
            mContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the sheet's starting layout. With the map shown at start, the sheet begins in state 4,
     * narrowed by the margin and not hideable; with a map but no initial display it begins in the
     * list state. Without a map it is held in state 3 and fixed, so it cannot be dragged.
     */
    private void commonSheetAndMapConfig() {
        //设置底部视图部分
        setBottomSheetView();
        if (mMapAvailable) {
            mContainer.setVisibility(View.VISIBLE);
            if (mMapInitDisplay) {
                //控制底部布局宽度
                ViewGroup.LayoutParams params = mBottomSheetView.getLayoutParams();
                // Matches what onSlide computes at offset 0, the screen width minus the full
                // margin. For example, 1080 − 48 = 1032 px.
                params.width =
                    ScreenUtil2.screenWidth - getResources().getDimensionPixelSize(
                        R.dimen.bottom_sheet_margin);
                mBottomSheetView.setLayoutParams(params);
                mBottomSheetBehavior.setHideable(false);
                mBottomSheetBehavior.setState(4);
                mBottomSheetState = 4;
                mUpSlideIcon.setVisibility(View.VISIBLE);
                mMapSelectAddrConfirm.setVisibility(View.GONE);
                // A false tag means the next tap on the toggle opens the list (see onClick).
                changeMapAddrStatus(false);
                mMapSelectAddr.setTag(false);
            } else {
                //默认为列表
                setFirstStatus();
                mMapSelectAddr.setTag(true);
            }
            // The location button starts at its initial bottom margin in both map modes; the first
            // drag hides it and a later drag finish moves it to the slide margin.
            changeLocationPosition(
                getResources().getDimensionPixelOffset(R.dimen.location_margin_bottom_init));
            //设置切换按钮状态
            setMapSelectAddrEnable(true);
        } else {
            //列表逻辑
            mContainer.setVisibility(View.GONE);
            // INVISIBLE hides the toggle but keeps its space in the title layout.
            mMapSelectAddr.setVisibility(View.INVISIBLE);
            mBottomSheetBehavior.setState(3);
            //列表逻辑下底部栏不能滑动
            mBottomSheetBehavior.setmFixed(true);
            mBottomSheetBehavior.setmFixedBar(true);
        }
    }

    /**
     * Single-field mode: the start field is the only input, coloured and hinted by policy, where
     * 10 marks a start and any other value a destination. With a map, typed text drives keyword
     * search; without one, the field becomes the add-address input if the list ability allows it.
     * setAdapterDataByAddrAbility then loads the default list.
     */
    private void setSingleAddrViewData() {
        //隐藏终点视图
        mEndView.setVisibility(View.GONE);
        //配置底部弹起栏，地图，iv_map_location，选择地址按钮进行不同状态展示
        commonSheetAndMapConfig();
        //单输入框蓝色起点，紫色终点
        if (mAddressSelectConfig.addresses.get(0).policy == 10) {
            //起点
            mStartIcon.setBackgroundResource(R.drawable.bg_shape_266eff_round_6dp);
            mStartEdit.setHint(mAddressSelectConfig.addresses.get(0).placeholder);
            if (mBubbleText != null) {
                mBubbleText.setText(R.string.bubble_start_tips);
            }
        } else {
            //终点
            mStartIcon.setBackgroundResource(R.drawable.bg_shape_7061f5_round_6dp);
            mStartEdit.setHint(mAddressSelectConfig.addresses.get(0).placeholder);
            if (mBubbleText != null) {
                mBubbleText.setText(R.string.bubble_end_tips);
            }
        }
        //输入框属性相关配置
        if (getActivity() == null) {
            // Without an activity, the listeners and the adapter setup below are all skipped.
            return;
        }
        if (mMapAvailable) {
            if (mMapInitDisplay) {
                getActivity().getWindow().setSoftInputMode(50);
                //填充默认地址
                mStartEdit.setText(mAddressSelectConfig.addresses.get(0).title);
                mStartEdit.setSelection(mStartEdit.getText().length());
                //默认不弹出键盘
                hideKeyboard(mStartEdit);
            } else if (BitOperationUtil.isShowList(mAddressSelectConfig.ability)) {
                getActivity().getWindow().setSoftInputMode(52);
                //填充默认地址
                mStartEdit.setText(mAddressSelectConfig.addresses.get(0).title);
                mStartEdit.setSelection(mStartEdit.getText().length());
                //弹出键盘
                showKeyboard(mStartEdit);
            }
            // Touching the field pulls the sheet back to the list state. Returning false lets the
            // field still handle the touch for focus and caret.
            mStartEdit.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setFirstStatus();
                }
                return false;
            });
            mStartEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Unlike the double-address watchers, this one leaves mDragMap set. It stays true
                // until the next map-move finish, the finish broadcast or a failed collection
                // upload clears it.
                @Override
                public void afterTextChanged(Editable s) {
                    //拖拽地图过程不接收编辑事件
                    if (mDragMap) {
                        return;
                    }
                    String keyword = s.toString();
                    mKeyword = keyword;
                    if (!TextUtils.isEmpty(keyword) && !mFromMapSelectAddress) {
                        mStartEdit.getPaint().setFakeBoldText(true);
                        mFromSearchAddr = true;
                        mBottomSheetBehavior.setmFixed(true);
                        mBottomSheetBehavior.setmFixedBar(true);
                        // In state 3 a search disables the map toggle; in the other states the
                        // toggle stays usable.
                        if (mBottomSheetState == 3) {
                            setMapSelectAddrEnable(false);
                        } else {
                            setMapSelectAddrEnable(true);
                        }
                        // A configured position near (0, 0) means none was given, so the last
                        // device fix becomes the search centre. If there is no fix either, the
                        // else branch sends the near-zero configured coordinates.
                        if (Math.abs(mAddressSelectConfig.addresses.get(0).latitude) < DOUBLE_VALUE_EQUAL_THRESHOLD
                            && Math.abs(mAddressSelectConfig.addresses.get(0).longitude) < DOUBLE_VALUE_EQUAL_THRESHOLD
                            && mLocationInfo != null) {
                            // Location is sent as "lat,lng", for example "22.54,114.05". The final
                            // flag is true only for a start (policy 10).
                            loadSuggestAddress(keyword,
                                mAddressSelectConfig.addresses.get(0).city,
                                String.format("%s,%s", mLocationInfo.getLatitude(),
                                    mLocationInfo.getLongitude()),
                                mAddressSelectConfig.addresses.get(0).policy == 10);
                        } else {
                            loadSuggestAddress(keyword,
                                mAddressSelectConfig.addresses.get(0).city,
                                String.format("%s,%s", mAddressSelectConfig.addresses.get(0).latitude,
                                    mAddressSelectConfig.addresses.get(0).longitude),
                                mAddressSelectConfig.addresses.get(0).policy == 10);
                        }
                    } else {
                        //恢复到原始搜索状态
                        preCheckSwitchStartEndEditInitStatus();
                    }
                }
            });
        } else {
            // Without a map, only an ability that allows the list turns the field into the
            // add-address input; otherwise the field gets no listeners here.
            if (BitOperationUtil.isListAvaliable(mAddressSelectConfig.ability)) {
                setAddAddrViewData();
            }
        }
        setAdapterDataByAddrAbility();
    }

    /**
     * Two-field mode. focus_index sets the initial state: 0 leaves both fields empty, 1 prefills
     * and selects the start title, and 2 prefills it and focuses the destination. Each field gets
     * a touch listener that restores the list state, a focus listener that swaps highlights and
     * loads that field's default list, and a watcher that runs keyword searches.
     */
    private void setDoubleAddrViewData() {
        undisplayTitleBarShadow();
        if (mAddressSelectConfig.focus_index == 0) {
            getActivity().getWindow().setSoftInputMode(50);
        } else {
            getActivity().getWindow().setSoftInputMode(52);
            //配置第一个输入框的内容
            mStartEdit.setText(mAddressSelectConfig.addresses.get(0).title);
            // Values other than 1 and 2 still get the start title, but no highlight or focus
            // change.
            if (mAddressSelectConfig.focus_index == 1) {
                setStartEndBackgroud(true);
                //选中第一个输入框内容
                mStartEdit.selectAll();
                mStartEdit.setHighlightColor(getResources().getColor(R.color.color_blue_select_light));
            } else if (mAddressSelectConfig.focus_index == 2) {
                setStartEndBackgroud(false);
                mEndEdit.requestFocus();
                mStartFocus = false;
            }
        }
        // mMapSelectFocusIndex starts equal to the focus, so map results write into the focused
        // field from the first drag on.
        mFocusIndex = mAddressSelectConfig.focus_index;
        mMapSelectFocusIndex = mFocusIndex;
        mStartEdit.setHint(mAddressSelectConfig.addresses.get(0).placeholder);
        mEndEdit.setHint(mAddressSelectConfig.addresses.get(1).placeholder);
        // 第一个编辑框逻辑
        mStartEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setFirstStatus();
            }
            return false;
        });
        // Gaining focus clears the destination text, which runs the destination watcher with empty
        // text. It then loads start defaults and fetches the wait time for the configured start,
        // not for a start chosen earlier.
        mStartEdit.setmFoucusChange((v, hasFocus) -> {
            mStartFocus = hasFocus;
            if (hasFocus) {
                mEndEdit.getPaint().setFakeBoldText(false);
                mFocusIndex = 1;
                setStartEndBackgroud(true);
                mEndEdit.setText("");
                //载入当前位置的最近列表
                List<AddressParamsEntity> addresses = mAddressSelectConfig.addresses;
                // Only the first switch away from an initial destination focus loads
                // recommendations around the configured start; later switches restore the cached
                // start list.
                if (addresses != null && addresses.size() > 0
                    && mAddressSelectConfig.focus_index == 2 && mHasFirstSwitch) {
                    mHasFirstSwitch = false;
                    getPresenter().loadCurrentLocationAddresses(
                        String.format("%s,%s", mAddressSelectConfig.addresses.get(0).latitude,
                            mAddressSelectConfig.addresses.get(0).longitude));
                } else {
                    preCheckSwitchStartEndEditInitStatus();
                }
                //获取预计等待时间，终点不拉取
                getEstimateWaitTime(mAddressSelectConfig.addresses.get(0).latitude,
                    mAddressSelectConfig.addresses.get(0).longitude,
                    mAddressSelectConfig.addresses.get(0).citycode);
            }
        });
        mStartEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Double-mode watchers consume mDragMap: the programmatic setText that set it is
                // skipped once, and the flag is cleared for the next edit.
                if (mDragMap) {
                    mDragMap = false;
                    return;
                }
                String keyword = s.toString();
                mKeyword = keyword;
                if (!TextUtils.isEmpty(keyword) && !mFromMapSelectAddress) {
                    //关键字检索
                    if (mStartFocus) {
                        // Searches only while the start field has focus, so text written into it
                        // from the destination side, such as a refill or a map result, is not
                        // searched.
                        mStartEdit.getPaint().setFakeBoldText(true);
                        mFromSearchAddr = true;
                        mBottomSheetBehavior.setmFixed(true);
                        mBottomSheetBehavior.setmFixedBar(true);
                        if (mBottomSheetState == 3) {
                            setMapSelectAddrEnable(false);
                        } else {
                            setMapSelectAddrEnable(true);
                        }
                        // Start searches centre on the device fix only. With no fix the location
                        // is null and the search runs without a centre.
                        String location = null;
                        if (mLocationInfo != null) {
                            location = String.format("%s,%s", mLocationInfo.getLatitude(),
                                mLocationInfo.getLongitude());
                        }
                        loadSuggestAddress(keyword, mAddressSelectConfig.addresses.get(0).city, location, true);
                    }
                } else {
                    preCheckSwitchStartEndEditInitStatus();
                }
            }
        });
        // 第二个编辑框逻辑
        mEndEdit.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setFirstStatus();
            }
            return false;
        });
        // Gaining focus makes the start field show the chosen start title if there is one, and the
        // configured start title otherwise.
        mEndEdit.setmFoucusChange((v, hasFocus) -> {
            if (hasFocus) {
                mStartEdit.getPaint().setFakeBoldText(false);
                mFocusIndex = 2;
                setStartEndBackgroud(false);
                //起点输入框显示已选起点地址，否则显示配置的起点地址
                if (!mCompletedAddress.addresses.isEmpty()) {
                    mStartEdit.setText(mCompletedAddress.addresses.get(0).title);
                } else {
                    List<AddressParamsEntity> paramsEntities = mAddressSelectConfig.addresses;
                    if (paramsEntities != null && paramsEntities.size() > 0) {
                        mStartEdit.setText(mAddressSelectConfig.addresses.get(0).title);
                    }
                }
                //首次切换到终点时检索默认终点地址
                if (mAddressSelectConfig.focus_index == 1 && mHasFirstSwitch) {
                    mHasFirstSwitch = false;
                    destinationSearch();
                } else {
                    preCheckSwitchStartEndEditInitStatus();
                }
                //隐藏预计等待时间信息
                mEstimateWaitLayout.setVisibility(View.GONE);
                // Wait time applies to the start only, so it is hidden while the destination has
                // focus.
                mDividerView.setVisibility(View.GONE);
            }
        });
        mEndEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mDragMap) {
                    mDragMap = false;
                    return;
                }
                String keyword = s.toString();
                mKeyword = keyword;
                if (!TextUtils.isEmpty(keyword) && !mFromMapSelectAddress) {
                    mEndEdit.getPaint().setFakeBoldText(true);
                    mFromSearchAddr = true;
                    mBottomSheetBehavior.setmFixed(true);
                    mBottomSheetBehavior.setmFixedBar(true);
                    if (mBottomSheetState == 3) {
                        setMapSelectAddrEnable(false);
                    } else {
                        setMapSelectAddrEnable(true);
                    }
                    // Destination searches centre on the configured start coordinates even when
                    // they are near zero, and send false as the last flag.
                    loadSuggestAddress(keyword,
                        mAddressSelectConfig.addresses.get(0).city,
                        String.format("%s,%s", mAddressSelectConfig.addresses.get(0).latitude,
                            mAddressSelectConfig.addresses.get(0).longitude),
                        false);
                } else {
                    //恢复到原始搜索状态
                    preCheckSwitchStartEndEditInitStatus();
                }
            }
        });
        //配置底部弹起栏，地图，iv_map_location，选择地址按钮进行不同状态展示
        commonSheetAndMapConfig();
        //根据地址能力设置列表数据
        setAdapterDataByAddrAbility();
    }

    /**
     * List-only setup for adding a collected address in single mode without a map. It reads the
     * collection type from the intent (0 when absent), hides the start dot, and wires focus and
     * text listeners that switch between history, recommendations and keyword search.
     */
    private void setAddAddrViewData() {
        if (getActivity().getIntent() == null) {
            return;
        }
        getActivity().getWindow().setSoftInputMode(52);
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("add_collection_address_type")) {
            mCollectionAddressType = intent.getIntExtra("add_collection_address_type", 0);
        }
        //隐藏起始标点
        mStartIcon.setVisibility(View.GONE);
        //设置输入框提示
        mStartEdit.setHint(mAddressSelectConfig.addresses.get(0).placeholder);
        // Acts only when the ability includes pickup recommendations. The first focus with
        // focus_index 1 loads defaults, searching by city when no position was configured and
        // nearby otherwise; any other focus restores the default list.
        mStartEdit.setmFoucusChange((v, hasFocus) -> {
            if (hasFocus && BitOperationUtil.isShowPickupRecomend(mAddrAbility)) {
                if (mAddressSelectConfig.focus_index == 1 && mHasFirstSwitch) {
                    mHasFirstSwitch = false;
                    if (mAddressSelectConfig.addresses != null
                        && mAddressSelectConfig.addresses.size() > 0) {
                        if (Math.abs(mAddressSelectConfig.addresses.get(0).latitude) < DOUBLE_VALUE_EQUAL_THRESHOLD
                            && Math.abs(mAddressSelectConfig.addresses.get(0).longitude) < DOUBLE_VALUE_EQUAL_THRESHOLD) {
                            destinationSearch();
                        } else {
                            getPresenter().loadCurrentLocationAddresses(
                                String.format("%s,%s", mAddressSelectConfig.addresses.get(0).latitude,
                                    mAddressSelectConfig.addresses.get(0).longitude));
                        }
                    }
                } else {
                    preCheckSwitchStartEndEditInitStatus();
                }
            }
        });
        mStartEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //拖拽地图过程不接收编辑事件
                if (mDragMap) {
                    return;
                }
                String keyword = s.toString();
                mKeyword = keyword;
                // Empty text: a history-only ability shows just the history, and a recommendation
                // ability restores the default list. Any other ability leaves the list as it is.
                if (TextUtils.isEmpty(keyword)) {
                    if (BitOperationUtil.isShowHistory(mAddrAbility)
                        && !BitOperationUtil.isShowToolbar(mAddrAbility)
                        && !BitOperationUtil.isShowPickupRecomend(mAddrAbility)) {
                        //只展示历史地址
                        showResult();
                        addAddrDefaultAdapterData();
                        mFromSearchAddr = false;
                        mStartEdit.getPaint().setFakeBoldText(false);
                    } else if (BitOperationUtil.isShowPickupRecomend(mAddrAbility)) {
                        preCheckSwitchStartEndEditInitStatus();
                    }
                } else {
                    mStartEdit.getPaint().setFakeBoldText(true);
                    mFromSearchAddr = true;
                    // The search centre is the configured position, or the current fix when that
                    // is near zero; with neither it stays null.
                    String location = null;
                    if (Math.abs(mAddressSelectConfig.addresses.get(0).latitude) < DOUBLE_VALUE_EQUAL_THRESHOLD
                        && Math.abs(mAddressSelectConfig.addresses.get(0).longitude) < DOUBLE_VALUE_EQUAL_THRESHOLD) {
                        LocationInfo info = LocationManager.getInstance().getLocationInfo();
                        if (info != null) {
                            location = String.format("%s,%s", info.getLatitude(), info.getLongitude());
                        }
                    } else {
                        location = String.format("%s,%s", mAddressSelectConfig.addresses.get(0).latitude,
                            mAddressSelectConfig.addresses.get(0).longitude);
                    }
                    loadSuggestAddress(keyword, mAddressSelectConfig.addresses.get(0).city, location, true);
                }
            }
        });
    }

    /**
     * Picks the ability of the focused field, requests collections if that ability asks for them,
     * and starts recommendations. Policy 10 on the start loads addresses near its coordinates, and
     * policy 11 on the destination searches by city. It then gives the adapter the active field's
     * list object, so later fills of that same list show after notifyDataSetChanged.
     */
    private void setAdapterDataByAddrAbility() {
        // In double mode with focus_index 0 neither branch matches, and mAddrAbility keeps its
        // current value.
        if (mIsDouble) {
            if (mAddressSelectConfig.focus_index == 1) {
                mAddrAbility = mAddressSelectConfig.addresses.get(0).addr_ability;
            } else if (mAddressSelectConfig.focus_index == 2) {
                mAddrAbility = mAddressSelectConfig.addresses.get(1).addr_ability;
            }
        } else {
            mAddrAbility = mAddressSelectConfig.addresses.get(0).addr_ability;
        }
        //需要时获取收藏地址
        if (BitOperationUtil.isNeedRequestCollection(mAddrAbility)) {
            getPresenter().getCollectionAddress();
        }

        if (BitOperationUtil.isShowPickupRecomend(mAddrAbility)) {
            if (mIsDouble) {
                if (mAddressSelectConfig.focus_index == 1) {
                    //起点加载当前位置推荐地址
                    if (mAddressSelectConfig.addresses.get(0).policy == 10) {
                        getPresenter().loadCurrentLocationAddresses(
                            String.format("%s,%s", mAddressSelectConfig.addresses.get(0).latitude,
                                mAddressSelectConfig.addresses.get(0).longitude));
                    }
                } else if (mAddressSelectConfig.focus_index == 2) {
                    //终点安排默认检索地址
                    if (mAddressSelectConfig.addresses.get(1).policy == 11) {
                        destinationSearch();
                    }
                }
            } else {
                if (mAddressSelectConfig.addresses.get(0).policy == 10) {
                    //起点推荐地址
                    getPresenter().loadCurrentLocationAddresses(
                        String.format("%s,%s", mAddressSelectConfig.addresses.get(0).latitude,
                            mAddressSelectConfig.addresses.get(0).longitude));
                } else if (mAddressSelectConfig.addresses.get(0).policy == 11) {
                    destinationSearch();
                }
            }
        }
        // mStartSelect is still true here unless focus_index 2 set the destination active.
        if (mStartSelect) {
            mAdapter.setData(mFirstResultList,
                mAddressSelectConfig.addresses.get(0).addr_ability);
        } else {
            mAdapter.setData(mSecondResultList,
                mAddressSelectConfig.addresses.get(1).addr_ability);
        }
        mAdapter.setKeyword(mKeyword);
    }

    /**
     * Shows only the collection history, as a shallow copy. With no history the adapter gets null
     * and ability 0.
     */
    private void addAddrDefaultAdapterData() {
        //从收藏地址恢复历史地址
        if (mQueryEntity == null || mQueryEntity.getHistory() == null
            || mQueryEntity.getHistory().size() == 0) {
            mAdapter.setData(null, 0);
        } else {
            List<Parcelable> daatList = new ArrayList<>();
            daatList.addAll(mQueryEntity.getHistory());
            mAdapter.setData(daatList, mAddrAbility);
        }
        mAdapter.setKeyword(mKeyword);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The title shadow appears when the sheet reaches state 4 or 5. undisplayTitleBarShadow
     * removes it in state 3 and at double-mode setup.
     */
    private void displayTitleBarShadow() {
        mTitleView.setmAlpha(0.03f);
        mTitleView.setmRadius(0);
        mTitleView.setmElevation(getResources().getDimension(R.dimen.cart_radius));
        mTitleView.setmTranslationZ(getResources().getDimension(R.dimen.cart_radius));
        mTitleView.setOutline();
    }

    private void undisplayTitleBarShadow() {
        mTitleView.setmAlpha(0);
        mTitleView.setmRadius(0);
        mTitleView.setmElevation(0);
        mTitleView.setmTranslationZ(0);
        mTitleView.setOutline();
    }

    /**
     * Highlights the active field, sets the pin bubble to match and stores the choice in
     * mStartSelect, which the list, map and result methods read.
     */
    private void setStartEndBackgroud(boolean setStart) {
        if (setStart) {
            mStartView.setBackgroundResource(R.drawable.bg_shape_f5f6f7_round_20dp);
            mEndView.setBackgroundResource(R.color.white);
            if (mBubbleText != null) {
                mBubbleText.setText(R.string.bubble_start_tips);
            }
        } else {
            mStartView.setBackgroundResource(R.color.white);
            mEndView.setBackgroundResource(R.drawable.bg_shape_f5f6f7_round_20dp);
            if (mBubbleText != null) {
                mBubbleText.setText(R.string.bubble_end_tips);
            }
        }
        mStartSelect = setStart;
    }

    /**
     * Sheet height is the screen height minus the title's measured height, for example 2340 − 180
     * = 2160 px, so the open sheet stops below the title. Unspecified specs give a measured height
     * even before layout.
     */
    private void setBottomSheetView() {
        // 测量标题栏高度，底部视图高度为屏幕高度减去标题栏高度
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTitleView.measure(widthSpec, heightSpec);
        ViewGroup.LayoutParams params = mBottomSheetView.getLayoutParams();
        params.height = ScreenUtil2.getScreenHeight(getActivity()) - mTitleView.getMeasuredHeight();
        mBottomSheetView.setLayoutParams(params);
        SupportBottomSheetBehavior.BottomSheetCallback callback = new
            SupportBottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // Width grows with the slide offset: width = screen − margin × (1 − offset).
                    // With a 1080 px screen and a 48 px margin, offset 0 gives 1032, 0.5 gives
                    // 1056 and 1 gives 1080. The params object captured here is the one read just
                    // above.
                    float margin = getActivity() != null ? getActivity().getResources().
                        getDimensionPixelSize(R.dimen.bottom_sheet_margin) : 0;
                    float width = ScreenUtil2.screenWidth - margin * (1 - slideOffset);
                    params.width = (int) width;
                    mBottomSheetView.setLayoutParams(params);
                }

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // State 3 opens the list: keyboard on the active field, no title shadow, and
                    // the location button at its initial margin. States 4 and 5 bind the pin to
                    // the current field, hide the keyboard, show the shadow and scroll the list to
                    // the top. In state 4 with an empty destination the map returns to the start.
                    mBottomSheetState = newState;
                    if (mBottomSheetState == 3) {
                        changeMapAddrStatus(true);
                        if (mStartSelect) {
                            showKeyboard(mStartEdit);
                        } else {
                            showKeyboard((mEndEdit));
                        }
                        undisplayTitleBarShadow();
                        //调整定位图标位置
                        changeLocationPosition(
                            getResources().getDimensionPixelOffset(R.dimen.location_margin_bottom_init));
                    } else if (mBottomSheetState == 4
                        || mBottomSheetState == 5) {
                        mMapSelectFocusIndex = mFocusIndex;
                        changeMapAddrStatus(false);
                        hideKeyboard();
                        displayTitleBarShadow();
                        //主动移动到最顶
                        mRecyclerView.smoothScrollToPosition(0);
                        //地图选择弹起时且没有输入，默认地图落在起点
                        if (mBottomSheetState == 4) {
                            if (TextUtils.isEmpty(mEndEdit.getText())) {
                                moveMapToStart();
                            }
                        }
                    }
                }
            };
        mBottomSheetBehavior.setBottomSheetCallback(callback);
    }

    /**
     * Also makes the location button visible again, undoing the hide from the first drag.
     */
    private void changeLocationPosition(int marginBottom) {
        mLocationIcon.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLocationIcon.getLayoutParams();
        params.setMargins(0, 0,
            getResources().getDimensionPixelOffset(R.dimen.location_margin_right),
            marginBottom);
        mLocationIcon.setLayoutParams(params);
    }

    /**
     * Tag and label change together. True pairs with the unfold_map text and makes the next toggle
     * tap move the sheet to state 4.
     */
    private void changeMapAddrStatus(boolean status) {
        mMapSelectAddr.setTag(status);
        if (status) {
            mMapSelectAddrText.setText(getString(R.string.unfold_map));
        } else {
            mMapSelectAddrText.setText(getString(R.string.fold_map));
        }
    }

    /**
     * Returns the screen to list mode: sheet in state 3 and not hideable, drag-hide re-armed, pin
     * address and confirm button hidden, toggle enabled and search mode off. It runs on field
     * touches, on the toggle and after a map confirm.
     */
    private void setFirstStatus() {
        mBottomSheetBehavior.setState(3);
        mBottomSheetState = 3;
        mBottomSheetBehavior.setHideable(false);
        mFirstSlideMap = true;
        mMapPointerAddr.setVisibility(View.GONE);
        mUpSlideIcon.setVisibility(View.VISIBLE);
        mMapSelectAddrConfirm.setVisibility(View.GONE);
        setMapSelectAddrEnable(true);
        mFromSearchAddr = false;
    }

    /**
     * The enabled flag is set first, so a failure loading colours or drawables is only logged and
     * the flag still holds.
     */
    private void setMapSelectAddrEnable(boolean enable) {
        try {
            mMapSelectAddr.setEnabled(enable);
            Drawable drawable;
            if (enable) {
                mMapSelectAddrText.setTextColor(getResources().getColor(R.color.c_323233));
                drawable = getResources().getDrawable(R.drawable.icon_map_select_address);
            } else {
                mMapSelectAddrText.setTextColor(getResources().getColor(R.color.c_FFB8BECC));
                drawable = getResources().getDrawable(R.drawable.icon_map_select_address_disable);
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used and it is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mMapSelectAddrText.setCompoundDrawables(null, drawable, null, null);
        } catch (Throwable t) {
            CRGTLog.e(TAG, t.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        /**
         * 功能描述：切换地图与列表状态
         */
        if (id == R.id.ll_map_select_addr) {
            //防快速执行
            if (ShieldUtils.isFastExecute()) {
                return;
            }
            // A missing or false tag opens the list. A true tag moves the sheet to state 4 and
            // reports the active field's policy, with the destination reported as 11.
            if (mMapSelectAddr.getTag() == null || !(boolean) mMapSelectAddr.getTag()) {
                setFirstStatus();
            } else {
                mBottomSheetBehavior.setState(4);
                if (mStartSelect) {
                    ReportUtil.report("c_click_business_52", "operation_type", "0",
                        "type", String.valueOf(mAddressSelectConfig.addresses.get(0).policy));
                } else {
                    ReportUtil.report("c_click_business_52", "operation_type", "0",
                        "type", "11");
                }
            }
            // Flips the tag after the state change; a null tag stays null.
            if (mMapSelectAddr.getTag() != null) {
                changeMapAddrStatus(!(boolean) mMapSelectAddr.getTag());
            }
        } else if (id == R.id.iv_addr_back) {
            realBack();
        } else if (id == R.id.iv_map_location) {
            /**
             * 功能描述：重新定位地图中心位置
             */
            if (ShieldUtils.isFastExecute()) {
                return;
            }
            // Does nothing until a location fix has arrived.
            if (mLocationInfo != null) {
                mMapView.moveMap(new Location(mLocationInfo.getLatitude(),
                    mLocationInfo.getLongitude()));
            }
        } else if (id == R.id.tv_map_select_confirm) {
            /**
             * 功能描述：完成当前地址选择
             */
            if (ShieldUtils.isFastExecute()) {
                return;
            }
            if (mStartSelect) {
                ReportUtil.report("c_click_business_52", "operation_type", "1",
                    "type", String.valueOf(mAddressSelectConfig.addresses.get(0).policy));
            } else {
                ReportUtil.report("c_click_business_52", "operation_type", "1",
                    "type", "11");
            }
            onConfirmAddress();
        }
    }

    /**
     * Submits the pin address as a map choice, with the id reset to Long.MIN_VALUE and type 4. A
     * toast refuses it unless title, address, city code and city name are all present.
     * onAddressSuccess sets the city fields only when ad_info exists and the title and address
     * only with a landmark_l2 reference.
     */
    private void onConfirmAddress() {
        //恢复默认ID
        mSelectedEntity.setId(Long.MIN_VALUE);
        mSelectedEntity.setType(4);
        if (TextUtils.isEmpty(mSelectedEntity.getTitle()) ||
            TextUtils.isEmpty(mSelectedEntity.getAddress()) ||
            TextUtils.isEmpty(mSelectedEntity.getCityCode()) ||
            TextUtils.isEmpty(mSelectedEntity.getCityName())) {
            //地址信息不完整，不可选择
            CRGTToastUtil.showToast(getString(R.string.map_select_invalid_address_hint));
        } else {
            onAddressSelected(mSelectedEntity, true);
        }
    }

    /**
     * Creates the map in the container and shows the pin in its searching state. It then registers
     * camera callbacks, moves to the first configured position and starts location and the
     * orientation sensor through initSensor. A later location success can re-centre the map on the
     * user when no position was configured.
     */
    private void initMap() {
        mMapView = new TaxiMapView(getContext());
        mContainer.addView(mMapView);
        int padding = getResources().getDimensionPixelSize(R.dimen.map_pointer);
        mMapPointerGroup.setPadding(0, 0, 0, padding);
        mMapPointerGroup.setVisibility(View.VISIBLE);
        mEstimateWaitLayout.setVisibility(View.GONE);
        mDividerView.setVisibility(View.GONE);
        mBubbleText.setText(R.string.bubble_location_searching_tip);
        mMapView.initMap();
        mMapView.setOnLatLngChangeListener(new TaxiMapView.OnLatLngChangeListener() {
            @Override
            public void onLatLngChangeFinished(Location location) {
                if (location == null) {
                    return;
                }
                // The first drag finish while the sheet is in state 5 shows the confirm button and
                // moves the location button to the slide margin. Later finishes skip this until
                // setFirstStatus re-arms it.
                if (mBottomSheetState == 5 && mFirstSlideMap) {
                    mMapSelectAddrConfirm.setVisibility(View.VISIBLE);
                    changeLocationPosition(
                        getResources().getDimensionPixelOffset(R.dimen.location_margin_bottom_slide));
                    mFirstSlideMap = false;
                }
                // On that first finish, the bubble is set for the active field, the wait time is
                // fetched for a start, and the pin drops and the carets return.
                if (mFirstMapInit) {
                    mFirstMapInit = false;
                    if (mIsDouble) {
                        //恢复默认落点提示状态
                        if (mStartSelect) {
                            mBubbleText.setText(R.string.bubble_start_tips);
                            getEstimateWaitTime(mAddressSelectConfig.addresses.get(0).latitude,
                                mAddressSelectConfig.addresses.get(0).longitude,
                                mAddressSelectConfig.addresses.get(0).citycode);
                        } else {
                            mBubbleText.setText(R.string.bubble_end_tips);
                        }
                    } else {
                        if (mAddressSelectConfig.addresses.get(0).policy == 10) {
                            mBubbleText.setText(R.string.bubble_start_tips);
                            // Single start mode seeds the city code from the config, so the pin
                            // starts with one before any geocode.
                            mSelectedEntity.setCityCode(mAddressSelectConfig.addresses.get(0).citycode);
                            getEstimateWaitTime(mAddressSelectConfig.addresses.get(0).latitude,
                                mAddressSelectConfig.addresses.get(0).longitude,
                                mAddressSelectConfig.addresses.get(0).citycode);
                        } else {
                            mBubbleText.setText(R.string.bubble_end_tips);
                        }
                    }
                    setPointerUpOrDown(false);
                    mStartEdit.setCursorVisible(true);
                    mEndEdit.setCursorVisible(true);
                } else {
                    //解析地图中心位置地址
                    getPresenter().getAddressFromLanLng(location.lat, location.lng);
                    mFromMapSelectAddress = true;
                }
                // Both flags are cleared at each non-null finish, including the first, so edits
                // after a drag are searched again.
                mDragMap = false;
                mIgnoreLatLngChange = false;
            }

            @Override
            public void onLatLngChanging(Location location) {
                // Each move event marks a drag, hides the wait time and pin address, writes a
                // searching placeholder into the field the pin belongs to (only if that field is
                // focused) and lifts the pin. In state 4, the first drag hides the sheet into
                // state 5 along with the slide and location icons.
                if (mIgnoreLatLngChange) {
                    return;
                }
                mDragMap = true;
                mEstimateWaitLayout.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
                mBubbleText.setText(R.string.bubble_location_searching_tip);
                mMapPointerAddr.setVisibility(View.GONE);
                if (mMapSelectFocusIndex == mFocusIndex) {
                    if (mStartSelect) {
                        mStartEdit.setText(R.string.edit_text_location_searching);
                        mStartEdit.setCursorVisible(false);
                    } else {
                        mEndEdit.setText(R.string.edit_text_location_searching);
                        mEndEdit.setCursorVisible(false);
                    }
                }
                setPointerUpOrDown(true);
                //地图拖拽滑动过程
                if (mBottomSheetState == 4) {
                    //隐藏底部栏及定位图标
                    if (mFirstSlideMap) {
                        mBottomSheetBehavior.setHideable(true);
                        mBottomSheetBehavior.setState(5);
                        mUpSlideIcon.setVisibility(View.GONE);
                        mLocationIcon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTppSelected(TppPoiEntity poi) {
                //暂无tpp选择地址情景
            }
        });
        // Starts at the first configured coordinates; with near-zero ones, the location callback
        // re-centres on the user.
        mMapView.moveMap(new Location(mAddressSelectConfig.addresses.get(0).latitude,
            mAddressSelectConfig.addresses.get(0).longitude));
        mLocationListener = new LocationManager.ILocationListener() {

            @Override
            public void onFailed(int i) {
                CRGTLog.d(TAG, "location failed errCode = " + i);
            }

            @Override
            public void onPermissionStart() {

            }

            // Stores each fix and redraws the user marker with its heading. When no start position
            // was configured, it also centres the map on the user.
            @Override
            public void onSuccess(LocationInfo locationInfo) {
                if (locationInfo == null) {
                    return;
                }
                mLocationInfo = locationInfo;
                if (mMapView == null) {
                    return;
                }
                mMapView.addUserLocation(
                    new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()),
                    (float) locationInfo.getDirection());
                if (Math.abs(mAddressSelectConfig.addresses.get(0).latitude) < DOUBLE_VALUE_EQUAL_THRESHOLD
                    && Math.abs(mAddressSelectConfig.addresses.get(0).longitude) < DOUBLE_VALUE_EQUAL_THRESHOLD) {
                    //地址选择默认定位到我的位置
                    mMapView.moveMap(new Location(mLocationInfo.getLatitude(),
                        mLocationInfo.getLongitude()));
                }
            }
        };
        //地图定位
        initSensor();
    }

    /**
     * 地图移到起点: the first configured address, or the user's location when it has no coordinates.
     */
    private void moveMapToStart() {
        if (mMapView == null) {
            return;
        }
        // A configured position counts when either coordinate is beyond the threshold; for example
        // (0, 114.05) still moves there.
        if (mAddressSelectConfig != null && mAddressSelectConfig.addresses != null
            && !mAddressSelectConfig.addresses.isEmpty()
            && (Math.abs(mAddressSelectConfig.addresses.get(0).latitude) >= DOUBLE_VALUE_EQUAL_THRESHOLD
            || Math.abs(mAddressSelectConfig.addresses.get(0).longitude) >= DOUBLE_VALUE_EQUAL_THRESHOLD)) {
            mMapView.moveMap(new Location(mAddressSelectConfig.addresses.get(0).latitude,
                mAddressSelectConfig.addresses.get(0).longitude));
        } else if (mLocationInfo != null) {
            mMapView.moveMap(new Location(mLocationInfo.getLatitude(), mLocationInfo.getLongitude()));
        }
    }

    /**
     * isPointUp changes only when the animation actually plays, so a request made while the
     * pointer group is hidden is retried on the next call.
     */
    private void setPointerUpOrDown(boolean isUp) {
        if (isPointUp == isUp) {
            return;
        }
        if (mMapPointer != null && mMapPointerGroup != null &&
            mMapPointerGroup.getVisibility() == View.VISIBLE) {
            isPointUp = isUp;
            mMapPointer.setAnimation(isUp ? "pointer_up.json" : "pointer_down.json");
            mMapPointer.playAnimation();
        }
    }

    /**
     * Starts location updates with the listener built in initMap and registers an orientation
     * listener at UI rate. The first value of each reading becomes the heading of the user marker,
     * and readings before the first fix or after the map is gone are dropped.
     */
    private void initSensor() {
        if (getActivity() == null) {
            return;
        }
        LocationManager.getInstance().startLocation(getActivity(), true, mLocationListener);
        //初始化方向传感器
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) AppHolder.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        }
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (mMapView == null || mLocationInfo == null) {
                    return;
                }
                mLocationInfo.setDirection(event.values[0]);
                mMapView.addUserLocation(
                    new LatLng(mLocationInfo.getLatitude(), mLocationInfo.getLongitude()),
                    (float) mLocationInfo.getDirection());
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        Sensor defaultSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        mSensorManager.registerListener(mSensorEventListener, defaultSensor,
            SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Default destination search: the city name itself is the keyword, taken from the first
     * address or else from the current fix, with no centre and false as the last flag. With
     * neither, the empty or null city is sent as it is.
     */
    private void destinationSearch() {
        String city = mAddressSelectConfig.addresses.get(0).city;
        LocationInfo info = LocationManager.getInstance().getLocationInfo();
        if (TextUtils.isEmpty(city) && info != null) {
            city = info.getCity();
        }
        loadSuggestAddress(city, null, false);
    }

    /**
     * Writes a tapped title into the field being filled and sets mDragMap, so that write is not
     * searched. The start field is written only in single mode; in double mode a start choice
     * moves focus to the destination instead.
     */
    private void destinationSelectedShow(String keyword) {
        mDragMap = true;
        if (!mStartSelect) {
            //终点
            mEndEdit.setText(keyword);
            mEndEdit.setSelection(mEndEdit.getText().length());
        } else {
            //单地址时填充起点
            if (!mIsDouble) {
                //起点
                mStartEdit.setText(keyword);
                mStartEdit.setSelection(mStartEdit.getText().length());
            }
        }
    }

    //以城市名作为关键字检索
    private void loadSuggestAddress(String city, String location, boolean upLoad) {
        // Strips the 市 character; for example, 深圳市 becomes 深圳. String.replace removes every
        // occurrence, not only the trailing one.
        if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
            city = city.replace("市", "");
        }
        loadSuggestAddress(city, city, location, upLoad);
    }

    /**
     * Shows the searching indicator and passes RECOMMEND_ADDRESS_SIZE (12) to the presenter. Only
     * the city is stripped here, so a typed keyword keeps any suffix.
     */
    private void loadSuggestAddress(String keyword, String city, String location, boolean upLoad) {
        String cityName = !TextUtils.isEmpty(city) && city.endsWith("市") ? city.replace("市", "") : city;
        showSearchingLoading();
        getPresenter().loadSuggestAddress(keyword, cityName, location, upLoad,
            RECOMMEND_ADDRESS_SIZE);
    }

    /**
     * Receives both suggestion and recommendation results; an empty or null list shows the
     * no-result view. In search mode the results are sorted by distance, exact-title matches go
     * first, and the list is shown. Otherwise the first batch fills the active field's default
     * list, and after the first field switch each batch replaces the recommendations and rebuilds
     * the active list with collection data ahead.
     */
    @Override
    public void showAddresses(List<PickupAddressContainerEntity> entityList) {
        if (entityList == null || entityList.size() == 0) {
            showSearchError(ResUtil.getPluginString(R.string.no_result));
        } else {
            showResult();
            if (mFromSearchAddr) {
                mKeySearchList.clear();
                //重新根据距离排序
                Collections.sort(entityList, new DistanceComparator());
                //关键词匹配度高列表重新排序
                matchDegressSort(entityList);
                mAdapter.setData(mKeySearchList, mAddrAbility);
                mAdapter.setKeyword(mKeyword);
                mAdapter.notifyDataSetChanged();
            } else {
                //首次获取推荐地址
                if (mPickupEntityList == null || mPickupEntityList.size() == 0) {
                    // Runs only while nothing is cached; before a switch, later batches leave the
                    // lists untouched.
                    mPickupEntityList = entityList;
                    if (mStartSelect) {
                        assemblePickupListData(mFirstResultList,
                            BitOperationUtil.isShowHistory(mAddrAbility));
                        mAdapter.setData(mFirstResultList,
                            mAddressSelectConfig.addresses.get(0).addr_ability);
                    } else {
                        assemblePickupListData(mSecondResultList,
                            BitOperationUtil.isShowHistory(mAddrAbility));
                        mAdapter.setData(mSecondResultList,
                            mAddressSelectConfig.addresses.get(1).addr_ability);
                    }
                    mAdapter.setKeyword(mKeyword);
                    mAdapter.notifyDataSetChanged();
                }
                //已切换过输入框
                if (!mHasFirstSwitch) {
                    // Both blocks can run on one batch; the clear below discards what the first
                    // block appended.
                    mPickupEntityList = entityList;
                    if (mStartSelect) {
                        mAddrAbility = mAddressSelectConfig.addresses.get(0).addr_ability;
                        mFirstResultList.clear();
                        assembleSwitchInputData(mFirstResultList,
                            BitOperationUtil.isShowToolbar(mAddrAbility),
                            BitOperationUtil.isShowHistory(mAddrAbility));
                    } else {
                        mAddrAbility = mAddressSelectConfig.addresses.get(1).addr_ability;
                        mSecondResultList.clear();
                        assembleSwitchInputData(mSecondResultList,
                            BitOperationUtil.isShowToolbar(mAddrAbility),
                            BitOperationUtil.isShowHistory(mAddrAbility));
                    }
                    // The reset gives the rebuilt list to the adapter and leaves search mode.
                    preCheckSwitchStartEndEditInitStatus();
                }
            }
        }
    }

    //标题与关键字完全匹配的地址排在前面
    private void matchDegressSort(List<PickupAddressContainerEntity> addresses) {
        // Splits a distance-sorted list while keeping order: entries whose title equals the
        // keyword come first, then the rest, each group in distance order. For keyword "Park" over
        // [Park Gate, Park, Parkway] the result is [Park, Park Gate, Parkway]. With an empty
        // keyword nothing is added, so mKeySearchList stays empty.
        List<Parcelable> matchDataList = new ArrayList<>();
        if (!TextUtils.isEmpty(mKeyword)) {
            for (PickupAddressContainerEntity data : addresses) {
                // String.equals, so case and spacing must match exactly.
                if (mKeyword.equals(data.title)) {
                    mKeySearchList.add(data);
                } else {
                    matchDataList.add(data);
                }
            }
        }
        if (!matchDataList.isEmpty()) {
            mKeySearchList.addAll(matchDataList);
        }
    }

    /**
     * Order in the rebuilt list: collection head (toolbar, history), then recommendations sized
     * around the history.
     */
    private void assembleSwitchInputData(LinkedList<Parcelable> resultList,
            boolean toolbarAvailable, boolean historyAvailable) {
        //组装收藏地址数据
        assembleCollectionData(resultList, toolbarAvailable, historyAvailable);
        //安排推荐地址
        assemblePickupListData(resultList, historyAvailable);
    }

    /**
     * Pushes collection data onto the head: up to the first 12 history entries in their own order,
     * then the query entity itself as the toolbar row in front. Five history entries give
     * [toolbar, h0..h4, …], and twenty give [toolbar, h0..h11, …]. Without a query result nothing
     * is added; an empty history adds only the toolbar.
     */
    private void assembleCollectionData(LinkedList<Parcelable> resultList,
                                        boolean toolbarAvailable, boolean historyAvailable) {
        if (mQueryEntity != null) {
            if (historyAvailable && mQueryEntity.getHistory() != null) {
                if (mQueryEntity.getHistory().size() > 0
                    && mQueryEntity.getHistory().size() < RECOMMEND_ADDRESS_SIZE) {
                    resultList.addAll(0, mQueryEntity.getHistory());
                } else if (mQueryEntity.getHistory().size() >= RECOMMEND_ADDRESS_SIZE) {
                    // Adding indices 11 down to 0 at the front keeps h0 first.
                    for (int i = RECOMMEND_ADDRESS_SIZE - 1; i >= 0; i--) {
                        resultList.addFirst(mQueryEntity.getHistory().get(i));
                    }
                }
            }
            if (toolbarAvailable) {
                resultList.addFirst(mQueryEntity);
            }
        }
    }

    /**
     * Appends recommendations after the history. Without the history ability, all are sorted by
     * distance and the nearest three get showRecommend. With it, n = 1–11 history entries leave
     * room for 12 − n recommendations (4 history gives up to 8), 12 or more leave none, and no
     * history appends every recommendation unsorted.
     */
    private void assemblePickupListData(LinkedList<Parcelable> resultList, boolean historyAvailable) {
        if (mPickupEntityList == null || mPickupEntityList.size() == 0) {
            return;
        }
        if (!historyAvailable) {
            //无历史地址时按距离排序并标记推荐
            Collections.sort(mPickupEntityList, new DistanceComparator());
            // min(size, 3); for example, 2 recommendations flag both.
            int size = mPickupEntityList.size() > SHOW_RECOMMEND_ADDRESS_COUNT ? SHOW_RECOMMEND_ADDRESS_COUNT :
                mPickupEntityList.size();
            for (int i = 0; i < size; i++) {
                mPickupEntityList.get(i).showRecommend = true;
            }
            resultList.addAll(mPickupEntityList);
        } else {
            if (mQueryEntity != null && mQueryEntity.getHistory() != null &&
                mQueryEntity.getHistory().size() != 0) {
                //历史个数不够补全情景
                if (mQueryEntity.getHistory().size() > 0 &&
                    mQueryEntity.getHistory().size() < RECOMMEND_ADDRESS_SIZE) {
                    for (int i = 0;
                        i < RECOMMEND_ADDRESS_SIZE - mQueryEntity.getHistory().size()
                            && i < mPickupEntityList.size(); i++) {
                        resultList.add(mPickupEntityList.get(i));
                    }
                }
                //历史个数大于推荐地址个数情景界面已满
            } else {
                resultList.addAll(mPickupEntityList);
            }
        }
    }

    /**
     * Skipped while the no-result view is visible; showResult hides that view.
     */
    private void showSearchingLoading() {
        if (mNoResultView.getVisibility() == View.GONE) {
            mBottomSheetBehavior.setmFixedBar(true);
            mSearchingLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(int errCode, String errMsg) {
        showSearchError(errMsg);
    }

    /**
     * Adapter tap on a recommendation or search row. It is debounced and reported for type 3, then
     * shown in its field and submitted as a list choice, not a map choice.
     */
    @Override
    public void onAddressSelected(PickupAddressEntity entity) {
        if (!ShieldUtils.isFastExecute()) {
            if (entity.type == 3) {
                ReportUtil.report("c_click_business_53", "operation_type", "1",
                    "use_type", "4");
            }
            SelectedAddressEntity selectedAddressEntity =
                SelectedAddressEntity.transformEntityFromPickupAddress(entity);
            destinationSelectedShow(selectedAddressEntity.getTitle());
            onAddressSelected(selectedAddressEntity, false);
        }
    }


    /**
     * Same flow for collected addresses, reporting the entry's collection type.
     */
    @Override
    public void onCollectedAddressSelected(CollectedAddressEntity entity) {
        if (!ShieldUtils.isFastExecute()) {
            ReportUtil.report("c_click_business_53", "operation_type", "1",
                "use_type", String.valueOf(entity.getType()));
            SelectedAddressEntity selectedAddressEntity =
                SelectedAddressEntity.transformEntityFromCollectedAddress(entity);
            destinationSelectedShow(selectedAddressEntity.getTitle());
            onAddressSelected(selectedAddressEntity, false);
        }
    }

    /**
     * Routes a chosen address by mode. In double mode a start choice fills slot 0 and moves focus
     * to the destination, and a destination choice fills slot 1, uploads it and returns. In single
     * mode with a map it fills slot 0 and returns. Without a map, a native caller uploads the
     * entry as a collection and waits for the upload callbacks, and a router caller gets slot 0
     * back directly.
     */
    private void onAddressSelected(SelectedAddressEntity entity, boolean selectedMapEntity) {
        if (mIsDouble) {
            //双地址分两种情况：选择出发点，选择目的地
            if (mStartFocus) {
                //记录当前焦点
                mMapSelectFocusIndex = mFocusIndex;
                if (mCompletedAddress.addresses.isEmpty()) {
                    mCompletedAddress.addresses.add(mAddressSelectConfig.addresses.get(0));
                }
                AddressParamsEntity.setDataForAddressParamsEntity(
                    mCompletedAddress.addresses.get(0), entity);
                //起点输入框失去焦点
                mStartEdit.clearFocus();
                //终点输入框获得焦点
                mEndEdit.requestFocus();
                mStartFocus = false;
                // After a map confirm the sheet was in a map state, so the screen also goes back
                // to list mode with the default list.
                if (selectedMapEntity) {
                    setFirstStatus();
                    preCheckSwitchStartEndEditInitStatus();
                }
            } else {
                if (mCompletedAddress.addresses.isEmpty()) {
                    mCompletedAddress.addresses.add(mAddressSelectConfig.addresses.get(0));
                }
                // Appended after the existing entries, so slot 1 holds the destination only when
                // the list held just the start before.
                mCompletedAddress.addresses.add(mAddressSelectConfig.addresses.get(1));
                AddressParamsEntity.setDataForAddressParamsEntity(
                    mCompletedAddress.addresses.get(1), entity);
                //上传选择的地址
                getPresenter().uploadCollectionAddress(entity);
                //回传地址结果
                handleAddressResult();
            }
        } else {
            if (mMapAvailable) {
                mCompletedAddress.addresses.add(mAddressSelectConfig.addresses.get(0));
                AddressParamsEntity.setDataForAddressParamsEntity(
                    mCompletedAddress.addresses.get(0), entity);
                // Only a policy-11 choice is uploaded in single map mode.
                if (mAddressSelectConfig.addresses.get(0).policy == 11) {
                    getPresenter().uploadCollectionAddress(entity);
                }
                if (mMapInitDisplay) {
                    ReportUtil.report("s_status_travel_1", "operation_type", "1",
                        "type", String.valueOf(mAddressSelectConfig.addresses.get(0).policy));
                }
                handleAddressResult();
            } else {
                // Collected entries get the collection type from the intent and Long.MIN_VALUE as
                // id before the upload or the return.
                entity.setId(Long.MIN_VALUE);
                entity.setType(mCollectionAddressType);
                if (mFromNative) {
                    //上传收藏地址
                    showLoading();
                    getPresenter().uploadCollectionAddress(entity);
                } else {
                    mCompletedAddress.addresses.add(mAddressSelectConfig.addresses.get(0));
                    AddressParamsEntity.setDataForAddressParamsEntity(
                        mCompletedAddress.addresses.get(0), entity);
                    returnRN();
                }
            }
        }
    }

    /**
     * Native callers with the broadcast flag get a local broadcast and an activity result without
     * finishing, and the full-screen loader blocks the page until the finish broadcast arrives.
     * Other native callers get the result and the activity finishes. Router callers get the RN
     * result.
     */
    private void handleAddressResult() {
        if (mFromNative) {
            if (mNeedBroadcast) {
                //通过广播回传结果并等待页面关闭
                sendResultBroadcast();
                returnNative(false);
                showLoading();
            } else {
                returnNative(true);
            }
        } else {
            //返回数据给RN处理
            returnRN();
        }
    }

    /**
     * Registers the reply receiver right after sending; createReceiver does this only once.
     */
    private void sendResultBroadcast() {
        Intent intent = new Intent();
        intent.setAction("action_address_selected_data_send");
        intent.putExtra(ADDRESS_SELECTED_DATA, mCompletedAddress.addresses);
        LocalBroadcastManager.getInstance(AppHolder.getContext())
            .sendBroadcast(intent);
        createReceiver();
    }

    /**
     * Fills mSelectedEntity from reverse geocoding. City code and city name are taken when ad_info
     * is present.
     * Title, coordinates and address are taken only when a landmark_l2 reference exists.
     */
    @Override
    public void onAddressSuccess(CoorToAddrResponseModel responseModel) {
        //添加地址相关解析出来的地址信息
        if (responseModel != null && responseModel.result != null
            && responseModel.result.ad_info != null) {
            CoorToAddrResponseModel.Result.AdInfo adInfo = responseModel.result.ad_info;
            mSelectedEntity.setCityCode(adInfo.adcode);
            mSelectedEntity.setCityName(adInfo.city);
        }
        if (responseModel != null && responseModel.result != null &&
            responseModel.result.address_reference != null &&
            responseModel.result.address_reference.landmark_l2 != null) {
            String title = responseModel.result.
                address_reference.landmark_l2.title;
            mSelectedEntity.setTitle(title);
            mSelectedEntity.setLatitude(responseModel.result.location.lat);
            mSelectedEntity.setLongitude(responseModel.result.location.lng);
            mSelectedEntity.setAddress(responseModel.result.address);
            mMapPointerAddr.setVisibility(View.VISIBLE);
            mMapPointerAddr.setText(title);
            mMapPointerAddr.getPaint().setFakeBoldText(true);
            // In double mode the title goes into a field only when the pin belongs to the focused
            // field, and a start result also replaces mCompletedAddress with the config start
            // passed with the pin data. A pin that belongs to the other field only restores the
            // bubble and hides the pin address.
            if (mIsDouble) {
                if (mMapSelectFocusIndex == mFocusIndex) {
                    if (mStartSelect) {
                        mCompletedAddress.addresses.clear();
                        mCompletedAddress.addresses.add(mAddressSelectConfig.addresses.get(0));
                        AddressParamsEntity.setDataForAddressParamsEntity(
                            mCompletedAddress.addresses.get(0), mSelectedEntity);
                        mStartEdit.setText(title);
                        mStartEdit.setSelection(mStartEdit.getText().length());
                        mBubbleText.setText(R.string.bubble_start_tips);
                    } else {
                        mEndEdit.setText(title);
                        mEndEdit.setSelection(mEndEdit.getText().length());
                        mBubbleText.setText(R.string.bubble_end_tips);
                    }
                } else {
                    if (mStartSelect) {
                        mBubbleText.setText(R.string.bubble_start_tips);
                    } else {
                        mBubbleText.setText(R.string.bubble_end_tips);
                    }
                    mMapPointerAddr.setVisibility(View.GONE);
                    // No field is written in this branch, so the watcher that would clear the map
                    // flag never runs; the flag is cleared here.
                    mFromMapSelectAddress = false;
                }
            } else {
                mStartEdit.setText(title);
                mStartEdit.setSelection(mStartEdit.getText().length());
                if (mAddressSelectConfig.addresses.get(0).policy == 10) {
                    mBubbleText.setText(R.string.bubble_start_tips);
                } else {
                    mBubbleText.setText(R.string.bubble_end_tips);
                }
            }
            mStartEdit.setCursorVisible(true);
            mEndEdit.setCursorVisible(true);
            setPointerUpOrDown(false);
            //单起点地址拉取预计等待信息
            if (mAddressSelectConfig.addresses.get(0).policy == 10) {
                // Wait time follows the pin only when the first address is a start (policy 10);
                // getEstimateWaitTime still drops it while the destination has focus.
                getEstimateWaitTime(mSelectedEntity.getLatitude(), mSelectedEntity.getLongitude(),
                        mSelectedEntity.getCityCode());
            }
        }
    }

    /**
     * Nearby-car query for a start position. Focus 2 hides the line without a request, and the
     * callback checks focus again because it may change while the request runs. A positive
     * duration shows 1–6 as the number and longer waits as "...", so 4 shows 4 and 9 shows "...";
     * zero, a negative value, a null response or a failure hides the line.
     */
    private void getEstimateWaitTime(double latitude, double longitude, String cityCode) {
        //目的地不需要获取预计等待时间
        if (mFocusIndex == 2) {
            mEstimateWaitLayout.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
            return;
        }
        final NearByCarRequest request = new NearByCarRequest();
        request.setLat(latitude);
        request.setLng(longitude);
        request.setCityCode(cityCode);
        CarBusinessApi.queryNearByCar(request, new ApiRequestCallback<NearByCarResponse>() {

            @Override
            public void fail(int errCode, String errMsg) {
                CRGTLog.e(TAG, "onAddressSuccess code: " + errCode + " ; msg: " + errMsg);
                mEstimateWaitLayout.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
            }

            @Override
            public void success(NearByCarResponse response) {
                if (mFocusIndex == 2) {
                    mEstimateWaitLayout.setVisibility(View.GONE);
                    mDividerView.setVisibility(View.GONE);
                } else {
                    if (response != null && response.getDuring() > 0) {
                        mEstimateWaitLayout.setVisibility(View.VISIBLE);
                        mDividerView.setVisibility(View.VISIBLE);
                        final long during = response.getDuring();
                        long wait = during >= 1 ? during : 1;

                        // 显示具体分钟数
                        if (wait > 6) {
                            mEstimateWaitTv.setText("...");
                        } else {
                            mEstimateWaitTv.setText(String.valueOf(wait));
                        }
                    } else {
                        mEstimateWaitLayout.setVisibility(View.GONE);
                        mDividerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Showing the tips hides the bar line and fixes the bar; hiding them only removes the tips
     * view.
     */
    @Override
    public void onDispalySimilarKeywordTips(boolean showTips) {
        if (showTips) {
            mBarLine.setVisibility(View.GONE);
            mSimilarKeywordTips.setVisibility(View.VISIBLE);
            mBottomSheetBehavior.setmFixedBar(true);
        } else {
            mSimilarKeywordTips.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the drag flag and the loader so the user can try again, and shows the server message.
     */
    @Override
    public void onCollectionAddrUploadFail(int errCode, String errMsg) {
        mDragMap = false;
        stopLoading();
        CRGTToastUtil.showToast(errMsg);
    }

    /**
     * In double or map mode the result was already returned by handleAddressResult, so only a
     * report is sent. In add-collection mode the activity closes with RESULT_OK, which
     * onActivityResult in a launching instance answers by reloading collections.
     */
    @Override
    public void onCollectionAddrUploadSuccess() {
        if (mIsDouble || mMapAvailable) {
            ReportUtil.report("c_click_business_53", "operation_type", "0",
                "use_type", "4");
        } else {
            //添加收藏地址后关闭当前界面
            if (getActivity() == null) {
                return;
            }
            stopLoading();
            CRGTToastUtil.showToast(getString(R.string.add_address_success_tips));
            ReportUtil.report("c_click_business_53", "operation_type", "0",
                "use_type", String.valueOf(mCollectionAddressType));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    @NonNull
    public AddressSelectPresenter createPresenter() {
        return new AddressSelectPresenter();
    }

    /**
     * Stores the collection result and rebuilds the head of each result list. Each rebuild first
     * removes the old toolbar entry and the history inserted with it, so repeated queries (for
     * example after adding an address) do not stack duplicates.
     */
    @Override
    public void onCollectionAddrQuerySuccess(CollectionAddressQueryEntity entity) {
        //展示收藏地址
        CollectionAddressQueryEntity previousEntity = mQueryEntity;
        mQueryEntity = entity;
        showResult();
        // The toolbar check uses mAddrAbility, the focused field's bits, while the rebuild uses
        // each address's own ability.
        if (BitOperationUtil.isShowToolbar(mAddrAbility)) {
            if (mFirstResultList != null && mFirstResultList.size() > 0 &&
                mFirstResultList.getFirst() instanceof CollectionAddressQueryEntity) {
                mFirstResultList.pollFirst();
                for (int i = insertedHistoryCount(previousEntity, BitOperationUtil.isShowHistory(
                    mAddressSelectConfig.addresses.get(0).addr_ability)); i > 0; i--) {
                    mFirstResultList.pollFirst();
                }
            }
            assembleCollectionData(mFirstResultList,
                BitOperationUtil.isShowToolbar(mAddressSelectConfig.addresses.get(0).addr_ability),
                BitOperationUtil.isShowHistory(mAddressSelectConfig.addresses.get(0).addr_ability));
            if (mIsDouble) {
                if (mSecondResultList != null && mSecondResultList.size() > 0 &&
                    mSecondResultList.getFirst() instanceof CollectionAddressQueryEntity) {
                    // For the second list, the old toolbar entry is removed, and then one more
                    // head item is removed for each history entry inserted last time, before the
                    // collection data is put back.
                    mSecondResultList.pollFirst();
                    for (int i = insertedHistoryCount(previousEntity, BitOperationUtil.isShowHistory(
                        mAddressSelectConfig.addresses.get(1).addr_ability)); i > 0; i--) {
                        mSecondResultList.pollFirst();
                    }
                }
                assembleCollectionData(mSecondResultList,
                    BitOperationUtil.isShowToolbar(mAddressSelectConfig.addresses.get(1).addr_ability),
                    BitOperationUtil.isShowHistory(mAddressSelectConfig.addresses.get(1).addr_ability));
            }
            if (mStartSelect) {
                mAdapter.setData(mFirstResultList, mAddressSelectConfig.addresses.get(0).addr_ability);
            } else {
                mAdapter.setData(mSecondResultList, mAddressSelectConfig.addresses.get(1).addr_ability);
            }
            mAdapter.setKeyword(mKeyword);
            mAdapter.notifyDataSetChanged();
        } else if (BitOperationUtil.isShowHistory(mAddrAbility)) {
            //只展示历史地址
            addAddrDefaultAdapterData();
        }
    }

    /**
     * Mirrors the count assembleCollectionData inserted: min(history size, 12) when history was
     * enabled, else 0. For example, 20 earlier entries mean 12 head items to drop.
     */
    private int insertedHistoryCount(CollectionAddressQueryEntity queryEntity, boolean historyAvailable) {
        if (queryEntity == null || !historyAvailable || queryEntity.getHistory() == null) {
            return 0;
        }
        return Math.min(queryEntity.getHistory().size(), RECOMMEND_ADDRESS_SIZE);
    }

    @Override
    public void onCollectionAddrQueryFail(int errCode, String errMsg) {
        // A failed collection query shows the no-result view with a fixed text instead of the
        // server message.
        showSearchError(getString(R.string.collection_addr_query_fail_tips));
    }

    //显示无结果提示
    private void showSearchError(final String errorMsg) {
        // Also disables the map toggle and fixes the bar. INVISIBLE keeps the list laid out while
        // hidden.
        mBottomSheetBehavior.setmFixedBar(true);
        setMapSelectAddrEnable(false);
        mNoResultView.setText(errorMsg);
        mNoResultView.setVisibility(View.VISIBLE);
        mSearchingLoading.setVisibility(View.GONE);
        //隐藏列表，展示无结果视图
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverses showSearchError's views, but leaves the toggle and the bar lock to the caller.
     */
    private void showResult() {
        mBarLine.setVisibility(View.VISIBLE);
        mNoResultView.setVisibility(View.GONE);
        mSearchingLoading.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    //列表正在计算布局时延后还原输入框初始状态
    private void preCheckSwitchStartEndEditInitStatus() {
        // RecyclerView throws IllegalStateException when notified while it computes a layout, so
        // the reset is posted to run after the current pass.
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    switchStartEndEditInitStatus();
                }
            });
        } else {
            switchStartEndEditInitStatus();
        }
    }

    /**
     * Restores the active field's default list and leaves search and map-text modes: keyword
     * cleared, sheet draggable only with a map, toggle enabled, bold text off. The fallback
     * abilities 23 and 31 apply when the config addresses are gone.
     */
    private void switchStartEndEditInitStatus() {
        showResult();
        if (mAddressSelectConfig != null && mAddressSelectConfig.addresses != null) {
            if (mStartSelect) {
                mAdapter.setData(mFirstResultList, mAddressSelectConfig.addresses.
                    get(0).addr_ability);
            } else {
                mAdapter.setData(mSecondResultList, mAddressSelectConfig.addresses.
                    get(1).addr_ability);
            }
        } else {
            if (mStartSelect) {
                mAdapter.setData(mFirstResultList, 23);
            } else {
                mAdapter.setData(mSecondResultList, 31);
            }
        }
        mKeyword = null;
        mAdapter.setKeyword(mKeyword);
        mAdapter.notifyDataSetChanged();
        if (mMapAvailable) {
            //列表收起可以进行滑动
            mBottomSheetBehavior.setmFixed(false);
            mBottomSheetBehavior.setmFixedBar(false);
        } else {
            //列表不支持收起
            mBottomSheetBehavior.setmFixed(true);
            mBottomSheetBehavior.setmFixedBar(true);
        }
        setMapSelectAddrEnable(true);
        mFromSearchAddr = false;
        mFromMapSelectAddress = false;
        mStartEdit.getPaint().setFakeBoldText(false);
        mEndEdit.getPaint().setFakeBoldText(false);
    }

    private void showLoading() {
        mLoadView.startLoading();
    }

    public void showKeyboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) AppHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
    }

    /**
     * Opens another instance of this screen to add a collected address. The config holds one field
     * around the last fix with empty title, address and city code and fixed ability values.
     * addrType 1, 2 and 3 pick the hint_add_home_address, hint_add_company_address and
     * hint_add_collected_address placeholders, other types get none, and the type is passed on for
     * the upload.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onStartAddAddressActivity(int addrType) {
        if(ShieldUtils.isFastExecute()) {
            return;
        }
        Intent addressIntent = new Intent(getContext(), AddressSelectActivity.class);
        //地址选择活动配置
        AddressSelectConfigEntity config = new AddressSelectConfigEntity();
        config.focus_index = 1;
        config.ability = 17;
        List<AddressParamsEntity> addressParamsEntityList = new ArrayList<>();
        AddressParamsEntity addressParamsEntity = new AddressParamsEntity();
        addressParamsEntity.policy = 0;
        if (mLocationInfo != null) {
            addressParamsEntity.city = mLocationInfo.getCity();
            addressParamsEntity.latitude = mLocationInfo.getLatitude();
            addressParamsEntity.longitude = mLocationInfo.getLongitude();
        }
        addressParamsEntity.citycode = "";
        addressParamsEntity.title = "";
        addressParamsEntity.address = "";
        if (addrType == 1) {
            addressParamsEntity.placeholder = getString(R.string.hint_add_home_address);
        } else if(addrType == 2) {
            addressParamsEntity.placeholder = getString(R.string.hint_add_company_address);
        } else if(addrType == 3) {
            addressParamsEntity.placeholder = getString(R.string.hint_add_collected_address);
        }

        addressParamsEntity.addr_ability = 8;
        addressParamsEntityList.add(addressParamsEntity);
        config.addresses = addressParamsEntityList;
        addressIntent.putExtra(ADDRESS_SELECT_CONFIG, config);
        addressIntent.putExtra("add_collection_address_type",addrType);
        startActivityForResult(addressIntent, REQUEST_CODE_ADD_ADDRESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add reloads the collections, and onCollectionAddrQuerySuccess merges
        // the result into the lists.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS && Activity.RESULT_OK == resultCode) {
            getPresenter().getCollectionAddress();
        }
    }

    @Override
    public void onAddressFailed(int code, String msg) {
        CRGTLog.d(TAG, "onAddressFailed errCode = " + code + ", errMsg = " + msg);
    }

    public void hideKeyboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) AppHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    private void stopLoading() {
        mLoadView.stopLoading();
    }

    //原生界面调用回传数据逻辑
    private void returnNative(boolean needFinish) {
        // Sets RESULT_OK with the current list, which may be partial or empty when reached from
        // realBack. With needFinish false, the finish broadcast handled in createReceiver decides
        // whether to close.
        if (getActivity() == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(ADDRESS_SELECTED_DATA, mCompletedAddress.addresses);
        getActivity().setResult(Activity.RESULT_OK, data);
        if (needFinish) {
            getActivity().finish();
        }
    }

    //RN界面调用回传数据逻辑
    private void returnRN() {
        // RN callers get the whole CompletedSelectedAddress as a fastjson string, plus the same
        // entries as an AddrEntity array.
        if (getActivity() == null) {
            return;
        }
        Intent data = new Intent();
        //RN结果数据回传是JSONString
        data.putExtra(ADDRESS_SELECTED_DATA, JSON.toJSONString(mCompletedAddress));
        data.putExtra(ADDRESS_SELECTED_COMMON_DATA, convertCommonAddress(mCompletedAddress));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * AddressParamsEntity entries are stored as AddrEntity, so the array has the list's size and
     * order; it returns null when there is no list.
     */
    private AddrEntity[] convertCommonAddress(CompletedSelectedAddress completedAddr) {
        if (completedAddr != null && completedAddr.addresses != null) {
            AddrEntity[] common = new AddrEntity[completedAddr.addresses.size()];
            for (int i = 0; i < completedAddr.addresses.size(); i++) {
                common[i] = completedAddr.addresses.get(i);
            }
            return common;
        }
        return null;
    }

    /**
     * Registered once per fragment. The finish broadcast either closes the page (need_finish_addr
     * true) or keeps it open and clears the chosen addresses and the drag flag, so the next choice
     * starts fresh. The loader stops in both cases.
     */
    private void createReceiver() {
        if (mAddressActivityFinsh == null) {
            mAddressActivityFinsh = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null || !TextUtils.equals(intent.getAction(),
                        "action_address_selected_activity_finish")) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    stopLoading();
                    //关闭地址选择页面
                    if (intent.getBooleanExtra("need_finish_addr", false)) {
                        getActivity().finish();
                    } else {
                        mDragMap = false;
                        if (!mCompletedAddress.addresses.isEmpty()) {
                            mCompletedAddress.addresses.clear();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_address_selected_activity_finish");
            LocalBroadcastManager.getInstance(AppHolder.getContext()).registerReceiver(mAddressActivityFinsh, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Map lifecycle calls are forwarded only when a map was created.
        if (mMapAvailable && mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMapAvailable && mMapView != null) {
            mMapView.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapAvailable && mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapAvailable && mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the lists and the config's address list in place, then detaches the location,
        // broadcast and sensor listeners and destroys the map before calling the superclass.
        mFirstResultList.clear();
        mFirstResultList = null;
        mSecondResultList.clear();
        mSecondResultList = null;
        mKeySearchList.clear();
        mKeySearchList = null;
        if (mAddressSelectConfig != null && mAddressSelectConfig.addresses != null) {
            mAddressSelectConfig.addresses.clear();
            mAddressSelectConfig.addresses = null;
        }
        LocationManager.getInstance().removeListener(mLocationListener);
        mLocationListener = null;
        //销毁实例时需要移除监听
        LocalBroadcastManager.getInstance(AppHolder.getContext()).
            unregisterReceiver(mAddressActivityFinsh);
        if (mSensorManager != null && mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorEventListener = null;
        }
        if (mMapView != null) {
            mMapView.clearMap();
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    /**
     * Hides the keyboard of whichever field mStartSelect marks as active.
     */
    public void hideKeyboard() {
        if (mStartSelect) {
            hideKeyboard(mStartEdit);
        } else {
            hideKeyboard(mEndEdit);
        }
    }

    public void onBackPressed() {
        realBack();
    }

    /**
     * Double mode returns whatever has been chosen so far with RESULT_OK, possibly nothing; single
     * mode finishes without setting a result here.
     */
    public void realBack() {
        if (mIsDouble) {
            if (mFromNative) {
                returnNative(true);
            } else {
                returnRN();
            }
        } else {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        }
    }
}
