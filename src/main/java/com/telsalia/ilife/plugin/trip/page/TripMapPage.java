/*
 * Shows one train trip on a map page: the route's stations in a horizontal list, a side list of
 * labels, a closable banner, trip times and, while the train is running, how far it has gone.
 * Callers must use startPage, which fills the static fields that onCreate then reads; after the
 * activity is recreated, loadSavedState refills some of them from the Bundle. onCreate builds the
 * views, computes the running state and the distance, tags each station with the start and end
 * indexes, and requests the banner data. onResume and onPause attach and detach the shared
 * TripMapH5Manager map; the share button snapshots that map into a ShareTripDialog.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.business.tripcommon.ITripShareView;
import com.telsalia.ilife.business.tripcommon.ShareTripDialog;
import com.telsalia.ilife.business.tripcommon.dto.ShareParams;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.HttpTool;
import com.telsalia.ilife.common.location.TripMapH5Manager;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.HorizontalTripAdapter;
import com.telsalia.ilife.plugin.trip.adpter.TripMapVerAdapter;
import com.telsalia.ilife.plugin.trip.entity.TrainStatusEntity;
import com.telsalia.ilife.plugin.trip.entity.TripBannerResponse;
import com.telsalia.ilife.plugin.trip.holder.BannerViewHolder;
import com.telsalia.ilife.plugin.trip.holder.TripBannerView;
import com.telsalia.ilife.plugin.trip.share.ShareWxController;
import com.telsalia.ilife.protocol.trip.request.TravelGetTravelByIDRequest;
import com.telsalia.router.RouterPath;
import com.telsalia.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.DateUtils;

/**
 * Instances are opened through CRGTRouter by this path with no extras, so all input arrives
 * through the static fields below.
 */
@RouterPath(path = "trip/TripMapPage")
public class TripMapPage extends BaseLitheActivity {

    public static final String PARAM_TRAIN_NUMBER = "PARAM_TRAIN_NUMBER";
    public static final String PARAM_DATA_LIST = "PARAM_DATA_LIST";
    public static final String PARAM_START_TIME = "PARAM_START_TIME";
    public static final String PARAM_END_TIME = "PARAM_END_TIME";

    /**
     * These statics are shared by every instance: a later startPage call overwrites what an
     * already open page would read on its next onCreate.
     */
    public static String mTrainNumber;
    public static ShareParams mShareParams;
    public static List<TrainStatusEntity> mData;
    public static long mEndTime;
    public static long mStartTime;
    public static String mStartStation;
    public static String mEndStation;
    public TextView mTrainNumberText;

    public ViewGroup mLayout;
    public View mShader;
    public ViewGroup mBottomLayout;

    public TextView mDateText;
    public TextView mShareStartTv;
    public TextView mShareArraveTv;
    public RecyclerView mRecyclerView;
    public TextView mTotalDistanceText;
    public TextView mOverDiatanceText;
    public TextView mShareAllTimeTv;
    public TextView mShareArraveTime;
    public TextView mSharedStartTime;
    public TextView mXiaoShiText;
    public TextView mFenZhongText;
    public FrameLayout mapCache;

    /**
     * Both stay -1 when no station in mData matches the start or end station name.
     */
    public static int mStartIndex = -1; // 起始站点对应List中点索引
    public static int mEndIndex = -1; // 到达站点对应List中点索引

    public LinearLayoutManager mLayoutManager;
    public HorizontalTripAdapter mHorizontalTripAdapter;
    public ShareTripDialog mShareDialog;
    public ShareWxController shareWxController;
    public TripMapVerAdapter tripMapVerAdapter;
    public TripBannerView bannerView;
    public ImageView closeIv;
    /**
     * True only while the current time lies between the first station's real departure and the
     * last station's real arrival; onResume passes it to the map and uses it to choose the map
     * height.
     */
    public boolean isRunning = false;
    public ListView mRightLv;
    public static final double DEFAULT_LATITUDE = 39.908692;// 默认纬度
    public static final double DEFAULT_LONGITUDE = 116.397477;// 默认经度
    public RelativeLayout mapGroup;
    public boolean isDelay = true;


    /**
     * Must be called instead of starting the activity directly, because the trip is handed over
     * only through static fields before routing.
     */
    public static void startPage(Context context, String trainNumber, ShareParams params, long startTime,
                                 long endTime, List<TrainStatusEntity> data, String mStartStation, String mEndStation) {
        mShareParams = params;
        mData = data;
        mTrainNumber = trainNumber;
        mStartTime = startTime;
        mEndTime = endTime;
        TripMapPage.mEndStation = mEndStation;
        TripMapPage.mStartStation = mStartStation;
        // The statics keep values from the previous trip, and assembleData writes them only on a
        // name match, so they are reset here.
        mStartIndex = -1; // 静态变量要初始化
        mEndIndex = -1;
        CRGTRouter.to(context,"trip/TripMapPage",null);

    }

