/*
 * Caches fetched forecasts per city and fetches new ones from the weather endpoint. The two public
 * search methods send either a station name or a city name. When the reply has code 0, its
 * forecast list becomes a WeatherInfo stamped with the current time. That WeatherInfo replaces any
 * cached entry with the same city name and goes to the callback with 0. An error, an empty body or
 * a nonzero code calls back with -1 and null and leaves the cache unchanged. Lookups match cached
 * entries by city-name prefix and never send a request.
 */
package com.telsalia.ilife.common.weather;

import com.telsalia.android.http.model.Response;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.ilife.common.http.EncryptPostRequest;
import com.telsalia.ilife.common.http.HttpService;
import com.telsalia.ilife.protocol.trip.request.CommonGetWeatherRequest;
import com.telsalia.ilife.protocol.trip.response.CommonGetWeatherResponse;
import com.obvidor.service.ServiceCenter;

import java.util.ArrayList;
import java.util.List;

import pelmelix.common.internal.utils.DateUtil;

@SuppressWarnings({"unused", "deprecation"})
public class WeatherManager {

    public final String TAG = "WeatherManager";

    // The list keeps insertion order; a refreshed city moves to the end, and lookups return the
    // first match.
    public ArrayList<WeatherInfo> mWeatherList;

    public static WeatherManager mInstance = null;


    public WeatherManager() {
        mWeatherList = new ArrayList<>();
    }

    // Creates the single instance on the first call; every caller shares mWeatherList through it.
    public static WeatherManager getInstance() {
        if (mInstance == null) {
            mInstance = new WeatherManager();
        }
        return mInstance;
    }

    /**
     * 判断缓存中是否有该城市的天气信息(不会发起请求)
     *
     * @return 如果已经保存了该城市下的天气信息返回true, 否则返回false
     */
    public boolean checkWeatherInfo(String localName) {
        if (mWeatherList.size() <= 0) {
            return false;
        }
        for (WeatherInfo info : mWeatherList) {
            // Prefix match: a cached "Beijing City" is found by the query "Beijing", but not the
            // other way round.
            if (info.getCityName().startsWith(localName)) {
                return true;
            }
        }
        return false;
    }

    public WeatherInfo getWeatherInfo(String localName) {
        if (mWeatherList.size() <= 0) {
            return null;
        }
        for (WeatherInfo info : mWeatherList) {
            if (info.getCityName().startsWith(localName)) {
                return info;
            }
        }
        return null;
    }

    public WeatherInfo getWeatherInfo(String localName, long time) {
        if (mWeatherList.size() <= 0) {
            return null;
        }
        for (WeatherInfo info : mWeatherList) {
            if (info.getCityName().startsWith(localName)) {
                // Entries whose fetch time DateUtil.getDayInterval does not put at 0 days from
                // time are skipped, and the search moves on to later entries.
                if (DateUtil.getDayInterval(time, info.getTime()) == 0) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 添加城市的天气情况
     */
    private void addWeatherInfo(WeatherInfo info) {
        for (WeatherInfo mInfo : mWeatherList) {
            if (mInfo.getCityName().equals(info.getCityName())) {
                // Only the first entry with the same name is removed. The break is required
                // because removing from the list inside a for-each would make the next iteration
                // throw ConcurrentModificationException.
                mWeatherList.remove(mInfo);
                break;
            }
        }
        mWeatherList.add(info);
    }

    public void searchforcastsweatherForCityname(String cityname, final IWeatherInfoCallback callback) {
        // An empty station name leaves the city as the only place name sent.
        searchforcastsweather("", cityname, callback);

    }

    /**
     * 根据火车站名称获取火车站所在城市的天气实例
     */
    public void searchforcastsweatherForStationname(String stationname, final IWeatherInfoCallback callback) {
        searchforcastsweather(stationname, "", callback);
    }

    private void searchforcastsweather(String stationname, String cityname, final IWeatherInfoCallback callback) {
        CommonGetWeatherRequest getWeather = new CommonGetWeatherRequest();
        getWeather.params.city = cityname;
        getWeather.params.latitude = "";
        // Coordinates are sent empty, so only the city or station field names the place.
        getWeather.params.longtitude = "";
        getWeather.params.station = stationname;
        HttpService httpService = (HttpService) ServiceCenter.getService(44);
        EncryptPostRequest post = (EncryptPostRequest) httpService.encryptPost(CRGTHttpApi.URL_GET_GETWEATHER).upObject(getWeather);
        post.execute(new EncryptJsonCallback<CommonGetWeatherResponse>() {
            @Override
            public void onError(int error, String msg) {
                if (callback != null) {
                    callback.OnGetWeatherOver(-1, null);
                }
            }

            @Override
            public void onSuccess(Response<CommonGetWeatherResponse> response) {
                CommonGetWeatherResponse weatherResponse = response.body();
                // A null body reports failure to the callback, the same as onError.
                if (weatherResponse == null) {
                    if (callback != null) {
                        callback.OnGetWeatherOver(-1, null);
                    }
                    return;
                }
                if (weatherResponse.code == 0) {
                    // cityCode is not filled from the response, so getCityCode returns null for
                    // fetched entries.
                    WeatherInfo info = new WeatherInfo();
                    List<CommonGetWeatherResponse.FutureWeatherListBean> listBeen = weatherResponse.data.futureWeatherList;
                    if (null != listBeen) {
                        for (CommonGetWeatherResponse.FutureWeatherListBean futureWeatherListBean : listBeen) {
                            // convert returns null only for a null bean, and such entries are
                            // skipped.
                            WeatherItem weatherItem = WeatherItem.convert(futureWeatherListBean);
                            if (null != weatherItem) {
                                info.addItem(weatherItem);
                            }
                        }
                    }
                    info.setCityName(weatherResponse.data.city);
                    // getWeatherInfo(localName, time) compares against this fetch time.
                    info.setTime(System.currentTimeMillis());
                    // The entry is cached before the callback runs, so the callback can already
                    // find it through getWeatherInfo.
                    addWeatherInfo(info);
                    if (callback != null) {
                        callback.OnGetWeatherOver(0, info);
                    }

                } else {
                    if (callback != null) {
                        callback.OnGetWeatherOver(-1, null);
                    }
                }
            }
        });
    }

}
