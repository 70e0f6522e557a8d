/*
 * Shows one train trip as a card with the train number, a title and subtitle about the next or
 * final station, an arrival-status label and a row of station items. onCreateView builds the views
 * and adapter and must run before setData. setData calls the base class first, rebuilds the
 * station models only when the station list changed, then reads the inherited mTrainDetail. From
 * it, setData picks a grid or scrolling layout, fills the texts by trip phase through updateViews,
 * and reapplies the holiday skin. Taps on the card or on a bottom action report an event and then
 * route either to the station page or to a URL.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.TripActInfoEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.cementmodel.TripStationCementModel;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils;
import com.telsalia.ilife.plugin.sessionmanager.fg.trip.TripUtils;
import com.telsalia.router.ParamBuilder;
import com.telsalia.trip.tripcard.AbsTripCardView;
import com.telsalia.trip.tripcard.SkinBackHoliday;
import com.telsalia.trip.tripcard.SkinControl;
import com.telsalia.trip.tripcard.view.BottomActionsView;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.SimpleCementAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.Nullable;

public class TripCardWifiView extends AbsTripCardView implements View.OnClickListener, SkinBackHoliday {
    public static final String PARAM_NEED_SHARE = "need_share";
    public static final String ADD_TRIP_TYPE = "add_trip";
    /**
     * Trips with more than this many stations use the scrolling linear layout, and the rest use a
     * grid with one column per station; convertModel uses the same threshold of 4 to pick the
     * compact item layout.
     */
    public static final int LINEAR_LAYOUT_COUNT = 4;
    public static final String WIFI_ADD = "wifi_add";
    public static final String WIFI_ADD_SKIP = "wifi_add_skip";
    public static final int SECOND_STATION_INDEX = 1;
    /**
     * updateViews needs at least two stations, because the pending case reads index
     * SECOND_STATION_INDEX.
     */
    public static final int MIN_STATION_COUNT = 2;
    public static final String PARAM_DATE = "date";
    public static final String PARAM_FROM = "from";
    public static final String PARAM_PAGE_TYPE = "page_type";
    public static final String PARAM_TRAVEL_ID = "travelId";
    public static final String PARAM_TRAIN_NUMBER = "trainNumber";
    public static final String PARAM_TRAIN_FULL_NUMBER = "full_trainNumber";
    public static final String PARAM_TRAIN_CREATE_TIME = "create_time";
    /**
     * A bottom action of this type opens the station page with need_share set to true.
     */
    public static final String SERVICE_SHARE = "P11";
    /**
     * Becomes true once a holiday tint is put on the train-number background, and stays true
     * afterwards. While it is true, each non-holiday call to showHolidaySkin restores the default
     * backgrounds.
     */
    public boolean isCacheHoliday = false;

    public TextView mTitleTv;
    public TextView mSubTitleTv;
    public TextView mStatusTv;
    public TextView mTextWifi;
    public TextView mTrainNoTv;
    public RecyclerView mStationRecyclerView;
    public GridLayoutManager mGridLayoutManager;
    public LinearLayoutManager mLinearLayoutManager;
    public View mContainerView;
    public BottomActionsView mBottomActViews;

    /**
     * Reused by convertModel for every rebuild; the first model's station list is what
     * sameStations compares against.
     */
    public List<CementModel<?>> mStations;
    public SimpleCementAdapter mStationsAdapter;

    public TripCardWifiView(@NonNull Context context) {
        this(context, null);
    }

    public TripCardWifiView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TripCardWifiView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView() {
        // The layout is attached to this view, so the findViewById calls below search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_wifi_trip_card_view, this, true);
        mContainerView = findViewById(R.id.cl_traininfo_container);
        mContainerView.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_title);
        mSubTitleTv = findViewById(R.id.tv_sub_title);
        mStatusTv = findViewById(R.id.tv_status);
        mTextWifi = findViewById(R.id.text_wifi);
        mStatusTv.setOnClickListener(this);
        mTrainNoTv = findViewById(R.id.tv_train_no);
        mBottomActViews = findViewById(R.id.actions_view);
        mBottomActViews.setListener(this::onBottomActClick);
        mStationRecyclerView = findViewById(R.id.recyclerview);
        // The card starts in horizontal linear mode, and setData may switch it to a grid;
        // updateViews always scrolls this linear manager.
        mLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mStationRecyclerView.setLayoutManager(mLinearLayoutManager);
        mStationsAdapter = new SimpleCementAdapter();
        mStationRecyclerView.setAdapter(mStationsAdapter);
        // Default background, which showHolidaySkin restores after a holiday skin ends.
        mContainerView.setBackgroundResource(R.drawable.bg_home_add_trip_normal_new);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cl_traininfo_container) {
            ReportStartService.reportEvent("c_click_service_195");
            // A tap on the card passes isBtnClick true, so the route gets from=wifi_add_skip and
            // no share flag.
            goUpdateTripPager(true, false);
        }
    }

    @Override
    public void setData(List<UserTripModel> tripOrderItems, UserTripModel userTripModel) {
        super.setData(tripOrderItems, userTripModel);
        // 车站列表并未变化,不更新
        if (!sameStations(userTripModel)) {
            // convertModel clears and refills mStations before the adapter receives it.
            mStationsAdapter.updateDataList(convertModel(userTripModel));
        }
        // Without train details the method stops here, so the layout, texts and skin stay as they
        // were even if the stations were just rebuilt.
        if (mTrainDetail == null || mTrainDetail.vNode == null) {
            return;
        }
        // For example, 6 stations give the scrolling linear layout, and 3 stations give a grid of
        // 3 columns.
        if (mTrainDetail.vNode.size() > LINEAR_LAYOUT_COUNT) {
            setLinearLayout();
        } else {
            setGridLayout();
        }
        updateViews();
        // The train-number background is passed in so that a holiday skin can tint it.
        showHolidaySkin(mTrainNoTv.getBackground());
    }

    /**
     * Picks texts by trip phase, checked in the order ongoing, finished, pending; if no phase
     * matches, only the train number and the wifi text color are set.
     */
    private void updateViews() {
        if (mTrainDetail == null) {
            return;
        }
        mTrainNoTv.setText(mTrainDetail.getFullTrainNo());
        mTextWifi.setTextColor(ResUtil.getPluginColor(R.color.c_266eff));
        List<TrainNodeEntity> stationList = mTrainDetail.vNode;
        if (stationList == null || stationList.size() < MIN_STATION_COUNT) {
            return;
        }
        if (TripUtils.isTripOngoing(mTrainDetail)) {
            TrainNodeEntity nextStation = findNextStation(stationList);
            // A null result means the current time is past every arrival time, so the terminus is
            // shown as the next station.
            if (nextStation == null || isLastStation(nextStation, stationList)) {
                // 下一个站是终点站
                nextStation = stationList.get(stationList.size() - 1);
                mTitleTv.setText(getContext().getString(R.string.main_train_info_last_station1, nextStation.name));
            } else {
                mTitleTv.setText(getContext().getString(R.string.main_train_info_in_trip1, nextStation.name));
            }
            mSubTitleTv.setText(getContext().getString(R.string.main_train_info_arrive_next_station_time, getRemainTime(nextStation)));
            updateStatusView(nextStation);
            // Scrolls so the station before the next one sits at the left edge: next at index 3
            // scrolls to 2, and next at index 0 gives -1, clamped to 0. indexOf matches by equals.
            int lastIndex = stationList.indexOf(nextStation) - 1;
            lastIndex = lastIndex < 0 ? 0 : lastIndex;
            mLinearLayoutManager.scrollToPositionWithOffset(lastIndex, 0);
        } else if (TripUtils.isTripFinish(mTrainDetail)) {
            mTitleTv.setText(getContext().getString(R.string.main_train_info_last_station_end, mTrainDetail.endStation));
            mSubTitleTv.setText(R.string.main_train_info_trip_end2);
            // A finished trip drops the status label and its click listener, and scrolls to the
            // last station.
            mStatusTv.setOnClickListener(null);
            mStatusTv.setVisibility(GONE);
            mLinearLayoutManager.scrollToPositionWithOffset(stationList.size() - 1, 0);
        } else if (TripUtils.isTripPending(mTrainDetail)) {
            // A pending trip shows the second station as the next stop; the size check above
            // guarantees that it exists.
            TrainNodeEntity secondNode = stationList.get(SECOND_STATION_INDEX);
            mTitleTv.setText(getContext().getString(R.string.main_train_info_in_trip1, secondNode.name));
            mSubTitleTv.setText(getContext().getString(R.string.main_train_info_arrive_next_station_time, getRemainTime(secondNode)));
            updateStatusView(secondNode);
            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Creates the grid manager once, and resets the span count on every call so that a changed
     * station count is picked up.
     */
    private void setGridLayout() {
        if (mTrainDetail == null || mTrainDetail.vNode == null) {
            return;
        }
        if (mGridLayoutManager == null) {
            mGridLayoutManager = new GridLayoutManager(getContext(), mTrainDetail.vNode.size());
        }
        mStationRecyclerView.setLayoutManager(mGridLayoutManager);
        mGridLayoutManager.setSpanCount(mTrainDetail.vNode.size());
    }

    private void setLinearLayout() {
        if (mLinearLayoutManager == null) {
            mLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        }
        mStationRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Uses indexOf, so the match is by equals; a node not in the list gives -1 and therefore
     * false.
     */
    private boolean isLastStation(TrainNodeEntity node, List<TrainNodeEntity> stationList) {
        if (node == null) {
            return false;
        }
        int index = stationList.indexOf(node);
        return index == stationList.size() - 1;
    }

    /**
     * Returns the first station whose real-time arrival is later than the current minute, or null
     * if there is none. Before the origin's real-time start it returns the origin instead, read
     * from mTrainDetail.vNode rather than from the parameter.
     */
    public TrainNodeEntity findNextStation(List<TrainNodeEntity> stationList) {
        long curTime = DateUtils.getCurrentTimeIgnoreSeconds();
        TrainNodeEntity nextStation = null;
        for (TrainNodeEntity trainNodeEntity : stationList) {
            if (curTime < trainNodeEntity.getRealtimeArrive()) {
                nextStation = trainNodeEntity;
                break;
            }
        }
        // 还未从始发站发车时,取始发站
        if (curTime < mTrainDetail.vNode.get(0).getRealtimeStart()) {
            nextStation = mTrainDetail.vNode.get(0);
        }
        return nextStation;
    }

    private String getRemainTime(@Nonnull TrainNodeEntity trainNodeEntity) {
        long curTime = System.currentTimeMillis();
        // Both times are cut to whole minutes before subtracting: now 10:05:40 becomes 10:05:00,
        // arrival 10:20:30 becomes 10:20:00, and the result is 15 minutes. A past arrival is
        // clamped to 0.
        curTime = curTime - curTime % 60000;
        long arriveTime = trainNodeEntity.getRealtimeArrive();
        arriveTime -= arriveTime % 60000;
        long remainTime = arriveTime - curTime;
        return DateUtils.remainTime(remainTime > 0 ? remainTime : 0);
    }

    /**
     * Reports the travel event, then routes to the train station page with the trip's date, ids,
     * numbers and creation time. mTrainDetail must be non-null here, because it is read without a
     * check.
     */
    private void goUpdateTripPager(boolean isBtnClick, boolean needShare) {
        trackTravelEvent();
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.withLong(PARAM_DATE, mTrainDetail.date);
        paramBuilder.withString(PARAM_FROM, isBtnClick ? WIFI_ADD_SKIP : WIFI_ADD);
        paramBuilder.withString(PARAM_TRAVEL_ID, mTrainDetail.tripId);
        paramBuilder.withString(PARAM_TRAIN_NUMBER, mTrainDetail.trainNumber);
        paramBuilder.withString(PARAM_TRAIN_FULL_NUMBER, mTrainDetail.secondTrainNumber);
        paramBuilder.withLong(PARAM_TRAIN_CREATE_TIME, mTrainDetail.creatTime);
        paramBuilder.withString(PARAM_PAGE_TYPE, ADD_TRIP_TYPE);
        paramBuilder.withBoolean(PARAM_NEED_SHARE, needShare);
        paramBuilder.withBoolean("jumpDetail", false);
        CRGTRouter.to(getContext(), "trip/TrainNumberStationPage", paramBuilder);
    }

    private void updateStatusView(TrainNodeEntity node) {
        // Converts the delay from milliseconds to whole minutes, truncating toward zero: 90000
        // gives 1 (late), -30000 gives 0 (on time), and -120000 gives -2 (early).
        int minutes = (int) (node.getDelayTime() / (60 * 1000));
        // A zero realArriveTimeStamp hides the label but keeps its space, since the view is
        // INVISIBLE and not GONE.
        if (node.realArriveTimeStamp == 0) {
            mStatusTv.setText("");
            mStatusTv.setVisibility(INVISIBLE);
        } else if (minutes > 0) {
            // 晚点一分钟也算晚点
            mStatusTv.setVisibility(VISIBLE);
            mStatusTv.setText(String.format(ResUtil.getPluginString(R.string.wifi_home_trip_card_delay), minutes));
            mStatusTv.setTextColor(ResUtil.getPluginColor(R.color.c_FFFF7640));
        } else if (minutes == 0) {
            // 正点
            mStatusTv.setVisibility(VISIBLE);
            mStatusTv.setText(R.string.wifi_home_trip_card_ontime_arrive);
            mStatusTv.setTextColor(ResUtil.getPluginColor(R.color.c_FF4FC480));

        } else {
            // 早点
            mStatusTv.setVisibility(VISIBLE);
            // Early arrivals carry negative minutes, so the sign is dropped before formatting.
            minutes = Math.abs(minutes);
            mStatusTv.setText(String.format(ResUtil.getPluginString(R.string.wifi_home_trip_card_advance), (minutes)));
            mStatusTv.setTextColor(ResUtil.getPluginColor(R.color.c_FF2A70FE));
        }
    }

    /**
     * 两个的列表是否一样
     *
     * @param userTripModel 新的列表
     * @return 是否一样
     */
    private boolean sameStations(UserTripModel userTripModel) {
        List<TrainNodeEntity> newList = null;
        List<TrainNodeEntity> oldList = null;
        if (mStations != null && mStations.size() > 0) {
            // The old list is taken from the first built model; an empty or unset mStations leaves
            // it null, which forces a rebuild.
            oldList = ((TripStationCementModel) mStations.get(0)).mStationList;
        }
        if (userTripModel != null) {
            newList = userTripModel.vNode;
        }
        return compareStations(oldList, newList);
    }

    private boolean compareStations(List<TrainNodeEntity> oldList, List<TrainNodeEntity> newList) {
        // A null list on either side, or a size change, counts as different, so the first setData
        // always builds the models.
        if (oldList == null || newList == null || oldList.size() != newList.size()) {
            return false;
        }
        for (int i = 0; i < oldList.size(); i++) {
            TrainNodeEntity oldNode = oldList.get(i);
            TrainNodeEntity newNode = newList.get(i);
            // Compares position by position with equals, so the same stations in a new order also
            // count as a change.
            if (!oldNode.equals(newNode)) {
                return false;
            }
        }
        return true;
    }

    private void resetStations() {
        if (mStations == null) {
            mStations = new ArrayList<>();
        } else {
            mStations.clear();
        }
    }

    private Collection<CementModel<?>> convertModel(UserTripModel userTripModel) {
        resetStations();
        // With fewer than two stations the returned list is empty, which empties the adapter.
        if (userTripModel == null || userTripModel.vNode == null || userTripModel.vNode.size() < 2) {
            return mStations;
        }
        int layoutId = R.layout.item_trip_station;
        List<TrainNodeEntity> nodeList = userTripModel.vNode;
        if (userTripModel.vNode.size() <= 4) {
            layoutId = R.layout.item_trip_station2;
        }
        for (TrainNodeEntity trainNodeEntity : nodeList) {
            TripStationCementModel stationModel = new TripStationCementModel();
            // Each model gets the whole station list together with its own node.
            stationModel.setData(nodeList, trainNodeEntity);
            stationModel.layoutRes = layoutId;
            mStations.add(stationModel);
        }
        return mStations;
    }

    /**
     * Reports the action type, then dispatches on it. P10 (matched case-sensitively) opens the
     * food order page with the travel id. P13 and P14 (matched case-insensitively) open the
     * action's own url. Any other type opens the station page, with need_share set only for P11. A
     * null action does nothing.
     */
    private void onBottomActClick(TripActInfoEntity infoModel) {
        if (infoModel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("TYPE", infoModel.type);
        ReportStartService.reportEvent("c_click_service_196", map);
        String type = infoModel.type;
        boolean needShare = TextUtils.equals(SERVICE_SHARE, type);
        if ("P10".equals(infoModel.type)) {
            CRGTRouter.to(getContext(), "crgt://ccrgt.com/common/rn/FoodOrder?needlogin=true&travelId=" + mTrainDetail.tripId, null);
        } else if ("P13".equalsIgnoreCase(type) || "P14".equalsIgnoreCase(type)) {
            CRGTRouter.to(getContext(), infoModel.url, null);
        } else {
            goUpdateTripPager(false, needShare);
        }
    }


    private void trackTravelEvent() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("TYPE", "6");
        ReportStartService.reportEvent("c_click_service_337", paramMap);
    }

    @Override
    public void showHolidaySkin(@Nullable Drawable pic) {
        // In a holiday, the card background and the two text colors come from SkinControl, and the
        // given drawable is tinted.
        if (SkinControl.INSTANCE.isHolidays()) {
            mContainerView.setBackgroundResource(SkinControl.SkinResource.Companion.getSKIN_HOLIDAY_WIFI_BG());
            mTextWifi.setTextColor(Color.parseColor(SkinControl.SkinResource.Companion.getSKIN_HOLIDAY_TEXT_COLOR()));
            mStatusTv.setTextColor(Color.parseColor(SkinControl.SkinResource.Companion.getSKIN_HOLIDAY_TEXT_COLOR()));
            // Without a drawable the method returns here, which skips both the cached flag and the
            // adapter refresh.
            if (pic == null) {
                return;
            }
            pic.setColorFilter(SkinControl.INSTANCE.getHolidayColor());
            isCacheHoliday = true;
        } else if (isCacheHoliday) {
            mTrainNoTv.setBackground(ResUtil.getPluginDrawable(R.drawable.trip_card_lib_blue_bg));
            mContainerView.setBackgroundResource(R.drawable.bg_home_add_trip_normal_new);
        }
        // Rebinds the station items so that they pick up the current skin state.
        mStationsAdapter.notifyDataSetChanged();
    }
}
