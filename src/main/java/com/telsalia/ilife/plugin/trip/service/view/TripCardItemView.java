/*
 * Shows one trip card for TripListAdapter. The bindData method fills in the train number,
 * stations, times, duration, date and cross-day label from a UserTripModel. When isOrderList is
 * true and the trip has tickets, it builds one selectable passenger chip per ticket, and each tap
 * leaves at most the tapped chip selected and reports through the adapter Callback. It then uses
 * serviceInuse, fromOrderDetail, needCheck and the selected trips and ticket to decide whether the
 * card is enabled. A disabled card intercepts touches meant for its children. setNeedCheck must
 * come before bindData because needCheck is read while binding, but mCallback is read only at tap
 * time.
 */
package com.telsalia.ilife.plugin.trip.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.adapter.TripListAdapter;
import com.telsalia.ilife.plugin.trip.util.DateUtil;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.uilib.utils.ViewUtil;
import com.obvidor.util.Utils;

import java.util.List;

import javax.annotation.Nullable;

import org.apmem.tools.layouts.FlowLayout;

import pelmelix.common.utils.DateUtils;

/**
 * 行程排列列表，对应 TripListAdapter
 */

public class TripCardItemView extends ConstraintLayout {

    public TextView mTrainNo;
    public TextView mStartStation;
    public TextView mEndStation;
    public TextView mStartTime;
    public TextView mEndTime;
    public TextView mTvUnavailableHint;
    public TextView mDuration;
    public TextView mDate;
    public TextView mTvCrossDay;
    public TextView mTvAddPassenger;
    public FlowLayout mTicketInfoContainer;
    public Group mAddPassengerGroup;
    /**
     * Records the last value passed to enableViews; onInterceptTouchEvent reads it.
     */
    public boolean mEnabled = true;
    public TripListAdapter.Callback mCallback;
    /**
     * When true, a chosen ticket selects only the matching chip, and the card is enabled only if
     * this trip holds that ticket. When false, every chip is selected once a ticket is chosen, and
     * enablement follows the first selected trip.
     */
    public boolean needCheck = true;

    public TripCardItemView(Context context) {
        super(context);
        init(context);
    }

