/*
 * Shows the detail of one user train trip and drives its loading, refresh, sharing and exit
 * behavior. onCreate reads trip fields and the entry type from the launch intent, binds the views,
 * attaches a map through one of two map managers chosen by MapConfig, and asks
 * TrainDetailPresenter to load the trip, train info and services. The presenter answers through
 * the TrainDetailView callbacks, most of which post their work to the UI thread. bindTrip then
 * fills the page and starts weather, realtime status, map data and a trip refresh. A shared
 * pendingCount decides when the station list is built and the once-a-minute progress timer starts,
 * and entryType decides what leaving the page does.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.storage.db.model.UserTripModel;
import com.telsalia.ilife.plugin.trip.view.PassengerInfoView;
import com.telsalia.ilife.plugin.trip.view.TrainInfoView;
import com.telsalia.ilife.plugin.trip.view.TripOperateView;
import com.telsalia.ilife.plugin.trip.view.WeatherLayout;
import com.telsalia.ilife.plugin.trip.view.dialog.DelConfirmDialog;
import com.telsalia.ilife.util.share.ShareIncentiveDialog;
import com.telsalia.ilife.util.share.ShareWxDialog;
import com.telsalia.ilife.util.share.TripShareUtil;
import com.telsalia.ilife.view.GridLayout;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import pelmelix.common.utils.DateUtils;

import unnamed.TaskReporter;
import unnamed.LkMapManager;
import unnamed.MapConfig;
import unnamed.TencentMapManager;
import unnamed.MapTrainParam;
import unnamed.EventLogger;
import unnamed.StatisticsHelper;
import unnamed.ActivityJumper;
import unnamed.CityWeatherCallback;
import unnamed.CityWeather;
import unnamed.DayWeather;
import unnamed.WeatherManager;
import unnamed.BasePresenter;
import unnamed.ResHelper;
import unnamed.ServiceAction;
import unnamed.TrainServiceAdapter;
import unnamed.TrainStatusAdapter;
import unnamed.TripBroadcastHelper;
import unnamed.TrainInfo;
import unnamed.TrainServiceItem;
import unnamed.TrainServiceInfo;
import unnamed.OperateInfo;
import unnamed.StationNameMap;
import unnamed.TrainDetailPresenter;
import unnamed.TrainDetailView;
import unnamed.RemindManager;
import unnamed.AccountHelper;
import unnamed.DisplayUtil;
import unnamed.FontHelper;
import unnamed.TripStatusUtil;
import unnamed.ShareIncentive;
import unnamed.Logger;
import unnamed.RouteParams;
import unnamed.EventTracker;
import unnamed.AppContextProvider;
import unnamed.ShareManager;
import unnamed.PopupMenuWindow;
import unnamed.ToastHelper;

@RouterPath
public class TrainDetailPage extends BaseCRGTPage implements View.OnClickListener, TrainDetailView {
    /**
     * Set in onCreate and read by the stats report in bindTrip, where LOAD_TIME is the
     * milliseconds from this value to the moment the report runs.
     */
    private long loadStartTime = 0L;
    private TextView trainNumberView;

    private ImageView backButton;
    private TextView trainNoView;
    private FrameLayout rightButtonLayout;
    private ImageView shareButton;
    private TripOperateView operateView;
    private ImageView shareFlagView;
    private TextView mainInfoView;
    private TextView subInfoView;
    private ImageView progressView;

    private RecyclerView mRecyclerView;

    private TrainStatusAdapter adapter;

    private View weatherContainer;
    private WeatherLayout weatherLayout;

    private TrainInfoView trainInfoView;

    private View servicesLayout;

    private GridLayout servicesGrid;

    private ViewGroup mapContainer;
    private ViewGroup passengerContainer;

    private TextView entranceView;

    private TextView serviceTitleView;

    private TextView createImageView;

    private TextView shareWxView;

    private TextView shareWxFriendView;

    private TextView shareQqView;

    private TextView totalTimeView;
    private TextView dateView;

    private ShareWxDialog shareDialog;
    private TextView ontimeProbabilityView;
    private View ontimeDividerView;
    private View ontimeContainer;
    private TextView weatherTipsView;
    private View weatherTipsDivider;

    private UserTripModel trip;
    /**
     * Only matters when entryType is 3: true makes onDestroy open the main page, false makes
     * exitPage relaunch the app through its launch intent.
     */
    private boolean foreProcessExit = true;

    /**
     * Becomes true at the end of the first bindTrip and is never reset; onCreate checks it once
     * after the load calls.
     */
    private AtomicBoolean dataLoaded = new AtomicBoolean(false);

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Does nothing when context is null. The two extras are read back in onCreate: addTrip selects
     * entryType 4 and tripId is found by extractTripId.
     */
    public static void openDetail(Context context, boolean addTrip, String tripId) {
        if (context != null) {
            RouteParams params = new RouteParams();
            params.putBoolean("addTrip", addTrip);
            params.putString("tripId", tripId);
            // An existing detail page and the pages above it are closed and a new one opens for
            // this trip, instead of stacking a second instance.
            params.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            params.navigate(context, "travel/detail");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start of the page lifetime that onDestroy reports as RMT.
        pageCreateTime = System.currentTimeMillis();
        setContentView(R.layout.page_train_detail);

        EventLogger.log("370001", 300000);
        loadStartTime = System.currentTimeMillis();

        // When not logged in, the login route is opened with this page's route in JUMPTOVIEWURI
        // and the tripId inside an EXTRA bundle, and this page finishes at once. That EXTRA bundle
        // is why the tripId lookup below falls back to it.
        if (!AccountHelper.isLoggedIn()) {
            RouteParams params = new RouteParams();
            params.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            params.putString("JUMPTOVIEWURI", "travel/detail");
            Bundle bundle = new Bundle();
            bundle.putString("tripId", extractTripId(getIntent()));
            params.putBundle("EXTRA", bundle);
            params.navigateForResult(this, "account/login", 100000);
            finish();
            return;
        }

        Intent intent = getIntent();
        trip = new UserTripModel();
        // The first match wins, so an intent carrying both from.nt and addTrip gets entryType 3.
        // exitPage and onDestroy branch on these four values.
        if (intent.getBooleanExtra("from.nt", false)) {
            entryType = 3;
        } else if (intent.hasExtra("tripHistory")) {
            entryType = 2;
        } else if (intent.getBooleanExtra("addTrip", false)) {
            entryType = 4;
        } else {
            entryType = 1;
        }
        trip.tripId = extractTripId(getActivity().getIntent());

        if (TextUtils.isEmpty(trip.tripId) && intent.getBundleExtra("EXTRA") != null) {
            Bundle bundleExtra = intent.getBundleExtra("EXTRA");
            if (bundleExtra != null) {
                trip.tripId = bundleExtra.getString("tripId");
            }
        }
        // These fields come straight from the intent so the header has data before any presenter
        // result; bindTrip later replaces the whole trip object.
        trip.date = intent.getLongExtra("date", 0);
        trip.trainNumber = intent.getStringExtra("trainNumber");
        trip.startStation = intent.getStringExtra("startStation");
        trip.endStation = intent.getStringExtra("endStation");
        trip.startTime = intent.getLongExtra("startTime", 0);
        trip.endTime = intent.getLongExtra("endTime", 0);
        trip.shareUrl = intent.getStringExtra("shareUrl");
        //从系统通知栏点击详情进入未带此参数 默认下进入首页
        foreProcessExit = intent.getBooleanExtra("ForeProcessExit", true);

        trainNoView = (TextView) findViewById(R.id.tv_train_no);
        backButton = (ImageView) findViewById(R.id.left_top_return);
        rightButtonLayout = (FrameLayout) findViewById(R.id.right_top_button_layout);
        shareButton = (ImageView) findViewById(R.id.iv_share_btn);
        shareFlagView = (ImageView) findViewById(R.id.iv_share_flag);
        mainInfoView = (TextView) findViewById(R.id.text_main_info);
        subInfoView = (TextView) findViewById(R.id.text_sub_info);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        weatherContainer = findViewById(R.id.container_weather);
        weatherLayout = (WeatherLayout) findViewById(R.id.weather_layout);
        mapContainer = (ViewGroup) findViewById(R.id.map_group);
        trainNumberView = (TextView) findViewById(R.id.text_train_number);
        trainNumberView.setTypeface(FontHelper.getTypeface(getActivity()));
        dateView = (TextView) findViewById(R.id.text_date);
        totalTimeView = (TextView) findViewById(R.id.text_total_time);
        findViewById(R.id.img_map_overlayer).setOnClickListener(this);
        weatherLayout.setRetryListener(this);
        trainInfoView = (TrainInfoView) findViewById(R.id.layout_train_info);
        serviceTitleView = (TextView) findViewById(R.id.title_train_service);
        serviceTitleView.getPaint().setFakeBoldText(true);
        servicesLayout = findViewById(R.id.layout_train_services);
        servicesGrid = (GridLayout) findViewById(R.id.container_train_services);
        entranceView = (TextView) findViewById(R.id.text_entrance);
        passengerContainer = (ViewGroup) findViewById(R.id.ll_riding_container);

        // The layout manager refuses vertical scrolling, so the station list does not scroll by
        // itself and scrolling is left to the enclosing NestedScrollView.
        adapter = new TrainStatusAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);

        createImageView = (TextView) findViewById(R.id.create_image);
        createImageView.setOnClickListener(this);
        shareWxView = (TextView) findViewById(R.id.share_wx);
        shareWxView.setOnClickListener(this);
        shareWxFriendView = (TextView) findViewById(R.id.share_wx_friend);
        shareWxFriendView.setOnClickListener(this);
        shareQqView = (TextView) findViewById(R.id.share_qq);
        shareQqView.setOnClickListener(this);

        backButton.setOnClickListener(this);
        rightButtonLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        trainNumberView.setOnClickListener(this);

        ontimeProbabilityView = (TextView) findViewById(R.id.tv_ontime_probability);
        ontimeDividerView = findViewById(R.id.divider_ontime_probability);
        ontimeContainer = findViewById(R.id.container_ontime_probability);
        weatherTipsView = (TextView) findViewById(R.id.tv_weather_tips);
        weatherTipsDivider = findViewById(R.id.divider_weather_tips);
        progressView = (ImageView) findViewById(R.id.iv_progress);
        progressView.setBackgroundResource(R.drawable.trip_checking_animation);

        mScrollView = (NestedScrollView) findViewById(R.id.layout_scroll_view);
        tripSummaryView = findViewById(R.id.layout_trip_summary);

        // Once the scroll offset passes the height of the trip summary block, toggleTopBar moves
        // the train number into the top bar.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int height = tripSummaryView.getHeight();
                toggleTopBar(scrollY > height);
            }
        });

        ((TextView)findViewById(R.id.title_weather)).getPaint().setFakeBoldText(true);
        ((TextView)findViewById(R.id.title_share)).getPaint().setFakeBoldText(true);

        EventTracker.onEvent("e_home_SatelliteMap");

        // Events are recorded when the launch intent lacks a trip id or a share URL.
        if (TextUtils.isEmpty(trip.tripId)) {
            EventTracker.onEvent("t_trip_detail_param_travelid_null");
        }
        if (TextUtils.isEmpty(trip.shareUrl)) {
            EventTracker.onEvent("t_trip_detail_param_shareurl_null");
        }

        // The LK branch registers the map under the key TrainDetailPage, the same key used by
        // pauseMap and destroyMap. The other branch starts its MapView lifecycle here and resumes
        // it in onResume.
        if (MapConfig.isLkMap()) {
            LkMapManager.getInstance().init(getActivity());
            LkMapManager.getInstance()
                    .attachMap("TrainDetailPage", mapContainer);
        } else {
            TencentMapManager.getInstance().attachMap(getActivity(), mapContainer);
            TencentMapManager.getInstance().getMapView().onCreate(null);
        }
        ((TrainDetailPresenter) presenter).loadTrip(this, trip);
        ((TrainDetailPresenter) presenter).loadTrainInfo(trip.tripId);
        ((TrainDetailPresenter) presenter).loadTrainServices(trip.tripId);
        // If bindTrip already ran during the load calls above (runOnUiThread runs at once when
        // called on the UI thread), this adds one more updateTripProgress call and so one more
        // decrement of pendingCount.
        if (dataLoaded.get()) {
            updateTripProgress();
        }
    }

    /**
     * Opens the share dialog at most once per page instance, and only when the launch intent has
     * needShare equal to 1; bindTrip calls it inside its stats-report branch.
     */
    private void startShareIfRequested() {
        Intent intent = getActivity().getIntent();
        String needShare = intent.getStringExtra("needShare");
        if (TextUtils.equals(needShare, "1") && !shareRequested) {
            shareRequested = true;
            shareTrip();
        }
    }


    /**
     * Prefers the tripId extra and falls back to travelId when tripId is null or empty; the result
     * is null when neither extra is present.
     */
    String extractTripId(Intent intent) {
        String tripId = intent.getStringExtra("tripId");
        if (TextUtils.isEmpty(tripId)) {
            return intent.getStringExtra("travelId");
        } else {
            return intent.getStringExtra("tripId");
        }
    }

    /**
     * Created once in updateTripProgress and cancelled in onDestroy.
     */
    private Timer refreshTimer;

    /**
     * A single TimerTask instance; java.util.Timer throws if the same task is scheduled twice,
     * which the null check on refreshTimer prevents. Each run hops to the UI thread, because it
     * fires on the timer thread, and redraws the progress views with the current station rows.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TrainDetailPresenter) presenter).refreshProgressViews
                            (mainInfoView, subInfoView, progressView, trip, adapter.getData());
                }
            });
        }
    };

    /**
     * Written in onCreate and used by onDestroy to compute RMT.
     */
    private long pageCreateTime;

    /**
     * Passing true shows the train number in the top bar and hides the share button, share flag
     * and menu button. The menu button becomes INVISIBLE, so it still takes its space, while the
     * share views become GONE. Passing false restores all of them.
     */
    private void toggleTopBar(boolean yes) {
        if (yes) {
            trainNoView.setText(trip.trainNumber);
            shareButton.setVisibility(View.GONE);
            shareFlagView.setVisibility(View.GONE);
            rightButtonLayout.setVisibility(View.INVISIBLE);
        } else {
            trainNoView.setText("");
            shareButton.setVisibility(View.VISIBLE);
            shareFlagView.setVisibility(View.VISIBLE);
            rightButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    public TrainDetailPresenter newPresenter() {
        return new TrainDetailPresenter();
    }

    /**
     * The remind item's label and icon follow isOpenTripRemind, and tapping it passes 0 to
     * setRemind when remind is on and 1 when it is off. Each item dismisses the menu before
     * acting.
     */
    private void showTripMenu(View anchor, final boolean isOpenTripRemind) {
        final PopupMenuWindow menu = new PopupMenuWindow(this);
        View popContentView = LayoutInflater.from(this)
                .inflate(R.layout.layout_menu_trip_detail, null);
        TextView remindTV = (TextView) popContentView.findViewById(R.id.item_notify);
        if (isOpenTripRemind) {
            remindTV.setText(R.string.close_remind);
            remindTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_close_notify, 0, 0, 0);
        } else {
            remindTV.setText(R.string.open_remind);
            remindTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_open_notify, 0, 0, 0);
        }
        remindTV.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.dismiss();
                        ((TrainDetailPresenter) TrainDetailPage.this.presenter)
                                .setRemind(TrainDetailPage.this, trip, isOpenTripRemind ? 0 : 1);
                    }
                });
        View delTripTV = popContentView.findViewById(R.id.item_del_trip);
        delTripTV.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.dismiss();
                        showDeleteConfirm();
                    }
                });
        menu.setContentView(popContentView);
        menu.showAt(anchor);
    }

    /**
     * Handles clicks from every view this page registered as listener, including the retry button
     * inside weatherLayout.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_top_return) {
            exitPage();
        } else if (id == R.id.right_top_button_layout) {
            if (trip != null) {
                // The remind state is looked up by the trip's date and train number, not by trip
                // id.
                showTripMenu(v, RemindManager.getInstance()
                        .isRemindOn(trip.date, trip.trainNumber));
            }
        } else if (id == R.id.img_map_overlayer) {
            if (MapConfig.isLkMap()) {
                LKMapPage.open(this, this.trip);
            } else {
                // stationNames stays null until updateTripProgress has built it from a status
                // result.
                TripMapPage.open(this, trip.trainNumber, stationNames, trip.startTime, trip.endTime,
                        adapter.getData());
            }
            // The reported label only records which map implementation MapConfig selected.
            StatisticsHelper.report("c_click_service_124", "mapType",
                    MapConfig.isLkMap() ? "箩筐" : "腾讯");
        } else if (id == R.id.weather_retry) {
            loadWeather(trip.startStation, trip.endStation);
        } else if (id == R.id.iv_share_btn) {
            shareTrip();
        } else if (id == R.id.create_image) {
            // The CHID values 1 to 4 tell the four share entry points apart in the same log event.
            Map<String, String> map = new HashMap<>();
            map.put("CHID", "1");
            EventLogger.log("510043", 500000, map);
            shareDialog = TripShareUtil
                    .showShareDialog(this, buildShareParams(),
                            BitmapFactory.decodeResource(ResHelper.getResources(), R.drawable.icon), true,
                            shareCallback);
        } else if (id == R.id.share_wx) {
            // Setting shareReturned makes the next onResume report the trip as shared, even though
            // this share path passes no callback.
            shareReturned = true;
            TaskReporter.getInstance().report("1003");
            Map<String, String> map = new HashMap<>();
            map.put("CHID", "2");
            EventLogger.log("510043", 500000, map);
            TripShareUtil
                    .shareToWx(this, buildShareParams(), false, null);
        } else if (id == R.id.share_wx_friend) {
            shareReturned = true;
            TaskReporter.getInstance().report("1003");
            Map<String, String> map = new HashMap<>();
            map.put("CHID", "3");
            EventLogger.log("510043", 500000, map);
            TripShareUtil
                    .shareToWxFriend(this, shareCallback, buildShareParams(), false, null);
        } else if (id == R.id.share_qq) {
            shareReturned = true;
            TaskReporter.getInstance().report("1003");
            Map<String, String> map = new HashMap<>();
            map.put("CHID", "4");
            EventLogger.log("510043", 500000, map);
            TripShareUtil
                    .shareToQq(this, shareCallback, buildShareParams(), false, null);
        }
    }

    /**
     * The delete result comes back through onTripDeleted.
     */
    private void showDeleteConfirm() {
        DelConfirmDialog dialog = new DelConfirmDialog(this);
        dialog.setOnConfirmListener(new DelConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                EventTracker.onEvent("e_home_delete_itinerary");
                ((TrainDetailPresenter) TrainDetailPage.this.presenter)
                        .deleteTrip(TrainDetailPage.this, TrainDetailPage.this.trip.tripId);
            }
        });
        dialog.show();
    }

    /**
     * The share dialog is kept in shareDialog so onResume can ask it whether a share happened.
     */
    private void shareTrip() {
        EventLogger.log("510007", 500000);
        EventTracker.onEvent("e_home_share");
        shareDialog = TripShareUtil
                .showShareDialog(this, buildShareParams(),
                        BitmapFactory.decodeResource(ResHelper.getResources(), R.drawable.icon), false,
                        shareCallback);
    }

    /**
     * Only shows a toast for success or failure; reporting the share to the presenter happens in
     * onResume.
     */
    private ShareManager.Callback shareCallback = new ShareManager.Callback() {
        @Override
        public void onSuccess() {
            ToastHelper.show(TrainDetailPage.this,
                    TrainDetailPage.this.getString(R.string.share_success));
        }

        @Override
        public void onError(int i) {
            ToastHelper.show(TrainDetailPage.this,
                    TrainDetailPage.this.getString(R.string.share_failed));
        }
    };

    /**
     * startTime is sent under both tripTimes and startTimes. trainNumber goes through
     * String.valueOf(Object), so a null train number becomes the text null, while a null url or
     * station is stored as a null map value.
     */
    private Map<String, String> buildShareParams() {
        Map<String, String> params = new HashMap<>();
        params.put("title", getShareTripTitle());
        params.put("description", ResHelper.getString(R.string.share_trip_desc));
        params.put("url", trip.shareUrl);
        params.put("travelId", trip.tripId);
        params.put("tripTimes", String.valueOf(trip.startTime));
        params.put("startStation", trip.startStation);
        params.put("arrivalStation", trip.endStation);
        params.put("startTimes", String.valueOf(trip.startTime));
        params.put("arrivalTimes", String.valueOf(trip.endTime));
        params.put("trainNumber", String.valueOf(trip.trainNumber));
        params.put("incentive_title", ResHelper.getString(R.string.share_with_bonus));
        params.put("show_bonus_flag", "true");
        return params;
    }

    /**
     * Builds a Chinese sentence stating that the user's train will arrive at the end station on
     * the endTime month-day and hour-minute, and inviting the reader to tap to view its delay
     * status.
     */
    private String getShareTripTitle() {
        String endTimePoint = DateUtils.formartMMdd(trip.endTime);
        return new StringBuffer().append("我乘坐的").append(trip.trainNumber).append("将在")
                .append(endTimePoint).append(DateUtils.formartHHmm(trip.endTime)).append("到达")
                .append(trip.endStation).append("，点击查看正晚点").toString();
    }

    /**
     * Progress views are redrawn on each resume, because the timer may not have fired while the
     * page was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((TrainDetailPresenter) presenter).refreshProgressViews(mainInfoView, subInfoView, progressView, trip, adapter.getData());
        if (!MapConfig.isLkMap()) {
            TencentMapManager.getInstance().getMapView().onResume();
        }
        // 从微信分享回来 还是得用变量判断是否已经分享，因为生成图片保存之后也算shared
        if (shareReturned || (null != shareDialog && shareDialog.isShared())) {
            // Both flags are cleared before reporting, so onTripShared runs once per return from a
            // share.
            shareReturned = false;
            shareDialog = null;
            ((TrainDetailPresenter) getPresenter()).onTripShared(trip.tripId);
        }
    }

    @Override
    public void showShareIncentive(final ShareIncentive incentive) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareIncentiveDialog(getActivity(), incentive, trip.tripId).show();
            }
        });
    }

    @Override
    public void showOperateInfo(final OperateInfo operateInfo) {
        // A null operateInfo is ignored. The view is created on first use and then reused, with 12
        // dp offsets on each of the three position arguments.
        runOnUiThread(() -> {
            if (null != operateInfo) {
                if(operateView==null){
                    operateView=new TripOperateView(getActivity());
                }
                int distance=DisplayUtil.dp2px(getActivity(),12);
                operateView.setViewPosition(getActivity().getWindow(),distance,distance,distance );
                operateView.upDataOperateView(operateInfo.getTitle(),operateInfo.getSubTitle(),operateInfo.getPicUrl(),operateInfo.getIconUrl(),operateInfo.getJumpUrl());
            }
        });

    }
    /**
     * The map is attached again on restart. The non-LK branch does not repeat the MapView onCreate
     * done in onCreate.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (MapConfig.isLkMap()) {
            LkMapManager.getInstance().init(this);
            LkMapManager.getInstance()
                    .attachMap("TrainDetailPage", mapContainer);
        } else {
            TencentMapManager.getInstance().attachMap(this, mapContainer);
        }
    }

    /**
     * Guards setMapData so the map gets the train data only once per page instance.
     */
    private AtomicBoolean mapDataSet = new AtomicBoolean(false);

    /**
     * Returns without setting the flag when the train number or either station is empty, so a
     * later bindTrip with full data can still send it. The flag is set before sending, so a second
     * call is skipped.
     */
    private void setMapData() {
        if (trip == null || TextUtils.isEmpty(trip.trainNumber) || TextUtils
                .isEmpty(trip.startStation) || TextUtils.isEmpty(trip.endStation)
                || mapDataSet.get()) {
            return;
        }
        Logger.d("TrainDetailPage", "robin set map data");
        mapDataSet.set(true);
        MapTrainParam param = new MapTrainParam();
        param.trainNumber = trip.trainNumber;
        param.startDay = DateUtils.formatYMD1(trip.startTime);
        param.startStation = trip.startStation;
        param.endStation = trip.endStation;
        if (MapConfig.isLkMap()) {
            LkMapManager.getInstance().setTrainData(param);
        } else {
            TencentMapManager.getInstance().setTrainData(param);
        }
    }

    /**
     * Only the LK map gets a pause call here; the other map view gets no matching pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (MapConfig.isLkMap()) {
            LkMapManager.getInstance().pauseMap("TrainDetailPage", mapContainer);
        }
    }

    /**
     * The timer is cancelled so its task stops posting to a destroyed page. RMT is the page
     * lifetime in milliseconds since onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MapConfig.isLkMap()) {
            LkMapManager.getInstance().destroyMap("TrainDetailPage");
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (entryType == 3 && foreProcessExit) {
            ActivityJumper.open(this, "main/MainPageView");
        }
        Map<String, String> map = new HashMap<>();
        map.put("CP", "TrainDetailPage");
        map.put("RMT", String.valueOf(System.currentTimeMillis() - pageCreateTime));

        EventLogger.log("470001", 400000, map);
    }

    @Override
    public void onTrainStatusResult(final int code, final List<TrainStatusEntity> trainStatusList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (code) {
                    case 0:
                        adapter.setData(trip, trainStatusList);
                        hideLoadingAndErrorLayout();
                        updateTripProgress();
                        break;
                    case -6:
                        showNetworkError(R.string.network_error);
                        break;

                    case -7:
                        showError(R.string.no_seach_through_station_info);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reloads only the trip; train info and services are not requested again.
     */
    @Override
    protected void retry() {
        ((TrainDetailPresenter) presenter).loadTrip(this, trip);
    }

    /**
     * Set by the three direct share buttons and read and cleared in onResume.
     */
    boolean shareReturned = false;
    /**
     * Starts true and only becomes false on a code 10 trip result. bindTrip reports load time and
     * checks for a requested share when this is true or the result is a reload after add.
     */
    private boolean needStatsReport = true;

    /**
     * Realtime status is queried unless the trip has arrived and is no longer just-arrived.
     */
    public void refreshStatus() {
        if (!TripStatusUtil.isArrived(trip) || TripStatusUtil.isJustArrived(trip)) {
            ((TrainDetailPresenter) presenter).queryRealtimeStatus();
        }
    }

    public void loadWeather(String startStation, String endStation) {

        // An arrived trip that is past the just-arrived state hides the whole weather block and
        // requests nothing.
        if (TripStatusUtil.isArrived(trip) && !TripStatusUtil.isJustArrived(trip)) {
            weatherContainer.setVisibility(View.GONE);
            return;
        }

        // Kept in fields because the posted runnable below reads the names from these fields when
        // checking for empty values.
        startStationName = startStation;
        endStationName = endStation;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CityWeather startCity = null;
                CityWeather endCity = null;
                DayWeather startWeather = null;
                DayWeather endWeather = null;

                weatherContainer.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(startStationName) || TextUtils.isEmpty(endStationName)) {
                    weatherLayout.showError(R.string.weather_city_null);
                    return;
                }
                // More than three days between arrival and now gives a message without retry. The
                // date shown is arrival minus 259200000 ms, which is exactly three days, matching
                // the same three-day limit.
                if (DateUtils.crossDays(trip.endTime, System.currentTimeMillis()) > 3) {
                    weatherLayout.showErrorWithoutRetry(
                            String.format(ResHelper.getString(R.string.weather_city_provide_future),
                                    DateUtils.formartMMdd(trip.endTime
                                            - 259200000L)));
                    return;
                }
                //获取缓存的城市
                startCity = WeatherManager.getInstance().getCachedCity(startStation, trip.startTime);
                endCity = WeatherManager.getInstance().getCachedCity(endStation, trip.endTime);

                if (startCity != null) {
                    startWeather = startCity.getWeather(clampToNow(trip.startTime));
                }
                if (endCity != null) {
                    endWeather = endCity.getWeather(clampToNow(trip.endTime));
                }

                //如果缓存有城市和天气
                if (startWeather != null && endWeather != null) {
                    weatherLayout.setStartStationWeather(startCity.getCityName(),
                            clampToNow(trip.startTime), startWeather);
                    weatherLayout.setEndStationWeather(endCity.getCityName(),
                            clampToNow(trip.endTime), endWeather);

                    if (!TextUtils.isEmpty(endWeather.getTips())) {
                        weatherTipsView.setText(endWeather.getTips());
                        weatherTipsView.setVisibility(View.VISIBLE);
                        weatherTipsDivider.setVisibility(View.VISIBLE);
                    } else {
                        weatherTipsView.setVisibility(View.GONE);
                        weatherTipsDivider.setVisibility(View.GONE);
                    }

                    return;
                }

                //没有缓存则调用接口
                WeatherManager.getInstance().requestCity(startStation, new CityWeatherCallback() {

                    @Override
                    public void onResult(int resultCode, CityWeather city) {
                        applyWeather(resultCode, city, 1);
                    }
                });

                WeatherManager.getInstance().requestCity(endStation, new CityWeatherCallback() {

                    @Override
                    public void onResult(int resultCode, CityWeather city) {
                        applyWeather(resultCode, city, 2);
                    }
                });

            }
        });
    }

    @Override
    public void showTrainInfo(final TrainInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    trainInfoView.setVisibility(View.GONE);
                    return;
                }
                if (trainInfoView.setData(info)) {
                    trainInfoView.setVisibility(View.VISIBLE);
                } else {
                    trainInfoView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showTrainServices(final TrainServiceInfo services) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result or null service list hides the services block completely.
                if (services == null || services.serverList == null) {
                    servicesLayout.setVisibility(View.GONE);
                    return;
                }
                TrainServiceAdapter serviceAdapter = new TrainServiceAdapter(TrainDetailPage.this, services.serverList);
                servicesGrid.setAdapter(serviceAdapter);
                servicesGrid.setOnItemClickListener(new GridLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, View parent, int position) {
                        // The position indexes services.serverList directly, so the adapter's item
                        // order has to match that list.
                        TrainServiceItem bean = services.serverList.get(position);
                        // P6 items only open their URL and do nothing when it is empty. Other
                        // items start their ServiceAction, and only P1 to P5 and P8 also log a
                        // click event.
                        if ("P6".equals(bean.type)) {
                            if (!TextUtils.isEmpty(bean.url)) {
                                ActivityJumper.openUrl(TrainDetailPage.this, bean.url);
                            }
                        } else {
                            ServiceAction.of(bean).start(TrainDetailPage.this);
                            if ("P8".equals(bean.type)) {
                                EventLogger.logEvent("c_click_service_138");
                            } else if ("P1".equals(bean.type)) {
                                EventLogger.logEvent("c_click_service_134");
                            } else if ("P2".equals(bean.type)) {
                                EventLogger.logEvent("c_click_service_136");
                            } else if ("P3".equals(bean.type)) {
                                EventLogger.logEvent("c_click_service_135");
                            } else if ("P4".equals(bean.type)) {
                                EventLogger.logEvent("c_click_service_137");
                            } else if ("P5".equals(bean.type)) {
                                EventLogger.logEvent("c_click_service_139");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the later of the given time and now. For example, a departure time of 1000 with now
     * at 5000 gives 5000, so weather for a past time is looked up for the current day.
     */
    private long clampToNow(long dateTime) {
        long now = System.currentTimeMillis();
        if (now > dateTime) {
            return now;
        } else {
            return dateTime;
        }
    }

    @Override
    public void onTripDeleted(int code, String tripId) {
        if (code == 0) {
            TripBroadcastHelper.sendDelTripBroadcast(this, tripId);
            finish();
        }
    }

    @Override
    public void onTripResult(final int code, final UserTripModel trip1) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 1:
                        showLoading();
                        break;
                    case 10:
                        if (trip1 != null) {
                            needStatsReport = false;
                            bindTrip(trip1, true);
                        }
                        break;
                    case 11:
                        if (trip1 != null) {
                            bindTrip(trip1, false);
                        } else {
                            showError(R.string.error_trip_null);
                        }
                        break;
                    case 12:
                        showEmptyError(R.string.error_trip_null);
                        rightButtonLayout.setVisibility(View.INVISIBLE);
                        shareButton.setVisibility(View.INVISIBLE);
                        shareFlagView.setVisibility(View.INVISIBLE);
                        break;
                    case -9:
                        showNetworkError(R.string.network_error);
                        break;
                    case -7:
                        showError(R.string.no_seach_through_station_info);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Maps a trip station name to the name used for station navigation; when a lookup returns
     * empty, the entrance view gets no navigation.
     */
    private StationNameMap stationMap = new StationNameMap();
    /**
     * Built from the station rows in updateTripProgress and passed to TripMapPage.
     */
    private List<String> stationNames;

    /**
     * Starts at 3, and each updateTripProgress call takes one off. Work runs only when the result
     * is 1 or 0. Example: bindTrip gives 2 and nothing runs, the status result gives 1 and the
     * list and timer are set up, a refreshed bindTrip gives 0 and the list is rebuilt, and a
     * further call gives -1 and is skipped.
     */
    private AtomicInteger pendingCount = new AtomicInteger(3);

    /**
     * Replaces the page's trip with the loaded one before anything else, because every step below
     * reads the trip field. The later steps start network work, so they run after the views have
     * been filled.
     */
    private void bindTrip(UserTripModel trip1, boolean isReloadAfterAdd) {
        trip = trip1;
        trainInfoView.setTripData(trip1);
        // Shows the departure date with its weekday, followed by the lunar date.
        dateView.setText(DateUtils.formartMMDDEEEE(trip.startTime) + " " + DateUtils.getLunarDate(trip.startTime));

        // Share controls are offered only when the loaded trip has a share URL.
        if (!TextUtils.isEmpty(trip.shareUrl)) {
            shareButton.setVisibility(View.VISIBLE);
            shareFlagView.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
            shareFlagView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(trip1.arriveStatistics)) {
            ontimeProbabilityView.setText(trip1.arriveStatistics);
            ontimeProbabilityView.setVisibility(View.VISIBLE);
            ontimeContainer.setVisibility(View.VISIBLE);
            ontimeDividerView.setVisibility(View.VISIBLE);
        } else {
            ontimeContainer.setVisibility(View.GONE);
            ontimeDividerView.setVisibility(View.GONE);
        }

        updateEntranceButton();

        renderPassengers();

        trainNumberView.setText(trip.trainNumber);
        ((TrainDetailPresenter) presenter).refreshProgressViews(mainInfoView, subInfoView, progressView, trip, adapter.getData());
        updateTripProgress();

        // From here on onCreate's dataLoaded check is true.
        dataLoaded.set(true);

        loadWeather(trip.startStation, trip.endStation);

        refreshStatus();

        // 如果是从Model得到的则需要拉一次接口，如果是从添加后拉的
        // 接口，则不用拉。
        if (!isReloadAfterAdd) {
            ((TrainDetailPresenter) presenter).refreshTrip(trip);
        }
        setMapData();

        if (isReloadAfterAdd || needStatsReport) {
            // Posted to the main handler, so the load time is taken after the current UI work has
            // finished.
            AppContextProvider.getHandler()
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            long loadEndTime = System.currentTimeMillis();
                            String loadTime = String.valueOf(loadEndTime - loadStartTime);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("CP", "TrainDetailPage");
                            map.put("LOAD_TIME", loadTime);
                            map.put("START_TIMESTAMP", String.valueOf(loadStartTime));
                            map.put("FINISH_TIMESTAMP", String.valueOf(loadEndTime));
                            EventLogger.log("630003", 600000, map);
                        }
                    });
            startShareIfRequested();
        }
    }

    /**
     * Makes startShareIfRequested open the dialog at most once.
     */
    private boolean shareRequested = false;

    private void updateTripProgress() {
        int remaining = pendingCount.decrementAndGet();
        if (remaining == 0 || remaining == 1) {
            // Needs the station rows from a code-0 status result. Without them the work is
            // skipped and this call's decrement is given back.
            if (adapter.getData() == null) {
                pendingCount.incrementAndGet();
                return;
            }
            // The list is cleared and rebuilt on each qualifying call, so repeated status results
            // do not add duplicate names.
            if (stationNames == null) {
                stationNames = new ArrayList<>();
            }
            stationNames.clear();
            for (TrainStatusEntity data : adapter.getData()) {
                stationNames.add(data.stationName);
            }
            // The total time is the end time minus the start time, formatted as a duration after a
            // Chinese prefix meaning whole journey.
            totalTimeView
                    .setText("全程" + TripStatusUtil.formatDuration(trip.endTime - trip.startTime));
            // The first run is aligned to the next whole minute. Example: when now modulo 60000 is
            // 45000, delay is 15000 and runs then repeat every 60000 ms.
            if (refreshTimer == null) {
                refreshTimer = new Timer();
                long currentTimeMillis = System.currentTimeMillis();
                long delay = 60000 - currentTimeMillis % 60000;
                // 每隔一分钟刷新一次进度
                refreshTimer.schedule(task, delay > 0 ? delay : 10, 60000);
            }
        }
    }

    /**
     * flag selects the start (1) or end (2) station. Any nonzero resultCode shows the generic
     * weather error; for code 0 the city is used without a null check.
     */
    private void applyWeather(final int resultCode, final CityWeather city, final int flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resultCode == 0) {
                    weatherLayout.hideLoadingAndErrorLayout();
                    if (flag == 1) {
                        DayWeather weather = city.getWeather(clampToNow(trip.startTime));
                        if (weather != null) {
                            weatherLayout.setStartStationWeather(city.getCityName(),
                                    clampToNow(trip.startTime), weather);
                        }
                    } else if (flag == 2) {
                        DayWeather weather = city.getWeather(clampToNow(trip.endTime));
                        if (weather != null) {
                            weatherLayout.setEndStationWeather(city.getCityName(),
                                    clampToNow(trip.endTime), weather);

                            // The tips line follows the end-station weather only, as in the cached
                            // path of loadWeather.
                            if (!TextUtils.isEmpty(weather.getTips())) {
                                weatherTipsView.setText(weather.getTips());
                                weatherTipsView.setVisibility(View.VISIBLE);
                                weatherTipsDivider.setVisibility(View.VISIBLE);
                            } else {
                                weatherTipsView.setVisibility(View.GONE);
                                weatherTipsDivider.setVisibility(View.GONE);
                            }

                        }
                    }
                } else {
                    weatherLayout.showError();
                }
            }
        });
    }

    /**
     * Back is consumed here so exitPage can apply its entryType rules instead of the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * entryType 1 returns result code 2 with the train number; 2 broadcasts the train number as a
     * history result; 3 relaunches the app when foreProcessExit is false; 4 finishes when the
     * presenter counts more than one trip. Every path ends in finish().
     */
    private void exitPage() {
        if (entryType == 1) {
            Intent intent = new Intent();
            intent.putExtra("trainNumber", this.trip.trainNumber);
            setResult(2, intent);
        } else if (entryType == 2) {
            TripBroadcastHelper.sendHistoryResult(this, this.trip.trainNumber);
        } else if (entryType == 3) {
            // 从消息通知跳进来的，有可能需要跳回主界面
            if (!foreProcessExit) {
                returnToMain();
            }
        } else if (entryType == 4) {
            TrainDetailPresenter train = (TrainDetailPresenter) presenter;
            boolean shouldGoToHome = train.getTripCount() > 1;
            if (shouldGoToHome) {
                finish();
            }
        }
        this.finish();
    }

    /**
     * Starts the activity from this package's launch intent and then finishes this page.
     */
    private void returnToMain() {
        Intent launchIntent = getPackageManager()
                .getLaunchIntentForPackage(getActivity().getPackageName());
        startActivity(launchIntent);
        finish();
    }

    /**
     * Set once in onCreate to 1, 2, 3 or 4 from the launch intent; read by exitPage and onDestroy.
     */
    private int entryType;

    /**
     * A stopped trip hides the entrance view. An arrived trip shows a leave-station label with
     * navigation to the mapped end station, or hides it when there is no mapping. A trip before
     * departure is handled below. Any other state keeps whatever the view showed before, apart
     * from the text color.
     */
    private void updateEntranceButton() {
        if (trip.isStop()) {
            entranceView.setVisibility(View.GONE);
        } else {
            entranceView.setTextColor(ResHelper.getColor(R.color.c_323233));
            String stationName;
            if (TripStatusUtil.isArrived(trip)) {
                entranceView.setText(ResHelper.getString(R.string.leave_station));
                stationName = (String) stationMap.getStationMap().get(trip.endStation);
                if (!TextUtils.isEmpty(stationName)) {
                    entranceView.setVisibility(View.VISIBLE);
                    entranceView.setText(ResHelper.getString(R.string.leave_station));
                    entranceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_navi,
                            0);
                    final String navi = stationName;
                    entranceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openStationLife(navi, true);
                        }
                    });
                } else {
                    entranceView.setOnClickListener(null);
                    entranceView.setVisibility(View.GONE);
                }
            } else if (TripStatusUtil.isBeforeDeparture(trip)) {
                // Example: with check-in 6 minutes away the wicket row can show; at 4 minutes it
                // is hidden.
                if (trip.getCheckInTime() - System.currentTimeMillis() > 5 * 60 * 1000) {
                    // 距检票还有5分钟以上，显示检票口+导航按钮
                    stationName = (String) stationMap.getStationMap().get(trip.startStation);

                    // Navigation is offered only when both the mapped start station and the wicket
                    // are known. A wicket alone shows plain text without an icon or click action.
                    if (!TextUtils.isEmpty(stationName) && !TextUtils.isEmpty(trip.wicket)) {
                        if (!TextUtils.isEmpty(trip.wicket)) {
                            entranceView.setText(trip.wicket);
                        } else {
                            entranceView.setText("");
                        }
                        entranceView.setVisibility(View.VISIBLE);
                        entranceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_navi,
                                0);
                        final String navi = stationName;
                        entranceView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openStationLife(navi, false);
                            }
                        });
                    } else if (!TextUtils.isEmpty(trip.wicket)) {
                        entranceView.setText(trip.wicket);
                        entranceView.setVisibility(View.VISIBLE);
                        entranceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        entranceView.setOnClickListener(null);
                    } else {
                        entranceView.setVisibility(View.GONE);
                        entranceView.setOnClickListener(null);
                    }
                } else {
                    entranceView.setVisibility(View.GONE);
                    entranceView.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * outStation selects both the extra key (outStation or station) and the path value (outStation
     * or map). The EXTRA bundle names this page as current_page.
     */
    private void openStationLife(String stationName, boolean outStation) {
        RouteParams params = new RouteParams();
        params.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle b = new Bundle();
        b.putString("current_page", TrainDetailPage.class.getSimpleName());
        params.putBundle("EXTRA", b);

        if (outStation) {
            params.putString("outStation", stationName);
        } else {
            params.putString("station", stationName);
        }

        params.putString("path", outStation ? "outStation" : "map");
        params.navigate(this, "trip/stationlife");
    }

    /**
     * An empty or null ticket list only hides the container and leaves earlier rows in place.
     */
    private void renderPassengers() {
        if (trip.tickets == null || trip.tickets.size() <= 0) {
            passengerContainer.setVisibility(View.GONE);
        } else {
            // On the first non-empty call this records how many children the layout itself
            // supplies. Later calls remove every child added after those, so rebinding a trip does
            // not duplicate rows. Example: 1 layout child plus ticket, divider, ticket gives 4
            // children, and the next call removes 3 starting at index 1.
            if (passengerBaseCount < 0) {
                passengerBaseCount = passengerContainer.getChildCount();
            } else {
                passengerContainer.removeViews(passengerBaseCount,
                        passengerContainer.getChildCount() - passengerBaseCount);
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            boolean showRidingContainer = false;
            for (int i = 0; i < trip.tickets.size(); i++) {
                UserTripModel.TripTicketEntity passenger = trip.tickets.get(i);
                PassengerInfoView view = (PassengerInfoView) inflater
                        .inflate(R.layout.item_trip_passenger_view, passengerContainer, false);
                // Only tickets whose view accepts the data are added, and the container is shown
                // when at least one was added.
                boolean willShow = view.bindData(passenger);
                if (willShow) {
                    LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(this, 50));
                    flp.leftMargin = DisplayUtil.dp2px(this, 16);
                    flp.rightMargin = DisplayUtil.dp2px(this, 20);
                    flp.gravity = Gravity.CENTER_VERTICAL;
                    passengerContainer.addView(view, flp);

                    // Add a divider after every item except the last
                    if (i != trip.tickets.size() - 1) {
                        View divider = new View(this);
                        divider.setBackgroundColor(Color.parseColor("#ffe8e8e8"));
                        LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        dlp.leftMargin = dlp.rightMargin = DisplayUtil.dp2px(this, 20);
                        passengerContainer.addView(divider, dlp);
                    }
                }
                showRidingContainer |= willShow;
            }
            passengerContainer.setVisibility(showRidingContainer ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * -1 means the layout's own child count has not been recorded yet.
     */
    private int passengerBaseCount = -1;

    /**
     * This field and endStationName are written by loadWeather and read inside its posted
     * runnable.
     */
    private String startStationName;

    private String endStationName;

    /**
     * Used by the scroll listener, which compares the scroll offset with the height of
     * tripSummaryView.
     */
    private NestedScrollView mScrollView;

    private View tripSummaryView;
}
