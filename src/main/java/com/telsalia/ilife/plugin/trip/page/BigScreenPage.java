/*
 * Shows one railway station's train board, in either a waiting (departure) mode or an arriving
 * mode, and lets the user filter it by train number with an on-screen train keyboard. At start, or
 * when a new intent arrives, the page reads its extras. It then asks the presenter to load the
 * board by station code, or by trip id, city and coordinates when no code was given. The presenter
 * reports back through onLoadBigScreen with a status code, and that call stores the full list in
 * mAllStations along with the current type and station code. Typing is mirrored into two text
 * fields and filtered through the presenter against that list. Tapping a row leads to login, trip
 * detail or a train page, depending on login state and the row.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.ad.view.AdBannerView;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.BigScreenHorzAdapter;
import com.telsalia.ilife.plugin.trip.adpter.BigScreenInfoAdapter;
import com.telsalia.ilife.plugin.trip.adpter.HorizontalListView;
import com.telsalia.ilife.plugin.trip.entity.BigScreenInfoEntity;
import com.telsalia.ilife.plugin.trip.eventbus.AddTripEvent;
import com.telsalia.ilife.plugin.trip.mvppresenter.BigScreenPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.BigScreenView;
import com.telsalia.ilife.plugin.trip.util.AccountUtil;
import com.telsalia.ilife.plugin.trip.util.KeyBoardUtils;
import com.telsalia.ilife.plugin.trip.view.indexlist.PinnedHeaderDecoration;
import com.telsalia.ilife.plugin.trip.view.swipetoload.OnRefreshListener;
import com.telsalia.ilife.plugin.trip.view.swipetoload.SwipeToLoadLayout;
import com.telsalia.ilife.protocol.trip.response.ScreenGetStationScreenByStationCodeResponse;
import com.telsalia.ilife.view.TrainKeyboardView;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TinyAppJumper;

/**
 * The same path string is passed as JUMPTOVIEWURI in the login redirect built in onRVItemClick.
 */
@RouterPath(path = "trip/bigscreen")
public class BigScreenPage extends BaseCRGTPage<BigScreenView, BigScreenPresenter> implements BigScreenView, TextWatcher, View.OnClickListener, OnRefreshListener, TinyAppJumper {

    public static final String TAG = "BigScreenPage";

    /**
     * Board type codes are compared with equals. Any value other than "A", null included, is shown
     * as the waiting board by setSwitchUIStatus and setListTitle.
     */
    public static final String TYPE_ARRIVING = "A";
    public static final String TYPE_WAITING = "D";

    /**
     * Unfiltered list from the latest successful load, put back into the adapter when the search
     * text becomes empty. It stays null until onLoadBigScreen succeeds once.
     */
    public List<BigScreenInfoEntity> mAllStations;
    public BigScreenInfoAdapter mStationListAdapter;
    public AdBannerView home_top_banner;
    public RecyclerView mStationRecyclerView;
    public HorizontalListView hrzRecycleview;
    public EditText mInputEdt;
    public TextView mNothingText;
    public TextView mSwitchWaiting, mSwitchArriving;
    public View mSearchKeyView,mSearchView;
    public TrainKeyboardView mKeyboardLayout;
    public SwipeToLoadLayout swipeToLoadLayout;
    public EditText mTextTip;
    /**
     * Set in onCreate and used in onDestroy to report how long the page stayed open.
     */
    public long mOnShowTimeMillis;
    public TextView tvTrainNo, tvCity, tvTime, tvInfo, tvStatus,locationTv;
    public TextView tvStatinName;
    /**
     * mLongitude and mLatitude are empty strings when the extras carried no coordinates.
     * mCurrentType falls back to TYPE_WAITING when none was given.
     */
    public String mLongitude, mLatitude, mCity, mStationCode, mStationName, mTravelId, mCurrentType;
    public ImageView mErrorIcon;
    public BigScreenHorzAdapter bigScreenHorzAdapter;

    @NonNull
    @Override
    public BigScreenPresenter createPresenter() {
        return new BigScreenPresenter();
    }

