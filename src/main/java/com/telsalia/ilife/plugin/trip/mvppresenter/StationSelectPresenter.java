/*
 * Builds the station picker list and answers its searches and location requests. loadAllStation
 * asks BnTrip to refresh the station data, reads it back from FileStorage and hands it to
 * parseCityAndStation. That method fills mCityStation, mSortCity and mSortStation and sends the
 * view one list of headers, a location button, history, hot cities, per-letter station grids and a
 * search provider. searchStationForResult reads those three fields, so it returns an empty list
 * until a load has parsed them. Location results come back through the
 * LocationManager.ILocationListener methods, which pass them to the callback saved in
 * mLocationListener.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.location.LocationInfo;
import com.telsalia.ilife.common.location.LocationManager;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.api.BnTrip;
import com.telsalia.ilife.plugin.trip.entity.StationListEntity;
import com.telsalia.ilife.plugin.trip.mvpview.StationSelectView;
import com.telsalia.ilife.plugin.trip.page.StationSelectPage;
import com.telsalia.ilife.plugin.trip.storage.db.CommonUseStore;
import com.telsalia.ilife.plugin.trip.storage.db.model.CommonUseModel;
import com.telsalia.ilife.plugin.trip.storage.file.FileStorage;
import com.telsalia.ilife.plugin.trip.util.StationConvertUtil;
import com.telsalia.ilife.protocol.trip.base.TStation;
import com.telsalia.ilife.protocol.trip.response.TrainGetIndexesResponse;
import com.obvidor.cementadapter.CementModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import uilib.city.viewmodel.GridItemModel;
import uilib.city.viewmodel.selection.SelectionGridModel;
import uilib.city.viewmodel.selection.SelectionLocationBtnModel;

import unnamed.LocationService;
import unnamed.LocationCallback;
import unnamed.PopWindowUtil;
import unnamed.SearchItemFactory;
import unnamed.SearchResultProvider;
import unnamed.SelectionModelFactory;
import unnamed.StationListBuilder;
import unnamed.Displayable;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * 选站界面 presenter
 */
public class StationSelectPresenter extends MvpBasePresenter<StationSelectView> implements LocationManager.ILocationListener {
    /**
     * Permission prompt created in startLocation when location permission is missing; the location
     * callbacks and onPermissionStart dismiss it if it was set.
     */
    public PopWindowUtil popWindowUtil;


    /**
     * 定位监听
     * 往上传
     */
    public LocationCallback<StationListEntity> mLocationListener = null;

    /**
     * Set from the click argument each time the location button model is built; when permission is
     * missing and it is false, the first start only sets it to true, so the prompt and location
     * start happen from the next start onward.
     */
    public boolean needClick;

    /**
     * Stations grouped under their city name, taken from the loaded data; search looks up a city's
     * stations here by city.name. Its lists are sorted in place by LetterComparator during parsing
     * and again in getLoactionCode.
     */
    public Map<String, ArrayList<TStation>> mCityStation;//所有车站
    /**
     * Every city from the data's mCity map, merged into one list and sorted by full; it is reused
     * and cleared on each parse.
     */
    public ArrayList<TStation> mSortCity;
    /**
     * Filled during parsing with every station listed under the letter keys, keyed by station
     * name. It is never cleared, so a later load overwrites entries with the same name and keeps
     * the rest; search reads station weights from it.
     */
    public Map<String, TStation> mSortStation;//所有车站 key =车站名

    /**
     * 加载所有车站数据
     */
    public void loadAllStation(final boolean click) {
        // The callback's data argument is not used; on success the stations are read back from
        // FileStorage, so they must already be stored there when this callback runs.
        BnTrip.getInstance().getAllTrainStations(new Callback() {
            @Override
            public void onFailed(int code, String msg) {

                ifViewAttached(new ViewAction<StationSelectView>() {
                    @Override
                    public void run(@NonNull StationSelectView view) {
                        view.showLoadFail();
                    }
                });

            }

            @Override
            public void onSuccess(Object data) {

                // Runs only while a view is attached; a null file result is reported to the view
                // as a load failure, the same as a failed request.
                ifViewAttached(view -> {
                    TrainGetIndexesResponse.DataResponse response = FileStorage.loadAllStations();
                    if (response == null) {
                        view.showLoadFail();
                    } else {
                        parseCityAndStation(response, view, click);
                    }

                });

            }
        });
    }

