/*
 * Lets the user pick one of their trips and returns it to the calling activity, reusing
 * TripListPage for loading and showing the list. The launching intent's arriving_type flag decides
 * whether untyped items become type 8 (end-time checks) or type 7 (start-time checks). A click
 * returns the trip as a SimpleTripEntity only if the checked time falls before the end of a
 * three-day window.
 */
package com.telsalia.ilife.plugin.trip.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.adpter.SelectTripAdapter;
import com.telsalia.router.RouterPath;

import java.util.List;

import pelmelix.common.utils.DateUtils;

/**
 * 行程选择页
 */

@RouterPath(path = "trip/TripSelectPage")
public class TripSelectPage extends TripListPage {

    public static final String ARRIVING_TYPE = "arriving_type";
    public static final String TRIP = "trip";
    /**
     * Defaults to true when the extra is missing, so untyped items become type 8.
     */
    public boolean isArrivingType = true;

    @Override
    public int getLayoutId() {
        return R.layout.page_select_trip;
    }

    @Override
    public void onClick(View v) {
        // The parent's click handling runs first; the return and close buttons then finish without
        // setting any result.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_top_return || id == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        findViewById(R.id.left_top_return).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initIntent() {
        isArrivingType = getIntent().getBooleanExtra(ARRIVING_TYPE, true);
    }

    @Override
    public void onInitAdapter() {
        mAdapter = new SelectTripAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRVItemClickListener(this);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        if (mAdapter != null && mAdapter.getItemCount() - 1 >= position && position >= 0) {
            // The limit is the start of today plus 3 × 86,400,000 ms = 259,200,000 ms, which still
            // fits in an int before it is added to the long.
            long threeDaysLimitTimeValue = DateUtils.getDatePart(System.currentTimeMillis()).getTimeInMillis() + 86400000 * 3;
            UserTripEntity model = mAdapter.getItem(position);
            // Type 7 checks startTime and type 8 checks endTime; any other type, or a time at or
            // past the limit, ignores the click.
            if (model.itemType == 7 && model.startTime < threeDaysLimitTimeValue) {
                setSelectResult(model);
            } else if (model.itemType == 8 && model.endTime < threeDaysLimitTimeValue) {
                setSelectResult(model);
            }
        }
    }

    private void setSelectResult(UserTripEntity model) {
        Intent intent = getIntent();
        SimpleTripEntity data = new SimpleTripEntity();
        data.tripId = model.tripId;
        data.date = model.date;
        data.trainNumber = model.trainNumber;
        data.startStation = model.startStation;
        data.endStation = model.endStation;
        data.startTime = model.startTime;
        data.endTime = model.endTime;
        intent.putExtra(TRIP, data);
        // Result code 0 is the platform's RESULT_CANCELED value, so the caller has to look for the
        // TRIP extra in the same intent that launched this page.
        setResult(0, intent);
        finish();
    }

    @Override
    public void tripListLoaded(List<UserTripEntity> data) {
        if (data != null && data.size() > 0) {
            for (UserTripEntity entity : data) {
                if (entity.itemType == 0) {
                    entity.itemType = isArrivingType ? 8 : 7;
                }
            }
        }
        super.tripListLoaded(data);
    }
}
