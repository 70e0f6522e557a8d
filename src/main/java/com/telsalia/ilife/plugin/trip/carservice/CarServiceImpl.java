/*
 * Implements CarService by passing requests to the taxi components: installing a pinned shortcut,
 * loading city lists, and loading taxi service data for a city. Both loadCityList overloads query
 * CarBusinessApi and pack a non-null response into a Bundle with "errcode" 0, "city_list" and
 * "hot_city_list"; they differ only in also passing reqSourcePkg. A null callback returns
 * silently. Null cityTypes is logged and returns without calling the callback, so the caller gets
 * no reply.
 */
package com.telsalia.ilife.plugin.trip.carservice;

import android.app.Activity;
import android.os.Bundle;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.CarService;
import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessApi;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityListResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvpmodel.QueryModel;
import com.telsalia.ilife.plugin.trip.carservice.taxi.mvppresenter.TaxiShortcutHelper;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.annotation.ServiceImpl;

@ServiceImpl
public class CarServiceImpl implements CarService {

    @Override
    public void installPinnedShortcut(Activity activity) {
        // Installs the shortcut with an empty string as the second argument.
        new TaxiShortcutHelper().installDirectly(activity, "");
    }

    @Override
    public void loadCityList(int[] cityTypes, final Callback<Bundle> callback) {
        if (callback == null) {
            return;
        }
        CarBusinessApi api = new CarBusinessApi();
        // In this case the callback is never called, neither success nor failure.
        if (cityTypes == null) {
            CRGTLog.d("PiCarService-loadCityList() param null");
            return;
        }
        api.queryCityList(cityTypes, new ApiRequestCallback<CommonCityListResponse>() {
            @Override
            public void fail(int errCode, String errMsg) {
                callback.onFailed(errCode, errMsg);
            }

            @Override
            public void success(CommonCityListResponse response) {
                // A null response is reported as failure code -10 with an empty message.
                if (response == null) {
                    callback.onFailed(-10, "");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("errcode", 0);
                    bundle.putParcelableArrayList("city_list", response.toCityEntityList());
                    bundle.putParcelableArrayList("hot_city_list", response.toHotCityEntityList());
                    callback.onSuccess(bundle);
                }
            }
        });
    }

    @Override
    public void loadTaxiService(String cityCode, Callback<CityEntity> callback) {
        if (callback == null) {
            return;
        }
        // cityCode is passed on unchecked; QueryModel delivers the result or failure to the
        // callback.
        new QueryModel().queryTaxiService(cityCode, callback);
    }

    @Override
    public void loadCityList(int[] cityTypes, String reqSourcePkg, final Callback<Bundle> callback) {
        if (callback == null) {
            return;
        }

        CarBusinessApi api = new CarBusinessApi();
        if (cityTypes == null) {
            CRGTLog.d("PiCarService-loadCityList() param null");
            return;
        }
        // Same flow as the other overload, with reqSourcePkg also passed to the request.
        api.queryCityList(cityTypes, reqSourcePkg, new ApiRequestCallback<CommonCityListResponse>() {
            @Override
            public void fail(int errCode, String errMsg) {
                callback.onFailed(errCode, errMsg);
            }

            @Override
            public void success(CommonCityListResponse response) {
                // Same -10 failure code for a null response as in the other overload.
                if (response == null) {
                    callback.onFailed(-10, "");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("errcode", 0);
                    bundle.putParcelableArrayList("city_list", response.toCityEntityList());
                    bundle.putParcelableArrayList("hot_city_list", response.toHotCityEntityList());
                    callback.onSuccess(bundle);
                }
            }
        });
    }

}
