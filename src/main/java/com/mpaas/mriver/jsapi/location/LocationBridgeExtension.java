/*
 * Exposes location JS APIs to mini-app pages. beehiveGetPOI runs a CHOOSE_LOCATION request through
 * ApiExecutor and maps the picked place to JSON. getCurrentLocation gets a LocationClient from
 * LocationClientFactory, configures it from requestType and isHighAccuracy, and replies with
 * coordinates plus more detail at each higher requestType. A nonzero error code from the client
 * becomes an error 13 reply. openLocation checks its parameters and launches H5MapActivity. The
 * client from the latest getCurrentLocation is kept in a field so onFinalized can stop it.
 */
package com.mpaas.mriver.jsapi.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.NativePermissionRequire;
import com.alibaba.ariver.kernel.api.annotation.ParamRequired;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mpaas.mriver.jsapi.executor.ApiExecutor;
import com.mpaas.mriver.jsapi.executor.RequestModel;
import com.mpaas.mriver.jsapi.executor.RequestType;
import com.mpaas.mriver.jsapi.executor.ResponseCallback;
import com.mpaas.mriver.jsapi.executor.ResponseModel;
import com.mpaas.mriver.jsapi.map.H5MapActivity;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.util.ArrayList;

public class LocationBridgeExtension extends SimpleBridgeExtension {
    /**
     * Holds only the client from the most recent getCurrentLocation call; a new call overwrites
     * it.
     */
    public LocationClient locationClient;

    /**
     * Used to derive cityAdcode from the district adcode in getCurrentLocation replies.
     */
    public static String getCityAdcode(String adcode) {
        return truncateToCityAdcode(adcode);
    }

    /**
     * Keeps the first four characters of a six-character adcode and appends "00", e.g. "110105"
     * gives "110100"; null or any other length yields null.
     */
    public static String truncateToCityAdcode(String adcode) {
        if (adcode != null && adcode.length() == 6) {
            return adcode.substring(0, 4) + "00";
        }
        return null;
    }

    @ActionFilter("beehiveGetPOI")
    public void chooseLocation(@BindingCallback final BridgeCallback callback, @BindingApiContext ApiContext apiContext) {
        Activity activity = apiContext.getActivity();
        ApiExecutor.execute(activity, new RequestModel(RequestType.CHOOSE_LOCATION), new ResponseCallback() {
            @Override
            public void onResponse(ResponseModel response) {
                // Responses of other types are ignored, and no reply is sent for them.
                if (!(response instanceof ChooseLocationResponseModel)) {
                    return;
                }

                ChooseLocationResponseModel responseModel = (ChooseLocationResponseModel) response;
                // In the reply, name becomes title and address becomes snippet, and the
                // coordinates are nested under latLonPoint.
                if (responseModel.success) {
                    JSONObject data = new JSONObject();
                    data.put("poiId", responseModel.poiId);
                    data.put("title", responseModel.name);
                    data.put("snippet", responseModel.address);
                    data.put("provinceName", responseModel.provinceName);
                    data.put("adName", responseModel.adName);
                    data.put("cityName", responseModel.cityName);
                    JSONObject latLonPoint = new JSONObject();
                    latLonPoint.put("latitude", responseModel.latitude);
                    latLonPoint.put("longitude", responseModel.longitude);
                    data.put("latLonPoint", latLonPoint);
                    callback.sendJSONResponse(data);
                } else {
                    JSONObject data = new JSONObject();
                    data.put("error", 11);
                    data.put("message", "用户取消操作");
                    callback.sendJSONResponse(data);
                }
            }
        });
    }

