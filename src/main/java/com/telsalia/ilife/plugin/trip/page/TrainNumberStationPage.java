/*
 * Shows the stations one train number passes through on one date, lets the user tap a boarding and
 * an alighting station, and then saves the choice as a trip. onCreate reads the intent extras,
 * picks one of three header layouts from the "from" value, and asks the presenter for the
 * stations; the presenter reports back through getAllThroughStation and, after a save, through
 * addTrip(int, UserTripModel) or updateTripSuccess. onRVItemClick keeps the selection state in
 * mSelectNum and the two grid positions, which calAddTrip and addTrip(long) later read. For
 * timetable pages, the button either adds the trip or opens the timetable, depending on the
 * switch. For "wifi_add" sources it updates the existing trip mTravelId instead of creating one.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.AllStationAdapter;
import com.telsalia.ilife.plugin.trip.broadcast.BroadcastUtil;
import com.telsalia.ilife.plugin.trip.entity.StationNode;
import com.telsalia.ilife.plugin.trip.eventbus.AddTripEvent;
import com.telsalia.ilife.plugin.trip.eventbus.UpdateTripEvent;
import com.telsalia.ilife.plugin.trip.mvppresenter.TrainNumberStationPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.TrainNumberStationView;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPage;
import com.telsalia.ilife.plugin.trip.util.CheckUtil;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.plugin.trip.view.dialog.TripAcrossDayDialog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pelmelix.common.utils.DateUtils;

import unnamed.TinyAppJumper;

/**
 * Registered under the same route path that startPage navigates to. Acts as the click listener for
 * the two header station texts and the add button, and receives row taps through the adapter's
 * item listener.
 */
