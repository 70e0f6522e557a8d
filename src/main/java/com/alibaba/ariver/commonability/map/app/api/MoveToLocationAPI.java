/*
 * Moves the embedded map's camera for the moveToLocation bridge call, either to the latitude and
 * longitude in the request or to the device's current location. Without both coordinates, the
 * four-argument call runs, first trying authLocation, which posts a location-permission bridge
 * call on the container's main handler and re-enters call with isFirst false once a non-null
 * result arrives. If no cached fix exists, it either fails at once or, when the config allows,
 * races a one-shot location listener against a five-second timeout on the main looper. Results
 * reach the page through the H5JsCallback as sendSuccess or sendError with an error code.
 */
package com.alibaba.ariver.commonability.map.app.api;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.map.app.bridge.H5DataCallback;
import com.alibaba.ariver.commonability.map.app.bridge.H5JsCallback;
import com.alibaba.ariver.commonability.map.app.core.H5MapLocation;
import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;
import com.alibaba.ariver.commonability.map.app.utils.H5MapUtils;
import com.alibaba.ariver.commonability.map.sdk.api.RVAMap;
import com.alibaba.ariver.commonability.map.sdk.api.RVCameraUpdateFactory;
import com.alibaba.ariver.commonability.map.sdk.api.RVLocationSource;
import com.alibaba.ariver.commonability.map.sdk.api.model.RVLatLng;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.engine.common.bridge.DefaultApiContext;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

/**
 * moveToLocation API
 */
public class MoveToLocationAPI extends H5MapAPI {

    /**
     * Treated in authLocation, together with codes 5 and 2001, as a refused authorization.
     */
    public static final int ERROR_CODE_SILENT_DENY = 2002;