    //requestType 越大返回信息越多：>0 行政区划，>1 街道门牌，>2 周边POI
    @ActionFilter("getCurrentLocation")
    @NativePermissionRequire({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    @ParamRequired
    public void getLocation(@BindingRequest JSONObject params, @BindingCallback final BridgeCallback callback) {
        final Context appContext = MRAppUtil.getAppContext();
        int requestType = 0;
        boolean isHighAccuracy = false;

        // Missing or unreadable values leave the defaults: requestType 0 (coordinates only) and
        // low accuracy. A parse failure is only logged.
        try {
            if (params != null) {
                requestType = params.getIntValue("requestType");
                isHighAccuracy = params.getBooleanValue("isHighAccuracy");
            }
        } catch (Throwable e) {
            RVLogger.d("jsapi:LocationBridgeExtension", "getCurrentLocation,err=" + e);
        }

        locationClient = LocationClientFactory.createLocationClient(appContext);
        locationClient.setRequestType(requestType);
        locationClient.setHighAccuracy(isHighAccuracy);
        // Final copy of requestType for use inside the listener.
        final int finalRequestType = requestType;
        locationClient.setLocationChangeListener(new LocationClient.OnLocationChangeListener() {
            public void onLocationChange(MapLocation location) {
                // Only error code 0 counts as a successful fix.
                if (location.getErrorCode() == 0) {
                    final JSONObject jsLocation = new JSONObject();
                    jsLocation.put("longitude", location.getLongitude());
                    jsLocation.put("latitude", location.getLatitude());
                    jsLocation.put("accuracy", Double.valueOf(location.getAccuracy()));

                    // Each level adds to the one before: requestType 1 adds the administrative
                    // fields, 2 adds streetNumber, and 3 or more also runs a POI search.
                    if (finalRequestType > 0) {
                        jsLocation.put("country", location.getCountry());
                        jsLocation.put("countryCode", location.getCountryCode());
                        jsLocation.put("province", location.getProvince());
                        jsLocation.put("city", location.getCity());
                        // cityAdcode is truncated from the district adcode, while districtAdcode
                        // is the raw value.
                        jsLocation.put("cityAdcode", getCityAdcode(location.getAdCode()));
                        jsLocation.put("district", location.getDistrict());
                        jsLocation.put("districtAdcode", location.getAdCode());
                        if (finalRequestType > 1) {
                            JSONObject streetNumber = new JSONObject();
                            streetNumber.put("street", location.getStreet());
                            streetNumber.put("number", location.getStreetNum());
                            jsLocation.put("streetNumber", streetNumber);

                            if (finalRequestType > 2) {
                                // Empty keyword and type, scoped by the fix's city code, with ten
                                // results per page.
                                PoiSearch.Query query = new PoiSearch.Query("", "", location.getCityCode());
                                query.setPageSize(10);
                                PoiSearch poiSearch = new PoiSearch(appContext, query);
                                // Limits results to a 1000 m radius around the fix.
                                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000));
                                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                                    @Override
                                    public void onPoiSearched(PoiResult poiResult, int i) {
                                        // The reply is sent on every search callback, with pois
                                        // added only when results came back, so a search with no
                                        // result still returns the location.
                                        if (poiResult != null) {
                                            ArrayList<PoiItem> pois = poiResult.getPois();
                                            if (pois != null) {
                                                JSONArray jsPois = new JSONArray();
                                                for (PoiItem poiItem : pois) {
                                                    JSONObject poiObject = new JSONObject();
                                                    poiObject.put("name", poiItem.getTitle());
                                                    poiObject.put("address", poiItem.getSnippet());
                                                    jsPois.add(poiObject);
                                                }

                                                jsLocation.put("pois", jsPois);
                                            }
                                        }
                                        callback.sendJSONResponse(jsLocation);
                                    }

                                    @Override
                                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                                    }
                                });
                                poiSearch.searchPOIAsyn();
                            }
                        }
                    }
                    // Levels 0 to 2 reply here at once; level 3 and above reply from the POI
                    // callback instead, so one fix does not produce two replies.
                    if (finalRequestType <= 2) {
                        callback.sendJSONResponse(jsLocation);
                    }
                } else {
                    // Every failed fix gets the same error 13 reply, whatever the client's error
                    // code.
                    JSONObject errorObj = new JSONObject();
                    errorObj.put("error", 13);
                    errorObj.put("errorMessage", "定位失败，请稍后再试。");
                    callback.sendJSONResponse(errorObj);
                }
            }
        });
        // Must come after the listener and settings are in place, because the clients read them
        // when starting.
        locationClient.startLocation();
    }

    @Override
    public void onFinalized() {
        // Stops any request still running and releases the client when the extension is finalized.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
    }


    /**
     * 打开地图
     */
    @ActionFilter
    @AutoCallback
    @ParamRequired
    public BridgeResponse openLocation(@BindingParam("address") String address,
                                       @BindingParam("name") String name,
                                       @BindingParam("latitude") double latitude,
                                       @BindingParam("longitude") double longitude,
                                       @BindingParam("scale") double scale,
                                       @BindingParam("hidden") String hidden,
                                       @BindingNode(Page.class) Page page,
                                       @BindingRequest JSONObject request) {
        try {

            // Presence is checked on the raw request because the bound double parameters cannot
            // show that a value was missing.
            Object latObject = request.get("latitude");
            Object lonObject = request.get("longitude");
            if (latObject == null || lonObject == null || TextUtils.isEmpty(address) || TextUtils.isEmpty(name)) {
                RVLogger.d("jsapi:LocationBridgeExtension", "latObject=" + latObject + ",lonObject=" + lonObject + ",address=" + address + ",name=" + name);
                // Missing coordinates, an empty address or an empty name all give error 2.
                return BridgeResponse.newError(2, "缺少必要参数(经纬度，位置名称和位置描述)");
            }
            final Intent intent = new Intent(MRAppUtil.getAppContext(), H5MapActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("name", name);
            intent.putExtra("address", address);
            intent.putExtra("hidden", hidden);
            MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
            // Same launch order as in ChooseLocationProcessor: top micro application, then top
            // activity, then the application context with FLAG_ACTIVITY_NEW_TASK.
            if (microAppContext.getTopApplication() != null){
                microAppContext.startActivity(microAppContext.getTopApplication(),intent);
            }else {
                Context app = null;
                if(microAppContext.getTopActivity() != null){
                    app = microAppContext.getTopActivity().get();
                }
                if (app == null) {
                    app =  LauncherApplicationAgent.getInstance().getApplicationContext();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (app != null) {
                    app.startActivity(intent);
                }
            }
            // Success is returned even if no context was available to start the map activity.
            return BridgeResponse.SUCCESS;
        } catch (Exception e) {
            // Any exception while checking or launching is logged, and the call falls through to
            // the error 2 system-error reply.
            RVLogger.e("jsapi:LocationBridgeExtension", "openLocation exception.", e);
        }

        return BridgeResponse.newError(2, "系统异常");
    }

}