@RouterPath(path = "trip/TrainNumberStationPage")
public class TrainNumberStationPage
        extends BaseCRGTPage<TrainNumberStationView, TrainNumberStationPresenter>
    implements TinyAppJumper, View.OnClickListener, TrainNumberStationView {

    public static final String PARAM_START_TIME = "startTime";
    public static final String PARAM_END_TIME = "endTime";
    public static final String PARAM_START_STATION = "startStation";
    public static final String PARAM_END_STATION = "endStation";
    public static final String PARAM_TOTAL_TIME = "totalTime";
    public static final String PARAM_MILES = "miles";
    public static final String PARAM_DATE = "date";
    public static final String PARAM_FROM = "from";
    public static final String WIFI = "wifi";
    public static final String WIFI_ADD = "wifi_add";
    public static final String WIFI_ADD_SKIP = "wifi_add_skip";
    public static final String PARAM_TRAIN_NUMBER = "trainNumber";
    public static final String PARAM_TRAIN_FULL_NUMBER = "full_trainNumber";
    public static final String PARAM_NEED_SHARE = "need_share";
    /**
     * 86,400,000 ms still fits in an int, but it is a long, so multiplying it by an int day count,
     * as calAddTrip does, is done in long arithmetic.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static final String PARAM_RETURN_HOME = "isReturnHome";
    public static final String PARAM_TRAVEL_ID = "travelId";
    public static final String PARAM_TRAIN_CREATE_TIME = "create_time";
    public AllStationAdapter mAdapter;
    public TextView mStartStaionText;
    public TextView mEndStationText;
    public View mHeaderStationContainer;
    public View mStationDscText;
    /**
     * Stays "add_trip" unless the intent carries a non-empty "page_type"; only "time_table"
     * changes any text or behaviour here.
     */
    public String mPageType = "add_trip";
    public RecyclerView mRecyclerView;
    public String mFrom;
    public String mTrainNumber;
    public String userFromStation;
    public String userToStation;
    public long userStartTime;
    public long userEndTime;
    public long mDate;
    public ViewGroup mAddTripLayout;
    public SwitchButton mSwitchButton;
    public Button mAddButton;
    /**
     * Counts the chosen endpoints, 0 to 2. onRVItemClick moves it by one per tap, and the add
     * layout is visible only at 2.
     */
    public int mSelectNum;
    /**
     * Adapter positions of the chosen start and end rows, -1 when unset. After a second pick they
     * are swapped if needed so that the first is never larger than the second.
     */
    public int mGridFristPos = -1;
    public int mGridSecondPos = -1;
    public TextView mSwitchText;
    public String mResultToViewId;
    public String mTravelId;
    public Bundle mBundleData;
    public String mFullTrainNumber;
    public long mCreatTime;
    /**
     * Holds the date that was really saved, which may be a day-shifted value from the cross-day
     * dialog rather than mDate. updateTripSuccess broadcasts this value.
     */
    public long mReallyDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing date gives 0, which getPageTitle treats as "no date" and drops from the title.
        mDate = getIntent().getLongExtra(PARAM_DATE, 0L);
        mFrom = getIntent().getStringExtra(PARAM_FROM);
        mTrainNumber = getIntent().getStringExtra(PARAM_TRAIN_NUMBER);
        mFullTrainNumber = getIntent().getStringExtra(PARAM_TRAIN_FULL_NUMBER);
        // A null or empty page_type keeps the default "add_trip".
        String pageType = getIntent().getStringExtra("page_type");
        if (pageType != null && !TextUtils.isEmpty(pageType)) {
            mPageType = pageType;
        }
        // When this is non-empty, a successful add routes to this path with the trip instead of
        // opening the train detail page.
        mResultToViewId = getActivity().getIntent().getStringExtra(
            "JUMPTOVIEWURI");
        mBundleData = getActivity().getIntent().getBundleExtra("bundle_data");
        setContentView(R.layout.page_all_station);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_result);
        mAddTripLayout = (ViewGroup) findViewById(R.id.bottom);
        mSwitchButton = (SwitchButton) findViewById(R.id.switchbutton);
        mSwitchText = (TextView) findViewById(R.id.switch_text);
        mAddButton = (Button) findViewById(R.id.btn_add);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mAdapter = new AllStationAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
        mAddButton.setOnClickListener(this);
        mCreatTime = getIntent().getLongExtra(PARAM_TRAIN_CREATE_TIME, 0L);
        // Needs the content view and mFrom already set, because it looks up the header views and
        // picks one of them from mFrom.
        initHeader();
        // In timetable mode the switch and button texts change; onClick then reads the switch to
        // choose between adding a trip and querying the timetable.
        if (mPageType.equals("time_table")) {
            mSwitchText.setText(ResUtil.getPluginString(R.string.add_trip_text));
            mAddButton.setText(ResUtil.getPluginString(R.string.start_query));
        }

        // mTravelId is read only here. Since "wifi_add_skip" also passes isWifiFromAdd, the skip
        // check below always sees the travel id from the intent.
        if (isWifiFromAdd()) {
            mAddButton.setText(ResUtil.getPluginString(R.string.start_add_trip));
            mTravelId = getIntent().getStringExtra(PARAM_TRAVEL_ID);
            ReportStartService.reportEvent("p_open_service_62");
        }
        // When the skip flag stored for this travel id is set, the page jumps straight to the
        // detail page. The flag is set by the skip button in initHeader.
        if (showSkip() && CheckUtil.checkTripSkipValue(mTravelId)) {
            skipTrainDetailPage();
        }

        // Starts the station query; results and the loading, error and no-data states come back
        // through getAllThroughStation.
        presenter.queryThroughStations(mDate, mTrainNumber);
    }

    @Override
    @Nullable
    public String getPageTitle() {
        // With a date, the title is the formatted month-day, a space, then the train number. If a
        // full number exists the train part becomes "number/full", for example "G1/G2"; without a
        // date only the train part is shown.
        return mDate > 0 ? String.format("%s %s", DateUtils.formartMMdd(mDate),
                TextUtils.isEmpty(mFullTrainNumber) ? mTrainNumber
                        : String.format("%s/%s", mTrainNumber, mFullTrainNumber))
                : TextUtils.isEmpty(mFullTrainNumber) ? mTrainNumber
                        : String.format("%s/%s", mTrainNumber, mFullTrainNumber);
    }

    /**
     * Exactly one of the three headers is made visible. headerView is reassigned to that one, so
     * the station texts and containers found below always belong to the header on screen.
     */
    private void initHeader() {
        View headerView = findViewById(R.id.cl_header);
        View wifiHeaderView = findViewById(R.id.cl_wifi_header);
        View wifiAddView = findViewById(R.id.cl_wifi_add_header);
        if (isWifiFrom()) {
            wifiHeaderView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            wifiAddView.setVisibility(View.GONE);

            TextView wifiHint = (TextView) wifiHeaderView.findViewById(R.id.tv_wifi_hint);
            wifiHint.setText(getResources().getString(
                R.string.train_number_station_hint, mTrainNumber));
            headerView = wifiHeaderView;
        } else if (isWifiFromAdd()) {
            wifiAddView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);
            wifiHeaderView.setVisibility(View.GONE);

            View skipView = findViewById(R.id.btn_skip);
            if (showSkip()) {
                skipView.setVisibility(View.VISIBLE);
                // Stores the skip flag for this travel id before leaving, so onCreate skips
                // directly next time.
                skipView.setOnClickListener(view -> {
                    CheckUtil.setTripSkipValue(mTravelId);
                    skipTrainDetailPage();
                });
            }
            headerView = wifiAddView;
        } else {
            headerView.setVisibility(View.VISIBLE);
            wifiHeaderView.setVisibility(View.GONE);
            wifiAddView.setVisibility(View.GONE);
        }

        // These four views are looked up inside the chosen header; each header layout is expected
        // to contain ids with these names.
        mHeaderStationContainer =
            headerView.findViewById(R.id.cl_station_container);
        mStationDscText =
            headerView.findViewById(R.id.tv_station_dsc);
        mStartStaionText =
            (TextView) headerView.findViewById(R.id.tv_start_station);
        mEndStationText =
            (TextView) headerView.findViewById(R.id.tv_end_station);

        mStartStaionText.setOnClickListener(this);
        mEndStationText.setOnClickListener(this);
    }

    private boolean isWifiFrom() {
        return WIFI.equalsIgnoreCase(mFrom);
    }

    /**
     * Both "wifi_add" and "wifi_add_skip" count as the add-from-wifi case; the comparisons ignore
     * case, and a null mFrom matches none of them.
     */
    private boolean isWifiFromAdd() {
        return WIFI_ADD.equalsIgnoreCase(mFrom) || WIFI_ADD_SKIP.equalsIgnoreCase(mFrom);
    }

    private boolean showSkip() {
        return "wifi_add_skip".equalsIgnoreCase(mFrom);
    }

    /**
     * A null context makes this a no-op. The caller's "from" argument is stored as page_type, not
     * as PARAM_FROM.
     */
    public static void startPage(Context context, long date, String trainNumber,
                                 int totalTime, int miles, String from, String resultToViewUri, Bundle bundleData) {
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withLong(PARAM_DATE, date);
        paramBuilder.withString(PARAM_TRAIN_NUMBER, trainNumber);
        paramBuilder.withInt(PARAM_TOTAL_TIME, totalTime);
        paramBuilder.withInt(PARAM_MILES, miles);
        // PARAM_FROM is always "user" here, so pages opened this way get the default header and
        // the plain add path.
        paramBuilder.withString(PARAM_FROM, "user");
        paramBuilder.withString("page_type", from);
        paramBuilder.withString("JUMPTOVIEWURI", resultToViewUri);
        paramBuilder.withBundle("bundle_data", bundleData);
        CRGTRouter.to(context, "trip/TrainNumberStationPage", paramBuilder);
    }

    @Override
    public void getAllThroughStation(int type, List<StationNode> result) {
        switch (type) {
            case 0:
                hideLoadingAndErrorLayout();
                mAdapter.setDatas(result);
                break;
            case -6:
                showErrorAndRetry(R.string.network_error);
                break;
            case -7:
                showError(R.string.no_seach_through_station_info);
                break;
            case 1:
                showLoading();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }

        // First pick. Tapping the last station makes it the end and leaves the start empty; any
        // other row becomes the start.
        if (mSelectNum == 0) {
            mSelectNum++;
            mAddTripLayout.setVisibility(View.GONE);
            boolean isEnd = (position == mAdapter.getItemCount() - 1);
            if (isEnd) {
                mGridFristPos = -1;
                mGridSecondPos = position;
                mStartStaionText.setText("");
                mEndStationText.setText(mAdapter.getItem(position).stationName);
                mAdapter.getItem(position).isStartStation = false;
            } else {
                mGridFristPos = position;
                mGridSecondPos = -1;
                mStartStaionText.setText(mAdapter.getItem(position).stationName);
                mEndStationText.setText("");
                mAdapter.getItem(position).isStartStation = true;
            }
            mAdapter.fristShow(position);
            mStationDscText.setVisibility(View.GONE);
            mHeaderStationContainer.setVisibility(View.VISIBLE);
        } else if (mSelectNum == 1) {
            // Tapping the only chosen row again clears it and returns to the empty state with the
            // description text shown.
            if (position == mGridFristPos && mGridFristPos >= 0) {
                mSelectNum--;
                mGridFristPos = -1;
                mAdapter.cancel(position);
                mStationDscText.setVisibility(View.VISIBLE);
                mHeaderStationContainer.setVisibility(View.GONE);
                mStartStaionText.setText("");
                mEndStationText.setText("");
                return;
            }

            if (position == mGridSecondPos && mGridSecondPos >= 0) {
                mSelectNum--;
                mGridSecondPos = -1;
                mAdapter.cancel(position);
                mStationDscText.setVisibility(View.VISIBLE);
                mHeaderStationContainer.setVisibility(View.GONE);
                mStartStaionText.setText("");
                mEndStationText.setText("");
                return;
            }

            // Exactly one of the two positions is still -1 here, and it takes the tapped row. For
            // example, start at 3 and then a tap on 1 gives first 3 and second 1, which the swap
            // turns into 1 and 3.
            if (mGridFristPos < 0) {
                mGridFristPos = position;
            }

            if (mGridSecondPos < 0) {
                mGridSecondPos = position;
            }

            if (mGridFristPos > mGridSecondPos) {
                int temp = mGridFristPos;
                mGridFristPos = mGridSecondPos;
                mGridSecondPos = temp;
            }
            mSelectNum++;
            mAddTripLayout.setVisibility(View.VISIBLE);

            // srcPos values, not adapter positions, are passed to showAllStation.
            int fristPosition = mAdapter.getItem(mGridFristPos).srcPos;
            int secondPosition = mAdapter.getItem(mGridSecondPos).srcPos;

            StationNode startNode = mAdapter.getItem(mGridFristPos);
            StationNode endNode = mAdapter.getItem(mGridSecondPos);
            mAdapter.showAllStation(fristPosition, secondPosition);
            // The trip runs from the departure time at the start station to the arrival time at
            // the end station. calAddTrip checks and compares these two timestamps.
            userFromStation = startNode.stationName;
            userStartTime = startNode.startTimestamp;
            userToStation = endNode.stationName;
            userEndTime = endNode.arriveTimestamp;

            mStartStaionText.setText(userFromStation);
            mEndStationText.setText(userToStation);
            mStationDscText.setVisibility(View.GONE);
            mHeaderStationContainer.setVisibility(View.VISIBLE);
            mRecyclerView.requestLayout();
            mRecyclerView.scrollToPosition(mGridSecondPos);

        } else if (mSelectNum == 2) {
            // With both chosen, tapping the start or the end drops only that endpoint and goes
            // back to one selection. The adapter keeps the other one, and its boolean marks
            // whether the kept row is the start. Taps on other rows change no selection.
            if (position == mGridFristPos) {
                mSelectNum--;
                mAdapter.cancelAllWithException(mGridSecondPos, false);
                mAddTripLayout.setVisibility(View.GONE);
                mGridFristPos = -1;
                mStartStaionText.setText("");
            } else if (position == mGridSecondPos) {
                mAdapter.cancelAllWithException(mGridFristPos, true);
                mAddTripLayout.setVisibility(View.GONE);
                mSelectNum--;
                mGridSecondPos = -1;
                mEndStationText.setText("");
            }
            mStationDscText.setVisibility(View.GONE);
            mHeaderStationContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the trip from the current selection and the remind switch. The presenter's source
     * code is 1 for "wifi", 11 for timetable pages and 0 otherwise. For "wifi_add" sources the
     * existing trip mTravelId is updated instead, and the model is not used.
     */
    private void addTrip(long date) {
        UserTripModel userTripModel = new UserTripModel();
        userTripModel.date = date;
        userTripModel.trainNumber = mTrainNumber;
        userTripModel.startStation = userFromStation;
        userTripModel.endStation = userToStation;
        userTripModel.isRemind = mSwitchButton.isChecked();
        //跨天行程不一定是当前传过来的时间，这里强行存一个正确的值
        mReallyDate = date;
        if (WIFI.equalsIgnoreCase(mFrom)) {
            presenter.addTrip(this, userTripModel, 1);
        } else if (mPageType.equals("time_table")) {
            presenter.addTrip(this, userTripModel, 11);
        } else if (isWifiFromAdd()) {
            updateTrip(mTravelId, mSwitchButton.isChecked(), userFromStation, userToStation);
        } else {
            presenter.addTrip(this, userTripModel, 0);
        }
    }

    @Override
    public void addTrip(final int type, UserTripModel userTripModel) {
        switch (type) {
            case 0:
                presenter.addHistory(mTrainNumber);
                if (userTripModel != null
                        && UserTripStore.getInstance().isContain(userTripModel.tripId) == -1) {
                    BroadcastUtil.sendAddTripBroadcast(this, userTripModel, mFrom);
                }
                if (userTripModel != null) {
                    // With no result route, the detail page opens for the new trip. Otherwise the
                    // selection, with startTime set to mDate, is copied into the model and sent
                    // with the original bundle_data under "bundle".
                    if (TextUtils.isEmpty(mResultToViewId)) {
                        TrainDetailPage.startPage(this,
                                true, userTripModel.tripId);
                    } else {
                        ParamBuilder paramBuilder = new ParamBuilder();
                        userTripModel.startTime = mDate;
                        userTripModel.trainNumber = mTrainNumber;
                        userTripModel.startStation = userFromStation;
                        userTripModel.endStation = userToStation;
                        paramBuilder.withParcelable(
                                "user_trip_model", userTripModel);
                        paramBuilder.withBundle(
                            "bundle", mBundleData);
                        CRGTRouter.to(this, mResultToViewId, paramBuilder);
                    }
                }
                // The event is posted and the page finishes even when the model is null.
                EventBus.getDefault().post(new AddTripEvent());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The need_share flag is forwarded from this page's own intent.
     */
    private void skipTrainDetailPage() {
        TrainDetailPage.startPage(this, false,
            getIntent().getBooleanExtra(PARAM_NEED_SHARE, false), mTravelId);
        finish();
    }

    @Override
    public void updateTripSuccess() {
        EventBus.getDefault().post(new UpdateTripEvent());
        BroadcastUtil.sendUpdateTripBroadcast(this, mTravelId,
                mFrom, mReallyDate, mCreatTime, userStartTime, userEndTime,
                mFullTrainNumber, userFromStation, userToStation);
        skipTrainDetailPage();
    }

    private void updateTrip(String tripId, boolean isRemind, String startStation,
                            String endStation) {
        if (presenter != null) {
            presenter.updateTrip(getActivity(), tripId, isRemind, startStation, endStation);
        }
    }


    @Override
    public void retry() {

        presenter.queryThroughStations(mDate, mTrainNumber);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_start_station) {
            scrollToStation(mGridFristPos);
        } else if (viewId == R.id.tv_end_station) {
            scrollToStation(mGridSecondPos);
        } else {
            if (mPageType.equals("time_table")) {
                if (mSwitchButton.isChecked()) {
                    // 添加行程
                    calAddTrip();
                } else {
                    // 查询时刻表
                    String date = DateUtils.formatYMD1(mDate);
                    TimeTablePage.startPage(this, mTrainNumber,
                            date, userFromStation, userToStation);
                    EventBus.getDefault().post(new AddTripEvent());
                    // 结束填写行程页面
                    finish();
                }
            } else {
                // 添加行程
                calAddTrip();
            }
        }
    }

    private void scrollToStation(int pos) {
        // Skips the scroll when the endpoint is unset (-1) or outside the current list.
        if (pos >= 0 && mAdapter.getDatas() != null && pos < mAdapter.getDatas().size()) {
            mRecyclerView.scrollToPosition(pos);
        }
    }

    /**
     * 计算乘车时间是否合法
     *
     **/
    private void calAddTrip() {
        // Optional date window from bundle_data, counted in days around the current time. For
        // example, preday_offset 2 and nextday_offset 30 accept only start times from now minus 2
        // days to now plus 30 days. Outside that window the add is cancelled, with a toast only
        // when a hint is given. If either key is missing, the window check is skipped.
        if (mBundleData != null) {
            int before =
                mBundleData.getInt("preday_offset",
                    -1);
            int after =
                mBundleData.getInt("nextday_offset",
                    -1);
            if (before != -1 && after != -1) {
                long currentTime = System.currentTimeMillis();
                if (userStartTime < currentTime - before * DAY_MILLIS
                    || userStartTime > currentTime + after * DAY_MILLIS) {
                    String hint = mBundleData
                        .getString("date_invalid_hint", null);
                    if (!TextUtils.isEmpty(hint)) {
                        CRGTToastUtil.showToast(hint);
                    }
                    return;
                }
            }
        }
        // A positive day offset between departure and arrival asks the user which day mDate refers
        // to before saving.
        final int offsetDays = TripUtils.offsetDays(userStartTime, userEndTime);
        if (offsetDays > 0) {
            // 跨天弹窗
            String date = DateUtils.formartMMdd(mDate);
            String msg1 = date + " " +
                    "从" + userFromStation + "出发";
            String msg2 = date + " " +
                    "到达" + userToStation;
            new TripAcrossDayDialog(this).setText(msg1, msg2)
                    .setListener(new TripAcrossDayDialog.ItemClickListener() {
                        @Override
                        public void onItemClick(int type) {
                            long customDate;
                            // Choice 1 moves the saved date back by the offset. With mDate at day
                            // D and an offset of 1, the trip is saved for D minus 86,400,000 ms,
                            // the previous day; any other choice keeps mDate.
                            if (type == 1) {
                                customDate = mDate - offsetDays * 24 * 3600 * 1000L;
                            } else {
                                customDate = mDate;
                            }
                            addTrip(customDate);
                        }
                    })
                    .show();
        } else {
            addTrip(mDate);
        }
    }

    @NonNull
    @Override
    public TrainNumberStationPresenter createPresenter() {
        return new TrainNumberStationPresenter();
    }

}
