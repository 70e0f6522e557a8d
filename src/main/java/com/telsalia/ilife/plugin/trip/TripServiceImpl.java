/*
 * Implements the trip service as a thin layer: almost every method forwards to a singleton
 * (TripManager, UserTripStore, NumTicketRefresh, TripVoiceManager, BnTrip) or to KV, adding only
 * null and empty checks. The first element of TripManager's sorted list is read as the current
 * trip, both by getCurrentTrip and by getCarriageNo. Logout clears the trip stores, the manager
 * and the shared preferences together. The class keeps no fields, so each call reads the
 * singletons afresh.
 */
package com.telsalia.ilife.plugin.trip;

import android.content.Context;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.RefreshListener;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.trip.ITripHeaderState;
import com.telsalia.ilife.common.service.trip.ITripManager;
import com.telsalia.ilife.common.service.trip.TCallback;
import com.telsalia.ilife.common.service.trip.TripSummaryCallback;
import com.telsalia.ilife.common.service.trip.TripSyncCallback;
import com.telsalia.ilife.plugin.trip.api.BnTrip;
import com.telsalia.ilife.plugin.trip.config.TripExpandUtil;
import com.telsalia.ilife.plugin.trip.star.TripVoiceManager;
import com.telsalia.ilife.plugin.trip.storage.db.CommonUseStore;
import com.telsalia.ilife.plugin.trip.storage.db.StationHistoryStore;
import com.telsalia.ilife.plugin.trip.storage.db.TrainNumberHistoryStore;
import com.telsalia.ilife.plugin.trip.storage.db.UserTripStore;
import com.telsalia.ilife.plugin.trip.storage.sp.TripCommonSp;
import com.telsalia.ilife.plugin.trip.tripcenter.NumTicketRefresh;
import com.telsalia.ilife.plugin.trip.tripcenter.TripManager;
import com.telsalia.ilife.plugin.trip.tripcenter.util.TripHeaderState;
import com.telsalia.ilife.plugin.trip.util.TripUtils;
import com.telsalia.ilife.sp.KV;
import com.telsalia.service.annotation.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

@ServiceImpl
public class TripServiceImpl implements TripService {
    @Override
    public void requestTripOnRefresh() {
        TripManager.getInstance().requestTripOnSilentRefresh();
    }

    @Override
    public void requestTripOnFetching(TripSummaryCallback callback) {
        TripManager.getInstance().requestTripOnFetching(callback);
    }

    @Override
    public UserTripModel getTrip(String travelId) {
        // Looks the trip up in UserTripStore, not in TripManager's sorted list, which the other
        // trip getters use.
        return UserTripStore.getInstance().getReallyData(travelId);
    }

    @Override
    public void setRefreshNumListener(RefreshListener callback) {
        NumTicketRefresh.INSTANCE.setListener(callback);
    }

