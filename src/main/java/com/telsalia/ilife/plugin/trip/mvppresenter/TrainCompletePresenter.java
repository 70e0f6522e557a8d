/*
 * Backs the screen for completing a train trip: it offers a short list of upcoming dates, loads
 * one train's stops through BnTrip and turns them into "name arriveTime" strings, and checks the
 * chosen stop's city for taxi service. The stops list is filled by loadThroughStations and then
 * read by stationItems and selectStation. Until loading succeeds, selectStation does nothing and
 * stationItems returns null. Every result goes to the view through ifViewAttached, so it is
 * dropped while no view is attached.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.CarService;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.common.service.entities.trip.TrainNodeEntity;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.api.BnTrip;
import com.telsalia.ilife.plugin.trip.mvpview.TrainCompleteView;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.utils.DateUtils;

public class TrainCompletePresenter extends MvpBasePresenter<TrainCompleteView> {
    /**
     * Number of days used by loadDates when the caller passes zero or a negative count.
     */
    public static final int DEFAULT_DAY = 3;

    /**
     * Stop picked last in selectStation; checkCityService reads its cityName.
     */
    public TrainNodeEntity mStationNode;
    /**
     * Replaced by the list from a successful loadThroughStations and can become null if that
     * callback delivers null, which selectStation and stationItems check for.
     */
    public List<TrainNodeEntity> throughStations = new ArrayList();

    private void checkCityService() {
        if (mStationNode == null || TextUtils.isEmpty(mStationNode.cityName)) {
            return;
        }

        // On failure nothing is reported, so the view gets no onCheckCityService call. On success
        // the view gets true only for a non-null CityEntity.
        ServiceManager.findService(CarService.class)
            .loadTaxiService(mStationNode.cityName, new Callback<CityEntity>() {
                @Override
                public void onFailed(int errorCode, String errorMsg) {

                }

                @Override
                public void onSuccess(final CityEntity cityEntity) {
                    ifViewAttached(new ViewAction<TrainCompleteView>() {
                        @Override
                        public void run(@NonNull TrainCompleteView view) {
                            view.onCheckCityService(cityEntity != null);
                        }
                    });
                }
            });
    }

    /**
     * Builds two lists with matching indexes, both from DateUtils with offset i. For example,
     * loadDates(0) falls back to 3 and fills offsets 0, 1 and 2.
     */
    public void loadDates(int day) {
        if (day <= 0) {
            day = DEFAULT_DAY;
        }

        final List<String> dateStrings = new ArrayList();
        final List<Long> dateMillis = new ArrayList();
        for (int i = 0; i < day; i++) {
            dateStrings.add(DateUtils.getDayOverString(i));
            dateMillis.add(DateUtils.getDayOverMillis(i));
        }

        ifViewAttached(new ViewAction<TrainCompleteView>() {
            @Override
            public void run(@NonNull TrainCompleteView view) {
                view.showDatePickerDlg(dateStrings, dateMillis);
            }
        });
    }

    public void loadThroughStations(String trainNumber) {
        BnTrip.getInstance().getThroughStations(trainNumber, new Callback<List<TrainNodeEntity>>() {
            @Override
            public void onFailed(final int errorCode, String errorMsg) {
                ifViewAttached(new ViewAction<TrainCompleteView>() {
                    @Override
                    public void run(@NonNull TrainCompleteView view) {
                        // The failure code is passed with items built from whatever list was
                        // loaded before, which may be null.
                        view.onLoadStations(errorCode, stationItems());
                    }
                });
            }

            @Override
            public void onSuccess(final List<TrainNodeEntity> data) {
                ifViewAttached(new ViewAction<TrainCompleteView>() {
                    @Override
                    public void run(@NonNull TrainCompleteView trainCompleteView) {
                        // The list is stored only while a view is attached, so a detached view
                        // also means the new stops are not kept.
                        throughStations = data;
                        trainCompleteView.onLoadStations(0, stationItems());
                    }
                });
            }
        });
    }

    public void selectStation(final int index) {
        if (throughStations == null || throughStations.isEmpty()) {
            CRGTLog.d("selectStation() throughStations null");
            return;
        }
        // An index outside the list is ignored without any log or callback.
        if (index >= 0 && index < throughStations.size()) {
            ifViewAttached(new ViewAction<TrainCompleteView>() {
                @Override
                public void run(@NonNull TrainCompleteView view) {
                    TrainNodeEntity station = throughStations.get(index);
                    // The stop's arrival timestamp is in seconds. It is scaled to milliseconds
                    // before DateUtils.getHHmmPart, and the result is passed as departTime.
                    long departTime = DateUtils.getHHmmPart(station.iArriveTimeStamp * 1000L);
                    view.onStationSelected(station.name, departTime);

                    // Stored before checkCityService because that method reads mStationNode rather
                    // than taking a parameter.
                    mStationNode = station;
                    checkCityService();
                }
            });
        }
    }

    /**
     * Returns null, not an empty list, when no stops are loaded. Each entry joins name and
     * arriveTime with one space.
     */
    public List<String> stationItems() {
        if (throughStations == null || throughStations.isEmpty()) {
            return null;
        }

        List<String> stations = new ArrayList();
        for (TrainNodeEntity stationNode : throughStations) {
            String format = String.format("%s %s", stationNode.name, stationNode.arriveTime);
            stations.add(format);
        }

        return stations;
    }
}