    /**
     * 把所有数据遍历处理成需要的数据
     */
    private void parseCityAndStation(TrainGetIndexesResponse.DataResponse data, StationSelectView view, final boolean click) {
        List<StationListEntity> tips = new ArrayList<>();
        StationListBuilder listBuilder = new StationListBuilder();
        Activity context = view.getActivity();


        //获得当前城市 UI
        listBuilder.add(SelectionModelFactory.INSTANCE.createCurrentCityModel());
        // Items are shown in the order they are added: current city header, location button,
        // optional history, hot cities, letter sections and finally the search provider.
        listBuilder.add(getLocationModel(click));  // 定位 UI


        //加载历史列表
        List<CommonUseModel> commonUseModelList = CommonUseStore.getInstance().getLastData(9);

        // History is shown only when at least one recent entry exists (at most nine are fetched)
        // and StationSelectPage.showHistory is set.
        if (null != commonUseModelList && commonUseModelList.size() != 0) {
            if (StationSelectPage.showHistory) {
                listBuilder.add(SelectionModelFactory.INSTANCE.createSearchHistoryModel());
                listBuilder.add(getHistoryModel(context, commonUseModelList));
            }
        }
        //加载热门列表
        listBuilder.add(SelectionModelFactory.INSTANCE.createHotCityModel());

        //添加车站数据


        Map<Byte, ArrayList<TStation>> sortStation = data.mStation;
        // Stored before anything else reads it, since getLoactionCode and searchStationForResult
        // look up stations through this map.
        mCityStation = data.mCityStation;
        // The fifteen hot entries start with names only; the loop below fills each stationCode
        // with the nameFlag of a station of the same name, and an entry with no match keeps its
        // default code.
        List<StationListEntity> hotCities = getHotCities();// 先添加，后更新数据
        for (ArrayList<TStation> nameList : mCityStation.values()) {
            // Sorts each city's list in place, so the order inside the shared map changes; when
            // two stations share a hot name, the one visited last sets the code.
            Collections.sort(nameList, new LetterComparator());
            for (TStation tStation : nameList) {
                // Always true here, since getHotCities returns fifteen entries; indexes 0 to 14
                // follow the order of names in getHotCities.
                if (hotCities.size() == 15) {
                    if (tStation.name.equals("上海")) {
                        hotCities.get(0).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("广州")) {
                        hotCities.get(1).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("北京")) {
                        hotCities.get(2).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("深圳")) {
                        hotCities.get(3).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("成都")) {
                        hotCities.get(4).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("重庆")) {
                        hotCities.get(5).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("郑州")) {
                        hotCities.get(6).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("西安")) {
                        hotCities.get(7).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("哈尔滨")) {
                        hotCities.get(8).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("武汉")) {
                        hotCities.get(9).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("长沙")) {
                        hotCities.get(10).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("沈阳")) {
                        hotCities.get(11).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("南京")) {
                        hotCities.get(12).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("长春")) {
                        hotCities.get(13).stationCode = tStation.nameFlag;
                    } else if (tStation.name.equals("天津")) {
                        hotCities.get(14).stationCode = tStation.nameFlag;
                    }
                }
            }
        }
        // Added after the loop so the grid carries the codes filled above.
        listBuilder.add(getHotModel(context, hotCities)); // 更新热门车站

        // 将市和城市数据分拣出来分别放在 mSortCity,mSortStation 中。 之后的遍历小写字母
        if (mSortCity == null) {
            mSortCity = new ArrayList<>();
        }
        // Cleared so a second load does not append the cities again.
        mSortCity.clear();

        Map<Byte, ArrayList<TStation>> sortCity = data.mCity;
        if (sortCity != null) {
            // Every list of the city map is merged and then sorted by full; a null map leaves
            // mSortCity empty, and search then finds nothing.
            for (Byte key : sortCity.keySet()) {
                ArrayList<TStation> nameList = sortCity.get(key);
                if (nameList != null) {
                    mSortCity.addAll(nameList);
                }
            }
            Collections.sort(mSortCity, new LetterComparator());
        }

        if (mSortStation == null) {
            mSortStation = new HashMap<>();
        }

        // Keys 97 to 122 are the bytes of 'a' to 'z'. Each non-empty list gets a pinned uppercase
        // header, for example key 98 gives "B", followed by one grid item per station; stations
        // under any other key are not shown.
        for (int key = 97; key < 123; key++) {//过滤车站
            ArrayList<TStation> nameList = sortStation.get((byte) key);
            if (nameList != null && nameList.size() > 0) {
                String value = String.valueOf((char) key).toUpperCase();
                listBuilder.add(SelectionModelFactory.INSTANCE.createPinnedCharModel(value, value));

                for (TStation tStation : nameList) {
                    StationListEntity half_station = StationConvertUtil.convertFromTStation(tStation);
                    // Grid entries use type 0, while search results use 4 for cities and 5 for
                    // stations.
                    half_station.type = 0;
                    listBuilder.add(SelectionModelFactory.INSTANCE.createGridItemModel(half_station, new Function1<StationListEntity, Unit>() {
                        @Override
                        public Unit invoke(StationListEntity stationListEntity) {
                            selectStation(stationListEntity);
                            // Unit carries no value, so null is returned.
                            return null;
                        }
                    }));
                    mSortStation.put(tStation.name, tStation); // 拣出来一份
                    tips.add(half_station);
                }
            }
        }
        // The list asks this provider for results on each search text, which is answered by
        // getSearchModels.
        listBuilder.add(new SearchResultProvider() {
            @NotNull
            @Override
            public List<CementModel<?>> getSearchResult(@NotNull String text) {
                return getSearchModels(text);
            }
        });
        view.setStations(listBuilder);
    }

