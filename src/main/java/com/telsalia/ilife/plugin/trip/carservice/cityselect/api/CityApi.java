/*
 * Issues three city-list lookups through the shared HTTP helper: each builds an optional
 * CommonCityListRequest, picks an endpoint constant, and hands ApiHelper.commonHttp a fresh
 * CommonCityListResponse together with the caller's callback.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect.api;

import com.telsalia.ilife.common.carbooking.ApiRequestCallback;
import com.telsalia.ilife.common.http.ApiHelper;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.CarBusinessConst;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityListResponse;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.CommonCityListRequest;

public class CityApi {

    /**
     * 获取多端查询城市列表
     *
     * @param platForm 端标识
     */
    public void queryCity(String platForm, ApiRequestCallback<CommonCityListResponse> callback) {
        CommonCityListRequest request = new CommonCityListRequest();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric platForm, before
        // any request is sent.
        request.platform = Integer.valueOf(platForm);
        ApiHelper.commonHttp(CarBusinessConst.URL_CITY_LIST_QUREY, request, new CommonCityListResponse(),
                callback);
    }

    public void queryCityForHotel(ApiRequestCallback<CommonCityListResponse> callback) {
        // No request body is built here; null is passed in place of the request object.
        ApiHelper.commonHttp(CarBusinessConst.URL_CITY_LIST_FOR_HOTEL, null, new CommonCityListResponse(),
                callback);
    }

    public void queryCityForShareBus(String cityCode, ApiRequestCallback<CommonCityListResponse> callback) {
        CommonCityListRequest request = new CommonCityListRequest();
        // Only cityCode is set, so the platform field keeps its default.
        request.cityCode = cityCode;
        ApiHelper.commonHttp(CarBusinessConst.URL_CARPOOL_BUS_CITY_LIST_QUREY, request, new CommonCityListResponse(),
                callback);
    }
}
