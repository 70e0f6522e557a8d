/*
 * Shows the user's trips fetched by a remote query and keeps only those that pass
 * TrainServiceUtils.isFindLostServiceAvailable. Selecting a trip builds a TravelServiceLostItem
 * with one order entry and opens TrainPassengerInfoPage. loadData is guarded by mIsFetching and
 * hides the header while it runs. The query callbacks send the dialog dismissal, refreshDone and
 * list binding to the UI thread through runOnUiThread, dropping them if the fragment has no
 * activity.
 */
package com.telsalia.ilife.plugin.trip.service.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.service.TrainPassengerInfoPage;
import com.telsalia.ilife.plugin.trip.service.TrainServiceUtils;
import com.telsalia.ilife.plugin.trip.service.adapter.TripListAdapter;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceBaseItem;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;
import com.telsalia.ilife.plugin.trip.util.DateUtil;
import com.telsalia.ilife.plugin.trip.view.dialog.LoadingDialog;
import com.telsalia.ilife.protocol.trip.TripEntityFactory;
import com.telsalia.ilife.protocol.trip.base.UserTripInfoBean;
import com.telsalia.ilife.protocol.trip.response.TravelGetAllTravelResponse;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.util.Utils;

import java.util.ArrayList;

public class FindLostTripListFragment extends TripListFragment {
    /**
     * Created lazily by showLoadingDialog and set back to null after dismissal, so at most one
     * dialog is open at a time and the next load creates a fresh one.
     */
    public LoadingDialog mDialog;
    /**
     * Set by loadData and cleared in both callbacks; while true, further loadData calls return at
     * once, so repeated refreshes or new intents never start overlapping queries.
     */
    public boolean mIsFetching = false;