    /**
     * 选中某个站点
     */
    private void selectStation(final StationListEntity stationListEntity) {
        // Only the name and stationCode reach the view; nothing happens if the view is detached.
        ifViewAttached(new ViewAction<StationSelectView>() {
            @Override
            public void run(@NonNull StationSelectView view) {
                view.selectStation(stationListEntity.name, stationListEntity.stationCode);
            }
        });
    }

    /**
     * 获得搜索列表的展示内容
     *
     * @param text 搜索关键字
     */
    private List<CementModel<?>> getSearchModels(final String text) {
        // Each result becomes a search item whose click selects it, keeping the order from
        // searchStationForResult.
        List<StationListEntity> half_list = searchStationForResult(text);
        List<CementModel<?>> models = new ArrayList<>();
        for (final StationListEntity data : half_list) {
            SearchItemFactory factory = SearchItemFactory.INSTANCE;
            CementModel<?> cementModel = factory.createSearchItem(data, new Function1<StationListEntity, Unit>() {
                @Override
                public Unit invoke(StationListEntity stationListEntity) {
                    selectStation(stationListEntity);
                    return null;
                }
            });
            models.add(cementModel);
        }
        return models;
    }


    /**
     * Builds the location button: the first callback starts a location request, and the second
     * receives the located entity, replaces its stationCode with one looked up by name, and
     * selects it.
     */
    private SelectionLocationBtnModel<StationListEntity> getLocationModel(final boolean click) {
        this.needClick = click;
        return SelectionModelFactory.INSTANCE.createLocationBtnModel(new LocationService<StationListEntity>() {
            @Override
            public void startLocation(LocationCallback<StationListEntity> stationListEntityLocationCallback) {
                // Stored so the ILocationListener callbacks on this presenter can forward the
                // outcome.
                mLocationListener = stationListEntityLocationCallback;

                ifViewAttached(new ViewAction<StationSelectView>() {
                    @Override
                    public void run(@NonNull StationSelectView view) {

                        Activity context = view.getActivity();

                        // With fine location permission granted, location starts with this
                        // presenter as listener and no prompt is shown.
                        if (CrgtPermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            LocationManager.getInstance().startLocation(context, true, StationSelectPresenter.this);
                        } else {

                            if (needClick) {

                                popWindowUtil = new PopWindowUtil(R.layout.activity_location_permission, context, false, false);
                                View mPopView = LayoutInflater.from(context).inflate(R.layout.activity_location_permission, null);
                                // The prompt appears only while the shared show count is below
                                // two, for example on the first and second time; location is
                                // started whether or not it appears.
                                if (PopWindowUtil.state.getShowCount() < 2) {
                                    popWindowUtil.showAt(view.getActivity().getCurrentFocus(), mPopView);
                                }

                                LocationManager.getInstance().startLocation(context, true, StationSelectPresenter.this);

                            } else {
                                // The first start without permission and with needClick false only
                                // sets needClick, so nothing is shown or started that time.
                                needClick = true;
                            }

                        }

                    }
                });


                return;
            }
        }, new Function1<StationListEntity, Unit>() {
            @Override
            public Unit invoke(StationListEntity stationListEntity) {

                // Replaces the code with the nameFlag of the first station in mCityStation with
                // the same name, or an empty string if none matches.
                stationListEntity.stationCode = getLoactionCode(stationListEntity);
                selectStation(stationListEntity);
                return null;

            }
        });

    }