    public TripCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TripCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setCallback(TripListAdapter.Callback callback) {
        mCallback = callback;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_select_trip_passenger, this);
        mStartStation = findViewById(R.id.tv_start_station);
        mEndStation = findViewById(R.id.tv_end_station);
        mStartTime = findViewById(R.id.tv_start_time);
        mEndTime = findViewById(R.id.tv_end_time);
        mTrainNo = findViewById(R.id.tv_train_no);
        mDuration = findViewById(R.id.tv_duration);
        mTvCrossDay = findViewById(R.id.tv_cross_day);
        mDate = findViewById(R.id.tv_date);
        mTvUnavailableHint = findViewById(R.id.tv_service_disable_hint);
        mTvAddPassenger = findViewById(R.id.tv_add_passenger);
        mAddPassengerGroup = findViewById(R.id.group_add_passenger);
        mTicketInfoContainer = findViewById(R.id.container_passenger);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the children, so chips and the add-passenger
        // view get no events while the card is disabled.
        if (!mEnabled) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void bindData(UserTripModel tripItem, @Nullable List<UserTripModel> selectedUserTripsList, @Nullable TripTicketEntity selectedTicket, boolean fromOrderDetail, String addPassengerText, boolean serviceInuse, boolean isOrderList) {
        boolean mHasSelectTicket = false;
        // The trip counts as selected when TripUtils.isSameTrip matches any entry in the list, and
        // the loop stops at the first match.
        if (!Utils.isEmpty(selectedUserTripsList)) {
            for (UserTripModel selectedTrip : selectedUserTripsList)
                if (TripUtils.isSameTrip(tripItem, selectedTrip)) {
                    mHasSelectTicket = true;
                    break;
                }
        }
        // ViewGroup.setSelected passes the state on to the current children. The chips are rebuilt
        // later and get their own state explicitly.
        setSelected(mHasSelectTicket);
        if (serviceInuse) {
            mTvUnavailableHint.setVisibility(INVISIBLE);
        } else {
            mTvUnavailableHint.setVisibility(VISIBLE);
        }
        mTrainNo.setText(tripItem.trainNumber);
        mStartStation.setText(tripItem.startStation);
        mEndStation.setText(tripItem.endStation);
        mStartTime.setText(DateUtils.formartHHmm(tripItem.startTime));
        mEndTime.setText(DateUtils.formartHHmm(tripItem.endTime));
        // The duration is endTime minus startTime, given to DateUtils.remainTime and then placed
        // into the format string.
        mDuration.setText(String.format(getResources().getString(R.string.main_train_list_remain_time2), DateUtils.remainTime(tripItem.endTime - tripItem.startTime)));
        mDate.setText(DateUtil.formatYYMMDD(tripItem.startTime));
        // Chips from an earlier bind are removed first, so a recycled card never shows another
        // trip's passengers.
        mTicketInfoContainer.removeAllViews();
        if (isOrderList && tripItem.tripTicketEntityList != null && tripItem.tripTicketEntityList.size() > 0) {
            // Chips can only start out selected when this trip is in the selected list and a
            // ticket is given; if either is missing, every chip starts unselected.
            boolean oneSelected = mHasSelectTicket && selectedTicket != null;
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (int i = 0; i < tripItem.tripTicketEntityList.size(); i++) {
                TripTicketEntity passenger = tripItem.tripTicketEntityList.get(i);
                // The chip is inflated with attachToRoot false, so the FlowLayout supplies its
                // layout params. It is added only after its selected state has been set below.
                View itemView = layoutInflater.inflate(R.layout.item_train_service_passenger, mTicketInfoContainer, false);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                TextView tvPassengerType = itemView.findViewById(R.id.tv_passenger_type);
                tvName.setText(passenger.passengerName);
                if (!TextUtils.isEmpty(passenger.passengerType)) {
                    tvPassengerType.setText(passenger.passengerType);
                } else {
                    tvPassengerType.setVisibility(GONE);
                }
                itemView.setOnClickListener((v) -> {
                    // Tapping a chip that is already selected clears it and every other chip, then
                    // reports the cancellation to the callback.
                    if (itemView.isSelected()) {
                        itemView.setSelected(false);
                        int childCount = mTicketInfoContainer.getChildCount();
                        for (int childindex = 0; childindex < childCount; childindex++) {
                            View viewChild = mTicketInfoContainer.getChildAt(childindex);
                            if (viewChild != itemView) {
                                viewChild.setSelected(false);
                            }
                        }
                        if (mCallback != null) {
                            mCallback.onCancelSelectedPassenger(tripItem, passenger);
                        }
                    } else {
                        // The callback can refuse a new selection by returning false, and then no
                        // chip changes. With no callback, the selection always goes ahead.
                        if (mCallback != null) {
                            if (!mCallback.onSelectedPassengerChanged(tripItem, passenger)) {
                                return;
                            }
                        }
                        itemView.setSelected(true);
                        int childCount = mTicketInfoContainer.getChildCount();
                        for (int childindex = 0; childindex < childCount; childindex++) {
                            View viewChild = mTicketInfoContainer.getChildAt(childindex);
                            if (viewChild != itemView) {
                                viewChild.setSelected(false);
                            }
                        }
                    }
                });
                // Example: oneSelected is true, there are two chips A and B, and selectedTicket
                // matches B. With needCheck set, only B is selected; without it, both A and B are
                // selected.
                if (needCheck) {
                    if (oneSelected && TripUtils.isSamePassenger(selectedTicket, passenger)) {
                        itemView.setSelected(true);
                    } else {
                        itemView.setSelected(false);
                    }
                } else if (oneSelected) {
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }
                mTicketInfoContainer.addView(itemView);
            }
            mTicketInfoContainer.setVisibility(VISIBLE);
            mAddPassengerGroup.setVisibility(GONE);
        } else {
            // Without chips, the add-passenger group appears only when the service is in use. It
            // is always hidden while chips are shown.
            mTicketInfoContainer.setVisibility(GONE);
            if (serviceInuse) {
                mAddPassengerGroup.setVisibility(VISIBLE);
            } else {
                mAddPassengerGroup.setVisibility(GONE);
            }
        }

        // A positive cross-day count fills the label. For example, 1 shows the label with 1. Zero
        // or less makes it INVISIBLE, which keeps its space in the layout.
        long crossday = DateUtils.crossDays(tripItem.endTime, tripItem.startTime);
        if (crossday > 0) {
            mTvCrossDay.setVisibility(VISIBLE);
            mTvCrossDay.setText(String.format(getResources().getString(R.string.main_train_list_cross_day), crossday));
        } else {
            mTvCrossDay.setVisibility(INVISIBLE);
        }
        // Each bind reassigns the listener, so it captures the current tripItem and not the one
        // the recycled view was bound to earlier.
        mTvAddPassenger.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onAddPassengerClicked(tripItem);
            }
        });
        mTvAddPassenger.setText(addPassengerText);
        // The enable rules apply in this order. If the service is unavailable, the card is
        // disabled. Outside order detail, the card is enabled only if this trip is selected. In
        // order detail with no ticket, it is enabled. Otherwise the result depends on needCheck.
        if (!serviceInuse) {
            enableViews(false);
        } else {
            if (!fromOrderDetail) {
                if (mHasSelectTicket) {
                    enableViews(true);
                } else {
                    enableViews(false);
                }
            } else {
                if (selectedTicket != null) {

                    if (needCheck) {
                        // With needCheck set, the card is enabled only when TripUtils.hasPassenger
                        // finds the selected ticket on this trip.
                        if (TripUtils.hasPassenger(tripItem, selectedTicket)) {
                            enableViews(true);
                        } else {
                            enableViews(false);
                        }
                    } else {
                        // only the first selected trip stays enabled
                        if (selectedUserTripsList != null && selectedUserTripsList.size() > 0 && TextUtils.equals(tripItem.tripId, selectedUserTripsList.get(0).tripId)) {
                            enableViews(true);
                        } else {
                            enableViews(false);
                        }
                    }
                } else {
                    enableViews(true);
                }
            }
        }
        // The whole-card click reports this trip. While the card is disabled, the framework does
        // not perform the click.
        setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemClick(tripItem);
            }
        });
    }

    /**
     * Also stores mEnabled, which controls touch interception, and disables the chips recursively
     * through ViewUtil. The add-passenger and hint views are not toggled one by one here.
     */
    private void enableViews(boolean isEnable) {
        setEnabled(isEnable);
        mTrainNo.setEnabled(isEnable);
        mStartStation.setEnabled(isEnable);
        mEndStation.setEnabled(isEnable);
        mStartTime.setEnabled(isEnable);
        mEndTime.setEnabled(isEnable);
        mDuration.setEnabled(isEnable);
        mTvCrossDay.setEnabled(isEnable);
        mDate.setEnabled(isEnable);
        ViewUtil.enabledViewRecursive(mTicketInfoContainer, isEnable);
        mEnabled = isEnable;
    }


}