    /**
     * Posts an empty TravelGetTravelByIDRequest to the banner URL; the result arrives only through
     * the callback.
     */
    public void getBannerDate(EncryptJsonCallback<TripBannerResponse> callback) {
        TravelGetTravelByIDRequest request = new TravelGetTravelByIDRequest();
        HttpTool.send(CRGTHttpApi.URL_TRIP_BANNER, request, callback, false, true);
    }
    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_trip_map);
        setStatusBarStyle(findViewById(R.id.page_trip_map_rl_btnlayout), false);
        // Runs before any static field is read, so a recreated activity whose statics were lost
        // gets back the train number, the data and the times (not the stations or the share
        // params).
        loadSavedState(savedInstanceState);

        mLayout = findViewById(R.id.layout);
        mTrainNumberText = findViewById(R.id.text_train_number);
        mShareArraveTv = findViewById(R.id.share_arrive_station);
        mShareStartTv = findViewById(R.id.share_start_station);
        mDateText = findViewById(R.id.text_date);
        mBottomLayout = findViewById(R.id.layout_bottom);
        mShareAllTimeTv = findViewById(R.id.share_all_time);
        mShareArraveTime = findViewById(R.id.share_arrive_time);
        mSharedStartTime = findViewById(R.id.share_start_time);
        mOverDiatanceText = findViewById(R.id.text_over_distance);
        mTotalDistanceText = findViewById(R.id.text_total_distance);
        mXiaoShiText = findViewById(R.id.xiaoshi);
        mFenZhongText = findViewById(R.id.fenzhong);
        mShader = findViewById(R.id.v_shader);
        closeIv = findViewById(R.id.closeIv);
        // Closing hides the banner and the close button together; only a later successful banner
        // response shows them again.
        closeIv.setOnClickListener(view -> {
            bannerView.setVisibility(View.GONE);
            closeIv.setVisibility(View.GONE);

        });

        mRecyclerView = findViewById(R.id.recyclerview_result);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mHorizontalTripAdapter = new HorizontalTripAdapter(this);
        mRecyclerView.setAdapter(mHorizontalTripAdapter);

        mRightLv = findViewById(R.id.trip_map_lv);
        tripMapVerAdapter = new TripMapVerAdapter(this);
        mRightLv.setAdapter(tripMapVerAdapter);
        tripMapVerAdapter.setOnClickListener(position -> {


        });

        bannerView = findViewById(R.id.banner_view);
        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorRes(com.telsalia.android.recreation.R.drawable.indicator_video_normal, com.telsalia.android.recreation.R.drawable.indicator_video_selected);
        //设置指示器padding
        bannerView.setIndicatorPadding(0, 0, DensityUtils.dp2px(12.0F), DensityUtils.dp2px(12.0F));
        bannerView.setBannerType(TripBannerView.BannerType.VIDEO_MAIN_PAGE2);
        mapGroup = findViewById(R.id.map_group);

        mShareArraveTv.setText(mEndStation);
        mShareStartTv.setText(mStartStation);
        mTrainNumberText.setText(mTrainNumber);
        if (mData != null && mData.size() > 0) {
            TrainStatusEntity start = mData.get(0);
            TrainStatusEntity end = mData.get(mData.size() - 1);
            long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();
            long startTime = start.getRealtimeStart();
            long endTime = end.getRealtimeArrive();
            // Total route length in the entities' miles unit, from the first to the last station,
            // with the fraction dropped by the cast to long.
            long ful = (long) (end.miles - start.miles);

            mDateText.setText(DateUtils.formatYMD3(startTime));

            // Example: first departure at 10:00, last arrival at 12:00, and the time now is 11:30
            // gives running; at exactly 12:00 the page is not running.
            if (currentTime >= startTime && currentTime < endTime) {
                isRunning = true;
            }
            if (isRunning) {
                mOverDiatanceText.setText(String.valueOf(getOverDistance()));
                mTotalDistanceText.setText(String.valueOf(ful));
            } else {
                // When not running, the map's gray flag is cleared and the bottom distance panel
                // is hidden; onResume also gives the map the smaller 140 dp height.
                TripMapH5Manager.getInstance().setTexiGray(false);
                mBottomLayout.setVisibility(View.GONE);
            }
            // Uses the times passed to startPage, not the entities' times: a gap of 9,000,000 ms
            // gives 2 hours (9,000,000 / 3,600,000, truncated) and 30 minutes (150 % 60).
            int hour = (int) ((mEndTime - mStartTime) / (1000 * 60 * 60));
            int min = (int) ((mEndTime - mStartTime) / (1000 * 60) % 60);
            mShareAllTimeTv.setText("全程" + hour + "小时" + min + "分");
            mSharedStartTime.setText(DateUtils.formartHHmm(mStartTime));
            mShareArraveTime.setText(DateUtils.formartHHmm(mEndTime));
        }
        // assembleData runs before setDatas so that every entity already carries the start and end
        // indexes when the adapter binds it.
        assembleData(mData);
        mHorizontalTripAdapter.setDatas(mData);

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        View btn = findViewById(R.id.iv_share);
        // Hidden when there are no share params, because showTripDialog writes to mShareParams.
        if (mShareParams == null) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(v -> {
                showDiaog();
            });
        }
        getBannerDate(new EncryptJsonCallback<TripBannerResponse>() {
            @Override
            public void onSuccess(Response<TripBannerResponse> response) {
                // The body is used only when it has data and code 0; any other response leaves the
                // banner and the label list as they are.
                if (response != null && response.body() != null && response.body().getData() != null && response.body().code == 0) {

                    // Banner pages come from the first channel node only; with no node, the banner
                    // and its close button are hidden.
                    if (response.body().getData().getMidPage() != null && response.body().getData().getMidPage().getChannel() != null && response.body().getData().getMidPage().getChannel().getNodes().size() > 0) {
                        List<TripBannerResponse.Data.MidPage.Channel.Nodes.Banner.Nodes1> banners = response.body().getData().getMidPage().getChannel().getNodes().get(0).getBanner().getNodes();
                        bannerView.setVisibility(View.VISIBLE);
                        closeIv.setVisibility(View.VISIBLE);
                        bannerView.setPages(banners, BannerViewHolder::new);
                        bannerView.start();
                    } else {
                        bannerView.setVisibility(View.GONE);
                        closeIv.setVisibility(View.GONE);

                    }




                    // Labels are appended to the right-side list adapter, so a second successful
                    // response would add them again.
                    List<TripBannerResponse.Data.LabelList> bean = response.body().getData().getLabelList();

                    if(bean != null && bean.size() > 0){
                        tripMapVerAdapter.addData(bean);
                    }
                }

            }

            @Override
            public void onError(int statusCode, String responseString) {

            }
        });


    }


    /**
     * The share dialog opens only through the storage-write permission helper; its callback must
     * return a value, which is null here.
     */
    private void showDiaog() {
        CrgtCommonPermission.INSTANCE.showWriteExtStorage(this, () -> {
            showTripDialog();
            return null;

        });
    }

    /**
     * Gives up when a share dialog is already showing or the activity is going away, so repeated
     * taps open no second dialog.
     */
    private void showTripDialog() {

        if (mShareDialog != null && mShareDialog.isShowing()) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }


        // The map snapshot arrives asynchronously, so the same checks run again inside the
        // callback before a dialog is created.
        TripMapH5Manager.getInstance().snapshotMap(bitmap -> {
            if (isFinishing() || isDestroyed() || (mShareDialog != null && mShareDialog.isShowing())) {
                return;
            }
            if (shareWxController == null) {
                shareWxController = new ShareWxController(TripMapPage.this);
            }
            // A null bitmap means no map image, and haveMap is set to match so the dialog is built
            // with or without the map.
            if (bitmap != null) {
                mShareParams.setHaveMap(true);
            } else {
                mShareParams.setHaveMap(false);
            }
            mShareDialog = new ShareTripDialog(TripMapPage.this, mShareParams, ITripShareView.Type.MAP_SCREEN_TYPE, bitmap, shareWxController);
            mShareDialog.show();

        });
        // The event is reported as soon as the snapshot is requested, before the dialog has
        // actually shown.
        ReportStartService.reportEvent("510007", 500000);

    }

    /**
     * Example: the stations are A, B, C, D with start B and end D, which gives the indexes 1 and
     * 3. With equal start and end names, they become 0 and 3 (size - 1). With repeated names, the
     * last match wins.
     */
    private void assembleData(List<TrainStatusEntity> statusEntityList) {
        if (statusEntityList==null||statusEntityList.isEmpty()){
            return;
        }
        int trainSize = statusEntityList.size();
        // 起止站相同时,起始索引取首站,到达索引取末站
        boolean itsOnceStationALine = TextUtils.equals(mStartStation, mEndStation);
        for (int i = 0; i < trainSize; i++) {
            TrainStatusEntity trainStatusEntity = statusEntityList.get(i);
            String tempStationName = trainStatusEntity.stationName;
            if (TextUtils.equals(tempStationName, mStartStation)) {
                mStartIndex = itsOnceStationALine ? 0 : i;
            }
            if (TextUtils.equals(tempStationName, mEndStation)) {
                mEndIndex = itsOnceStationALine ? trainSize-1 : i;
            }
        }
        // Each entity gets the same pair of indexes, so the adapter can tell where every row lies
        // within the user's leg.
        for (TrainStatusEntity trainStatusEntity : statusEntityList) {
            trainStatusEntity.startIndex = mStartIndex;
            trainStatusEntity.endIndex = mEndIndex;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The click listener is cleared so the adapter no longer holds the lambda that refers back
        // to this activity.
        if (tripMapVerAdapter != null) {
            tripMapVerAdapter.setOnClickListener(null);
        }
        if (shareWxController != null) {
            shareWxController.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner and the location refresh stop while paused, and onResume starts the location
        // refresh again.
        bannerView.pause();
        TripMapH5Manager.getInstance().stopRefreshLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is bound to mapGroup again on every resume, since the manager is a shared
        // singleton; the height is 190 dp while running, leaving room for the bottom panel, and
        // 140 dp otherwise.
        if (!TripMapH5Manager.getInstance().isConfigured()) {
            mapGroup.setVisibility(View.GONE);
        } else {
            TripMapH5Manager.getInstance().initView(this, mapGroup);
            TripMapH5Manager.getInstance().setRunning(isRunning);
            TripMapH5Manager.getInstance().refreshLocation();
            TripMapH5Manager.getInstance().setTripHeight(com.telsalia.ilife.plugin.trip.util.DensityUtils.dp2px(this, isRunning ? 190.0F : 140.0F));
            setTripMapData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARAM_TRAIN_NUMBER, mTrainNumber);
        // Only an ArrayList can be stored as a parcelable list; if mData is any other List,
        // nothing is saved, and after restore mData is null.
        if (mData instanceof ArrayList) {
            outState.putParcelableArrayList(PARAM_DATA_LIST, (ArrayList<TrainStatusEntity>) mData);
        }
        outState.putLong(PARAM_START_TIME, mStartTime);
        outState.putLong(PARAM_END_TIME, mEndTime);
    }

    /**
     * Estimates the distance covered from the real arrival times, and sets the map's gray flag to
     * say whether any station has been reached yet. Example: A at 10:00 with 0 miles, B at 11:00
     * with 100 and C at 12:00 with 160, at 11:30, gives index 1 and 100 + 60 × 30/60 = 130.
     */
    private long getOverDistance() {
        long distance = 0;
        if (mData == null || mData.isEmpty()) {
            TripMapH5Manager.getInstance().setTexiGray(false);
            return distance;
        }
        long currentTime = DateUtils.getCurrentTimeIgnoreSeconds();
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            // The scan stops at the first station not yet reached, so it relies on the arrival
            // times rising along the list.
            if (currentTime >= mData.get(i).getRealtimeArrive()) {
                index = i;
            } else {
                break;
            }
        }

        // The first arrival is not yet reached: the distance is 0 and the gray flag is cleared.
        if (index == -1) {
            TripMapH5Manager.getInstance().setTexiGray(false);
            return distance;
        }
        // The last station is reached: the distance is the whole route length.
        if (index == mData.size() - 1) {
            TripMapH5Manager.getInstance().setTexiGray(true);
            distance = (long) (mData.get(mData.size() - 1).miles - mData.get(0).miles);
            return distance;
        }
        TripMapH5Manager.getInstance().setTexiGray(true);
        TrainStatusEntity startTripStatusEntity = mData.get(index);
        TrainStatusEntity nextTripStatusEntity = mData.get(index + 1);
        // 按两站间已用时间的比例估算已行驶里程
        distance = (long) (startTripStatusEntity.miles - mData.get(0).miles
                + (nextTripStatusEntity.miles - startTripStatusEntity.miles)
                * ((float) (currentTime - startTripStatusEntity.getRealtimeArrive()) /
                (nextTripStatusEntity.getRealtimeArrive() - startTripStatusEntity.getRealtimeArrive())));

        return distance;

    }

    /**
     * Restores only the four values written by onSaveInstanceState; a null Bundle keeps the
     * statics set by startPage.
     */
    private void loadSavedState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        mTrainNumber = savedInstanceState.getString(PARAM_TRAIN_NUMBER);
        mData = savedInstanceState.getParcelableArrayList(PARAM_DATA_LIST);
        mStartTime = savedInstanceState.getLong(PARAM_START_TIME);
        mEndTime = savedInstanceState.getLong(PARAM_END_TIME);
    }


    private void setTripMapData() {

    }

    @Override
    public int getStatusBarStyle() {
        return 2;
    }

    private void setRecyclerViewShaderVisibility() {
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = mLayoutManager.getItemCount();
        if (lastVisibleItem < (totalItemCount - 1)) {
            mShader.setVisibility(View.VISIBLE);
        } else {
            mShader.setVisibility(View.GONE);
        }
    }

}