    @Override
    public int getStatusBarStyle() {
        return 2;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before layout inflation so the reported duration covers the whole life of the
        // page.
        mOnShowTimeMillis = System.currentTimeMillis();
        setContentView(R.layout.page_big_screen);
        // initView must run before setSwitchUIStatus, which writes to the views it binds.
        // getIntentData must run before both setSwitchUIStatus and loadBigScreen, because it
        // supplies mCurrentType and the lookup keys.
        initView();
        getIntentData(getIntent());
        setSwitchUIStatus(mCurrentType);
        loadBigScreen();
        // Registration is matched by the unregister call in onDestroy. It lets onAddTripEvent
        // close the page.
        EventBus.getDefault().register(this);
        // The window does not resize for input, because the system soft keyboard is disabled on
        // mInputEdt and TrainKeyboardView is used instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        requesetTopBanner();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState, @NonNull final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Sets the page's class loader on the bundle, so any custom parcelable values in it are
        // read back with that loader.
        outState.setClassLoader(BigScreenPage.class.getClassLoader());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reuses the running page for a new station request. If the new intent carries no extras
        // at all, getIntentData returns early and the previous fields stay in place. Otherwise,
        // keys missing from the new bundle overwrite the old values with null.
        super.onNewIntent(intent);
        CRGTLog.d(TAG, "jesse test:onRestart()");
        getIntentData(intent);
        if (!TextUtils.isEmpty(mStationName)) {
            tvStatinName.setText(mStationName);
        }
        setSwitchUIStatus(mCurrentType);
        // Clears the presenter's state before reloading, so data from the previous station is not
        // mixed into the new result.
        presenter.clear();
        loadBigScreen();
    }

    /**
     * A station code takes priority. The location-based overload is used only when the code is
     * null or empty, for example when the page is opened from a trip with only a city and
     * coordinates.
     */
    private void loadBigScreen() {
        if (!TextUtils.isEmpty(mStationCode)) {
            presenter.loadBigScreen(mStationCode, mCurrentType);
        } else {
            presenter.loadBigScreen(mTravelId, mCity, mLongitude, mLatitude);
        }
    }

