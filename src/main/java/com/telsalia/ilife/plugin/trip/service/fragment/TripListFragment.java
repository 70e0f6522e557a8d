/*
 * Lists the user's pending train trips from the local trip store, sorted by departure time, and
 * lets the user pick one passenger and a limited number of that passenger's trips for a service
 * booking. Reloads come from onCreateView, pull-to-refresh, a 30-second handler loop that runs
 * between onResume and onStop, a local sync-success broadcast and onNewIntent. Each reload
 * rebuilds the adapter's selection from mData, so mData carries the chosen passenger across
 * reloads and into the next page. Tapping next first asks the server whether the passenger already
 * has an appointment, then either shows a duplicate dialog or fills mData's order info and opens
 * the passenger info page.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheFragment;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.FragmentUtils;
import com.telsalia.ilife.plugin.trip.service.TrainPassengerInfoPage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceHistoryPage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceUtils;
import com.telsalia.ilife.plugin.trip.service.adapter.TripListAdapter;
import com.telsalia.ilife.plugin.trip.service.entity.TravelPlanItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.viewmodel.TrainServiceModel;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.util.DateUtil;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.response.CheckHasOrderResponse;
import com.telsalia.ilife.view.recycleview.adapter.HeaderAndFooterWrapper;
import com.telsalia.router.ParamBuilder;
import com.telsalia.util.DensityUtil;
import com.obvidor.util.Utils;
import com.tencent.server.task.widget.CrgtCommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import uilib.components.swipetoload.SwipeToLoadLayout;

import unnamed.OnRefreshListener;

public class TripListFragment extends BaseLitheFragment {

    public String mTitleText;
    public RecyclerView mRecyclerView;
    public TripListAdapter mAdapter;
    public HeaderAndFooterWrapper mHeaderFooterAdapter;
    public SwipeToLoadLayout mSwipeToLoadLayout;

    public View mBottomBar;
    public TextView mSelectedPassenger;
    public ImageView mClearBtn;
    public TextView mNextBtn;
    public TextView mTvTitle;

    /**
     * Request object passed between pages; never null after extraArguments. gotoNextPage and
     * onAddPassengerNext write the passenger name and order info into it, and initSelectedData
     * reads it back to restore the selection.
     */
    public TravelServiceBaseItem mData;
    /**
     * Non-null only while an auto-refresh chain is scheduled; refreshAuto uses it to avoid posting
     * a second chain, and RefreshRunnable stops reposting once cancelRefresh sets it to null.
     */
    public Runnable mRunnable;
    /**
     * 30 * 1000 ms is 30 seconds between automatic reloads.
     */
    public static final int REFRESH_INTERVAL = 30 * 1000;
    /**
     * Static, so one handler is shared by every instance; each instance removes only its own
     * runnable.
     */
    public static Handler mHandler = new Handler();

    /**
     * Set to true in onCreate; when false, refreshAuto and cancelRefresh both return at once.
     */
    public boolean mIsAutoRefresh;

    /**
     * Non-null while the duplicate-booking dialog is open, which keeps a second copy from being
     * shown.
     */
    public CrgtCommonDialog mBookingDuplicateDialog;
    /**
     * Set in goToCheckOrder and cleared only by the checkHasOrder callbacks, so it also blocks
     * repeated taps while a check is in flight.
     */
    public LoadingDialog mLoadingDialog;
    public MyReceiver mReceiver;

    /**
     * These three values are only read by showAddTripChoiceDialog, which forwards them to the
     * add-trip tool list; the setters below change them.
     */
    public int mPreDayOffset = 2;
    public int mNextDayOffset = 30;
    public String mDateInvalidHint = "";

    /**
     * Created by getHeadView; bindHeadView rewrites its text, colors, icons and size on every
     * bindData.
     */
    public TextView mAddPassengerHintHeaderView;
    public boolean isOutTime;

    /**
     * The item is stored under key "data", which extraArguments reads back in onCreate.
     */
    public static TripListFragment newInstance(TravelServiceBaseItem data) {

        Bundle args = new Bundle();

        TripListFragment fragment = new TripListFragment();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before onCreateView, because loadData there reaches mData through
        // initSelectedData.
        extraArguments();
        setAutoRefresh(true); //自动刷新数据
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trip_list, container, false);
        FragmentUtils.setupTitleBar(rootView.findViewById(R.id.title_bar), this);

        mSwipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.layout_refresh);
        // Only pull-to-refresh is used; the list has no paging.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onUserRefresh();
            }
        });

        mBottomBar = rootView.findViewById(R.id.bottom_bar);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        // The title only applies if setPageTitle was called before the view was created; later
        // calls do not update this view.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTvTitle.setText(mTitleText);
        }
        mSelectedPassenger = (TextView) rootView.findViewById(R.id.tv_selected_passenger);
        mClearBtn = (ImageView) rootView.findViewById(R.id.iv_clear);
        mNextBtn = (TextView) rootView.findViewById(R.id.tv_next);

        // goToCheckOrder returns without effect until a passenger and at least one trip are
        // selected.
        mNextBtn.setOnClickListener(v -> {
            goToCheckOrder();
        });

        // 点击清空按钮，清空选择的乘客
        mClearBtn.setOnClickListener(v -> clearSelected());

        // Must run before the adapter is configured below; subclasses can override setAdapter to
        // supply their own adapter.
        setAdapter();

        mAdapter.setAddPassengerText(getAddPassengerText());
        // getMaxSelectedTripCount returns 2 here, so at most two trips can be picked unless a
        // subclass overrides it.
        mAdapter.setMaxSelectedTripsCount(getMaxSelectedTripCount());

        mAdapter.setCallback(new TripListAdapter.Callback() {
            @Override
            public void onItemClick(UserTripModel userTripModel) {
                onListItemClick(userTripModel);
            }

            @Override
            public void onAddPassengerClicked(UserTripModel tripModel) {
                onAddPassengerNext(tripModel);
            }

            @Override
            public boolean onSelectedPassengerChanged(UserTripModel userTripModel, TripTicketEntity itemEntity) {
                // Shows the bottom bar with the chosen passenger's name and enables next; this
                // callback always returns true.
                mBottomBar.setVisibility(View.VISIBLE);
                mSelectedPassenger.setText(itemEntity.passengerName);
                mClearBtn.setVisibility(View.VISIBLE);
                mHeaderFooterAdapter.notifyDataSetChanged();
                mNextBtn.setEnabled(true);
                return true;
            }

            @Override
            public void onCancelSelectedPassenger(UserTripModel userTripModel, TripTicketEntity ticketEntity) {
                mBottomBar.setVisibility(View.VISIBLE);
                // The whole selection, including mData's name and order info, is reset only when
                // the adapter has no passenger left; otherwise the bar stays visible.
                if (mAdapter.getSelectedPassenger() == null) {
                    clearSelected();
                }
                mHeaderFooterAdapter.notifyDataSetChanged();
            }
        });

        // The wrapper places the hint header before the trip rows and the add-trip footer after
        // them, which is why refreshes after selection changes go through it.
        mHeaderFooterAdapter = new HeaderAndFooterWrapper(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 加间距
        DividerDecoration decoration = new DividerDecoration(DensityUtil.dip2px(getActivity(), 10f));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mHeaderFooterAdapter);

        // The header must exist before loadData below, because bindHeadView writes into
        // mAddPassengerHintHeaderView without a null check.
        initHeadView(mHeaderFooterAdapter);
        bindFooterView(mHeaderFooterAdapter);

        // Reads the local store synchronously, so the list is filled before the view is returned.
        loadData();
        return rootView;
    }

    /**
     * Only the top edge of each row is offset, so the gap appears above every row, the first one
     * included.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {

        public final int space;

        public DividerDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.top = space;
        }
    }

    private void initHeadView(HeaderAndFooterWrapper headerFooterAdapter) {
        headerFooterAdapter.addHeaderView(getHeadView());
    }

    /**
     * Inflated with the RecyclerView as parent for layout params but not attached. The cast
     * requires the layout's root to be a TextView. The view is kept in a field so bindHeadView and
     * showHeaderView can change it later.
     */
    public View getHeadView() {
        mAddPassengerHintHeaderView = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.header_add_passenger_hint, mRecyclerView, false);
        return mAddPassengerHintHeaderView;
    }

    /**
     * Falls back to an empty TravelPlanItem when there are no arguments or no "data" entry, so
     * later code can use mData without null checks.
     */
    public void extraArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mData = args.getParcelable("data");
        }
        if (mData == null) {
            mData = new TravelPlanItem();
        }
    }

    public void setPageTitle(String titleText) {
        mTitleText = titleText;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        mIsAutoRefresh = autoRefresh;
    }

    /**
     * Schedules the first reload 30 seconds out; the null check keeps a second onResume from
     * starting another chain while one is pending.
     */
    private void refreshAuto() {
        if (!mIsAutoRefresh) {
            return;
        }
        if (mRunnable == null) {
            mRunnable = new RefreshRunnable();
            mHandler.postDelayed(mRunnable, REFRESH_INTERVAL);
        }
    }

    /**
     * Removes the pending post and clears mRunnable, which also tells a run already in progress
     * not to repost.
     */
    private void cancelRefresh() {
        if (!mIsAutoRefresh) {
            return;
        }
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    public void onUserRefresh() {
        // The reload is synchronous, so the spinner can be stopped right after it.
        loadData(); // 加载本地数据
        refreshDone();
    }

    public void refreshDone() {
        mSwipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Empty hook for subclasses; the adapter callback routes row taps here.
     */
    public void onListItemClick(UserTripModel trip) {
    }

    /**
     * Keeps only trips that TripUtils.isTripPending accepts. A null or empty store still yields an
     * empty list, which goes to bindData so the header can switch to the no-data hint.
     */
    public void loadData() {
        List<UserTripModel> all = UserTripStore.getInstance().getAllData();
        List<UserTripModel> tripList = new ArrayList<>();
        if (all != null && all.size() > 0) {
            for (UserTripModel userTripModel : all) {
                if (TripUtils.isTripPending(userTripModel)) {
                    tripList.add(userTripModel);
                }
            }
            Collections.sort(tripList, sComparator); // 按乘车时间升序排列
        }

        bindData(tripList);
    }

    /**
     * Orders trips by ascending startTime. For example, 1000 vs 2000 returns -1, so the earlier
     * trip comes first. Equal times return 0 and keep their store order, because Collections.sort
     * is stable.
     */
    public static Comparator<UserTripModel> sComparator = new Comparator<UserTripModel>() {

        @Override
        public int compare(UserTripModel lhs, UserTripModel rhs) {
            if (lhs.startTime > rhs.startTime) {
                return 1;
            } else if (lhs.startTime < rhs.startTime) {
                return -1;
            }
            return 0;
        }
    };

    /**
     * Clears the field so registerReceiver can register a fresh receiver later.
     */
    private void unregisterReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Registered through LocalBroadcastManager, so it only receives broadcasts sent inside this
     * app process. It reloads the list when a 12306 sync succeeds.
     */
    public class MyReceiver extends BroadcastReceiver {

        private MyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // 收到同步12306数据成功的广播刷新UI
            if ("com.telsalia.ilife.common.constant.Actions.ACTION_SYNC_12306_SUCCESS".equals(intent.getAction())) {
                loadData();
            }
        }
    }

    /**
     * Reloads, then posts itself again for another 30 seconds; the chain ends once cancelRefresh
     * removes it and nulls mRunnable.
     */
    public class RefreshRunnable implements Runnable {

        private RefreshRunnable() {
        }

        @Override
        public void run() {
            loadData();
            if (mRunnable != null) {
                mHandler.postDelayed(mRunnable, REFRESH_INTERVAL);
            }
        }
    }

    public void setAdapter() {
        // Starts with no data; bindData supplies the trips later.
        mAdapter = new TripListAdapter(getActivity(), null);
    }

    /**
     * The header is bound first; the selection is then rebuilt before setData, so the adapter
     * draws with the restored selection.
     */
    public void bindData(List<UserTripModel> trips) {
        bindHeadView(trips);
        if (mAdapter != null) {
            // 已经选择过乘客，对选择过的乘客重新赋值
            initSelectedData(trips);
            mAdapter.setData(trips);
        }
    }

    /**
     * The selection is rebuilt from mData on every reload. The old selection is cleared first.
     * Each trip that mData already holds then selects its first ticket for mData's passenger. If
     * nothing matches, the bottom bar is hidden.
     */
    private void initSelectedData(List<UserTripModel> trips) {
        mAdapter.clearSelectedPassenger();
        for (UserTripModel trip : trips) {
            if (TrainServiceUtils.hasTrip(mData, trip)) {
                if (Utils.isEmpty(trip.tripTicketEntityList)) {
                    continue;
                }
                for (TripTicketEntity itemEntity : trip.tripTicketEntityList) {
                    if (TrainServiceUtils.isSamePassenger(mData, itemEntity)) {
                        mAdapter.setSelectedPassenger(itemEntity);
                        // Only the first matching ticket of each trip is used. If several trips
                        // match, each call overwrites the selected passenger, so the last matching
                        // trip's ticket is kept.
                        mAdapter.addSelectedTrip(trip);
                        break;
                    }
                }
            }
        }
        if (mAdapter.getSelectedPassenger() != null) {
            mBottomBar.setVisibility(View.VISIBLE);
            mSelectedPassenger.setText(mAdapter.getSelectedPassenger().passengerName);
            mClearBtn.setVisibility(View.VISIBLE);
            mNextBtn.setEnabled(true);
        } else {
            mBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE keeps the header's space in the list; the call does nothing before getHeadView has
     * run.
     */
    public void showHeaderView(boolean show) {
        if (mAddPassengerHintHeaderView != null) {
            mAddPassengerHintHeaderView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Picks one of three header states. If no 12306 account is bound, it shows a tappable bind
     * prompt. If an account is bound but there are no trips, it shows a warning. Otherwise it
     * shows the selection hint. Each branch sets every style property because the same view moves
     * between states.
     */
    public void bindHeadView(List<UserTripModel> trips) {
        if (!AccountTools.isBindNumAccount()) {
            mAddPassengerHintHeaderView.setText(getBind12306HintText());
            mAddPassengerHintHeaderView.setTextColor(Color.parseColor("#ff4b4b4d"));
            mAddPassengerHintHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mAddPassengerHintHeaderView.setBackgroundColor(Color.parseColor("#fffff8eb"));
            mAddPassengerHintHeaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trip_service_tip_orange, 0, R.drawable.ic_train_service_arrow, 0);
            mAddPassengerHintHeaderView.setOnClickListener((v) -> {
                // Guards against a tap arriving after the fragment has detached. "0" and the
                // return URI from getBind12306JumpPageUri are passed unchanged to the auth page.
                if (getActivity() == null) {
                    return;
                }
                AccountTools.startNumberAuthPage(getActivity(), "0", getBind12306JumpPageUri());
            });
        } else {
            if (Utils.isEmpty(trips)) {
                mAddPassengerHintHeaderView.setText(getNoDataHintText());
                mAddPassengerHintHeaderView.setBackgroundColor(Color.parseColor("#00000000"));
                mAddPassengerHintHeaderView.setTextColor(Color.parseColor("#fff25555"));
                mAddPassengerHintHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                mAddPassengerHintHeaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_train_service_warning, 0, 0, 0);
            } else {
                mAddPassengerHintHeaderView.setText(getHintText());
                mAddPassengerHintHeaderView.setBackgroundColor(Color.parseColor("#00000000"));
                mAddPassengerHintHeaderView.setTextColor(Color.parseColor("#ff323233"));
                mAddPassengerHintHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mAddPassengerHintHeaderView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trip_service_tip, 0, 0, 0);
            }
        }
    }

    /**
     * The whole footer row is clickable and opens the add-trip tool list; getFooterText supplies
     * its label.
     */
    public void bindFooterView(HeaderAndFooterWrapper headerFooterAdapter) {
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_add_passenger, mRecyclerView, false);
        final TextView tsView = (TextView) footView.findViewById(R.id.tv_add_trip_footer);
        View.OnClickListener onClickListener = v -> showAddTripChoiceDialog(getActivity());
        tsView.setText(getFooterText());
        footView.setOnClickListener(onClickListener);
        headerFooterAdapter.addFootView(footView);
    }

    /**
     * Requires a passenger and at least one trip. A non-null loading dialog means a check is
     * already running, so a second tap is ignored.
     */
    public void goToCheckOrder() {
        if (mAdapter.getSelectedPassenger() == null || Utils.isEmpty(mAdapter.getSelectedTrips())) {
            return;
        }
        if (mLoadingDialog != null) {
            // show的过程中不允许
            return;
        }
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.show();
        checkHasOrder();
    }

    public void setDateInvalidHint(String hint) {
        mDateInvalidHint = hint;
    }

    public void setPreDayOffset(int offset) {
        mPreDayOffset = offset;
    }

    public void setNextDayOffset(int offset) {
        mNextDayOffset = offset;
    }

    /**
     * Copies the selection into mData: the passenger name plus one OrderResponse per selected
     * trip. For example, two selected trips give an order info list of size 2. With no selection,
     * mData is passed on unchanged. Setting isAddPassenger to false marks this path as opposed to
     * onAddPassengerNext.
     */
    private void gotoNextPage() {
        if (mAdapter.getSelectedPassenger() != null && !Utils.isEmpty(mAdapter.getSelectedTrips())) {
            mData.userName = mAdapter.getSelectedPassenger().passengerName;
            mData.setOrderInfo(new ArrayList<>(mAdapter.getSelectedTrips().size()));
            for (int i = 0; i < mAdapter.getSelectedTrips().size(); i++) {
                UserTripModel tripModel = mAdapter.getSelectedTrips().get(i);
                TravelServiceBaseItem.OrderResponse response = new TravelServiceBaseItem.OrderResponse();
                response.trainNumber = tripModel.trainNumber;
                response.startStation = tripModel.startStation;
                response.endStation = tripModel.endStation;
                if (!Utils.isEmpty(tripModel.tripTicketEntityList)) {
                    for (TripTicketEntity tripTicketEntity : tripModel.tripTicketEntityList) {
                        if (TripUtils.isSamePassenger(tripTicketEntity, mAdapter.getSelectedPassenger())) {
                            // The sequence number is the matching ticket's order id; if no ticket
                            // matches, it stays unset.
                            response.sequenceNo = tripTicketEntity.trip12306OrderId;
                            break;
                        }
                    }
                }
                // Both the formatted date and the raw millis are stored so the next page can use
                // either.
                response.startDate = DateUtil.formatYYMMDD(tripModel.startTime);
                response.startDateMillis = tripModel.startTime;
                mData.getOrderInfo().add(response);
            }
            mData.isAddPassenger = false;
        }
        TrainPassengerInfoPage.startPage(getContext(), mData);
    }

    /**
     * Sent as JUMPTOVIEWURI in showAddTripChoiceDialog; subclasses can override it to change the
     * target page.
     */
    public String getAddTripJumpPageUri() {
        return "trip/TrainPassengerInfoPage";
    }

    /**
     * Only opens the page when mData is a TravelPlanItem; onAddPassengerNext passes mData itself
     * as data, so the check and the cast apply to the same object.
     */
    public void gotoAddPassengerPage(UserTripModel tripModel, TravelServiceBaseItem data) {
        if (mData instanceof TravelPlanItem) {
            TrainPassengerInfoPage.startPage(getContext(), (TravelPlanItem) data);
        }
    }

    /**
     * Resets the adapter's selection, empties mData's order info and name, and hides the bottom
     * bar.
     */
    private void clearSelected() {
        mAdapter.clearSelectedPassenger();
        mHeaderFooterAdapter.notifyDataSetChanged();
        mData.setOrderInfo(new ArrayList<>());
        mData.userName = "";
        mBottomBar.setVisibility(View.GONE);
    }

    /**
     * Guarded by the field so each onResume does not register again; the matching unregister
     * happens in onDestroy.
     */
    private void registerReceiver() {
        if (mReceiver == null) {
            mReceiver = new MyReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.telsalia.ilife.common.constant.Actions.ACTION_SYNC_12306_SUCCESS");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-refresh runs between onResume and onStop, while the receiver stays registered until
        // onDestroy.
        refreshAuto();
        registerReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Routes to the shared tool-list action. The bundle carries mData, both day offsets and the
     * date hint, and SHOW_SOURCE tells the target which page opened it.
     */
    public void showAddTripChoiceDialog(Context context) {
        ParamBuilder builder = new ParamBuilder();
        // JUMPTOVIEWURI： 处理页面跳转的地方
        builder.withString("JUMPTOVIEWURI", getAddTripJumpPageUri());

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", mData);
        bundle.putInt("preday_offset", mPreDayOffset);
        bundle.putInt("nextday_offset", mNextDayOffset);
        bundle.putString("date_invalid_hint", mDateInvalidHint);
        builder.withBundle("bundle_data", bundle);

        // SHOW_SOURCE：显示该页面的入口页面
        builder.withString("SHOW_SOURCE", "TripListFragment");
        CRGTRouter.to(context, "action://ccrgt.com/utils/showToolList", builder);
    }

    /**
     * Builds a single OrderResponse for the tapped trip, without a sequence number, and replaces
     * any earlier order info. isAddPassenger is set to true so the next page treats this as adding
     * a passenger.
     */
    public void onAddPassengerNext(UserTripModel tripModel) {
        TravelServiceBaseItem.OrderResponse response = new TravelServiceBaseItem.OrderResponse();
        response.trainNumber = tripModel.trainNumber;
        response.startStation = tripModel.startStation;
        response.endStation = tripModel.endStation;
        response.startDate = DateUtil.formatYYMMDD(tripModel.startTime);
        response.startDateMillis = tripModel.startTime;
        mData.setOrderInfo(new ArrayList<>(2));
        mData.getOrderInfo().add(response);
        mData.isAddPassenger = true;
        gotoAddPassengerPage(tripModel, mData);
    }

    /**
     * 判断是否已预约
     */
    public void checkHasOrder() {
        // Collects, for each selected trip, the order id of the ticket that matches the selected
        // passenger; trips without a matching ticket add nothing. UI work in the callbacks is
        // posted with runOnUiThread, and a detached fragment returns early.
        TrainServiceModel model = new TrainServiceModel();
        ArrayList<String> orderIdList = new ArrayList<>(mAdapter.getSelectedTrips().size());
        for (int i = 0; i < mAdapter.getSelectedTrips().size(); i++) {
            UserTripModel tripModel = mAdapter.getSelectedTrips().get(i);
            if (!Utils.isEmpty(tripModel.tripTicketEntityList)) {
                for (TripTicketEntity tripTicketEntity : tripModel.tripTicketEntityList) {
                    if (TripUtils.isSamePassenger(mAdapter.getSelectedPassenger(), tripTicketEntity)) {
                        orderIdList.add(tripTicketEntity.trip12306OrderId);
                        break;
                    }
                }
            }
        }

        model.checkHasOrder(orderIdList, mAdapter.getSelectedPassenger().passengerName, new EncryptJsonCallback<CheckHasOrderResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed check is treated like "not booked": the loading dialog is dismissed and
                // navigation goes ahead.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                    }
                    gotoNextPage();
                });
            }

            @Override
            public void onSuccess(Response<CheckHasOrderResponse> response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // Only code 0 with data true shows the duplicate dialog. Code 0 with data
                    // false, or any non-zero code, continues to the passenger page.
                    if (response.body().code == 0) {
                        if (response.body().data) {
                            // 已预约
                            showAlreadyBookingDialog();
                        } else {
                            gotoNextPage();
                        }
                    } else {
                        gotoNextPage();
                    }
                    // Clearing the field here lets goToCheckOrder start a new check.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                    }
                });
            }
        });
    }

    /**
     * Both buttons dismiss the dialog and clear the field so it can be shown again; the confirm
     * button also opens the booking history page.
     */
    private void showAlreadyBookingDialog() {
        if (mBookingDuplicateDialog != null) {
            return;
        }
        CrgtCommonDialog.Builder builder = new CrgtCommonDialog.Builder();
        builder.subtitle("当前乘客已经预约服务了，若需要改可前往预约记录中查看");
        builder.confirmText("查看预约记录");
        builder.cancelText("取消");
        mBookingDuplicateDialog = builder.build(getActivity());
        mBookingDuplicateDialog.setOnButtonClickListener(new CrgtCommonDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick1() {
                // 取消
                mBookingDuplicateDialog.dismiss();
                mBookingDuplicateDialog = null;
            }

            @Override
            public void onButtonClick2() {
                // 查看预约记录
                mBookingDuplicateDialog.dismiss();
                mBookingDuplicateDialog = null;

                TrainServiceHistoryPage.startPage(getContext());
            }
        });
        mBookingDuplicateDialog.show();
    }

    /**
     * Replaces mData only when the new intent carries a TravelPlanItem; the reload then rebuilds
     * the selection from whichever mData is current.
     */
    public void onNewIntent(Intent intent) {
        TravelPlanItem item = intent.getParcelableExtra("data");
        if (item != null) {
            mData = item;
        }
        loadData();
    }

    //////////////////////////////////////////////// 下面定义一堆文本，供子类复写 ////////////////////////////////////
    public int getMaxSelectedTripCount() {
        // Passed to the adapter in onCreateView as the limit on selected trips.
        return 2;
    }

    public String getFooterText() {
        return "预约其他行程";
    }

    public String getHintText() {
        return "请选择要预约的乘客和行程";
    }

    public String getNoDataHintText() {
        return "没有找到您12306账户下可预约的行程";
    }

    public String getBind12306HintText() {
        return "预约时需要关联的12306订单号、服务乘客证件号码等信息，提前验证12306账号，进入便捷预约。";
    }

    /**
     * Page the number-auth flow returns to after binding, passed from the header's click listener.
     */
    public String getBind12306JumpPageUri() {
        return "trip/TrainServiceTripListPage";
    }

    public String getAddPassengerText() {
        return "添加预约乘客";
    }
}
