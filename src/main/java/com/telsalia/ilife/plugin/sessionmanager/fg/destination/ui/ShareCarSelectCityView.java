/*
 * Shows a city picker that loads its cities from CarService and hands the chosen city back to the
 * screen that launched it. The city types come from the launch intent. The nested loader asks
 * CarService for those types, keeps the returned CityEntity objects and passes City copies to
 * showCities, which replaces the list contents on the UI thread or shows the network-error view.
 * When the user picks a city, the loader maps it back by name to its cached entity, and the screen
 * puts that entity into the result intent and finishes.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.destination.ui;

import Protocol.Discover.City;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telsalia.ilife.common.service.CarService;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.router.RouterPath;
import com.telsalia.service.ServiceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.CityItemDecoration;
import unnamed.CityListAdapter;
import unnamed.JsonParser2;
import unnamed.Logger;
import unnamed.ServiceCallback;

@RouterPath
public class ShareCarSelectCityView extends SelectCityView {
    protected CityLoader cityLoader;
    protected View netErrorView;
    /**
     * When true, the picked entity is returned as a parcelable whatever the city type is.
     */
    protected boolean sourceType;
    /**
     * The requested city types; the first element also decides how the pick is returned.
     */
    protected int[] cityTypes;
    @Override
    protected void setupCityList() {
        itemDecoration = new CityItemDecoration(this, allCities);
        cityListView.addItemDecoration(itemDecoration, 0);
        cityListAdapter = new CityListAdapter(this);
        cityListAdapter.setLocatedCity(locatedCity);
        cityListAdapter.setCities(allCities);
        cityListAdapter.setOnCityPickedListener(this);
        cityListAdapter.setLayoutManager(layoutManager);
        cityListView.setAdapter(cityListAdapter);
        // The same "city_type" key may hold a numeric string or an int array. A string such as
        // "11" becomes the one-element array {11}. When the string is empty or missing, the array
        // extra is used instead. A non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        String cityType = getIntent().getStringExtra("city_type");
        sourceType = getIntent().getBooleanExtra("source_type", false);
        if (TextUtils.isEmpty(cityType)) {
            cityTypes = getIntent().getIntArrayExtra("city_type");
        } else {
            cityTypes = new int[]{Integer.valueOf(cityType)};
        }
        //加载数据
        if (cityTypes != null) {
            cityLoader.loadCities(cityTypes);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The loader is created before super.onCreate, so it already exists for any setupCityList
        // call made during that call.
        cityLoader = new CityLoader(this);
        super.onCreate(savedInstanceState);
        netErrorView = findViewById(R.id.tv_net_error);
    }

    /**
     * 此次网络请求将城市列表数据回调给上层调用方
     *
     * @param code          数据的请求状态，0为请求成功，其它为请求失败
     * @param allCityList   服务器返回的所有城市数据
     * @param hotCityList   服务器返回的热门城市数据
     */
    public void showCities(final int code, final List<City> allCityList, final List<City> hotCityList){
        // The loader's callback calls this method, so the view work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only code 0 with a non-empty list counts as success. Otherwise the error view is
                // shown and the cities already on screen stay.
                if (code == 0 && allCityList != null && !allCityList.isEmpty()) {//如果获取到的数据不为空，则正常处理数据
                    netErrorView.setVisibility(View.GONE);
                    allCities.clear();

                    if (allCityList != null) {
                        allCities.addAll(allCityList);
                    }
                    // The hot list is replaced only when the new one is non-empty, so a reply
                    // without hot cities keeps the earlier hot cities.
                    if(hotCityList != null && hotCityList.size() > 0){
                        hotCities.clear();
                        hotCities.addAll(hotCityList);
                        cityListAdapter.setHotCities(hotCities);
                    }
                    int addIndex = addLocatedCityEntry();
                    insertHotCitySection(addIndex);    //刷新列表
                    cityListAdapter.notifyDataSetChanged();
                } else {    //网络获取数据失败
                    netErrorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onCityPicked(int cityIndex, City city) {
        // The launching intent is reused as the result, so its original extras go back to the
        // caller together with the selection.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        CityEntity cityEntity = cityLoader.findEntity(city);
        // With sourceType set, the entity is sent even when it is null. Otherwise only first type
        // 11 sends it, as a JSON string, and other types send no "selected_city".
        if(sourceType) {
            intent.putExtra("selected_city", cityEntity);
        } else if(cityEntity != null && cityTypes != null && 11 == cityTypes[0]) {  //城市类型为11时，返回转换后的城市数据
            intent.putExtra("selected_city", JsonParser2.toJson(cityEntity));
        }
        // The result code is RESULT_CANCELED on every path, so the caller detects a pick from the
        // "selected_city" extra.
        setResult(RESULT_CANCELED, intent);
        finish();
    }




    /**
     * 城市列表数据加载器
     */
    public static class CityLoader {
        /**
         * A weak reference, so a pending request does not keep the screen alive. Once the screen
         * is collected, get() returns null and the result is dropped.
         */
        private WeakReference<ShareCarSelectCityView> view;
        /**
         * Entities from the latest reply, searched by findEntity. They are cleared on every reply,
         * even when the screen is gone.
         */
        private List<CityEntity> cachedCities = new ArrayList<>();

        public CityLoader(ShareCarSelectCityView container) {
            this.view = new WeakReference<ShareCarSelectCityView>(container);
        }

        public void loadCities( int[] cityType) {
            ServiceManager.findService(CarService.class).loadCityList(cityType, new Callback<Bundle>() {
                @Override
                public void onSuccess(Bundle data) {
                    onCitiesLoaded(data);
                }

                public void onCitiesLoaded(Bundle bundle) {
                    cachedCities.clear();
                    ShareCarSelectCityView activity = view == null ? null : view.get();
                    if (activity != null) {
                        ArrayList<CityEntity> cityList = bundle.getParcelableArrayList("city_list");
                        ArrayList<CityEntity> hotCityList = bundle.getParcelableArrayList("hot_city_list");
                        // If "city_list" is empty, convert returns null, so showCities treats the
                        // reply as a failure and shows the error view.
                        cachedCities.addAll(cityList);
                        //回调网络获取结果到上层
                        activity.showCities(0, convert(cityList), convert(hotCityList));
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    Logger.d("车享-获取所有城市列表失败！");
                    cachedCities.clear();
                    ShareCarSelectCityView activity = view == null ? null : view.get();
                    if (activity != null) {
                        // No lists are passed here, so the error view is shown even if errCode
                        // happened to be 0.
                        activity.showCities(errCode, null, null);
                    }
                }
            });
        }

        /**
         * The entity name fills both shortName and name.
         */
        private City toCity(CityEntity entity) {
            if (entity == null) return null;
            City city = new City();
            city.shortName = entity.name;
            city.name = entity.name;
            city.code = entity.code;
            city.img = entity.img;
            city.quanpin = entity.quanpin;
            city.jianpin = entity.jianpin;
            return city;
        }

        private List<City> convert(List<CityEntity> cityList) {
            // Returns null rather than an empty list, which showCities reads as "no data".
            if (cityList == null || cityList.isEmpty()) return null;
            List<City> list = new ArrayList<>();
            for (CityEntity entity : cityList) {
                list.add(toCity(entity));
            }
            return list;
        }

        public CityEntity findEntity(City city) {
            if (city == null || TextUtils.isEmpty(city.name) ||
                    cachedCities == null) {
                return null;
            }
            // Strips a trailing 市 from the passed City in place, so "北京市" is matched as "北京". The
            // caller's object is changed as well.
            if (city.name.endsWith("市")) {
                city.name = city.name.substring(0, city.name.length() - 1);
            }
            // Exact name match; the first matching cached entity wins.
            for (CityEntity entity : cachedCities) {
                if (city.name.equals(entity.name)) {
                    return entity;
                }
            }
            return null;
        }
    }
}