    private void requesetTopBanner() {
        // Pauses the banner, requests a new ad bound to the back-arrow view, and then starts it
        // again.
        home_top_banner.pause();
        home_top_banner.requestAd(64, (ImageView) findViewById(R.id.iv_back));
        home_top_banner.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Map<String, String> params = new HashMap<>();
        // Elapsed milliseconds since onCreate. For example, created at 1000 and destroyed at 6000
        // gives "5000" under the key RMT.
        long adShowTimes = System.currentTimeMillis() - mOnShowTimeMillis;
        params.put("RMT", String.valueOf(adShowTimes));
        ReportStartService.reportEvent("400005", 400000, params);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddTripEvent(final AddTripEvent event) {
        finish();
    }

    private void getIntentData(final Intent intent) {
        // Extras may arrive nested under "EXTRA", as the login redirect in onRVItemClick packs
        // them, or flat in the intent itself.
        Bundle bundle = intent.getBundleExtra("EXTRA");
        if (null != bundle) {
            getIntentData(bundle);
        } else {
            getIntentData(intent.getExtras());
        }
    }

    private void getIntentData(final Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Same class-loader step as in onSaveInstanceState, done before any value is read from the
        // bundle.
        bundle.setClassLoader(BigScreenPage.class.getClassLoader());
        mStationCode = bundle.getString(PARAM_STATION_CODE);
        mCurrentType = bundle.getString(PARAM_CURRENT_TYPE);
        mStationName = bundle.getString(PARAM_STATION_NAME);
        if (TextUtils.isEmpty(mCurrentType)) {
            mCurrentType = TYPE_WAITING;
        }
        mTravelId = bundle.getString(PARAM_TRAVELID);
        mCity = bundle.getString(PARAM_CITY);

        // A missing key yields INVALID_LOCATION. The boxed Double is unboxed for the comparison
        // below, so a missing longitude becomes -1000.0 and maps to "", while 116.4 maps to
        // "116.4".
        final Double longitude = bundle.getDouble(PARAM_LONGITUDE, INVALID_LOCATION);
        final Double latitude = bundle.getDouble(PARAM_LATITUDE, INVALID_LOCATION);

        mLongitude = longitude == INVALID_LOCATION ? "" : String.valueOf(longitude);
        mLatitude = latitude == INVALID_LOCATION ? "" : String.valueOf(latitude);

        CRGTLog.d(TAG, "jesse test:getIntentData() mTravelId:" + mTravelId + " mCity:" + mCity + " mLongitude:" + mLongitude + " mLatitude:" + mLatitude + " mStationCode:" + mStationCode + " mStationName:" + mStationName + " mCurrentType:" + mCurrentType);
    }

    private void initView() {
        home_top_banner = findViewById(R.id.home_top_banner);
        locationTv = findViewById(R.id.locationTv);
        // The vertical list of trains sits inside swipeToLoadLayout under the id swipe_target.
        mStationRecyclerView = findViewById(R.id.swipe_target);
        hrzRecycleview = findViewById(R.id.horz_bgscreen_Rv);
        bigScreenHorzAdapter = new BigScreenHorzAdapter(this);
        hrzRecycleview.setAdapter(bigScreenHorzAdapter);
        mInputEdt = findViewById(R.id.edt_train_number);
        mNothingText = findViewById(R.id.text_nothing);
        mSearchView = findViewById(R.id.fr_fl_search);
        mSearchKeyView = findViewById(R.id.fl_search);

        tvStatinName = findViewById(R.id.tv_station_name);
        mTextTip = findViewById(R.id.tv_tip);
        mSwitchWaiting = findViewById(R.id.tv_switch_waiting);
        mSwitchArriving = findViewById(R.id.tv_switch_arriving);
        mKeyboardLayout = findViewById(R.id.keyboardlayout);

        mInputEdt.addTextChangedListener(this);
        mInputEdt.setOnClickListener(this);
        mStationListAdapter = new BigScreenInfoAdapter(this);
        mStationListAdapter.setOnRVItemClickListener(this);
        // The layout manager is set here, and the adapter is attached only at the end of initView,
        // after the decoration and listeners are in place.
        mStationRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_back2).setOnClickListener(this);
        findViewById(R.id.ll_station).setOnClickListener(this);
        mSwitchWaiting.setOnClickListener(this);
        mSwitchArriving.setOnClickListener(this);

        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used. Loading more is turned off.
        swipeToLoadLayout.setLoadMoreEnabled(false);

        findViewById(R.id.loading_error_view).setOnClickListener(this);
        tvTrainNo = findViewById(R.id.tv_no);
        tvCity = findViewById(R.id.tv_city);
        tvTime = findViewById(R.id.tv_time);
        tvInfo = findViewById(R.id.tv_waiting_info);
        tvStatus = findViewById(R.id.tv_status);


        PinnedHeaderDecoration headerDecoration = new PinnedHeaderDecoration();
        // Registers view type 1 with the pinned-header decoration, using a callback that returns
        // false for every position.
        headerDecoration.registerTypePinnedHeader(1, (parent, adapterPosition) -> false);
        mStationRecyclerView.addItemDecoration(headerDecoration);
        // Any touch on the list hides the train keyboard and brings back the search bar. Returning
        // false lets the list still scroll and handle clicks.
        mStationRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hiddenKeyView(true);
                return false;
            }
        });
        // Tapping the search bar swaps it for the train keyboard.
        findViewById(R.id.show_search).setOnClickListener(v -> hiddenKeyView(false));
        mKeyboardLayout.setOnClickListener(this);
        mKeyboardLayout.setListener(new TrainKeyboardView.KeyListener() {
            @Override
            public void query(final View v) {
                hiddenKeyView(true);
            }

            @Override
            public void delete(final View v) {
                // mTextTip mirrors mInputEdt, so each key press edits both fields to keep them in
                // step.
                deleteChar(mInputEdt);
                deleteChar(mTextTip);
            }

            @Override
            public void input(final View v, final String s) {
                // Each field inserts at its own cursor position, because the two cursors can
                // differ.
                final int index = mInputEdt.getSelectionStart();
                final int index2 = mTextTip.getSelectionStart();
                mInputEdt.getEditableText().insert(index, s);
                mTextTip.getEditableText().insert(index2, s);
            }
        });
        mKeyboardLayout.setHideListener(v -> hiddenKeyView(true));
        // Blocks the system keyboard on the input field, so text comes only from
        // TrainKeyboardView.
        KeyBoardUtils.disableShowSoftInput(mInputEdt);
        mStationRecyclerView.setAdapter(mStationListAdapter);
        initLoadingView();
    }

    private void initLoadingView() {
        mErrorIcon = findViewById(R.id.iv_network_error);
        final TextView tvNetErrorInfo = findViewById(R.id.tv_network_extra_info);
        final TextView tvNetError = findViewById(R.id.tv_network_error);
        tvNetErrorInfo.setTextColor(getResources().getColor(R.color.c_266eff));
        tvNetErrorInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvNetError.setTextColor(getResources().getColor(R.color.c_FF7A8599));
        findViewById(R.id.loading_error_view).setBackgroundColor(getResources().getColor(R.color.c_FF212226));
    }

    @Override
    public void onRVItemClick(final ViewGroup parent, final View view, final int position) {
        hiddenKeyView(true);
        List<BigScreenInfoEntity> dataList = mStationListAdapter.getDatas();
        // Rejects any position at or beyond the list size. For example, with 3 rows, position 3
        // gives 2 < 3 and the method returns.
        if (dataList == null || dataList.size() - 1 < position) {
            return;
        }
        ReportStartService.reportEvent("c_click_service_181");
        BigScreenInfoEntity entity = dataList.get(position);

        if (!AccountUtil.isLogined()) {
            // Packs the page's current state so the login route can hand it back under "EXTRA"
            // together with this page's path.
            final Bundle bundleData = new Bundle();
            bundleData.putString(PARAM_STATION_CODE, mStationCode);
            bundleData.putString(PARAM_CURRENT_TYPE, mCurrentType);
            bundleData.putString(PARAM_STATION_NAME, mStationName);
            bundleData.putString(PARAM_TRAVELID, mTravelId);
            bundleData.putString(PARAM_CITY, mCity);

            try {
                // Double.valueOf throws for the empty string stored when no coordinates arrived,
                // so the location is then left out. If only the latitude fails to parse, the
                // longitude has already been put into the bundle.
                bundleData.putDouble(PARAM_LONGITUDE, Double.valueOf(mLongitude));
                bundleData.putDouble(PARAM_LATITUDE, Double.valueOf(mLatitude));
            } catch (Exception e) {
                CRGTLog.w(TAG, "onRVItemClick mLongitude,mLatitude invalid!");
            }
            ParamBuilder paramBuilder = new ParamBuilder();
            paramBuilder.withBundle("EXTRA", bundleData);
            paramBuilder.withString("JUMPTOVIEWURI", "trip/bigscreen");
            paramBuilder.withString("from", "XC1006");
            paramBuilder.setRequestCode(0);
            CRGTRouter.to(this, "account/login", paramBuilder);
            // The board closes after handing off to login. It is not kept in the back stack.
            finish();
            return;
        }

        // Only rows flagged as travel that also carry a travel id open the trip detail. All other
        // rows, trip rows without an id included, go to the train page.
        if (entity.isTravel() && !TextUtils.isEmpty(entity.travelId)) {
            jumpToTripDetailPage(entity);
        } else {
            ParamBuilder paramBuilder = new ParamBuilder();
            // Rows of view type 2 pass their arrival time as the date, and every other row passes
            // its start time.
            paramBuilder.withLong("date",
                    mStationListAdapter.getItemViewType(position) == 2 ? entity.arriveTime : entity.startTime);
            paramBuilder.withString("trainNumber", entity.stationTrainCode);
            CRGTRouter.to(this, "trip/TrainNumberStationPage", paramBuilder);
        }

    }

    /**
     * Repeats the null and empty-id check so the method can be called directly. Failing input is
     * only logged.
     */
    private void jumpToTripDetailPage(BigScreenInfoEntity entity) {
        if(entity == null || TextUtils.isEmpty(entity.travelId)) {
            CRGTLog.w(TAG, "jumpToTripDetailPage() station null!");
            return;
        }

        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withString("tripId",entity.travelId);
        CRGTRouter.to(this, "travel/detail", paramBuilder);
    }

    /**
     * Both switches are made unclickable while a type switch is in flight. onSwitchType and the
     * error and success branches of onLoadBigScreen turn them back on.
     */
    private void enableSwitch(final boolean enable) {
        CRGTLog.d(TAG, "jesse test enableSwitch" + enable);
        mSwitchArriving.setClickable(enable);
        mSwitchWaiting.setClickable(enable);
    }

    /**
     * Sentinel default for the coordinate extras. Any value equal to it is treated as absent.
     */
    public static final int INVALID_LOCATION = -1000;
    public static final String PARAM_TRAVELID = "travel_id";
    public static final String PARAM_STATION_CODE = "station_code";
    public static final String PARAM_CURRENT_TYPE = "current_type";
    public static final String PARAM_STATION_NAME = "station_name";
    public static final String PARAM_LATITUDE = "latitude";
    public static final String PARAM_LONGITUDE = "longitude";
    public static final String PARAM_CITY = "city";

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        final String text = s.toString();
        afterTextChanged(text);
        if (TextUtils.isEmpty(text)) {
            mTextTip.setText(null);
        }
    }

    /**
     * Empty text restores mAllStations. Other text is matched by the presenter, and an empty match
     * hides the list and shows the "nothing" text, leaving the adapter's previous data untouched.
     */
    private void afterTextChanged(String str) {
        if (TextUtils.isEmpty(str)) {
            mNothingText.setVisibility(View.INVISIBLE);
            mStationRecyclerView.setVisibility(View.VISIBLE);
            mStationListAdapter.setDatas(mAllStations);
        } else {
            List<BigScreenInfoEntity> list = presenter.searchStationForResult(str);
            if (list.size() > 0) {
                mStationRecyclerView.setVisibility(View.VISIBLE);
                mNothingText.setVisibility(View.INVISIBLE);
                mStationListAdapter.setDatas(list);
            } else {
                mStationRecyclerView.setVisibility(View.INVISIBLE);
                mNothingText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the visible train keyboard and only leaves the page when the keyboard
        // is already hidden.
        if (mKeyboardLayout.getVisibility() == View.VISIBLE) {
            mKeyboardLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        // Dispatches by view id. Both back arrows finish the page. The station row opens station
        // selection. The input field shows the keyboard. The two switches change the board type. A
        // click on loading_error_view takes no action in this chain.
        int id = v.getId();
        if (id != R.id.iv_back) {
            if (id != R.id.ll_station) {
                if (id != R.id.edt_train_number) {
                    if (id != R.id.iv_back2) {
                        if (id != R.id.tv_switch_arriving) {
                            if (id != R.id.tv_switch_waiting) {
                                if (id == R.id.loading_error_view) {
                                }
                            } else {
                                switchType(TYPE_WAITING);
                            }
                        } else {
                            switchType(TYPE_ARRIVING);
                        }
                    } else {
                        finish();
                    }
                } else {
                    mKeyboardLayout.setVisibility(View.VISIBLE);
                }
            } else {
                hiddenKeyView(true);
                CRGTRouter.to(this, "trip/BigScreenStationSelectPage", null);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSwitchType(String type) {
        enableSwitch(true);
        setSwitchUIStatus(type);
    }

    private void switchType(String type) {
        // The highlight and column titles change at once, before the presenter answers.
        // mCurrentType itself is updated only when onLoadBigScreen reports the new type.
        enableSwitch(false);
        setSwitchUIStatus(type);
        presenter.switchType(type);
    }


    /**
     * Highlights exactly one switch and clears the other's background, then relabels the list
     * columns to match.
     */
    private void setSwitchUIStatus(String type) {
        if (TYPE_ARRIVING.equals(type)) {
            mSwitchArriving.setBackground(ResUtil.getPluginDrawable(R.drawable.shape_round_2dp_blue_c266));
            mSwitchWaiting.setBackgroundResource(0);
        } else {
            mSwitchWaiting.setBackground(ResUtil.getPluginDrawable(R.drawable.shape_round_2dp_blue_c266));
            mSwitchArriving.setBackgroundResource(0);
        }
        setListTitle(type);
    }

    private void setListTitle(String type) {
        CRGTLog.d(TAG, "jesse test setListTitle() type:" + type);
        // The arriving board labels its columns with start station and arrival time. The waiting
        // board uses end station and departure time.
        if (TYPE_ARRIVING.equals(type)) {
            tvTrainNo.setText(ResUtil.getPluginString(R.string.big_screen_train_no));
            tvCity.setText(ResUtil.getPluginString(R.string.big_screen_start_station));
            tvTime.setText(ResUtil.getPluginString(R.string.big_screen_arrive));
            tvInfo.setText(ResUtil.getPluginString(R.string.big_screen_arriving));
            tvStatus.setText(ResUtil.getPluginString(R.string.big_screen_status));
        } else {
            tvTrainNo.setText(ResUtil.getPluginString(R.string.big_screen_train_no));
            tvCity.setText(ResUtil.getPluginString(R.string.big_screen_end_station));
            tvTime.setText(ResUtil.getPluginString(R.string.big_screen_start));
            tvInfo.setText(ResUtil.getPluginString(R.string.big_screen_waiting));
            tvStatus.setText(ResUtil.getPluginString(R.string.big_screen_status));
        }
    }

    /**
     * Hides both the keyboard and the search bar. It is used when the board has no data to search
     * or failed to load.
     */
    private void hiddenAllKeyView() {

        mSearchKeyView.setVisibility(View.GONE);
        mSearchView.setVisibility(View.GONE);
    }

    /**
     * Shows exactly one of the two views: true hides the keyboard and shows the search bar, and
     * false does the reverse.
     */
    private void hiddenKeyView(boolean hidden) {
        mSearchKeyView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        mSearchView.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }

    @Override
    public void retry() {
        loadBigScreen();
    }

    @Override
    public void onRefresh() {
        loadBigScreen();
        swipeToLoadLayout.postDelayed(() -> swipeToLoadLayout.setRefreshing(false),3000);
    }

    @Override
    public void onLoadBigScreen(int errorCode, List<BigScreenInfoEntity> stations, String name, String code, final String type) {
        CRGTLog.d(TAG, "jesse test onLoadBigScreen" + name + type);
        runOnUiThread(() -> {
            if (errorCode == -10) {
                showLoading();
            } else if (errorCode == -11) {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                showErrorAndRetry(R.string.network_error);
                enableSwitch(true);
                mCurrentType = type;
                setSwitchUIStatus(type);
                hiddenAllKeyView();
            } else if (errorCode == 0) {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                enableSwitch(true);
                mCurrentType = type;
                setSwitchUIStatus(type);

                if (TYPE_ARRIVING.equals(type)) {
                    ReportStartService.reportEvent("c_show_service_19");
                } else {
                    ReportStartService.reportEvent("c_show_service_18");
                }

                // Empty code or name values from the result leave the existing station code and
                // title in place.
                if (!TextUtils.isEmpty(code)) {
                    mStationCode = code;
                }
                if (!TextUtils.isEmpty(name)) {
                    tvStatinName.setText(name);
                }

                if (stations != null && stations.size() > 0) {
                    // The search bar is shown only while the keyboard is hidden, so the two never
                    // appear together.
                    if (mSearchKeyView.getVisibility() == View.GONE) {
                        mSearchView.setVisibility(View.VISIBLE);
                    }

                    hideLoadingAndErrorLayout();
                    mAllStations = stations;
                    mStationListAdapter.setDatas(mAllStations);
                } else {
                    showEmptyError(R.string.big_screen_no_train);
                    hiddenAllKeyView();
                    // A null list is replaced with an empty one, so later filtering and restoring
                    // never hand null to the adapter from this path.
                    mAllStations = stations != null ? stations : new ArrayList<>();
                    mStationListAdapter.setDatas(mAllStations);
                }

                // Passes the Editable, not a String, so the public overload runs. That reapplies
                // the current filter to the new data and clears mTextTip if the input is empty.
                afterTextChanged(mInputEdt.getText());
            }
        });

    }

    /**
     * Deletes the single character before the cursor. With "G12" and the cursor at 3, the "2" is
     * removed. At position 0 there is nothing before the cursor, so it returns.
     */
    private void deleteChar(final EditText textView) {
        final int index = textView.getSelectionStart();
        if (index == 0) {
            return;
        }
        textView.getText().delete(index - 1, index);
    }

    @Override
    public void showErrorAndRetry(final int stringId) {
        super.showErrorAndRetry(stringId);
        mErrorIcon.setImageResource(R.drawable.icon_network_error_black);
    }

    @Override
    public void showEmptyError(final int stringId) {
        super.showEmptyError(stringId);
        mErrorIcon.setImageResource(R.drawable.icon_empty_data);
    }

    @Override
    public void onAllData(ScreenGetStationScreenByStationCodeResponse response) {
        if (response!= null && response.data != null && !TextUtils.isEmpty(response.data.stationAddress)){
            locationTv.setText(response.data.stationAddress);
        }
        if (null != response && null != response.data && null != response.data.businessInfo) {
            bigScreenHorzAdapter.setData(response.data.businessInfo);
        }
    }
}