    /**
     * 获得定位站点的车站站点code
     */
    private String getLoactionCode(StationListEntity stationListEntity) {
        // mCityStation must already be filled by a load. Each list is sorted by full before it is
        // searched, so the first matching name in that order wins.
        for (ArrayList<TStation> nameList : mCityStation.values()) {

            Collections.sort(nameList, new LetterComparator());

            for (TStation tStation : nameList) {

                if (tStation.name.equals(stationListEntity.name)) {

                    return tStation.nameFlag;

                }

            }
        }
        // Empty string rather than null when no station has the name.
        return "";
    }

    /**
     * History cells report only their display text; the station code passed to the view is null.
     */
    private SelectionGridModel getHistoryModel(Context context, List<CommonUseModel> commonUseModelList) {
        List data = new ArrayList<>();
        for (final CommonUseModel data1 : commonUseModelList) {
            data.add(SelectionModelFactory.INSTANCE.createGridItemModel(data1, new Function1<Displayable, Unit>() {
                @Override
                public Unit invoke(final Displayable displayable) {
                    ifViewAttached(new ViewAction<StationSelectView>() {
                        @Override
                        public void run(@NonNull StationSelectView view) {
                            view.selectStation(displayable.getDisplayText(), null);
                        }
                    });
                    return null;
                }
            }));
        }

        SelectionGridModel mHistoryModel = SelectionModelFactory.INSTANCE.createGridModel(context, data);

        return mHistoryModel;
    }

    /**
     * Returns new entries on each call, names only, in a fixed order that the index checks in
     * parseCityAndStation depend on.
     */
    private List<StationListEntity> getHotCities() {

        List<StationListEntity> tips = new ArrayList<>();

        StationListEntity entity1 = new StationListEntity();
        entity1.name = "上海";
        tips.add(entity1);

        StationListEntity entity2 = new StationListEntity();
        entity2.name = "广州";
        tips.add(entity2);

        StationListEntity entity3 = new StationListEntity();
        entity3.name = "北京";
        tips.add(entity3);

        StationListEntity entity4 = new StationListEntity();
        entity4.name = "深圳";
        tips.add(entity4);

        StationListEntity entity5 = new StationListEntity();
        entity5.name = "成都";
        tips.add(entity5);

        StationListEntity entity6 = new StationListEntity();
        entity6.name = "重庆";
        tips.add(entity6);

        StationListEntity entity7 = new StationListEntity();
        entity7.name = "郑州";
        tips.add(entity7);

        StationListEntity entity8 = new StationListEntity();
        entity8.name = "西安";
        tips.add(entity8);

        StationListEntity entity9 = new StationListEntity();
        entity9.name = "哈尔滨";
        tips.add(entity9);

        StationListEntity entity10 = new StationListEntity();
        entity10.name = "武汉";
        tips.add(entity10);

        StationListEntity entity11 = new StationListEntity();
        entity11.name = "长沙";
        tips.add(entity11);

        StationListEntity entity12 = new StationListEntity();
        entity12.name = "沈阳";
        tips.add(entity12);

        StationListEntity entity13 = new StationListEntity();
        entity13.name = "南京";
        tips.add(entity13);

        StationListEntity entity14 = new StationListEntity();
        entity14.name = "长春";
        tips.add(entity14);

        StationListEntity entity15 = new StationListEntity();
        entity15.name = "天津";
        tips.add(entity15);

        return tips;

    }

