/*
 * Shows a list of trips as card views and keeps one shared selection: one passenger and the trips
 * chosen for that passenger, up to a maximum count. The trip list is copied in the constructor and
 * in setData, and a null or empty list is stored as null, so the item count is 0. Each bind passes
 * the current selection state to the card and gives it a callback. That callback updates the
 * adapter's selection, refreshes every card, and then forwards the event to the listener set with
 * setCallback. Subclasses change card behaviour by overriding isServiceAvailable, getNeedCheck and
 * showPassengers.
 */
package com.telsalia.ilife.plugin.trip.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.service.TrainServiceUtils;
import com.telsalia.ilife.plugin.trip.service.view.TripCardItemView;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.obvidor.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TripListAdapter extends RecyclerView.Adapter {
    /**
     * Default cap copied into mMaxSelectedTripsCount when the adapter is built; changing this
     * static later does not affect adapters that already exist.
     */
    public static int MAX_SELECTED_TRIPS_COUNT = 2;
    public final Context mContext;
    public List<UserTripModel> mData;
    /**
     * Passed to every card on bind; only a cancel recomputes it.
     */
    public boolean mAllowSelected = true;
    public LayoutInflater mInflater;
    // 点击事件监听
    public Callback mCallback;
    // 选中的乘车人信息
    public TripTicketEntity mSelectedPassenger;
    /**
     * Null until the first selection or addSelectedTrip, and set back to null by
     * clearSelectedPassenger.
     */
    public List<UserTripModel> mSelectedTrips;
    // 只能列表中最多选择几个行程
    public int mMaxSelectedTripsCount = MAX_SELECTED_TRIPS_COUNT;
    // 添加乘车人入口btn 文案
    public String mAddPassengerText;

    /**
     * Implemented by the adapter for each card and by the outside listener; the adapter ignores
     * the boolean that the outside listener returns from onSelectedPassengerChanged.
     */
    public interface Callback {
        /**
         * 点击事件
         *
         * @param item trip data
         */
        void onItemClick(UserTripModel item);

        void onAddPassengerClicked(UserTripModel trip);

        boolean onSelectedPassengerChanged(UserTripModel trip, TripTicketEntity item);

        void onCancelSelectedPassenger(UserTripModel trip, TripTicketEntity passenger);
    }

    public static class TripCardViewHolder extends RecyclerView.ViewHolder {
        public TripCardItemView cardView;

        public TripCardViewHolder(View itemView) {
            super(itemView);
            // The inflated root must be a TripCardItemView, otherwise this cast throws.
            cardView = (TripCardItemView) itemView;
        }
    }

    /**
     * Copying the list means later edits to the caller's list do not show until setData is called.
     */
    public TripListAdapter(Context context, List<UserTripModel> data) {
        this.mContext = context;
        if (!Utils.isEmpty(data)) {
            this.mData = new ArrayList<>(data);
        } else {
            this.mData = null;
        }
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<UserTripModel> data) {
        if (!Utils.isEmpty(data)) {
            this.mData = new ArrayList<>(data);
        } else {
            this.mData = null;
        }
        // A full refresh is needed because the old and new lists are not compared.
        this.notifyDataSetChanged();
    }


    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TripCardItemView itemView = (TripCardItemView) mInflater.inflate(R.layout.item_select_trip_passenger, parent, false);
        return new TripCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TripCardItemView itemView = ((TripCardViewHolder) holder).cardView;
        // mData cannot be null here, because getItemCount returns 0 when it is.
        UserTripModel trip = mData.get(position);
        itemView.setNeedCheck(getNeedCheck());
        itemView.bindData(trip,mSelectedTrips, mSelectedPassenger,mAllowSelected,mAddPassengerText,isServiceAvailable(trip),showPassengers());
        // A new callback replaces the card's previous one on every bind; it works on the adapter's
        // fields, so all cards share one selection.
        itemView.setCallback(new Callback() {

            @Override
            public boolean onSelectedPassengerChanged(UserTripModel trip, TripTicketEntity item) {
                // The cap is checked before anything else, so at the limit every selection is
                // refused. For example, with a cap of 2 and trips T1 and T2 selected, choosing T3,
                // or choosing another passenger, shows the toast, returns false and leaves the
                // state unchanged.
                if (mSelectedTrips != null && mSelectedTrips.size() >= mMaxSelectedTripsCount) {
                    CRGTToastUtil.showToast("抱歉，您最多可以选择" +mMaxSelectedTripsCount+"个行程");
                    return false;
                }
                // Choosing a different passenger discards that passenger's earlier trips. For
                // example, passenger A with [T1] selected, then passenger B chosen on T2, gives
                // passenger B with [T2].
                if (mSelectedPassenger != null &&
                        !TripUtils.isSamePassenger(mSelectedPassenger, item)) {
                    if (mSelectedTrips != null) {
                        mSelectedTrips.clear();
                    }
                }
                mSelectedPassenger = item;
                if (mSelectedTrips == null) {
                    mSelectedTrips = new ArrayList<>();
                }
                // Uses UserTripModel equality, so selecting the same trip twice adds it once.
                if (!mSelectedTrips.contains(trip)) {
                    mSelectedTrips.add(trip);
                }
                // Refreshes every card so each one re-reads the new passenger and trip list.
                notifyDataSetChanged();
                if (mCallback!=null) {
                    mCallback.onSelectedPassengerChanged(trip,item);
                }
                return true;
            }

            @Override
            public void onCancelSelectedPassenger(UserTripModel trip, TripTicketEntity passenger) {
                // Ignores the cancel when nothing is selected or when the passenger differs from
                // the current one.
                if (Utils.isEmpty(mSelectedTrips)
                        || mSelectedPassenger == null
                        || !TripUtils.isSamePassenger(mSelectedPassenger,passenger)) {
                    CRGTLog.e("Cancel passenger error, selected data is null");
                    return;
                }
                // The boolean from removeTrip decides both the refresh and the error log below.
                boolean found = TrainServiceUtils.removeTrip(mSelectedTrips, trip);
                // Once the last trip is removed, the passenger is dropped as well, so the next
                // selection starts fresh.
                if (Utils.isEmpty(mSelectedTrips)) {
                    mSelectedPassenger = null;
                }
                // Recomputed from the remaining count. With a cap of 2, removing one of two
                // selected trips leaves 1, which is below 2, so selection is allowed again.
                if(mSelectedTrips.size() >= mMaxSelectedTripsCount){
                    mAllowSelected = false;
                }else{
                    mAllowSelected = true;
                }
                if (found){
                    notifyDataSetChanged();
                }
                if (!found) {
                    CRGTLog.e("Cancel passenger error, not found this trip in selected trips");
                }
                // The listener is told even when the trip was not in the selection.
                if (mCallback!=null) {
                    mCallback.onCancelSelectedPassenger(trip,passenger);
                }
            }

            @Override
            public void onItemClick(UserTripModel trip) {
                if (mCallback != null) {
                    mCallback.onItemClick(trip);
                }
            }

            @Override
            public void onAddPassengerClicked(UserTripModel trip) {
                if (mCallback != null) {
                    mCallback.onAddPassengerClicked(trip);
                }
            }
        });
    }


    public void setCallback(Callback Callback) {
        mCallback = Callback;
    }

    /**
     * Also refreshes the cards; mAllowSelected keeps its current value.
     */
    public void clearSelectedPassenger() {
        mSelectedPassenger = null;
        mSelectedTrips = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Nullable
    public TripTicketEntity getSelectedPassenger() {
        return mSelectedPassenger;
    }

    @Nullable
    public List<UserTripModel> getSelectedTrips() {
        return mSelectedTrips;
    }

    /**
     * Neither refreshes the cards nor touches mSelectedTrips; call notifyDataSetChanged afterwards
     * if the cards are already shown.
     */
    public void setSelectedPassenger(TripTicketEntity selectedPassenger) {
        mSelectedPassenger = selectedPassenger;
    }

    /**
     * Takes effect at the next card selection.
     */
    public void setMaxSelectedTripsCount(int count) {
        mMaxSelectedTripsCount = count;
    }

    /**
     * Appends without the duplicate check, the cap check or the refresh that a card selection
     * performs.
     */
    public void addSelectedTrip(UserTripModel selectedTrip) {
        if (mSelectedTrips == null) {
            mSelectedTrips = new ArrayList<>();
        }
        mSelectedTrips.add(selectedTrip);
    }

    /**
     * Default availability test, based on the whole trip model.
     */
    public boolean isServiceAvailable(UserTripModel tripModel){
        return TrainServiceUtils.isTrainServiceAvailable(tripModel);
    }

    /**
     * Hook passed to each card through setNeedCheck on every bind.
     */
    public boolean getNeedCheck(){
        return true;
    }

    /**
     * Hook passed to bindData on every bind.
     */
    public boolean showPassengers(){
        return true;
    }

    public void setAddPassengerText(String addPassengerText) {
        mAddPassengerText = addPassengerText;
    }
}
