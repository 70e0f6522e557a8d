/*
 * Builds the station picker list for the trip plugin and routes every tap on a station to the
 * attached view's selectStation. loadAllStation runs the whole flow. It shows loading, asks BnTrip
 * for all train stations, then reads them back from FileStorage and hands them to
 * parseCityAndStation. That method makes one StationListBuilder and fills it in a fixed order: a
 * location row, the current city's stations if that request succeeds, history, stations grouped by
 * letter, and a search provider. addOtherStations then passes the builder to the view. The
 * presenter is also a location listener: results from LocationManager reach the location row
 * through mLocationListener.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.plugin.trip.api.BnTrip;
import com.telsalia.ilife.plugin.trip.entity.StationListEntity;
import com.telsalia.ilife.plugin.trip.mvpview.StationSelectView;
import com.telsalia.ilife.plugin.trip.storage.db.BigScreenCommonUseStore;
import com.telsalia.ilife.plugin.trip.storage.db.model.CommonUseModel;
import com.telsalia.ilife.plugin.trip.storage.file.FileStorage;
import com.telsalia.ilife.plugin.trip.util.StationConvertUtil;
import com.telsalia.ilife.protocol.trip.base.TStation;
import com.telsalia.ilife.protocol.trip.response.TrainGetIndexesResponse;
import com.obvidor.cementadapter.CementModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import uilib.city.viewmodel.GridItemModel;
import uilib.city.viewmodel.selection.SelectionGridModel;
import uilib.city.viewmodel.selection.SelectionLocationPbModel;

import unnamed.LocationCallback;
import unnamed.LocationProvider;
import unnamed.SearchItemFactory;
import unnamed.SearchResultProvider;
import unnamed.SelectionModelFactory;
import unnamed.StationListBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public class TripCarStationPresenter extends MvpBasePresenter<StationSelectView> implements LocationManager.ILocationListener {

    /**
     * Set by the location row each time it starts locating, and replaced on every start. The
     * ILocationListener callbacks below forward to it and do nothing while it is null.
     */
    public LocationCallback<StationListEntity> mLocationListener = null;

    /**
     * Must be the last step of a build because it ends with view.setStations. Every row added
     * earlier, such as the location row or the current-city grid, has to be in layoutableData
     * before this runs.
     */
    private void addOtherStations(TrainGetIndexesResponse.DataResponse resp,
                                  StationSelectView view, StationListBuilder layoutableData) {
        final List<CommonUseModel> lastData = BigScreenCommonUseStore.getInstance().getLastData();
        // The history header and grid are added only when the store returns a non-empty list, so a
        // first-time user sees no empty history section.
        if (lastData != null && lastData.size() != 0) {
            layoutableData.add(SelectionModelFactory.INSTANCE.createSearchHistoryModel());
            layoutableData.add(getHistoryModel(view.getActivity(), lastData));
        }

        // Keys are the lowercase initial letter as a byte. The loop below looks up only 'a' to
        // 'z', so stations under any other key never appear in the list or the search.
        Map<Byte, ArrayList<TStation>> map = resp.mStation;
        final List<StationListEntity> cityEntityList = new ArrayList<>();

        // i runs from 97 ('a') to 122 ('z'), which is 26 values. A letter with a null or empty
        // list gets no header; for example key 'b' with stations produces the pinned header "B"
        // followed by its grid items.
        for (int i = 'a'; i < 'a' + 26; i++) {
            ArrayList<TStation> temp = map.get((byte) i);
            if (temp != null && temp.size() > 0) {
                String letter = String.valueOf((char) i).toUpperCase();
                layoutableData.add(SelectionModelFactory.INSTANCE.createPinnedCharModel(letter, letter));
                for (int y = 0; y < temp.size(); y++) {

                    StationListEntity listEntity = StationConvertUtil.convertFromTStation(temp.get(y));
                    // cityEntityList gathers every converted station across all letters. The
                    // search provider below captures this same list, so the search covers exactly
                    // the stations shown under letter headers.
                    cityEntityList.add(listEntity);
                    layoutableData.add(SelectionModelFactory.INSTANCE.createGridItemModel(listEntity, new Function1<StationListEntity, Unit>() {
                        @Override
                        public Unit invoke(StationListEntity stationListEntity) {
                            selectStation(stationListEntity);
                            return null;
                        }
                    }));
                }
            }
        }

        // Each query typed into search runs getSearchModels against the captured cityEntityList.
        // History and current-city stations are not part of that list.
        layoutableData.add(new SearchResultProvider() {
            @NotNull
            @Override
            public List<CementModel<?>> getSearchResult(@NotNull String s) {
                return getSearchModels(s, cityEntityList);
            }
        });
        view.setStations(layoutableData);
    }

    /**
     * Wraps raw TStation objects rather than converted entities. A tap sends the station's name
     * and cityCode to the view, but only if the view is still attached when the tap happens.
     */
    private SelectionGridModel<GridItemModel<?>> getCurrentCityModel(StationSelectView view, List<TStation> stations) {
        List<GridItemModel<?>> modelList = new ArrayList<>();
        for (TStation tStation : stations) {
            GridItemModel<TStation> model = new GridItemModel<>();
            model.setModel(tStation);
            model.setClickListener(new Function1<TStation, Unit>() {
                @Override
                public Unit invoke(final TStation tStation) {
                    ifViewAttached(new ViewAction<StationSelectView>() {
                        @Override
                        public void run(@NonNull StationSelectView view) {
                            view.selectStation(tStation.name, tStation.cityCode);
                        }
                    });
                    return null;
                }
            });
            modelList.add(model);
        }
        return SelectionModelFactory.INSTANCE.createGridModel(view.getActivity(), modelList);
    }

    /**
     * Turns history entries into grid items. A tap selects using the stored stationName and
     * stationCode instead of going through selectStation.
     */
    private SelectionGridModel getHistoryModel(Context context, List<CommonUseModel> dataList) {
        List modelList = new ArrayList<>();
        for (CommonUseModel model : dataList) {
            modelList.add(SelectionModelFactory.INSTANCE.createGridItemModel(model, new Function1<CommonUseModel, Unit>() {
                @Override
                public Unit invoke(final CommonUseModel model) {
                    ifViewAttached(new ViewAction<StationSelectView>() {
                        @Override
                        public void run(@NonNull StationSelectView view) {
                            view.selectStation(model.stationName, model.stationCode);
                        }
                    });

                    return null;
                }
            }));
        }
        return SelectionModelFactory.INSTANCE.createGridModel(context, modelList);
    }

    /**
     * When the row starts locating, it stores its callback first. If LocationManager already holds
     * a location with a non-empty city, the callback gets the converted entity at once. Otherwise
     * a location request starts with this presenter as listener, and the result arrives later
     * through onSuccess or onFailed below. Tapping the located entry goes through selectStation.
     */
    private SelectionLocationPbModel<StationListEntity> getLocationModel(StationSelectView view) {
        return SelectionModelFactory.INSTANCE.createLocationPbModel(new LocationProvider<StationListEntity>() {
            @Override
            public void startLocation(@NotNull LocationCallback<StationListEntity> locationCallback) {
                mLocationListener = locationCallback;
                LocationInfo locationInfo = LocationManager.getInstance().getLocationInfo();
                if (locationInfo == null || TextUtils.isEmpty(locationInfo.getCity())) {
                    LocationManager.getInstance().startLocation(view.getActivity(), false, TripCarStationPresenter.this);
                } else {
                    StationListEntity entity = StationConvertUtil.convertFromLocation(locationInfo);
                    mLocationListener.onSuccess(entity);
                }
            }
        }, new Function1<StationListEntity, Unit>() {
            @Override
            public Unit invoke(StationListEntity location) {
                selectStation(location);
                return null;
            }
        });

    }


    private void parseCityAndStation(final TrainGetIndexesResponse.DataResponse resp, StationSelectView view) {
        final StationListBuilder layoutableData = new StationListBuilder();

        // The location row is added first, so it stays at the top whether or not the current-city
        // request succeeds.
        layoutableData.add(getLocationModel(view));

        String cityCode = LocationManager.getInstance().getCityInfo();

        // Both outcomes still build the rest of the list; a failure only leaves out the
        // current-city grid. Each callback checks that the view is attached, so a detached view
        // gets no list at all.
        BnTrip.getInstance().getStations(cityCode, new Callback<List<TStation>>() {
            @Override
            public void onFailed(final int code, final String msg) {
                ifViewAttached(new ViewAction<StationSelectView>() {
                    @Override
                    public void run(@NonNull StationSelectView view) {
                        addOtherStations(resp, view, layoutableData);
                    }
                });
            }

            @Override
            public void onSuccess(final List<TStation> stations) {
                ifViewAttached(new ViewAction<StationSelectView>() {
                    @Override
                    public void run(@NonNull StationSelectView view) {
                        SelectionGridModel currentCityModel = getCurrentCityModel(view, stations);
                        layoutableData.add(currentCityModel);
                        addOtherStations(resp, view, layoutableData);
                    }
                });
            }
        });
    }

    /**
     * Shared by letter-grid taps, search-result taps and the location row; it passes the entity's
     * name and cityCode to the view only while it is attached.
     */
    private void selectStation(final StationListEntity entity) {
        ifViewAttached(new ViewAction<StationSelectView>() {
            @Override
            public void run(@NonNull StationSelectView view) {
                view.selectStation(entity.name, entity.cityCode);
            }
        });
    }

    /**
     * Filters with searchStationForResult and wraps each match in a search item. Matches keep the
     * order of the list passed in, which here is letter order.
     */
    public List<CementModel<?>> getSearchModels(String keyword, List<StationListEntity> cityEntityList) {
        List<StationListEntity> listEntities = searchStationForResult(keyword, cityEntityList);
        List<CementModel<?>> modelList = new ArrayList<>();
        for (StationListEntity listEntity : listEntities) {
            modelList.add(SearchItemFactory.INSTANCE.createSearchItem(listEntity, new Function1<StationListEntity, Unit>() {
                @Override
                public Unit invoke(StationListEntity stationListEntity) {
                    selectStation(stationListEntity);
                    return null;
                }
            }));
        }

        return modelList;
    }

    public void loadAllStation() {
        ifViewAttached(new ViewAction<StationSelectView>() {
            @Override
            public void run(@NonNull StationSelectView view) {
                view.showLoading();
            }
        });
        // The success payload is ignored; the stations are read from FileStorage instead. A null
        // read is reported as a load failure, just like a failed request.
        BnTrip.getInstance().getAllTrainStations(new Callback() {
            @Override
            public void onFailed(int i, String s) {
                ifViewAttached(new ViewAction<StationSelectView>() {
                    @Override
                    public void run(@NonNull StationSelectView view) {
                        view.showLoadFail();
                    }
                });
            }

            @Override
            public void onSuccess(Object o) {
                ifViewAttached(new ViewAction<StationSelectView>() {
                    @Override
                    public void run(@NonNull StationSelectView view) {
                        TrainGetIndexesResponse.DataResponse resp = FileStorage.loadAllStations();
                        if (resp == null) {
                            view.showLoadFail();
                            return;
                        }

                        parseCityAndStation(resp, view);
                    }
                });
            }
        });
    }

    @Override
    public void onFailed(int i) {
        if (mLocationListener != null) {
            mLocationListener.onFailed(i);
        }
    }

    @Override
    public void onPermissionStart() {

    }

    /**
     * A result with no location, or an empty city, counts as failure and is reported with code -1.
     * So the row only ever receives entities that have a city.
     */
    @Override
    public void onSuccess(LocationInfo locationInfo) {
        if (mLocationListener != null) {
            if (locationInfo == null || TextUtils.isEmpty(locationInfo.getCity())) {
                mLocationListener.onFailed(-1);
            } else {
                StationListEntity entity = StationConvertUtil.convertFromLocation(locationInfo);
                mLocationListener.onSuccess(entity);
            }
        }
    }

    /**
     * Each station is added at most once because the tests are chained with else-if. The name must
     * contain key exactly, with matching case; quanping and jianping are compared in lowercase.
     * key must not be null. An empty key matches every station that has at least one non-empty
     * field. The method is synchronized on the presenter.
     */
    public synchronized List<StationListEntity> searchStationForResult(String key, List<StationListEntity> cache) {
        List<StationListEntity> target = new ArrayList<>();
        for (StationListEntity listEntity : cache) {
            if (!TextUtils.isEmpty(listEntity.name) && listEntity.name.contains(key)) {
                target.add(listEntity);
            } else if (!TextUtils.isEmpty(listEntity.quanping) && listEntity.quanping.toLowerCase().contains(key.toLowerCase())) {
                target.add(listEntity);
            } else if (!TextUtils.isEmpty(listEntity.jianping) && listEntity.jianping.toLowerCase().contains(key.toLowerCase())) {
                target.add(listEntity);
            }
        }

        return target;
    }
}