    /**
     * Builds the hot grid item by item; a click passes the entry's name and whatever stationCode
     * the parse loop set, which may still be the default.
     */
    private SelectionGridModel getHotModel(Context context, List<StationListEntity> hotCities) {

        SelectionGridModel hotModel = new SelectionGridModel(context);

        List<GridItemModel> gridItemModelList = new ArrayList<>();
        for (final StationListEntity entity1 : hotCities) {
            GridItemModel<StationListEntity> gridItemModel = new GridItemModel<>();

            gridItemModel.setModel(entity1);
            gridItemModel.setClickListener(new Function1<StationListEntity, Unit>() {
                @Override
                public Unit invoke(final StationListEntity stationListEntity) {
                    ifViewAttached(new ViewAction<StationSelectView>() {
                        @Override
                        public void run(@NonNull StationSelectView view) {
                            view.selectStation(stationListEntity.name, stationListEntity.stationCode);
                        }
                    });
                    return null;
                }
            });

            gridItemModelList.add(gridItemModel);
        }

        hotModel.setData(gridItemModelList);

        return hotModel;

    }


    /**
     * 排序器(c,d,f,g)
     */
    public class LetterComparator implements Comparator<TStation> {
        @Override
        public int compare(TStation arg0, TStation arg1) {
            int result = 0;
            // Orders by the full field with String.compareTo; if either station or its full is
            // null the pair counts as equal.
            if (arg0 != null && arg1 != null && arg0.full != null && arg1.full != null) {
                result = arg0.full.compareTo(arg1.full);
            }
            return result;
        }
    }

    /**
     * 排序器(100,90,80,70)
     */
    public class WeightComparator implements Comparator<StationListEntity> {
        @Override
        public int compare(StationListEntity arg0, StationListEntity arg1) {
            int result = 0;
            if (arg0 != null && arg1 != null) {
                if (arg0.weight == arg1.weight) {
                    result = 0;
                } else {
                    // Sorts by weight from high to low, for example weights 100, 80, 90 become
                    // 100, 90, 80; equal weights or a null entry give 0.
                    result = arg0.weight < arg1.weight ? 1 : -1;
                }
            }
            return result;
        }
    }


