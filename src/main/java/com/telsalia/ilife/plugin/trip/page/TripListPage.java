/*
 * Lists the user's trips in a RecyclerView, with loading and deleting done by TripListPresenter,
 * which reports results back through tripListLoaded. The first load comes from the database in
 * onCreate. After the first non-empty result, a Timer aligned to the next whole minute reloads
 * from the cache every minute on the UI thread. A DEL_TRIP broadcast carrying a travelId removes
 * that trip from the cache, and a long press asks for confirmation before the presenter deletes
 * the trip. Tapping a type-0 item reports trip counts and routes to the detail page, and an empty
 * result closes the page.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.TripListAdapter;
import com.telsalia.ilife.plugin.trip.mvppresenter.TripListPresenter;
import com.telsalia.ilife.plugin.trip.mvpview.TripListView;
import com.telsalia.ilife.plugin.trip.view.dialog.DelConfirmDialog;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.TinyAppJumper;
import unnamed.RVItemClickListener;

/**
 * 我的出行单列表页
 */
@RouterPath(path = "trip/TripListPage")
public class TripListPage
        extends BaseCRGTPage<TripListView, TripListPresenter>
        implements TripListView,
        RVItemClickListener,
        View.OnClickListener,
        TinyAppJumper {
    public static final String TAG = "TripListPage";
    /**
     * Passing this to getTripCount counts the whole list, because any negative position is
     * replaced by the list size.
     */
    public static final int NO_LIMIT = -1;
    /**
     * 出行单列表
     */
    public RecyclerView mRecyclerView;
    /**
     * 出行单列表的适配器
     */
    public TripListAdapter mAdapter;

    /**
     * 定时器，每分钟更新一次本地数据
     */
    public Timer mTimer;
    /**
     * Runs on the Timer's own thread, so the cache reload is posted to the UI thread. This single
     * task instance can be scheduled only once, which is why updateTripList schedules it only
     * while mTimer is null.
     */
    public TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.loadTripListFromCache();
                }
            });
        }
    };
    /**
     * 删除行程的广播
     */
    public static final String DEL_TRIP = "com.trip.del";
    /**
     * Other actions are ignored, and a missing or empty travelId is only logged to file, so
     * nothing is deleted.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DEL_TRIP.equals(intent.getAction())) {
                String id = intent.getStringExtra("travelId");
                if (TextUtils.isEmpty(id)) {
                    CRGTLog.writeFile(TAG, "travelId == null");
                } else {
                    presenter.deleteTripFromCache(id);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DEL_TRIP);
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app;
        // onDestroy unregisters the receiver.
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // The result arrives asynchronously through tripListLoaded, which also starts the minute
        // timer.
        presenter.loadTripListFromDb();
    }

    public int getLayoutId() {
        return R.layout.page_trip_list;
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        onInitAdapter();
        findViewById(R.id.left_top_return).setOnClickListener(this);
    }

    public void onInitAdapter() {
        mAdapter = new TripListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
        // 设置RecyclerView Item长按事件监听
        mAdapter.setOnRVItemLongClickListener(this);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View clickView, int position) {
        // Rejects positions outside the current data, e.g. position 5 on a 5-item list, whose last
        // index is 4.
        if (mAdapter == null || position < 0 || position > (mAdapter.getItemCount() - 1)) {
            return;
        }
        UserTripEntity trip = mAdapter.getItem(position);
        // Only type-0 items open a detail page; taps on other item types do nothing.
        if (trip.itemType == 0) {
            Map<String, String> map = new HashMap<>();
            // AMOUNT counts type-0 trips in the whole list and NUM counts those up to and
            // including the tapped row, e.g. item types [3,0,0,0] tapped at position 2 give AMOUNT
            // 3 and NUM 2.
            map.put("AMOUNT", String.valueOf(getTripCount(NO_LIMIT)));
            map.put("NUM", String.valueOf(getTripCount(position)));
            ReportStartService.reportEvent("510028", 500000, map);
            ParamBuilder builder = new ParamBuilder();
            builder.withString("tripId", trip.tripId);
            builder.withLong("date", trip.date);
            builder.withString("trainNumber", trip.trainNumber);
            builder.withString("startStation", trip.startStation);
            builder.withString("endStation", trip.endStation);
            builder.withLong("startTime", trip.startTime);
            builder.withLong("endTime", trip.endTime);
            builder.withString("shareUrl", trip.shareUrl);
            CRGTRouter.to(this, "travel/detail", builder);
        }
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View clickView, int position) {
        // A position past the end of the data, or a trip without a tripId, returns false so the
        // long press is not consumed and no dialog appears.
        if (mAdapter.getDatas() != null && position <= mAdapter.getDatas().size() - 1) {
            final UserTripEntity userTripEntity = mAdapter.getDatas().get(position);
            if (TextUtils.isEmpty(userTripEntity.tripId)) {
                return false;
            }
            final DelConfirmDialog delDialog = new DelConfirmDialog(this);
            delDialog.setDelListener(new DelConfirmDialog.OnDelListener() {
                @Override
                public void onDelConfirm() {
                    ReportStartService.reportEvent("510029", 500000);
                    // Deletion is requested only after the user confirms; the entity is captured
                    // as final for use in this callback.
                    presenter.delTrip(TripListPage.this, userTripEntity.tripId);
                }
            });
            delDialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void tripListLoaded(final List<UserTripEntity> categoryTripList) {
        // A null list leaves the current content untouched, while an empty list means no trips
        // remain and the page closes.
        if (categoryTripList == null) {
            return;
        }
        if (categoryTripList.size() == 0) {
            finish();
            return;
        }
        // The adapter update is posted to the UI thread, so this callback may be invoked from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateTripList(categoryTripList);
            }
        });
    }

    private void updateTripList(List<UserTripEntity> category) {
        if (mTimer == null) {
            mTimer = new Timer();
            // Delay until the next whole wall-clock minute, e.g. at 30.250 s past the minute the
            // remainder is 30250 ms, so the first reload fires 29750 ms later.
            long time = (60000L - (System.currentTimeMillis() % 60000));
            if (time <= 0) {
                time = 10;
            }
            // The timer is created once, so later results only replace the adapter data.
            mTimer.schedule(mTask, time, 60000L);
        }
        mAdapter.setDatas(category);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_top_return) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // mTimer stays null if no non-empty list ever arrived; cancelling it stops the minute
        // reloads.
        if (mTimer != null) {
            mTimer.cancel();
        }
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }


    /**
     * Inserts a type-3 placeholder entity at index 0, creating a new list when given null; a
     * non-null list is modified in place and returned.
     */
    private List<UserTripEntity> addMarginItem(List<UserTripEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        UserTripEntity trip = new UserTripEntity();
        trip.itemType = 3;
        list.add(0, trip);
        return list;
    }

    /**
     * @param position If < 0, means get the count of total trips.
     */
    private int getTripCount(int position) {
        int count = 0;
        if (mAdapter.getDatas() == null || mAdapter.getDatas().size() == 0) {
            return count;
        }
        // Counts type-0 items at indexes 0 through position inclusive; a negative position becomes
        // the size, so every index qualifies.
        if (position < 0) {
            position = mAdapter.getDatas().size();
        }
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            if (i <= position) {
                UserTripEntity trip = mAdapter.getDatas().get(i);
                if (trip.itemType == 0) {
                    count += 1;
                }
            }
        }
        return count;
    }

    @NonNull
    @Override
    public TripListPresenter createPresenter() {
        return new TripListPresenter();
    }

}