    @Override
    public UserTripModel getCurrentTrip() {
        // Returns null for a null or empty list; otherwise it returns the first element.
        List<UserTripModel> trips = TripManager.getInstance().getSortedList();
        if (trips != null && trips.size() > 0) {
            return trips.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<UserTripModel> getNumTrips() {
        // Always returns a new list, empty rather than null when there are no trips, holding only
        // trips whose isNumberTicket is true, in sorted order.
        List<UserTripModel> list = new ArrayList<>();
        List<UserTripModel> trips = TripManager.getInstance().getSortedList();
        if (trips != null && !trips.isEmpty()) {
            for (UserTripModel trip : trips) {
                if (trip.isNumberTicket()) {
                    list.add(trip);
                }
            }
        }
        return list;
    }

    @Override
    public List<SimpleTripEntity> getCurrentTripList() {
        return UserTripModel.toSimpleTripEntity(TripManager.getInstance().getSortedList());
    }

    @Override
    public void removeCallback(TCallback callback) {
        TripManager.getInstance().removeCallback(callback);
    }

    @Override
    public void addCallback(TCallback callback) {
        // Registers on the shared TripManager. Pair each call with removeCallback, which forwards
        // to the same manager.
        TripManager.getInstance().addCallback(callback);
    }

    @Override
    public void playAudio(Context context, String travelId, String alertKey, String voiceUrl) {
        TripVoiceManager.getInstance().tryVoice(context, travelId, alertKey, voiceUrl);
    }

    @Override
    public void playStop(Context context) {
        TripVoiceManager.getInstance().playStop(context);
    }

    @Override
    public void startRefreshNumTicket(boolean needRequestLocation) {
        NumTicketRefresh.INSTANCE.startRefresh(needRequestLocation);
    }

    @Override
    public void stopRefreshNumTicket() {
        NumTicketRefresh.INSTANCE.stopRefresh();
    }


    @Override
    public ITripHeaderState getTripHeaderState() {
        // Creates a new TripHeaderState on each call, so callers never share one instance.
        return new TripHeaderState();
    }

    @Override
    public ITripManager getTripManager() {
        return TripManager.getInstance();
    }

    @Override
    public void requestTripOn12306Auth(TripSyncCallback callback) {
        TripManager.getInstance().requestTripOn12306AuthWeb(callback);
    }

    @Override
    public void getCity(String lonLatStr, final Callback callback) {
        BnTrip.getInstance().getCity(lonLatStr, callback);
    }

    @Override
    public void onLogout() {
        // Clears the four stores first, then logs out TripManager, then clears TripCommonSp. The
        // KV medal entries read below are not touched here.
        UserTripStore.getInstance().deleteAll();
        StationHistoryStore.getInstance().deleteAll();
        TrainNumberHistoryStore.getInstance().deleteAll();
        CommonUseStore.getInstance().deleteAll();
        TripManager.getInstance().logout();
        TripCommonSp.getInstance().clear();
    }

    @Override
    public void getUserTripDetail(String travelId, Callback callback) {
        BnTrip.getInstance().getUserTripDetail(travelId, callback);
    }

    @Override
    public int getLocalTripCount() {
        // Counts unfinished trips in the local store rather than TripManager's list. A null result
        // and an empty result both give 0.
        List<UserTripModel> trips = UserTripStore.getInstance().getAllUnFinishData();
        return trips == null || trips.isEmpty() ? 0 : trips.size();
    }

    @Override
    public String getHistoryTrace(Context context) {
        // The context argument is not used. The trace is read from KV under "trip_kv_medal_key"
        // with "t-" as the second argument, and defaults to an empty string.
        return KV.INSTANCE.getString("trip_kv_medal_key", "t-", "");
    }

    @Override
    public void setHistoryTrace(Context context, String trace) {
        KV.INSTANCE.save("trip_kv_medal_key","t-", trace);
    }

    @Override
    public void getMedal(Callback callback) {
        TripExpandUtil.getMedal(callback);
    }

    @Override
    public boolean getKvMedal() {
        // Returns false when nothing was saved. resetKvMedal writes false back under the same key
        // and "t-" argument.
        return KV.INSTANCE.getBoolean("trip_kv_medal_have_key", "t-", false);
    }

    @Override
    public void resetKvMedal() {
        KV.INSTANCE.save("trip_kv_medal_have_key", "t-", false);
    }

    @Override
    public void calTripProgress(String travelId, Callback callback) {
        // Progress is computed only for a trip that has a non-empty vNode list. A missing trip, a
        // null vNode or an empty vNode all fail with code -1 and message "null data".
        UserTripModel tripModel = getTrip(travelId);
        //没有数据/车次信息，进度没法算
        if (tripModel != null && tripModel.vNode != null && !tripModel.vNode.isEmpty()) {
            callback.onSuccess(TripUtils.calProgress(tripModel));
        } else {
            callback.onFailed(-1, "null data");
        }
    }

    @Override
    public void resetAllVoiceJobScheduler(Context context) {
        TripVoiceManager.getInstance().resetAllVoiceJobScheduler(context);
    }

    @Override
    public void removeAllVoiceJobScheduler(Context context) {
        TripVoiceManager.getInstance().deletedAllVoiceJobScheduler(context);
    }

    @Override
    public void deletedVoiceJobSchedulerByTravelId(Context context, String travelId) {
        TripVoiceManager.getInstance().deletedAllVoiceJobSchedulerWithId(context, travelId);
    }

    @Override
    public String getCarriageNo() {
        // Returns an empty string when the sorted list is null or empty, or when its first trip
        // has no tickets. Otherwise it returns the first ticket's carriageNo from the first trip.
        UserTripModel trip = null;
        List<UserTripModel> lsit= TripManager.getInstance().getSortedList();
        if(lsit!=null&&!lsit.isEmpty()){
            trip = lsit.get(0);
        }
        if (trip != null && trip.tripTicketEntityList != null && trip.tripTicketEntityList.size() > 0) {
            return trip.tripTicketEntityList.get(0).carriageNo;
        }
        return "";
    }
}