    /**
     * 搜索并返回结果
     */
    public List<StationListEntity> searchStationForResult(String text) {
        List<StationListEntity> list = new ArrayList<>();

        // Returns an empty list until a load has set mCityStation.
        if (null == mCityStation) {
            return list;
        }

        if (mSortCity != null) {
            List<StationListEntity> temp = new ArrayList<>();
            Set<String> names = new HashSet<>();
            // First pass: a city matches if its name contains the text, or its full, simple or
            // indistinct field contains it ignoring case. Each match adds a type 4 city entry
            // followed by all its stations as type 5 entries sorted by weight, and its name is
            // recorded so the second pass skips it.
            for (TStation city : mSortCity) {//过滤城市
                temp.clear();
                String name = city.name;
                ArrayList<TStation> stationList = mCityStation.get(name);
                // The text is lowercased here; name is compared as it stands while the other
                // fields are lowercased first. For example "BJ" becomes "bj" and matches a city
                // whose simple field is "BJ".
                text = text.toLowerCase();
                if ((!TextUtils.isEmpty(name) && name.contains(text))
                        || (!TextUtils.isEmpty(city.full) && city.full.toLowerCase().contains(text))
                        || (!TextUtils.isEmpty(city.simple) && city.simple.toLowerCase().contains(text))
                        || (!TextUtils.isEmpty(city.indistinct) && city.indistinct.toLowerCase().contains(text))) {
                    names.add(name);
                    StationListEntity half_data = new StationListEntity();
                    half_data.type = 4;
                    half_data.name = name;
                    half_data.weight = city.weight;
                    half_data.stationCode = city.nameFlag;
                    // Inserted at index 0 so the city entry comes before its stations added below.
                    temp.add(0, half_data);

                    if (stationList != null) {

                        List<StationListEntity> stationToBase = new ArrayList<>();

                        for (TStation station : stationList) {// 城市下的所有车站
                            StationListEntity half_data2 = new StationListEntity();
                            half_data2.type = 5;
                            half_data2.name = station.name;
                            half_data2.quanping = station.full;
                            half_data2.jianping = station.simple;
                            half_data2.stationCode = station.nameFlag;
                            // Uses the weight stored in mSortStation for the same name when
                            // present, otherwise the station's own weight.
                            if (mSortStation.containsKey(half_data2.name)) {
                                half_data2.weight = mSortStation.get(half_data2.name).weight;
                            } else {
                                half_data2.weight = station.weight;
                            }

                            stationToBase.add(half_data2);
                        }

                        Collections.sort(stationToBase, new WeightComparator());

                        temp.addAll(stationToBase);
                    }

                }

                // temp is cleared for each city, so a city that does not match adds nothing.
                list.addAll(temp);
            }


            // Second pass, over cities not matched above: each station matching by name, full or
            // simple becomes a type 5 entry, and a type 4 city entry is put in front only when at
            // least one station matched. These stations keep the list's order, not weight order.
            for (TStation city : mSortCity) {// 未匹配城市下的车站
                temp.clear();
                String name = city.name;
                ArrayList<TStation> stationList = mCityStation.get(name);
                text = text.toLowerCase();
                if (stationList == null || names.contains(name)) {
                    continue;
                }
                for (TStation station : stationList) {
                    if (!TextUtils.isEmpty(station.name) && station.name.contains(text)) {
                        StationListEntity half_data = StationConvertUtil.convertFromTStation(station);
                        half_data.type = 5;
                        temp.add(half_data);
                    } else if (!TextUtils.isEmpty(station.full) && station.full.toLowerCase().contains(text.toLowerCase())) {
                        StationListEntity half_data = StationConvertUtil.convertFromTStation(station);
                        half_data.type = 5;
                        temp.add(half_data);
                    } else if (!TextUtils.isEmpty(station.simple) && station.simple.toLowerCase().contains(text.toLowerCase())) {
                        StationListEntity half_data = StationConvertUtil.convertFromTStation(station);
                        half_data.type = 5;
                        temp.add(half_data);
                    }
                }
                if (temp.size() > 0) {
                    StationListEntity half_data1 = new StationListEntity();
                    half_data1.type = 4;
                    half_data1.name = name;
                    half_data1.weight = city.weight;
                    half_data1.stationCode = city.nameFlag;
                    temp.add(0, half_data1);
                }
                list.addAll(temp);
            }
        }
        return list;
    }


    @Override
    public void onSuccess(LocationInfo data) {
        // The prompt is dismissed first, whatever the result.
        if (popWindowUtil != null) {
            popWindowUtil.getPopupWindow().dismiss();
        }
        // Nothing is forwarded when no callback is stored or the data is null; a location with an
        // empty city is reported as failure code -1 after the prompt state is reset.
        if (mLocationListener != null && data != null) {
            if (data == null || TextUtils.isEmpty(data.getCity())) {
                PopWindowUtil.state.resetState(true);
                mLocationListener.onFailed(-1);
            } else {
                // Converts the location into a StationListEntity for the stored callback.
                mLocationListener.onSuccess(StationConvertUtil.convertFromLocation(data));
            }
        }

    }

    @Override
    public void onFailed(int code) {

        if (popWindowUtil != null) {
            popWindowUtil.getPopupWindow().dismiss();
        }

        // The prompt state is reset only when a callback is stored; the failure code is then
        // passed on unchanged.
        if (mLocationListener != null) {
            PopWindowUtil.state.resetState(true);
            mLocationListener.onFailed(code);
        }

    }

    /**
     * 允许弹窗
     */
    @Override
    public void onPermissionStart() {

        // Closes the prompt shown in startLocation when this callback fires; nothing is forwarded
        // to mLocationListener.
        if (popWindowUtil != null) {
            popWindowUtil.getPopupWindow().dismiss();
        }

    }


}
