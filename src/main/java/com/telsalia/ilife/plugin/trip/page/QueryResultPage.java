/*
 * Shows one day's train query results, either every train with a given number or every train
 * between two stations, and lets the user step the day, open a calendar, select a train and add it
 * as a trip. onCreate reads the intent extras and calls setData to render the list passed in. Day
 * changes ask the presenter for a new query, and its callbacks, queryByTrainNumber or queryData,
 * commit the pending date and call setData again. Adding goes through calAddTrip to
 * presenter.addTrip, whose addTrip callback navigates on and posts AddTripEvent, which this page
 * receives through EventBus and answers by finishing. The date fields, mData, mDate and
 * mPendingDate are shared state that these callbacks read and rewrite.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.StationQueryAdapter;
import com.telsalia.ilife.plugin.trip.entity.TrainQueryEntity;
import com.telsalia.ilife.plugin.trip.eventbus.AddTripEvent;
import com.telsalia.ilife.plugin.trip.eventbus.CalendarEvent;
import com.telsalia.ilife.plugin.trip.mvppresenter.QueryResultPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.QueryResultView;
import com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPage;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.telsalia.util.DensityUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pelmelix.common.utils.DateUtils;

import unnamed.ResUtil2;
import unnamed.TinyAppJumper;

/**
 * This route string must stay equal to the one startActivity passes to CRGTRouter.to, or the page
 * cannot be reached that way.
 */
@RouterPath(path = "trip/QueryResultPage")
public class QueryResultPage extends BaseCRGTPage<QueryResultView, QueryResultPresenter> implements QueryResultView, TinyAppJumper, View.OnClickListener {

    /**
     * mStartFrom decides which query a date change reissues and what an item click does; any other
     * value, such as the -1 onCreate uses when the extra is missing, makes both do nothing.
     */
    public static final int START_FROM_TRAIN_NUMBER_QUERY = 1;        // 车次查询
    public static final int START_FROM_TRAIN_STATION_QUERY = 2;       // 车站查询

    public int mStartFrom;
    /**
     * Printed as they are in the header and joined by getDate into a "y-m-d" string; each is -1
     * when its extra is absent.
     */
    public int mYear, mMonth, mDay;
    public String mStartStation;           // 如果有起点(车站名字)
    public String mEndStation;             // 如果有终点(车站名字)
    /**
     * setData reorders this list in place, and each successful query replaces it.
     */
    public ArrayList<TrainQueryEntity> mData;

    public RecyclerView mRecyclerView;
    public ViewGroup mAddTripLayout;  //底部添加行程布局
    public SwitchButton mSwitchButton; //是否定时提醒
    public TextView mSwitchText;//定时提醒文本
    public Button mAddButton;//添加行程
    public StationQueryAdapter mStationAdapter;
    public TextView mPreDayView, mSelectDayView, mNextDayView;
    /**
     * Set only when a station-query item is first selected; addTrip copies its start and end
     * station into the model it forwards to mResultToViewId.
     */
    public TrainQueryEntity mSelectedEntity;        // 选中的车次信息
    /**
     * setData recomputes this from the date fields, and it is passed to the station page and to
     * presenter.addTrip.
     */
    public long mDate;                              // 发车日期毫秒
    /**
     * "time_table" turns the bottom button into a time-table jump unless the switch is on; any
     * other value makes it add a trip.
     */
    public String mPageType = "add_trip";
    public String mResultToViewId;
    public int mTrainType = 0;
    public String mTrainNumber = "";
    /**
     * Optional caller bundle: preday_offset and nextday_offset bound the allowed days and
     * date_invalid_hint is the toast for an out-of-range train; it is also forwarded to later
     * pages.
     */
    public Bundle mBundleData;
    /**
     * Holds {year, month, day} for a day step until the query answers; every answer clears it, and
     * a calendar pick clears it too.
     */
    private int[] mPendingDate;                     // 待查询成功后生效的日期

