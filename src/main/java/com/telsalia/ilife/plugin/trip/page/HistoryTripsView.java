/*
 * Shows the user's trip history as a paged ListView and opens a trip's detail route when a row is
 * tapped. Pages are requested through BnTrip using mPageNO and PAGE_SIZE. The first page replaces
 * the rows and the summary totals in loadData, and later pages are appended in appendData.
 * onRefreshUI then swaps the loading view for the list or the empty panel. Requests start in
 * onResume and from the scroll listener near the list end, with mFetching allowing one request at
 * a time and noMore stopping once the rows reach the server's total. datas (adapter rows) and
 * trianInfos (raw trips) are filled in the same order, so a row position indexes the raw trip used
 * for navigation.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.bp.entity.UserAllTripInfoEntity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.TripHistoryAdapter;
import com.telsalia.ilife.plugin.trip.api.BnTrip;
import com.telsalia.ilife.plugin.trip.entity.TripItemInfoModel;
import com.telsalia.ilife.plugin.trip.entity.TripWifiItemInfoModel;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.DateUtils;

import unnamed.ResUtil2;

@RouterPath(path = "manager/HistoryTripsView")
public class HistoryTripsView extends BaseToolBarActivity {
    public static final int PAGE_SIZE = 20;

    public static final String TAG = "HistoryTripsView";
    public ListView mListView;
    public TripSumBean sum;
    public List<TripItemInfoModel> datas;
    public TripHistoryAdapter mAdapter;
    /**
     * Raw trips kept in the same order as datas, so clickItem can map a row position to its
     * travelId.
     */
    public List<UserAllTripInfoEntity.UserTrip> trianInfos;
    public RelativeLayout mEmptyTripPanel;
    public LinearLayout mContentView;
    public RelativeLayout mLoadingView;
    public CrgtLottieView mLoadingAnim;

    /**
     * 1-based number of the next page to request; it advances only after a successful response, so
     * a failed page is requested again on the next call.
     */
    public int mPageNO = 1;
    /**
     * Total trip count reported by the server (allCount); noMore compares the loaded rows against
     * it.
     */
    public int mTotalCount;
    /**
     * Set while a request is in flight; loadUserHistoryTrip and the scroll listener both check it,
     * so a second request is not started before the first returns.
     */
    public boolean mFetching = false;

    /**
     * Created lazily and added to the list once, the first time noMore holds during a refresh.
     */
    public TextView mFooterView;

    /**
     * Routes to this page through the path declared on the class, with the SINGLE_TOP flag set on
     * the request.
     */
    public static void startActivity(Context context) {
        ParamBuilder builder = new ParamBuilder();
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CRGTRouter.to(context, "manager/HistoryTripsView" , builder);
    }

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.setting_history_route);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_history_trips);

        initView();
        datas = new ArrayList();
        mAdapter = new TripHistoryAdapter(this);
        mListView.setAdapter(mAdapter);
        // Rows holding a TripWifiItemInfoModel are not clickable; every other position, including
        // a footer tap, goes to clickItem, whose size check drops positions past the raw trip
        // list.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (parent.getAdapter().getItem(position) instanceof TripWifiItemInfoModel) return;
            clickItem(position);
        });
        sum = new TripSumBean();
        // The list stays hidden behind the loading animation until the first response reaches
        // onRefreshUI.
        showLoadingView();
    }

    @Override
    public void onResume() {
        // Each resume requests page mPageNO, so the first resume loads page 1 and later resumes
        // request the page after the last one loaded, which appendData adds to the list.
        loadUserHistoryTrip();
        super.onResume();
    }


    private void initView() {
        mContentView = (LinearLayout) findViewById(R.id.content_view);
        mListView = (ListView) findViewById(R.id.trips_list);
        // A transparent divider with a 10dp height leaves a gap between rows.
        mListView.setDivider(ResUtil2.getDrawable2(R.color.transparent));
        int distance = DensityUtils.dp2px(this, 10f);
        mListView.setDividerHeight(distance);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No paging before any rows exist, while a request is running, or once every row
                // is loaded.
                if (datas == null || datas.size() <= 0) {
                    return;
                }
                if (mFetching) {
                    return;
                }

                if (noMore()) {
                    return;
                }
                // Load the next page once the end of the list is reached
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    loadUserHistoryTrip();
                }
            }
        });
        mEmptyTripPanel = (RelativeLayout) findViewById(R.id.empty_panel);
        mLoadingView = (RelativeLayout) findViewById(R.id.rl_loading_view);
        mLoadingAnim = (CrgtLottieView) findViewById(R.id.content_loading);
        mLoadingAnim.setImageAssetsFolder("images/");
        mLoadingAnim.setAnimation("common_loading.json");
        mLoadingAnim.loop(true);
    }

    /**
     * True once the loaded rows reach the server total; it is also true while both are zero, so an
     * empty history or a failed first request adds the footer too.
     */
    private boolean noMore() {
        return datas.size() >= mTotalCount;
    }

    private void showNoMoreFooterView() {
        if (mFooterView == null) {
            mFooterView = new TextView(this);
            mFooterView.setTextColor(Color.parseColor("#B8BECC"));
            mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mFooterView.setGravity(Gravity.CENTER);
            mFooterView.setText(R.string.no_more_trips);
            mFooterView.setPadding(0, DensityUtils.dp2px(this, 12f), 0,
                    DensityUtils.dp2px(this, 12f));
            mListView.addFooterView(mFooterView);
        }
    }

    /**
     * Runs after every response, whether it succeeded or failed.
     */
    private void onRefreshUI() {
        if (noMore()) {
            showNoMoreFooterView();
        }

        // hideLoadingView makes the empty panel visible, so it must run before the check below,
        // which hides the panel again when there are rows.
        hideLoadingView();
        if (sum == null || datas == null || datas.isEmpty()) {
            mEmptyTripPanel.setVisibility(View.VISIBLE);
        } else {
            mEmptyTripPanel.setVisibility(View.GONE);
            // The adapter is updated only when rows exist; with no rows its previous contents are
            // left as they were.
            mAdapter.setDatas(datas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles page 1: replaces the rows and raw trips and rebuilds the summary. A null entity or a
     * null or empty trip list leaves the rows, summary and mTotalCount unchanged.
     */
    private void loadData(UserAllTripInfoEntity entity) {
        if (entity != null) {
            if (entity.userTripInfoList != null && entity.userTripInfoList.size() > 0 && datas != null) {
                sum = new TripSumBean();
                // floatToLong truncates, so 123.9 becomes "123".
                sum.mileage = "" + floatToLong(entity.recordAllMile);
                sum.hour = "" + floatToLong(entity.recordAllTime);
                float recordAllTime = entity.recordAllTime;
                // The fractional part of the total time becomes minutes: for 2.75, hour is "2" and
                // (2.75 - 2) * 60 = 45, rounded to "45".
                float minute = (recordAllTime - floatToLong(recordAllTime)) * 60;
                sum.minute = "" + Math.round(minute);
                sum.sum_count = "" + entity.allCount;
                mTotalCount = entity.allCount;

                datas.clear();
                // trianInfos refers to the response's own list, so trips added later by appendData
                // go into that same list.
                trianInfos = entity.userTripInfoList;
                for (int i = 0; i < entity.userTripInfoList.size(); i++) {
                    TripItemInfoModel model = filterTravelType(entity.userTripInfoList.get(i));
                    datas.add(model);
                }
            }
        }
    }

    /**
     * Handles later pages: adds rows to datas and raw trips to trianInfos in the same order, and
     * refreshes mTotalCount while keeping the page 1 summary.
     */
    private void appendData(UserAllTripInfoEntity entity) {

        if (entity != null) {
            if (entity.userTripInfoList != null && entity.userTripInfoList.size() > 0 && datas != null) {
                mTotalCount = entity.allCount;
                // trianInfos is still null here when page 1 returned no trips, since loadData
                // assigns it only for a non-empty list.
                if (trianInfos == null) {
                    trianInfos = new ArrayList<>();
                }
                trianInfos.addAll(entity.userTripInfoList);
                for (int i = 0; i < entity.userTripInfoList.size(); i++) {
                    TripItemInfoModel model = filterTravelType(entity.userTripInfoList.get(i));
                    datas.add(model);
                }
            }
        }
    }

    private TripItemInfoModel filterTravelType(UserAllTripInfoEntity.UserTrip trip) {
            return convertModel(trip);
    }

    /**
     * Each timestamp is cast to long before being multiplied by 1000 (seconds to milliseconds), so
     * the product is computed in long arithmetic; 1,700,000,000 becomes 1,700,000,000,000 rather
     * than wrapping.
     */
    private TripItemInfoModel convertModel(UserAllTripInfoEntity.UserTrip trip) {
        TripItemInfoModel model = new TripItemInfoModel();
        model.setDate_and_train(DateUtils.formartYYMMDD(
                (long) trip.timestampStart * 1000));
        // The duration in milliseconds (end minus start) is formatted by DateUtils.remainTime and
        // inserted into the string resource's format pattern.
        model.setDistance(String.format(ResUtil2.getResources2().getString(R.string.main_train_list_remain_time2),
                DateUtils.remainTime((long) trip.timestampEnd * 1000 - ((long) trip.timestampStart * 1000))));
        model.setSource_info(DateUtils.formartHHmm((long) trip.timestampStart * 1000));
        model.setDestination_info(DateUtils.formartHHmm((long) trip.timestampEnd * 1000));
        model.setStartStationName(trip.startName);
        model.setEndStationName(trip.arriveName);
        model.setTrainNO(trip.trainNumber);
        model.setSourceType(trip.sourceType);
        model.setSecondTrainNumber(trip.secondTrainNumber);
        model.setStartTimestamp((long) trip.timestampStart * 1000);
        model.setEndTimestamp((long) trip.timestampEnd * 1000);
        model.setCountIn(false);
        return model;
    }

    /**
     * Fills the same fields as convertModel, but into a TripWifiItemInfoModel, the row type the
     * click listener skips.
     */
    private TripWifiItemInfoModel convertModelWifi(UserAllTripInfoEntity.UserTrip trip) {
        TripWifiItemInfoModel model = new TripWifiItemInfoModel();
        model.setDate_and_train(DateUtils.formartYYMMDD(
                (long) trip.timestampStart * 1000));
        model.setDistance(String.format(ResUtil2.getResources2().getString(R.string.main_train_list_remain_time2),
                DateUtils.remainTime((long) trip.timestampEnd * 1000 - ((long) trip.timestampStart * 1000))));
        model.setSource_info(DateUtils.formartHHmm((long) trip.timestampStart * 1000));
        model.setDestination_info(DateUtils.formartHHmm((long) trip.timestampEnd * 1000));
        model.setStartStationName(trip.startName);
        model.setEndStationName(trip.arriveName);
        model.setTrainNO(trip.trainNumber);
        model.setStartTimestamp((long) trip.timestampStart * 1000);
        model.setEndTimestamp((long) trip.timestampEnd * 1000);
        model.setSourceType(trip.sourceType);
        model.setSecondTrainNumber(trip.secondTrainNumber);
        model.setCountIn(false);
        return model;
    }

    /**
     * The bounds check ignores positions past the raw trip list, such as the footer. A trip with a
     * null or empty travelId only shows a toast; otherwise its id goes as tripId to the
     * travel/detail route with request code 0.
     */
    private void clickItem(int position) {
        if (trianInfos != null && trianInfos.size() > position) {
            String travelId = trianInfos.get(position).travelId;
            if (travelId == null || travelId.isEmpty()) {
                CRGTToastUtil.showToast(ResUtil2.getString2(R.string.setting_history_trip_old_trip_tips));
            } else {
                ParamBuilder builder = new ParamBuilder();
                builder.withString("tripId", travelId);
                builder.setRequestCode(0);
                CRGTRouter.to(this, "travel/detail", builder);
            }
        }
    }


    /**
     * Requests page mPageNO and returns at once if a request is already running.
     */
    public void loadUserHistoryTrip() {
        if (mFetching) {
            return;
        }

        mFetching = true;
        BnTrip.getInstance().getUserTrip(mPageNO, PAGE_SIZE, 1,
                1, new Callback<UserAllTripInfoEntity>() {
                    @Override
                    public void onSuccess(UserAllTripInfoEntity result) {
                        // Page state and views are updated on the main thread; page 1 replaces the
                        // list and any later page appends to it.
                        runOnUiThread(()->{
                            if (mPageNO == 1) {
                                loadData(result);
                            } else {
                                appendData(result);
                            }
                            // The page counter advances even when the response held no trips.
                            mPageNO++;
                            // Cleared only after mPageNO advances, so a scroll event cannot
                            // request the page that was just received again.
                            mFetching = false;
                            onRefreshUI();
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // mPageNO is not advanced on failure, so the next call retries the same
                        // page; onRefreshUI still removes the loading view.
                        runOnUiThread(()->{
                            onRefreshUI();
                        });
                        mFetching = false;
                    }
                });
    }

    /**
     * The loading state hides both the list and the empty panel; hideLoadingView reverses this.
     */
    private void showLoadingView() {
        mContentView.setVisibility(View.GONE);
        mEmptyTripPanel.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingAnim.playAnimation();
    }

    private void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
        mLoadingAnim.cancelAnimation();
        mContentView.setVisibility(View.VISIBLE);
        mEmptyTripPanel.setVisibility(View.VISIBLE);
    }

    private long floatToLong(float m) {
        // Float.longValue truncates toward zero: 3.9f gives 3 and -1.5f gives -1.
        return Float.valueOf(m).longValue();
    }

    /**
     * Summary totals built by loadData from page 1 and held as display strings; the private
     * constructor limits creation to this class.
     */
    public class TripSumBean {
        public String mileage;
        public String hour;
        public String minute;
        public String sum_count;

        private TripSumBean() {}
    }
}
