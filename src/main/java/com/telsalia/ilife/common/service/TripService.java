/*
 * Contract for trip features shared across modules: current, Num and single-trip lookup, trip
 * detail, Num ticket refresh, voice reminder scheduling and playback, history tracing per Context,
 * and medal flags. Results come either as return values or through Callback, TCallback,
 * TripSummaryCallback and TripSyncCallback objects. Listeners are registered through addCallback
 * and setRefreshNumListener.
 */
package com.telsalia.ilife.common.service;

import android.content.Context;

import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.common.service.trip.ITripHeaderState;
import com.telsalia.ilife.common.service.trip.ITripManager;
import com.telsalia.ilife.common.service.trip.TCallback;
import com.telsalia.ilife.common.service.trip.TripSummaryCallback;
import com.telsalia.ilife.common.service.trip.TripSyncCallback;
import com.telsalia.service.IService;

import java.util.List;

/**
 * @Description 行程相关
 */
public interface TripService extends IService {

    /**
     * 获取车厢号
     */
    String getCarriageNo();

    /**
     * Write side of the history trace; getHistoryTrace(Context) is the matching read.
     */
    void setHistoryTrace(Context context, String componentName);

    String getHistoryTrace(Context context);

    void playAudio(Context context, String startFrom, String title, String filePath);

    void playStop(Context context);

    void removeAllVoiceJobScheduler(Context context);

    void resetAllVoiceJobScheduler(Context context);

    void deletedVoiceJobSchedulerByTravelId(Context context, String travelId);

    int getLocalTripCount();

    void getCity(String cityCode, Callback<CityEntity> callback);

    void onLogout();

    /**
     * Takes a raw Callback, so the compiler does not check the type passed to onSuccess; the
     * caller must know what the implementation delivers.
     */
    void calTripProgress(String tripId, Callback callback);

    /**
     * 获取行程列表
     */
    List<SimpleTripEntity> getCurrentTripList();

    /**
     * 获取当前行程
     *
     * @return UserTripModel
     */
    UserTripModel getCurrentTrip();

    /**
     * Counterpart of startRefreshNumTicket(boolean).
     */
    void stopRefreshNumTicket();

    List<UserTripModel> getNumTrips();


    /**
     * Also takes a raw Callback, with the same unchecked result type as calTripProgress.
     */
    void getMedal(Callback callback);

    void resetKvMedal();

    boolean getKvMedal();

    void startRefreshNumTicket(boolean force);


    /**
     * To deregister, pass the same TCallback instance to removeCallback.
     */
    void addCallback(TCallback tCallback);

    void removeCallback(TCallback tCallback);

    ITripManager getTripManager();

    void requestTripOnRefresh();

    void requestTripOnFetching(TripSummaryCallback tCallback);

    void requestTripOn12306Auth(TripSyncCallback tCallback);

    /**
     * Also takes a raw Callback, so the caller must know what type onSuccess receives.
     */
    void getUserTripDetail(String serviceCode, Callback callback);

    /**
     * 根据行程号获取UserTripModel
     */
    UserTripModel getTrip(String tripNo);

    void setRefreshNumListener(RefreshListener refreshListener);


    ITripHeaderState getTripHeaderState();

}