    /**
     * Puts every argument into extras under the keys onCreate reads back; a null context drops the
     * call without navigating.
     */
    public static void startActivity(Context context, int from, int year, int month, int day, String startStation, String endStation, ArrayList<TrainQueryEntity> data, String pageType, int trainType, String trainNumber, String uri, Bundle bundle) {
        if (context == null) {
            return;
        }
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withParcelableArrayList("data", data);
        paramBuilder.withInt("from", from);
        paramBuilder.withInt("year", year);
        paramBuilder.withInt("month", month);
        paramBuilder.withInt("day", day);
        paramBuilder.withString("startStation", startStation);
        paramBuilder.withString("endStation", endStation);
        paramBuilder.withString("page_type", pageType);
        paramBuilder.withInt("trainType", trainType);
        paramBuilder.withString("trainNumber", trainNumber);
        paramBuilder.withString("JUMPTOVIEWURI", uri);
        paramBuilder.withBundle("bundle_data", bundle);
        CRGTRouter.to(context, "trip/QueryResultPage", paramBuilder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_query_result);
        // Pairs with the unregister in onDestroy; without it CalendarEvent and AddTripEvent never
        // reach this page.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        mStartFrom = intent.getIntExtra("from", -1);
        mYear = intent.getIntExtra("year", -1);
        mMonth = intent.getIntExtra("month", -1);
        mDay = intent.getIntExtra("day", -1);
        mStartStation = intent.getStringExtra("startStation");
        mEndStation = intent.getStringExtra("endStation");
        // The class loader is set before the parcelable list is read so TrainQueryEntity items can
        // be unmarshalled.
        intent.setExtrasClassLoader(TrainQueryEntity.class.getClassLoader());
        mData = intent.getParcelableArrayListExtra("data");
        mResultToViewId = intent.getStringExtra("JUMPTOVIEWURI");
        mBundleData = intent.getBundleExtra("bundle_data");

        String pageType = intent.getStringExtra("page_type");
        // A missing or empty page type keeps the "add_trip" default.
        if (pageType != null && !TextUtils.isEmpty(pageType)) {
            mPageType = pageType;
        }
        mTrainType = intent.getIntExtra("trainType", 0);
        mTrainNumber = intent.getStringExtra("trainNumber");

        mPreDayView = (TextView) findViewById(R.id.pre_day_view);
        mPreDayView.setOnClickListener(this);
        mSelectDayView = (TextView) findViewById(R.id.select_day);
        mSelectDayView.setOnClickListener(this);
        mNextDayView = (TextView) findViewById(R.id.next_day_view);
        mNextDayView.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_result);
        mAddTripLayout = (ViewGroup) findViewById(R.id.bottom);
        mSwitchButton = (SwitchButton) findViewById(R.id.switchbutton);
        mSwitchText = (TextView) findViewById(R.id.switch_text);
        mAddButton = (Button) findViewById(R.id.btn_add);
        mAddButton.setOnClickListener(this);
        // Time-table mode only relabels the same switch and button; onClick checks mPageType again
        // to change what they do.
        if (mPageType.equals("time_table")) {
            mSwitchText.setText(ResUtil2.getString2(R.string.add_trip_text));
            mAddButton.setText(ResUtil2.getString2(R.string.start_query));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gives an 8dp gap between rows; see DividerDecoration.
        mRecyclerView.addItemDecoration(new DividerDecoration(DensityUtil.dip2px(getActivity(), 8f)));
        mStationAdapter = new StationQueryAdapter(this);
        mStationAdapter.setOnRVItemClickListener(this);
        mRecyclerView.setAdapter(mStationAdapter);

        // The first render uses the list from the intent; no query runs when the page opens.
        setData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A calendar pick sets the date fields at once and drops any pending day step, while the list
     * itself changes only when the query answers; only events with from == 1, the value onClick
     * passes to CalendarPage, are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarEvent(CalendarEvent event) {
        // 日历事件
        if (event.from == 1) {
            // 选择时间
            mYear = event.year;
            mMonth = event.month;
            mDay = event.day;
            mPendingDate = null;
            String date = DateUtils.getDateStr(mYear, mMonth, mDay);
            if (mStartFrom == START_FROM_TRAIN_NUMBER_QUERY) {
                // 车次查询
                presenter.queryByTrainNumber(this, mTrainNumber, date);
            } else if (mStartFrom == START_FROM_TRAIN_STATION_QUERY) {
                // 车站查询
                presenter.queryByStation(this, mStartStation, mEndStation, date, mTrainType);
            }
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        // Skips stale positions; when the adapter has no data list, only the negative check
        // applies.
        if (position < 0 || mStationAdapter.getDatas() != null && position >= mStationAdapter.getItemCount()) {
            return;
        }
        TrainQueryEntity entity = mStationAdapter.getItem(position);
        // For train-number results a tap opens that train's station list; for station results it
        // selects the train.
        if (mStartFrom == START_FROM_TRAIN_NUMBER_QUERY) {
            // 车次查询
            TrainNumberStationPage.startPage(this, mDate, entity.trainNumber, entity.totalTime, entity.miles, mPageType, mResultToViewId, mBundleData);
        } else if (mStartFrom == START_FROM_TRAIN_STATION_QUERY) {
            // 车站查询
            // 选中第一次点击
            if (!entity.selected) {
                // Selection is single choice, so the others are cleared first; tapping an already
                // selected train changes nothing.
                mStationAdapter.clearAllSelected();
                entity.selected = true;
                mStationAdapter.notifyDataSetChanged();
                mTrainNumber = entity.trainNumber;
                mSelectedEntity = entity;
            }
            // The bottom bar with the add button shows whenever at least one train is selected.
            if (mStationAdapter.getSelectedTrains().size() > 0) {
                mAddTripLayout.setVisibility(View.VISIBLE);
            } else {
                mAddTripLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // 添加行程
            if ("time_table".equals(mPageType)) {
                // In time-table mode, with the switch on this adds a trip with remind gear 11;
                // with it off it opens the time table for the selected train and posts
                // AddTripEvent so this page finishes; with nothing selected nothing happens and no
                // toast is shown.
                if (mSwitchButton.isChecked()) {
                    // 定时提醒
                    calAddTrip(11);
                } else {
                    TrainQueryEntity entity = mStationAdapter.getSelectedTrain();
                    if (entity != null) {
                        String selectDate = DateUtils.getDateStr(mYear, mMonth, mDay);
                        TimeTablePage.startPage(this, entity.trainNumber, selectDate, entity.startStation, entity.endStation);
                        // 退出页面
                        EventBus.getDefault().post(new AddTripEvent());
                    }
                }
            } else {
                calAddTrip(0);
            }
        } else if (v.getId() == R.id.pre_day_view) {
            // 前一天
            nextDayClickListener(-1);
        } else if (v.getId() == R.id.select_day) {
            // Defaults of 2 days back and 30 ahead match beforeJudge and afterJudge, so the
            // calendar window agrees with the day-step limits.
            int beforeDay = 2;
            int afterDay = 30;
            if (mBundleData != null) {
                beforeDay = mBundleData.getInt("preday_offset", 2);
                afterDay = mBundleData.getInt("nextday_offset", 30);
            }
            // 日历
            CalendarPage.startActivity(this, 1, mYear, mMonth, mDay, beforeDay, afterDay);
        } else if (v.getId() == R.id.next_day_view) {
            // 后一天
            nextDayClickListener(1);
        }
    }

    /**
     * remindGear goes straight to the presenter: 0 in add-trip mode, 11 in time-table mode with
     * the switch on.
     */
    private void calAddTrip(int remindGear) {
        // 添加行程
        TrainQueryEntity entity = mStationAdapter.getSelectedTrain();
        if (entity != null) {
            // 读取外部入参判断时间是否合理
            if (mBundleData != null) {
                // The window is checked only when the caller gave both offsets, since -1 marks a
                // missing key; with offsets 2 and 30 a train starting 31 days from now fails the
                // check.
                int pre_day_offset = mBundleData.getInt("preday_offset", -1);
                int next_day_offset = mBundleData.getInt("nextday_offset", -1);
                if ( pre_day_offset != -1 && next_day_offset != -1) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // 86400000L is one day in milliseconds; multiplying the int offset by a long
                    // literal keeps the product from overflowing int.
                    if (entity.startTimeStamp < currentTimeMillis - pre_day_offset * 86400000L
                            || entity.startTimeStamp > currentTimeMillis + next_day_offset * 86400000L) {
                        // 不合理
                        String date_invalid_hint = mBundleData.getString("date_invalid_hint", null);
                        if (!TextUtils.isEmpty(date_invalid_hint)) {
                            CRGTToastUtil.showToast(date_invalid_hint);
                        }
                        // An out-of-range train adds nothing, and a toast appears only if the
                        // caller supplied a hint.
                        return;
                    }
                }
            }

            // mDate is the midnight of the day currently listed, not the train's own start time.
            presenter.addTrip(this, mDate, entity, mSwitchButton.isChecked(), remindGear);
        }else{
            CRGTToastUtil.showToast("请选择车次");
        }
    }

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.select_train);
    }

