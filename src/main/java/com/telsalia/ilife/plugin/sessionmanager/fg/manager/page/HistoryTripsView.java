/*
 * Activity listing the user's past trips in pages of 20, with a loading animation, an empty panel
 * and a "no more" footer. Each resume calls loadPage, and its callback switches to the UI thread
 * to replace the rows (page 1) or append them, then advances the page counter. Scrolling near the
 * end requests the next page until the row count reaches the server's total. datas (the rows
 * shown) and trips (the raw entities) are filled in the same order, so a tapped position maps
 * straight to its trip for the detail screen.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity;
import com.telsalia.ilife.plugin.bp.entity.UserAllTripInfoEntity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.trip.api.BnTrip;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.router.RouterPath;
import com.telsalia.service.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uilib.components.QLinearLayout;
import uilib.components.QRelativeLayout;
import uilib.components.list.QListView;

import unnamed.DisplayUtils;
import unnamed.GuideItem;
import unnamed.GuideItemAdapter;
import unnamed.ItemFactory;
import unnamed.ResHelper;
import unnamed.RouteParams;
import unnamed.ServiceCallback;
import unnamed.SizeUtils;
import unnamed.StatLogger;
import unnamed.TimeUtils;
import unnamed.TripItem;

@RouterPath
public class HistoryTripsView extends BaseToolBarActivity {


    /**
     * Summary totals parsed from the first page. refreshUi shows rows only while this is non-null.
     */
    private TripStats stats;

    private GuideItemAdapter adapter;
    private QListView tripsList;
    private QRelativeLayout emptyPanel;
    private RelativeLayout loadingView;
    private CrgtLottieView loadingAnimation;
    private TextView noMoreFooter;
    private QLinearLayout contentView;
    private List<GuideItem> datas;
    /**
     * Number of the next page to request. It starts at 1 and rises only after a successful
     * response.
     */
    private int page = 1;
    /**
     * Blocks overlapping requests. loadPage sets it, and both callback paths clear it.
     */
    private boolean loading = false;
    /**
     * Raw trips in the same index order as datas; openTripDetail reads them by list position.
     */
    private List<UserAllTripInfoEntity.UserTrip> trips;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_setting_history_trips);
        initView();

        datas = new ArrayList<>();
        adapter = new GuideItemAdapter(this, null, createAdapter());
        tripsList.setAdapter(adapter);

        tripsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTripDetail(position);
            }
        });

        stats = new TripStats();
        // Hides the content until the first response arrives and refreshUi runs.
        showLoading();

    }

    @Override
    public void onResume() {
        // Runs on every resume and requests whatever page number the counter holds at that moment.
        loadPage();
        super.onResume();

    }

    @Nullable
    @Override
    public String getPageTitle() {
        return getString(R.string.setting_history_route);
    }

    class TripStats {
        public String mileage;
        public String hour;
        public String minute;
        public String tripCount;

        private TripStats() {
        }
    }

    private void initView() {

        contentView = (QLinearLayout) findViewById(R.id.content_view);
        tripsList = (QListView) findViewById(R.id.trips_list);
        tripsList.setDivider(ResHelper.getDrawable(R.color.transparent));
        tripsList.setDividerHeight(DisplayUtils.dp2px(this, 10));
        tripsList.setEnableElasticityScroll(false);
        tripsList.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads nothing before the first rows exist, while a request is in flight, or once
                // the total is reached.
                if (datas == null || datas.size() <= 0) {
                    return;
                }
                if (loading) {
                    return;
                }
                if (hasAllLoaded()) {
                    return;
                }

                // Fires when the last visible row is at or next to the end. Example: 20 items,
                // first visible 12, 7 visible gives 19 >= 19, so the next page loads.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    loadPage();
                }
            }
        });
        emptyPanel = (QRelativeLayout) findViewById(R.id.empty_panel);
        loadingView = (RelativeLayout) findViewById(R.id.rl_loading_view);
        loadingAnimation = (CrgtLottieView) findViewById(R.id.content_loading);
        loadingAnimation.setImageAssetsFolder("images/");
        loadingAnimation.setAnimation("common_loading.json");
        loadingAnimation.loop(true);
    }

    protected ItemFactory createAdapter() {
        return new ItemFactory() {
            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public View createView(GuideItem item) {
                // Every row uses the same layout, and the item argument is not read here.
                return ResHelper.inflate(HistoryTripsView.this, R.layout.item_trip_history, null);
            }
        };
    }

    /**
     * Total trip count reported by the server. While it is still 0, an empty list counts as fully
     * loaded.
     */
    private int mTotalCount;

    private void refreshUi() {
        // Adds the footer once the rows reach the total. This also happens with no rows at all
        // when nothing has set the total.
        if (hasAllLoaded()) {
            showNoMoreFooter();
        }
        hideLoading();
        // hideLoading has just made the empty panel visible; it is hidden again only when there
        // are rows to show.
        if (stats != null && datas != null && !datas.isEmpty()) {
            emptyPanel.setVisibility(View.GONE);
            adapter.setData(datas);
            adapter.notifyDataSetChanged();
        } else {
            emptyPanel.setVisibility(View.VISIBLE);
        }
    }

    public void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        // Requests 20 trips for the current page.
        BnTrip.getInstance().getUserTrip(page, 20,1,1, new Callback() {
            @Override
            public void onSuccess(Object result) {
                onTripsLoaded((UserAllTripInfoEntity) result);
            }

            // The lists, the paging flags and the view are all updated on the UI thread.
            public void onTripsLoaded(final UserAllTripInfoEntity result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page == 1) {
                            replaceTrips(result);
                        } else {
                            appendTrips(result);
                        }
                        // Runs even when the response was empty, because replaceTrips and
                        // appendTrips return early without touching the counter.
                        page++;
                        loading = false;
                        refreshUi();
                    }
                });
            }

            @Override
            public void onFailed(int faildCode, String faildMsg) {
                HashMap<String, String> values = new HashMap<String, String>();
                values.put("retCode", faildCode + "");
                StatLogger.reportEvent("t_mine_requestdetailtripmileagefailed", values);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshUi();
                    }
                });
                // Cleared after the refresh is posted and without moving page, so the next attempt
                // asks for the same page.
                loading = false;
            }
        });
    }

    private boolean hasAllLoaded() {
        // Example: 40 rows against a total of 45 gives false; after the next page adds 5 rows, 45
        // >= 45 gives true.
        return datas.size() >= mTotalCount;
    }

    private void showNoMoreFooter() {
        // Created lazily and only once, so repeated refreshes never stack extra footers.
        if (noMoreFooter == null) {
            noMoreFooter = new TextView(HistoryTripsView.this);
            noMoreFooter.setTextColor(Color.parseColor("#B8BECC"));
            noMoreFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            noMoreFooter.setGravity(Gravity.CENTER);
            noMoreFooter.setText(R.string.no_more_trips);
            noMoreFooter.setPadding(0, SizeUtils.dipToPx(this, 12), 0, SizeUtils.dipToPx(this, 12));
            tripsList.addFooterView(noMoreFooter);
        }
    }

    private TripItem toListItem(UserAllTripInfoEntity.UserTrip trip) {
        TripItem item = new TripItem();
        // Trip timestamps are in seconds; the 1000L literal makes the millisecond product a long.
        item.setDate(TimeUtils.formatDate(trip.timestampStart * 1000L));
        // The duration is end minus start in milliseconds, formatted and inserted into a string
        // resource.
        item.setDistance(String.format(ResHelper.getContext().getString(R.string.main_train_list_remain_time2), TimeUtils.remainTime(trip.timestampEnd*1000L-trip.timestampStart*1000L)));
        item.setStartTime(TimeUtils.formartHHmm(trip.timestampStart * 1000L));
        item.setEndTime(TimeUtils.formartHHmm(trip.timestampEnd * 1000L));
        item.setStartName(trip.startName);
        item.setArriveName(trip.arriveName);
        item.setTrainNumber(trip.trainNumber);
        item.setStartTimestamp(trip.timestampStart * 1000L);
        item.setEndTimestamp(trip.timestampEnd * 1000L);
        return item;
    }

    private void replaceTrips(UserAllTripInfoEntity info) {
        // A null or empty response leaves the current rows, totals and stats as they were.
        if (info == null || info.userTripInfoList == null || info.userTripInfoList.size() <= 0) {
            return;
        }
        if (datas == null) {
            return;
        }
        stats = new TripStats();
        stats.mileage = toLongValue(info.recordAllMile) + "";
        stats.hour = toLongValue(info.recordAllTime) + "";
        // The whole part of recordAllTime becomes the hours and the fraction becomes minutes. For
        // example, 3.75 gives hour "3" and 0.75 × 60 = 45 minutes.
        float min = (info.recordAllTime - toLongValue(info.recordAllTime)) * 60;
        stats.minute = Math.round(min) + "";
        stats.tripCount = info.recordAllCount + "";
        mTotalCount = info.recordAllCount;
        // Rows are rebuilt from scratch, and trips now refers to the response's own list.
        datas.clear();
        trips = info.userTripInfoList;
        for (int i = 0; i < info.userTripInfoList.size(); i++) {
            TripItem item = toListItem(info.userTripInfoList.get(i));
            datas.add(item);
        }
    }

    private void appendTrips(UserAllTripInfoEntity info) {
        if (info == null || info.userTripInfoList == null || info.userTripInfoList.size() <= 0) {
            return;
        }
        if (datas == null) {
            return;
        }
        // The total is refreshed from each page. Both lists grow by the same entries in the same
        // order to keep them index-aligned.
        mTotalCount = info.recordAllCount;
        // trips is still null here if the first page came back empty.
        if (trips == null) {
            trips = new ArrayList<>();
        }
        trips.addAll(info.userTripInfoList);
        for (int i = 0; i < info.userTripInfoList.size(); i++) {
            TripItem item = toListItem(info.userTripInfoList.get(i));
            datas.add(item);
        }
    }

    private long toLongValue(float value) {
        // Truncates toward zero: 3.75f gives 3 and -1.5f gives -1.
        return Float.valueOf(value).longValue();
    }


    private void showLoading() {
        contentView.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingAnimation.cancelAnimation();
        contentView.setVisibility(View.VISIBLE);
        // The empty panel is shown unconditionally; refreshUi decides afterwards whether to hide
        // it.
        emptyPanel.setVisibility(View.VISIBLE);
    }

    private void openTripDetail(int position) {
        // Positions past the end of the list, such as the footer row at index 20 when 20 trips are
        // loaded, are ignored.
        if (trips == null || trips.size() <= position) {
            return;
        }
        String tripId = trips.get(position).travelId;
        // Trips without a travel id cannot open a detail screen, so a long toast is shown instead.
        if (tripId == null || tripId.isEmpty()) {
            Toast.makeText(this, ResHelper.getString(R.string.setting_history_trip_old_trip_tips), Toast.LENGTH_LONG).show();
            return;
        }
        RouteParams params  = new RouteParams();
        params.putParam("tripId", tripId);
        params.navigate(this,"travel/detail" , 0);
    }
}
