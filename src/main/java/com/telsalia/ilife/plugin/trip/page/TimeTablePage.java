/*
 * Shows the timetable for one train trip. It reads the train number, date and stations from the
 * launching intent and asks the presenter to load the trip and the onboard services. The presenter
 * calls back through showTrip and showTrainService. On success, showTrip stores the trip and its
 * station list in fields, and updateTripView then fills the date line, entrance bar, station list,
 * top info, total time, late-rate row and map from them. Once the station list is known, a Timer
 * recomputes the top info every minute on the UI thread, and onDestroy cancels it. The title bar
 * shows the train number only after the summary block has scrolled out of view.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.location.TripMapH5Manager;
import com.telsalia.ilife.common.location.bean.TripInfo;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.TrainServiceGridAdapter;
import com.telsalia.ilife.plugin.trip.adpter.TrainStatusAdapter;
import com.telsalia.ilife.plugin.trip.entity.TrainServiceNodeEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainServicesEntity;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.mvppresenter.TimeTablePresenter;
import com.telsalia.ilife.plugin.trip.mvpview.TimeTableView;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.view.GridLayout;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import pelmelix.common.utils.DateUtils;

/**
 * 列车时刻表页面
 */
@RouterPath(path = "trip/TimeTablePage")
public class TimeTablePage extends BaseCRGTPage<TimeTableView, TimeTablePresenter>
        implements TimeTableView, View.OnClickListener {


    /**
     * 列车号
     */
    public static final String TRAIN_NUMBER = "train_number";
    /**
     * 出发日期
     */
    public static final String TRAIN_DATE = "date";
    /**
     * 出发车站
     */
    public static final String START_STATION = "start_station";
    /**
     * 到达车站
     */
    public static final String ARRIVE_STATION = "arrive_station";
    /**
     * 标题栏车次号
     */
    public TextView mTitleText;
    /**
     * 入口栏
     */
    public RelativeLayout mImEntryRl;
    /**
     * 检票口、出站信息
     */
    public TextView mEntranceText;
    /**
     * 顶部主信息
     */
    public TextView mTopMainInfo;
    /**
     * 顶部副信息
     */
    public TextView mTopSubInfo;
    /**
     * 晚点率
     */
    public TextView mLaterRate, mLaterRateText;
    /**
     * 行程概要布局、晚点率分割线
     */
    public View mTripSummaryLayout, mDividerLaterRate;
    /**
     * 出行日期
     */
    public TextView mDateText;
    /**
     * 车次号
     */
    public TextView mTrainNumberText;
    /**
     * 总时长
     */
    public TextView mTotalTimeText;
    /**
     * 列车经过车站数据加载
     */
    public TrainStatusAdapter mThroughStationsAdapter;
    /**
     * 车站信息
     */
    public List<TrainStatusEntity> mThroughStations;
    /**
     * 地图容器
     */
    public ViewGroup mapGroup;
    /**
     * 列车号
     */
    public String mTrainNumber;
    /**
     * 出发日期
     */
    public String mDate;
    /**
     * 出发车站
     */
    public String mStartStation;
    /**
     * 到达车站
     */
    public String mArriveStation;
    /**
     * 出行信息接口实体类
     */
    public UserTripModel mUserTrip;
    /**
     * 定时刷新页面
     */
    public Timer mTimer;

    /**
     * Runs on the Timer's own thread, so it posts to the UI thread before touching views. Each
     * tick uses whatever mUserTrip and mThroughStations hold at that moment.
     */
    public TimerTask refreshTopInfoTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> presenter.showTopInfo(mTopMainInfo, mTopSubInfo, mUserTrip, mThroughStations));
        }
    };
    /**
     * Set once the map data has been handed to TripMapH5Manager, so later trip updates on this
     * page do not send it again.
     */
    public AtomicBoolean mTripMapLoaded = new AtomicBoolean(false);
    public GridLayout mTrainServicesContainer;
    public View mTrainServicesView;
    /**
     * Its station-name map decides whether the entrance bar gets the navigation arrow in
     * updateEntranceView.
     */
    public QueryModel queryModel = new QueryModel();

    /**
     * Reads the extras under the same keys that startPage writes. A missing extra comes back null
     * and is passed as is to the presenter loads in onCreate.
     */
    private void initIntentData() {
        Intent intent = getActivity().getIntent();
        mTrainNumber = intent.getStringExtra(TRAIN_NUMBER);
        mDate = intent.getStringExtra(TRAIN_DATE);
        mStartStation = intent.getStringExtra(START_STATION);
        mArriveStation = intent.getStringExtra(ARRIVE_STATION);
    }

    /**
     * The title is cleared whenever it should be hidden, and also while no trip has been loaded
     * yet.
     */
    private void showTrainNOInTitleBar(boolean isShow) {
        if (isShow && mUserTrip != null) {
            mTitleText.setText(mUserTrip.trainNumber);
        } else {
            mTitleText.setText("");
        }
    }

    /**
     * @param context      context
     * @param trainNumber  列车号
     * @param date         出发日期
     * @param startStation 出发车站
     * @param arriveStation   到达车站
     */
    public static void startPage(Context context, String trainNumber, String date, String startStation, String arriveStation) {
        // Writes the four values under the keys that initIntentData reads and routes to the same
        // path declared in this class's RouterPath annotation.
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withString(TRAIN_NUMBER, trainNumber);
        paramBuilder.withString(TRAIN_DATE, date);
        paramBuilder.withString(START_STATION, startStation);
        paramBuilder.withString(ARRIVE_STATION, arriveStation);
        CRGTRouter.to(context, "trip/TimeTablePage", paramBuilder);
    }

    /**
     * Expects mUserTrip to be non-null; it is only called from updateTripView after that check. A
     * stopped trip hides the bar. If the trip is neither finished nor pending, nothing here
     * changes and the bar keeps its previous state.
     */
    private void updateEntranceView() {
        if (mUserTrip.isStop()) {
            mEntranceText.setVisibility(View.GONE);
            return;
        }
        // The text colour is reset on every call, before any branch sets the text or visibility.
        mEntranceText.setTextColor(ResUtil.getPluginColor(R.color.c_323233));
        if (TripUtils.isTripFinish(mUserTrip)) {
            //行程已结束
            mEntranceText.setText(ResUtil.getPluginString(R.string.leave_station));
            // After the trip ends, the leave-station text and arrow show only when the end station
            // has a non-empty entry in the station-name map. Otherwise the bar is hidden and its
            // click listener cleared.
            if (!TextUtils.isEmpty(queryModel.getStationNameMap().get(mUserTrip.endStation))) {
                mEntranceText.setVisibility(View.VISIBLE);
                mEntranceText.setText(ResUtil.getPluginString(R.string.leave_station));
                mEntranceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_navi, 0);
            } else {
                mEntranceText.setOnClickListener(null);
                mEntranceText.setVisibility(View.GONE);
            }
        } else if (TripUtils.isTripPending(mUserTrip)) {
            //未发车5分钟前
            long toStationTime = mUserTrip.getRealtimeStart() - System.currentTimeMillis();
            // The limit is 5 × 60 × 1000 = 300000 ms before the real-time start. For a 10:00
            // departure, at 9:50 the gap is 600000 ms, so the wicket may show. At 9:57 the gap is
            // 180000 ms, so the bar is hidden.
            if (toStationTime > 5 * 60 * 1000) {
                // The arrow icon needs both a known start-station name and a non-empty wicket.
                if (!TextUtils.isEmpty(queryModel.getStationNameMap().get(mUserTrip.startStation)) && !TextUtils.isEmpty(mUserTrip.wicket)) {
                    // 初始状态5分钟前,且有检票口 有箭头
                    if (!TextUtils.isEmpty(mUserTrip.wicket)) {
                        mEntranceText.setText(mUserTrip.wicket);
                    } else {
                        mEntranceText.setText("");
                    }
                    mEntranceText.setVisibility(View.VISIBLE);
                    mEntranceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_navi, 0);
                } else {
                    // Without a known station name, the wicket is shown as plain text with no icon
                    // and no click action. With no wicket at all, the bar is hidden.
                    if (!TextUtils.isEmpty(mUserTrip.wicket)) {
                        mEntranceText.setText(mUserTrip.wicket);
                        mEntranceText.setVisibility(View.VISIBLE);
                        mEntranceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        mEntranceText.setOnClickListener(null);
                    } else {
                        mEntranceText.setVisibility(View.GONE);
                        mEntranceText.setOnClickListener(null);
                    }
                }
            } else {
                //距发车不足5分钟
                mEntranceText.setVisibility(View.GONE);
                mEntranceText.setOnClickListener(null);
            }
        }
    }

    /**
     * Does nothing until the station list has arrived. The total time is endTime minus startTime,
     * formatted by TripUtils.convert with the "全程" prefix.
     */
    private void updateTopInfoView() {
        if (mThroughStations != null) {
            UserTripModel trip = mUserTrip;
            String totalTime = "全程" + TripUtils.convert(trip.endTime - trip.startTime);
            mTotalTimeText.setText(totalTime);
            // The timer is created only once per page. This matters because a TimerTask scheduled
            // a second time throws IllegalStateException, so repeated trip updates must not
            // reschedule refreshTopInfoTask.
            if (mTimer == null) {
                mTimer = new Timer();
                // Waits until the next whole minute so that ticks line up with clock minutes. For
                // example, if the current time mod 60000 is 45000, the first run comes after 15000
                // ms and then every 60000 ms.
                long waitTime = 60000 - System.currentTimeMillis() % 60000;
                if (waitTime <= 0) {
                    waitTime = 10;
                }
                mTimer.schedule(refreshTopInfoTask, waitTime, 60000);
            }
        }
    }

    /**
     * Sends map data at most once per page, and only when the train number and both stations are
     * non-empty.
     */
    private void updateTripMapData() {
        if (mUserTrip != null && !TextUtils.isEmpty(mUserTrip.trainNumber)
                && !TextUtils.isEmpty(mUserTrip.startStation)
                && !TextUtils.isEmpty(mUserTrip.endStation)
                && !mTripMapLoaded.get()) {
            // The flag is set before building the data, so a second call during this one cannot
            // send it again.
            mTripMapLoaded.set(true);
            TripInfo tripInfo = new TripInfo();
            tripInfo.trainNumber = mUserTrip.trainNumber;
            tripInfo.startDay = DateUtils.formatYMD1(mUserTrip.startTime);
            tripInfo.startStation = mUserTrip.startStation;
            tripInfo.endStation = mUserTrip.endStation;
            long curr = System.currentTimeMillis();
            // The train counts as running when the current time lies between startTime and
            // endTime, both ends included.
            TripMapH5Manager.getInstance().setRunning(curr >= mUserTrip.startTime && curr <= mUserTrip.endTime);
            TripMapH5Manager.getInstance().setMapData(tripInfo);
        }
    }

    /**
     * Order matters here. The entrance bar and station list are filled first, then the top info is
     * computed, then the timer is started to recompute it. The map data goes last.
     */
    private void updateTripView() {
        //数据错误时快速返回
        if (mUserTrip == null) {
            return;
        }
        // The date line is the formatted start date, a space, then the lunar date for the same
        // start time.
        StringBuffer DateStringBuffer = new StringBuffer().append(DateUtils.formartMMDDEEEE(mUserTrip.startTime)).append(" ").append(DateUtils.getLunarDate(mUserTrip.startTime));
        mDateText.setText(DateStringBuffer.toString());
        // 初始化入口栏
        updateEntranceView();
        // 经过车站
        if (mThroughStations != null) {
            // The adapter receives the trip together with the stations, which is the list the map
            // page later reads back through getSrcData.
            mThroughStationsAdapter.setSrcData(mUserTrip, mThroughStations);
        }
        //车次号
        mTrainNumberText.setText(mUserTrip.trainNumber);
        //经过车站，到达信息，时间
        presenter.showTopInfo(mTopMainInfo, mTopSubInfo, mUserTrip, mThroughStations);
        // 定时刷新页面顶部数据模块计算数据
        updateTopInfoView();
        // 显示晚点统计
        if (!TextUtils.isEmpty(mUserTrip.arriveStatistics)) {
            // The late-rate value, its label and its divider are shown or hidden together,
            // depending on whether arriveStatistics has text.
            mLaterRate.setText(mUserTrip.arriveStatistics);
            mLaterRate.setVisibility(View.VISIBLE);
            mLaterRateText.setVisibility(View.VISIBLE);
            mDividerLaterRate.setVisibility(View.VISIBLE);
        } else {
            mLaterRate.setVisibility(View.GONE);
            mLaterRateText.setVisibility(View.GONE);
            mDividerLaterRate.setVisibility(View.GONE);
        }
        updateTripMapData();
    }

    /**
     * The back button closes the activity. The map overlay opens TripMapPage only after a trip has
     * loaded, passing the adapter's current stations, and then reports a click event. The
     * entry-container branch does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_top_return) {
            getActivity().finish();
        } else if (id == R.id.img_map_overlayer && mUserTrip != null) {
            TripMapPage.startPage(TimeTablePage.this,
                    mUserTrip.trainNumber,
                    null,
                    mUserTrip.startTime,
                    mUserTrip.endTime,
                    mThroughStationsAdapter.getSrcData(),
                    mUserTrip.startStation,
                    mUserTrip.endStation);
            ReportUtil.report("c_click_service_124", "mapType", "腾讯");
        } else if (id == R.id.im_container_entry && mUserTrip == null) {
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById call, and the intent data
     * must be read before the presenter loads use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_time_table);
        initIntentData();
        findViewById(R.id.left_top_return).setOnClickListener(this);
        mTitleText = findViewById(R.id.tv_train_no);
        mImEntryRl = (RelativeLayout) findViewById(R.id.im_container_entry);
        mImEntryRl.setOnClickListener(this);
        mTopMainInfo = (TextView) findViewById(R.id.text_main_info);
        mTopSubInfo = (TextView) findViewById(R.id.text_sub_info);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mapGroup = findViewById(R.id.map_group);
        mTrainNumberText = (TextView) findViewById(R.id.text_train_number);
        mTrainNumberText.getPaint().setFakeBoldText(true);
        mDateText = (TextView) findViewById(R.id.text_date);
        mTotalTimeText = (TextView) findViewById(R.id.text_total_time);
        //准点率
        mLaterRate = (TextView) findViewById(R.id.later_rate);
        mLaterRateText = findViewById(R.id.later_rate_text);
        mDividerLaterRate = findViewById(R.id.divider_ontime_probability);
        //地图遮罩点击
        findViewById(R.id.img_map_overlayer).setOnClickListener(this);

        mTrainServicesView = findViewById(R.id.layout_train_services);
        mTrainServicesContainer = (GridLayout) findViewById(R.id.container_train_services);

        mThroughStationsAdapter = new TrainStatusAdapter(this, 2);
        // Vertical scrolling is turned off in the list so that the outer NestedScrollView scrolls
        // the whole page as one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false; //滚动禁止
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mThroughStationsAdapter);
        mTripSummaryLayout = findViewById(R.id.layout_trip_summary);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // Once the scroll offset passes the summary layout's height, the train number appears in
        // the title. Scrolling back above it clears the title again.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            showTrainNOInTitleBar(scrollY > mTripSummaryLayout.getHeight());
        });
        mEntranceText = (TextView) findViewById(R.id.text_entrance);
        // The map is attached to mapGroup and its lifecycle starts here. If the manager reports it
        // is not configured, the map container is hidden.
        TripMapH5Manager.getInstance().initView(getActivity(), mapGroup);
        TripMapH5Manager.getInstance().getMapLife().onCreate(null);
        if (!TripMapH5Manager.getInstance().isConfigured()) {
            mapGroup.setVisibility(View.GONE);
        }
        // Both loads start together. Their results arrive through showTrip and showTrainService.
        presenter.loadTimeTable(mTrainNumber, mDate, mStartStation, mArriveStation);
        presenter.loadTrainService(mTrainNumber,mDate,mStartStation,mArriveStation);
    }

    /**
     * Cancelling the timer stops the refresh task from posting updates to a destroyed page.
     */
    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Attaches the map view to mapGroup again when the activity comes back from being stopped.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        TripMapH5Manager.getInstance().initView(getActivity(), mapGroup);
    }

    @NonNull
    @Override
    public TimeTablePresenter createPresenter() {
        return new TimeTablePresenter();
    }

    /**
     * Reloads only the timetable; the train-services request is not repeated.
     */
    @Override
    public void retry() {
        presenter.loadTimeTable(mTrainNumber, mDate, mStartStation, mArriveStation);
    }

    /**
     * A null entity or a null service list hides the whole services section.
     */
    @Override
    public void showTrainService(TrainServicesEntity trainService) {
        if(trainService == null || trainService.serverList == null){
            mTrainServicesView.setVisibility(View.GONE);
            return;
        }

        TrainServiceGridAdapter adapter = new TrainServiceGridAdapter(getActivity(),trainService.serverList);
        mTrainServicesContainer.setAdapter(adapter);
        // A tap opens the node's url only if it is non-empty, but the click is reported with the
        // node's serverText either way.
        mTrainServicesContainer.setOnItemClickListener((parent, view, position) -> {
            TrainServiceNodeEntity node = trainService.serverList.get(position);
            if (!TextUtils.isEmpty(node.url)) {
                CRGTRouter.to(this,node.url,null);
            }

            HashMap<String,String> mapParam = new HashMap<>();
            mapParam.put("title",node.serverText);
            ReportStartService.reportEvent("c_click_service_242",mapParam);
        });
    }

    /**
     * Posts to the UI thread, so the presenter may call this from any thread. Code 11 means
     * success, -9 shows a network error with retry, and 1 shows loading. Any other code is
     * ignored.
     */
    @Override
    public void showTrip(int errorCode, UserTripModel userTrip, List<TrainStatusEntity> throughStations) {
        runOnUiThread(() -> {
            switch (errorCode) {
                case 11: // 成功
                    hideLoadingAndErrorLayout();
                    // A successful call with a null trip still shows an error instead of updating
                    // the views.
                    if (userTrip != null) {
                        mUserTrip = userTrip;
                        mThroughStations = throughStations;
                        updateTripView();
                    } else {
                        showError(R.string.error_trip_null); // 数据错误
                    }
                    break;
                case -9:
                    showErrorAndRetry(R.string.network_error);
                    break;
                case 1:
                    showLoading();
                    break;
                default:
                    break;
            }
        });

    }
}