    @Override
    public int getToolBarBg() {
        return getResources().getColor(R.color.white);
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_big_screen_back_black;
    }

    @Override
    public int getTitleTextColor() {
        return getResources().getColor(com.tencent.qqpimsecure.R.color.c_323233);
    }

    @Override
    public void queryByTrainNumber(int code, String trainNumber, ArrayList<TrainQueryEntity> entity) {
        // The pending date is committed before setData so the header and mDate show the new day;
        // on failure the old day stays. Here -4 means network error and -5 no result, and other
        // non-zero codes are ignored.
        takePendingDate(code == 0);
        if (code == 0) {
            mData = entity;
            setData();
        } else if (code == -4) {
            //网络出错
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.network_error));

        } else if (code == -5) {
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.no_seach_station_info));
        }
    }

    @Override
    public void queryData(int errorCode, String from, String to, ArrayList<TrainQueryEntity> entity) {
        // Same commit rule as queryByTrainNumber, but this query reports a network error as -2 and
        // no result as -3.
        takePendingDate(errorCode == 0);
        if (errorCode == 0) {
            mData = entity;
            setData();
        } else if (errorCode == -2) {
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.network_error));
        } else if (errorCode == -3) {
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.no_seach_station_info));
        }
    }

    @Override
    public void addTrip(int code, UserTripModel model) {
        // A non-zero code does nothing, so the page stays open for another try.
        if (code == 0) {
            // 添加车次成功
            CRGTToastUtil.showToast("车程添加成功");
            // 存入常用车站和历史车站
            presenter.addHistory(mStartStation, mEndStation);
            presenter.addCommonUse(mStartStation, mEndStation);
            if (model != null) {
                // With no target route the new trip's detail page opens; otherwise the model, with
                // start date, train number and selected stations filled in, goes to the route
                // given by the caller. A null model skips navigation but the page still finishes.
                if (TextUtils.isEmpty(mResultToViewId)) {
                    TrainDetailPage.startPage(this, true, model.tripId);
                } else {
                    ParamBuilder paramBuilder = new ParamBuilder();
                    model.startTime = mDate;
                    model.trainNumber = mTrainNumber;
                    if (mSelectedEntity !=null) {
                        model.startStation = mSelectedEntity.startStation;
                        model.endStation = mSelectedEntity.endStation;
                    }
                    paramBuilder.withParcelable("user_trip_model", model);
                    paramBuilder.withBundle("bundle",mBundleData);
                    CRGTRouter.to(this,mResultToViewId,paramBuilder);
                }
            }

            // 退出页面
            EventBus.getDefault().post(new AddTripEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddTripEvent(AddTripEvent event) {
        // 退出页面
        finish();
    }

    @NonNull
    @Override
    public QueryResultPresenter createPresenter() {
        return new QueryResultPresenter();
    }

    /**
     * Must run after the date fields are final: it rebuilds mDate, the list order, the header, the
     * day buttons and the adapter data.
     */
    private void setData() {
        mDate = DateUtils.getTimeInMillis(mYear, mMonth, mDay, 0);
        if (mData != null) {
            // 未结束的车次排在前面，已结束的排在后面
            ArrayList<TrainQueryEntity> preDatas = new ArrayList<>();
            ArrayList<TrainQueryEntity> releaseDatas = new ArrayList<>();
            for (TrainQueryEntity entity : mData) {
                if (TripUtils.trainIsFinish(mDate, entity.startTime, entity.totalTime)) {
                    entity.isFinish = true;
                    releaseDatas.add(entity);
                } else {
                    entity.isFinish = false;
                    preDatas.add(entity);
                }
            }
            mData.clear();
            mData.addAll(preDatas);
            mData.addAll(releaseDatas);

        }

        TrainQueryEntity entity1 = new TrainQueryEntity();
        entity1.itemType = 0;
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mStartStation) && !TextUtils.isEmpty(mEndStation)) {
            builder.append(mStartStation);
            builder.append("-");
            builder.append(mEndStation);
            builder.append(" ");
        }
        // The header is HTML so that Html.fromHtml can color the train count; the count is 0 when
        // mData is null.
        builder.append(mYear)
                .append("年")
                .append(mMonth)
                .append("月")
                .append(mDay)
                .append("日 ")
                .append("共")
                .append("<font color='#266EFF'>")
                .append(mData != null ? mData.size() : 0)
                .append("</font>")
                .append("个列车");
        TextView summary = (TextView) findViewById(R.id.tv_summary);
        summary.setText(Html.fromHtml(builder.toString()));

        String selectDay = mMonth + "月" + mDay + "日 " + DateUtils.dayForWeek1(getDate(mYear, mMonth, mDay));
        mSelectDayView.setText(selectDay);

        beforeJudge(); //判断前一天
        afterJudge(); //判断后一天

        // Hidden because the new list has no selection; an item click shows it again.
        mAddTripLayout.setVisibility(View.GONE);
        mStationAdapter.setDatas(mData);
    }

    /**
     * Only the top offset is set, and the first row gets none, so gaps appear between rows and not
     * above the list.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {

        public final int space;

        public DividerDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = space;
            }
        }
    }

    /**
     * The previous-day button is disabled when DateUtils.judgePreDay returns true for the shown
     * date and beforeDay (2, or the caller's preday_offset).
     */
    private void beforeJudge() {
        int beforeDay = 2;
        if (mBundleData!=null) {
            beforeDay = mBundleData.getInt("preday_offset", 2);
        }
        // 判断是否是前一天
        if (DateUtils.judgePreDay(getDate(mYear, mMonth, mDay), beforeDay)) {
            mPreDayView.setClickable(false);
            mPreDayView.setEnabled(false);
        } else {
            mPreDayView.setClickable(true);
            mPreDayView.setEnabled(true);
        }
    }

    /**
     * The next-day button is enabled only while isDateOneBigger holds for the limit date, derived
     * from today and afterDay (30, or the caller's nextday_offset), against the shown date.
     */
    private void afterJudge() {

        int afterDay = 30;
        if (mBundleData!=null) {
            afterDay = mBundleData.getInt("nextday_offset", 30);
        }

        // 判断是否是后一天
        String date = DateUtils.getSpecifiedDayBefore(DateUtils.formatYMD1(System.currentTimeMillis()), afterDay);
        if (DateUtils.isDateOneBigger(date, getDate(mYear, mMonth, mDay))) {
            mNextDayView.setClickable(true);
            mNextDayView.setEnabled(true);
        } else {
            mNextDayView.setClickable(false);
            mNextDayView.setEnabled(false);
        }

    }

    /**
     * which is -1 or 1; this only starts a query, and the date fields change when it succeeds.
     */
    private void nextDayClickListener(int which) {
        String date = getNearDay(which);
        if (mStartFrom == START_FROM_TRAIN_NUMBER_QUERY) {
            // 车次查询
            presenter.queryByTrainNumber(this, mTrainNumber, date);
        } else if (mStartFrom == START_FROM_TRAIN_STATION_QUERY) {
            // 车站查询
            presenter.queryByStation(this, mStartStation, mEndStation, date, mTrainType);
        }
    }

    /**
     * Returns the query string for the neighbouring day, while the array receives its numeric
     * year, month and day.
     */
    private String getNearDay(int which) {
        int[] date = new int[3];
        String day = DateUtils.getSpecifiedDayBefore(getDate(mYear, mMonth, mDay), date, which);
        // The new date is kept pending and applied to the date fields only when the query
        // succeeds; setData then reads them to rebuild mDate and the header.
        mPendingDate = date;
        return day;
    }

    /**
     * apply is false on a failed query, so the step is discarded and the shown day stays.
     */
    private void takePendingDate(boolean apply) {
        if (apply && mPendingDate != null) {
            mYear = mPendingDate[0];
            mMonth = mPendingDate[1];
            mDay = mPendingDate[2];
        }
        mPendingDate = null;
    }

    /**
     * Months and days are not zero-padded: m=3, d=5 gives a string ending in "-3-5".
     */
    private String getDate(int y, int m, int d) {
        return y + "-" + m + "-" + d;
    }
}