    private void bindDataOnUiThread(ArrayList<UserTripModel> data) {
        // A detached fragment has no activity, so the result is silently discarded instead of
        // being bound.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            bindData(data);
            // Brings back the header that loadData hid when the fetch started.
            showHeaderView(true);
        });
    }

    private void dismissLoadingDialog() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            // The null check makes a second queued dismissal harmless, and clearing the field lets
            // showLoadingDialog build a new dialog next time.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }

    public static FindLostTripListFragment newInstance(TravelServiceBaseItem item) {
        FindLostTripListFragment fragment = new FindLostTripListFragment();
        Bundle args = new Bundle();
        // Stored under "data", the same key read back by extraArguments and onNewIntent.
        args.putParcelable("data", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the chosen trip into a single OrderResponse, keeping the start time both as formatted
     * text and as raw millis, and passes the original model along with the wrapping item to the
     * passenger page.
     */
    private void next(UserTripModel data) {
        TravelServiceBaseItem item = new TravelServiceLostItem();

        TravelServiceBaseItem.OrderResponse orderInfo = new TravelServiceBaseItem.OrderResponse();
        orderInfo.tripId = data.tripId;
        orderInfo.trainNumber = data.trainNumber;
        orderInfo.startStation = data.startStation;
        orderInfo.endStation = data.endStation;
        orderInfo.startDate = DateUtil.formatYYMMDD(data.startTime);
        orderInfo.startDateMillis = data.startTime;

        ArrayList<TravelServiceBaseItem.OrderResponse> orderList = new ArrayList<>();
        orderList.add(orderInfo);
        item.setOrderInfo(orderList);

        item.isAddPassenger = true;
        TrainPassengerInfoPage.startPage(getContext(), data, item);

        CRGTLog.d("FindLost", "start user info fill page, trip start time " + orderInfo.startDateMillis);
    }

    private void showLoadingDialog() {
        // Skipped when a dialog already exists, so overlapping calls never stack dialogs.
        if (mDialog == null) {
            mDialog = new LoadingDialog(getActivity());
            mDialog.show();
        }
    }

    public void clickItem(UserTripModel data) {
        next(data);
    }

    @Override
    public void extraArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mData = args.getParcelable("data");
        }
        // Guarantees mData is non-null afterwards, even with no arguments or a missing "data"
        // entry.
        if (mData == null) {
            mData = new TravelServiceLostItem();
        }
    }

    @Override
    public String getAddPassengerText() {
        return "\u53bb\u767b\u8bb0";
    }

    @Override
    public String getAddTripJumpPageUri() {
        return "trip/TrainPassengerInfoPage";
    }

    @Override
    public String getBind12306HintText() {
        return "\u767b\u8bb0\u65f6\u9700\u8981\u5173\u8054\u768412306\u8ba2\u5355\u53f7\uff0c\u670d\u52a1\u4e58\u5ba2\u8bc1\u4ef6\u53f7\u7801\u7b49\u4fe1\u606f\uff0c\u63d0\u524d\u9a8c\u8bc112306\u8d26\u53f7\uff0c\u8fdb\u5165\u4fbf\u6377\u767b\u8bb0\u3002";
    }

    @Override
    public String getBind12306JumpPageUri() {
        return "trip/FindLostTripListActivity";
    }

    @Override
    public String getFooterText() {
        return "\u767b\u8bb0\u5176\u4ed6\u884c\u7a0b";
    }

    @Override
    public String getHintText() {
        return "\u8bf7\u9009\u62e9\u8981\u767b\u8bb0\u7684\u884c\u7a0b";
    }

    @Override
    public int getMaxSelectedTripCount() {
        // Allows at most one trip to be selected.
        return 1;
    }

    @Override
    public String getNoDataHintText() {
        return "\u6ca1\u6709\u627e\u5230\u60a812306\u8d26\u6237\u4e0b\u53ef\u9884\u7ea6\u7684\u884c\u7a0b\uff0c\u53d1\u8f66\u540e\u5230\u884c\u7a0b\u7ed3\u675f30\u5929\u5185\u7684\u884c\u7a0b\u53ef\u4ee5\u767b\u8bb0\u9057\u5931\u7269\u54c1\u627e\u56de\u3002";
    }

    @Override
    public void gotoAddPassengerPage(UserTripModel trip, TravelServiceBaseItem mService) {
        clickItem(trip);
    }

    @Override
    public void loadData() {
        if (mIsFetching) {
            return;
        }
        mIsFetching = true;

        // The header stays hidden until bindDataOnUiThread runs on either the success or the error
        // path.
        showHeaderView(false);
        showLoadingDialog();

        QueryModel model = new QueryModel();
        // The numeric query arguments are passed as they stand.
        model.getUserTrip(1, 100, 0,1, new EncryptJsonCallback<TravelGetAllTravelResponse>() {
            @Override
            public void onError(int code, String error) {
                dismissLoadingDialog();
                refreshDone();
                // On error an empty list is bound, replacing any rows shown before. The fetching
                // flag is cleared only after the UI work has been queued.
                bindDataOnUiThread(new ArrayList<>());
                mIsFetching = false;
            }

            @Override
            public void onSuccess(Response<TravelGetAllTravelResponse> response) {
                mIsFetching = false;
                refreshDone();
                dismissLoadingDialog();
                // Success needs code 0 and a non-null, non-empty trip list. Any other response
                // falls to the else branch and binds an empty list. For example, if three trips
                // arrive and one passes the filter, exactly one row is bound.
                if (0 == response.body().code && null != response.body().data && null != response.body().data.userTripInfoList
                        && !Utils.isEmpty(response.body().data.userTripInfoList)) {
                    // keep only the trips for which lost-item service is available
                    ArrayList<UserTripModel> lostData = new ArrayList<>();
                    for (UserTripInfoBean info : response.body().data.userTripInfoList) {
                        UserTripModel model = TripEntityFactory.create(info);
                        // Uses the same predicate as the adapter's isServiceAvailable, so every
                        // listed trip is also shown as available.
                        if (TrainServiceUtils.isFindLostServiceAvailable(model)) {
                            lostData.add(model);
                        }
                    }
                    bindDataOnUiThread(lostData);
                    return;
                } else {
                    bindDataOnUiThread(new ArrayList<>());
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAutoRefresh(false);
        setPageTitle("\u884c\u7a0b\u4fe1\u606f");
        setPreDayOffset(30);
        setNextDayOffset(0);
        setDateInvalidHint("\u884c\u7a0b\u53d1\u8f66\u540e\u5230\u7ed3\u675f30\u5929\u5185\u7684\u884c\u7a0b\u53ef\u767b\u8bb0");
    }

    @Override
    public void onListItemClick(UserTripModel data) {
        clickItem(data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The stored item is replaced only when the new intent carries one under "data", but the
        // list is always reloaded.
        TravelServiceBaseItem item = intent.getParcelableExtra("data");
        if (item != null) {
            mData = item;
        }
        loadData();
    }

    @Override
    public void onUserRefresh() {
        loadData();
    }

    @Override
    public void refreshDone() {
        if (getActivity() == null) return;
        // The qualified super method reference runs the base implementation on the UI thread;
        // calling refreshDone unqualified would re-enter this override.
        getActivity().runOnUiThread(FindLostTripListFragment.super::refreshDone);
    }

    @Override
    public void setAdapter() {
        // The anonymous adapter ties availability to the same check used by the list filter and
        // hides the passenger display for every row.
        mAdapter = new TripListAdapter(getActivity(), null) {
            @Override
            public boolean isServiceAvailable(UserTripModel trip) {
                return TrainServiceUtils.isFindLostServiceAvailable(trip);
            }

            @Override
            public boolean showPassengers() {
                return false;
            }
        };
    }
}