    @Override
    public void call(final H5MapContainer mapContainer, JSONObject data,
            final H5JsCallback callback) {
        // A request missing either key means "current location" and takes the overload with
        // isFirst true, so authorization is attempted before reading the location.
        if (!JSONUtils.contains(data, "latitude") || !JSONUtils.contains(data, "longitude")) {
            // get current location
            call(mapContainer, data, callback, true);
            return;
        }

        double lat = H5MapUtils.getDoubleValue(data, "latitude", Double.NaN);
        double lng = H5MapUtils.getDoubleValue(data, "longitude", Double.NaN);
        // A missing or unreadable coordinate (the NaN default) is answered with INVALID_PARAM.
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        // Without a map instance the camera cannot move, so the call answers UNKNOWN_ERROR instead
        // of dereferencing null.
        final RVAMap aMap = mapContainer.getMap();
        if (aMap == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        // Unlike doMoveToLocation, no zoom level is passed here; only a new center is requested.
        aMap.animateCamera(RVCameraUpdateFactory.newLatLng(new RVLatLng(aMap, lat, lng)));
        // Success is sent right after the animateCamera request; no animation-finished callback is
        // awaited.
        callback.sendSuccess();
        RVLogger.d("RVEmbedMapView", "moveToLocation: " + lat + " " + lng);
    }

    /**
     * 授权定位 getCurrentLocation 或 authMapLocation
     * @param mapContainer
     * @param callback
     * @return 如果返回true，说明在走授权定位
     */
    public boolean authLocation(final H5MapContainer mapContainer, final H5DataCallback<JSONObject> callback) {
        // With authorized location off in config, false tells the caller to skip authorization and
        // read the location directly.
        if (!mapContainer.configController.isMapAuthLocationEnabled()) {
            return false;
        }
        if (mapContainer.debuggable) {
            RVLogger.d("RVEmbedMapView", "start authLocation");
        }
        try {
            // The bridge call is only posted here, so true is returned before authorization
            // completes; true tells the caller to stop and wait for the callback instead.
            mapContainer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The config picks which bridge API asks for permission; either one is
                        // called with empty params.
                        final String apiName = mapContainer.configController.isMapAuthLocationByLbs() ? "getCurrentLocation" : "authMapLocation";
                        Page page = mapContainer.getPage();
                        NativeCallContext callContext = new NativeCallContext.Builder()
                                .node(page)
                                .name(apiName)
                                .params(new JSONObject())
                                .id(String.valueOf(NativeCallContext.generateUniqueId()))
                                .build();
                        SendToNativeCallback h5Callback = new SendToNativeCallback() {

                            @Override
                            public void onCallback(final JSONObject result, boolean success) {
                                if (mapContainer.debuggable) {
                                    RVLogger.d("RVEmbedMapView", "authLocation: " + result);
                                }
                                // A result with no "error" key reads as 0 and counts as granted.
                                // Codes 5, 2001 and ERROR_CODE_SILENT_DENY are refusals and
                                // deliver null; any other code, zero or not, passes the raw result
                                // on, which the caller treats as granted.
                                int error = JSONUtils.getInt(result, "error", 0);
                                // 授权失败
                                if (error == 5
                                        || error == 2001 || error == ERROR_CODE_SILENT_DENY) {
                                    RVLogger.d("RVEmbedMapView", "authLocation failed");
                                    // Both outcomes are handed to the callback on the main thread,
                                    // whatever thread the bridge answered on.
                                    ExecutorUtils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.callback(null);
                                            }
                                        }
                                    });
                                } else {
                                    ExecutorUtils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.callback(result);
                                            }
                                        }
                                    });
                                }
                            }
                        };
                        // The API context is built from the container's page and the plugin id
                        // carried by the call context.
                        DefaultApiContext apiContext = new DefaultApiContext(page, callContext.getPluginId());
                        apiContext.callBridgeApi(callContext, h5Callback, true);
                    } catch (Throwable throwable) {
                        RVLogger.e("RVEmbedMapView", throwable);
                    }
                }
            });
        } catch (Throwable throwable) {
            // If posting fails, false lets the caller continue without authorization.
            RVLogger.e("RVEmbedMapView", throwable);
            return false;
        }

        return true;
    }

    /**
     * isFirst stops a loop: the re-entry from the authorization callback passes false, so
     * permission is requested at most once per moveToLocation call.
     */
    public void call(final H5MapContainer mapContainer, final JSONObject data,
            final H5JsCallback callback, boolean isFirst) {
        if (isFirst && authLocation(mapContainer, new H5DataCallback<JSONObject>() {
            @Override
            public void callback(JSONObject result) {
                // Only a null result counts as refusal and maps to error 2001; a non-null result
                // is not inspected further.
                if (result == null) {
                    callback.sendError(2001,
                            "user not grant");
                    return;
                }
                call(mapContainer, data, callback, false);
            }
        })) {
            return;
        }

        // Error 3 covers both a missing map view and the user-location layer not being shown.
        if (mapContainer.getMapView() == null || !mapContainer.locationController
                .isShowLocation()) {
            callback.sendError(3,
                    "mapView is null or not show location");
            return;
        }

        // A location already held by the controller is used immediately, centered at the default
        // zoom.
        final Location location = mapContainer.locationController.getLocation();
        if (location != null) {
            // have location
            doMoveToLocation(mapContainer, location.getLatitude(), location.getLongitude(),
                    callback);
        } else {
            // Without timeout mode, a missing fix fails at once with error 3.
            if (!mapContainer.configController.isMoveToLocationByTimeout()) {
                // return error
                callback.sendError(3,
                        "location is null");
                return;
            }

            // wait location until timeout
            final Handler timeoutHandler = new Handler(Looper.getMainLooper());
            final RVLocationSource.OnLocationChangedListener locationListener = new RVLocationSource
                    .OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The listener answers once: it unregisters itself and removes every pending
                    // callback on timeoutHandler, cancelling the timeout so it cannot answer too.
                    mapContainer.locationController.removeLocationChangeLister(this);
                    timeoutHandler.removeCallbacksAndMessages(null);
                    // H5MapLocation error code 0 marks a usable fix. A null location or a non-zero
                    // code both end in error 3 "location error", but only a non-null location is
                    // logged and reported with its code.
                    if (location != null && H5MapLocation.getErrorCode(location) == 0) {
                        doMoveToLocation(mapContainer, location.getLatitude(),
                                location.getLongitude(), callback);
                    } else {
                        if (location != null) {
                            RVLogger.e("RVEmbedMapView", "moveToLocation: " + H5MapLocation
                                    .getErrorCode(location) + " " + H5MapLocation
                                    .getErrorInfo(location));
                            mapContainer.reportController.reportJsApiError("moveToLocation",
                                    H5MapLocation.getErrorCode(location), "error");
                        }
                        // return error
                        callback.sendError(3,
                                "location error");
                    }
                }
            };
            // If no fix arrives within 5 × 1000 = 5000 ms, the listener is removed so a late fix
            // cannot answer again, and error 3 "timeout" is reported and sent.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapContainer.locationController.removeLocationChangeLister(locationListener);
                    mapContainer.reportController
                            .reportJsApiError("moveToLocation", 3, "timeout");
                    // return error
                    callback.sendError(3, "timeout");
                }
            }, 5 * 1000);

            // 百度sdk时重新激活定位
            if (mapContainer.isBaiduSdk()) {
                // The listener given to activate does nothing; the fix is handled by
                // locationListener, added next.
                mapContainer.locationController.activate(
                        new RVLocationSource.OnLocationChangedListener() {

                            @Override
                            public void onLocationChanged(Location location) {

                            }
                        });
            }

            // add listener
            mapContainer.locationController.addLocationChangeLister(locationListener);
        }
    }

    /**
     * Centers on the point and sets zoom to H5MapContainer.SCALE_DEFAULT, then sends success
     * without waiting for the animation.
     */
    private void doMoveToLocation(H5MapContainer mapContainer, double lat, double lng,
            H5JsCallback callback) {
        final RVAMap aMap = mapContainer.getMap();
        aMap.animateCamera(RVCameraUpdateFactory
                .newLatLngZoom(new RVLatLng(aMap, lat, lng), H5MapContainer.SCALE_DEFAULT));
        callback.sendSuccess();
        RVLogger.d("RVEmbedMapView", "moveToLocation: " + lat + " " + lng);
    }

}
