/*
 * Singleton that runs the SDK's network lookups and reports their outcomes through GeekSdkCore,
 * either as a JSON object via dispatchCallback or as a bare code via reportCode, on one channel
 * number per feature: 106 config, 107 nearby rules, 108 filter rules, 109 built POI URL, 111
 * scan-based shop lookup, 113 POI query. Most fetch methods check initialization or a time limit,
 * may answer from a cache file, and otherwise set an in-flight flag, post through
 * CacheUtils.postRequest and clear the flag in both the response and error callbacks. Successes
 * carry code 1 with data, failures a feature-specific code.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;

import geek.core.engine.scan.wifi.WifiScanManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiPoiReporter {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance; reset
     * sets it to null, so the next getInstance creates a fresh object with cleared flags and time.
     */
    public static volatile WifiPoiReporter instance;
    /**
     * Time in milliseconds of the last queryNearbyPoi call that passed the 30-second throttle; 0
     * lets the first call through.
     */
    public long lastPoiRequestTime = 0;
    /**
     * In-flight flags: fetchingLocation for queryNearbyPoi, fetchingRules for fetchNearbyRules,
     * fetchingConfig for fetchConfig and fetchingFilter for fetchFilterRules. Each is set before
     * its request is posted and cleared in the callbacks, so a second call while one is
     * outstanding is refused with an error code.
     */
    public boolean fetchingLocation;
    public boolean fetchingRules;
    public boolean fetchingConfig;
    public boolean fetchingFilter;

    /**
     * The outer null test skips locking once an instance exists; the inner test, under the class
     * lock, stops two threads that both saw null from building two instances.
     */
    public static WifiPoiReporter getInstance() {
        if (instance == null) {
            synchronized (WifiPoiReporter.class) {
                if (instance == null) {
                    instance = new WifiPoiReporter();
                }
            }
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Reports on channel 106: 6005 when the core is not initialized, 6006 while a config request
     * is outstanding, 6001 for an empty response, 6004 on network error, or whatever
     * handleConfigResponse sends. Being synchronized makes the flag check and set atomic between
     * callers of this method.
     */
    public synchronized void fetchConfig() {
        if (!GeekSdkCore.getInstance().initialized) {
            sendErrorCode(106, 6005);
            return;
        }
        if (fetchingConfig) {
            sendErrorCode(106, 6006);
            return;
        }
        fetchingConfig = true;

        String requestBody = ConfigParser.buildRequest();
        CacheUtils.postRequest(LogKeys.CONFIG_URL, requestBody, new ResponseCallbacks.ResponseListener() {
            @Override
            public void onResponse(String response) {
                // Cleared first so the flag is released on every response path, including an empty
                // response.
                fetchingConfig = false;
                if (!TextUtils.isEmpty(response)) {
                    handleConfigResponse(response);
                } else {
                    sendErrorCode(106, 6001);
                }
            }

            @Override
            public void onError(Throwable t, int code) {
                fetchingConfig = false;
                // The exception message is shown as a toast before the error code is dispatched.
                ToastUtil.showToast(R.string.geek_sdk_log_network_error, new Object[]{t.getMessage()});
                sendErrorCode(106, 6004);
            }
        });
    }

    /**
     * Starts BluetoothScanner, then one second later on the handler thread reads its apList
     * together with the wifi manager's current scan results and uploads both; the wait gives the
     * scan time to collect entries before apList is read.
     */
    public void reportWifiScan() {
        BluetoothScanner.getInstance().startScan();
        HandlerThreadPool.getInstance().getHandler9().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ApInfo> apList = BluetoothScanner.getInstance().apList;
                List<ScanResult> scanResults = WifiScanManager.getInstance().wifiManager.getScanResults();

                List<ConnectionRecord> connections = new ArrayList<>();
                // A null or empty result list still leads to an upload, with an empty wifi list.
                if (scanResults != null && !scanResults.isEmpty()) {
                    for (ScanResult scanResult : scanResults) {
                        ConnectionRecord conn = new ConnectionRecord();
                        // The SSID has its quotes removed, and security holds the text form of
                        // parseEncryption's result for the capabilities string.
                        conn.ssid = WifiScanManager.getInstance().removeQuotes(scanResult.SSID);
                        conn.bssid = scanResult.BSSID;
                        conn.frequency = scanResult.frequency;
                        conn.level = scanResult.level;
                        conn.security = String.valueOf(DeviceInfo3.parseEncryption(scanResult.capabilities));
                        connections.add(conn);
                    }
                }

                uploadWifiScan(connections, apList);
            }
        }, 1000L);
    }

    /**
     * Dispatches an object holding only the given code on the given channel; a JSON failure is
     * printed and not passed on.
     */
    public final void sendErrorCode(int type, int code) {
        try {
            JSONObject result = new JSONObject();
            result.put(LogKeys.KEY_CODE, code);
            GeekSdkCore.getInstance().dispatchCallback(type, result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Requires code 200 and a non-empty payload json string, then dispatches code 1 with the
     * parsed payload on 106. A missing body or payload, or an empty json string, gives 6002
     * through reportConfigError, and any other code gives 2; for example code 200 with an empty
     * payload json reports 6002.
     */
    public final void handleConfigResponse(String response) {
        ConfigParser.ParsedConfig parsed = ConfigParser.parseConfig(response);
        if (parsed.code == 200) {
            ConfigParser.ConfigBody body = parsed.body;
            if (body != null) {
                ConfigParser.ConfigPayload payload = body.payload;
                if (payload != null) {
                    String configJson = payload.json;
                    if (!TextUtils.isEmpty(configJson)) {
                        JSONObject configData = ConfigParser.parsePayload(configJson);
                        try {
                            JSONObject result = new JSONObject();
                            result.put(LogKeys.KEY_CODE, 1);
                            result.put(LogKeys.KEY_DATA, configData);
                            GeekSdkCore.getInstance().dispatchCallback(106, result);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    } else {
                        reportConfigError();
                    }
                } else {
                    reportConfigError();
                }
            } else {
                reportConfigError();
            }
        } else {
            sendErrorCode(106, 2);
        }
    }

    public final void reportConfigError() {
        sendErrorCode(106, 6002);
    }

    /**
     * Reports on channel 111: 2 when errorCode is nonzero, 11007 when shops is null or empty,
     * 11008 if serializing fails, and code 1 with the serialized shops otherwise.
     */
    public final void handleScanResponse(String response) {
        ShopJson.ShopResult result = ShopJson.parseShopResponse(response);
        if (result.errorCode != 0) {
            GeekSdkCore.getInstance().reportCode(111, 2);
            return;
        }
        List<SceneInfo> shops = result.shops;
        if (shops == null) {
            GeekSdkCore.getInstance().reportCode(111, 11007);
            return;
        }
        if (shops.size() > 0) {
            try {
                JSONArray shopsJSON = ShopJson.serializeShops(shops);
                JSONObject result2 = new JSONObject();
                result2.put(LogKeys.KEY_CODE, 1);
                result2.put(LogKeys.KEY_DATA, shopsJSON);
                // When scanReady is true the successful result is dropped: neither a callback nor
                // a code is sent.
                if (!GeekSdkCore.getInstance().scanReady) {
                    GeekSdkCore.getInstance().dispatchCallback(111, result2);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                GeekSdkCore.getInstance().reportCode(111, 11008);
            }
        } else {
            GeekSdkCore.getInstance().reportCode(111, 11007);
        }
    }

    /**
     * Accepts code 200 with a non-empty callback URL and forwards it to sendFilterResult on 108; a
     * missing callback or an empty URL gives 8002 and any other code gives 2.
     */
    public final void handleRuleResponse(String response) {
        ResponseParser2.ParsedResponse parsed = ResponseParser2.parseResponse(response);
        if (parsed.code == 200) {
            ResponseParser2.CallbackInfo callback = parsed.callback;
            if (callback != null) {
                String callbackUrl = callback.url;
                if (!TextUtils.isEmpty(callbackUrl)) {
                    sendFilterResult(parsed);
                } else {
                    sendFilterError(8002);
                }
            } else {
                sendFilterError(8002);
            }
        } else {
            sendFilterError(2);
        }
    }

    /**
     * Channel 107 counterpart of sendErrorCode.
     */
    public final void sendNearbyError(int code) {
        try {
            JSONObject result = new JSONObject();
            result.put(LogKeys.KEY_CODE, code);
            GeekSdkCore.getInstance().dispatchCallback(107, result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Channel 108 counterpart of sendErrorCode.
     */
    public final void sendFilterError(int code) {
        try {
            JSONObject result = new JSONObject();
            result.put(LogKeys.KEY_CODE, code);
            GeekSdkCore.getInstance().dispatchCallback(108, result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Answers on channel 108, first from the cache file and otherwise from the network: 8005 when
     * uninitialized, 8006 while a request is outstanding, 8001 for an empty response, 8004 on
     * network error.
     */
    public synchronized void fetchFilterRules() {
        if (!GeekSdkCore.getInstance().initialized) {
            sendFilterError(8005);
            return;
        }

        boolean hasCachedFilter = CacheUtils.cacheFileExists("sd37404351364917524336213649504046451736504746455036");
        boolean loadedFromCache = false;
        // A cached response is used only when it parses into a callback with a non-empty URL; an
        // empty file or one without a URL falls through to the network request below.
        if (hasCachedFilter) {
            LogUtil.log(R.string.geek_sdk_log_filter_rule);
            String cachedResponse = CacheUtils.readCacheFile("sd37404351364917524336213649504046451736504746455036");
            if (!TextUtils.isEmpty(cachedResponse)) {
                ResponseParser2.ParsedResponse parsed = ResponseParser2.parseResponse(cachedResponse);
                ResponseParser2.CallbackInfo callback = parsed.callback;
                if (callback != null && !TextUtils.isEmpty(callback.url)) {
                    sendFilterResult(parsed);
                    loadedFromCache = true;
                }
                if (loadedFromCache) {
                    return;
                }
            }
        }

        // This check comes after the cache path, so a usable cached answer is still sent while a
        // network request is outstanding.
        if (fetchingFilter) {
            sendFilterError(8006);
            return;
        }
        fetchingFilter = true;

        String requestBody = ResponseParser2.emptyJson();
        CacheUtils.postRequest(LogKeys.FILTER_RULE_URL, requestBody, new ResponseCallbacks.ResponseListener() {
            @Override
            public void onResponse(String response) {
                fetchingFilter = false;
                if (!TextUtils.isEmpty(response)) {
                    handleRuleResponse(response);
                } else {
                    sendFilterError(8001);
                }
            }

            @Override
            public void onError(Throwable t, int code) {
                fetchingFilter = false;
                ToastUtil.showToast(R.string.geek_sdk_log_network_error, new Object[]{t.getMessage()});
                sendFilterError(8004);
            }
        });
    }

    /**
     * Dispatches rawJson with code 1 on 107 only when parsed, its data and data.items are all
     * non-null; otherwise it sends 7002.
     */
    public final void sendNearbyResult(ResponseParser.ParsedResponse parsed) {
        if (parsed != null && parsed.data != null && parsed.data.items != null) {
            try {
                JSONObject result = new JSONObject();
                result.put(LogKeys.KEY_CODE, 1);
                result.put(LogKeys.KEY_DATA, parsed.rawJson);
                GeekSdkCore.getInstance().dispatchCallback(107, result);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            sendNearbyError(7002);
        }
    }

    /**
     * The nearby cache is read only when a server version is stored and either no local version
     * exists or the server version is at most the local one. For example, parsed versions 5 and 5
     * use the cache, while 6 and 5 go to the network.
     */
    public synchronized void fetchNearbyRules() {
        if (!GeekSdkCore.getInstance().initialized) {
            sendNearbyError(7005);
            return;
        }

        boolean shouldUseCache = false;
        // Any exception while reading or parsing the stored versions is logged and leaves
        // shouldUseCache false, so the network is used.
        try {
            Context ctx = GeekSdkCore.getInstance().context;
            String serverVersion = DeviceInfo3.loadString(ctx, "sd37404351364917524336332513221364950404645", "");
            // This is the key that handleNearbyResponse writes from data.message after a
            // successful fetch.
            String localVersion = DeviceInfo3.loadString(ctx, "sd3740435136491752433621364950404645", "");
            
            if (!TextUtils.isEmpty(serverVersion)) {
                if (TextUtils.isEmpty(localVersion)) {
                    // With no local version stored, the cache is used whenever the nearby cache
                    // file exists.
                    shouldUseCache = CacheUtils.cacheFileExists("sd374043513649175243361736504746455036");
                } else {
                    int serverVer = DeviceInfo3.parseVersion(serverVersion);
                    int localVer = DeviceInfo3.parseVersion(localVersion);
                    if (serverVer <= localVer) {
                        shouldUseCache = CacheUtils.cacheFileExists("sd374043513649175243361736504746455036");
                    }
                }
            }
        } catch (Throwable t) {
            ErrorLogger.logError(t, t);
        }

        boolean loadedFromCache = false;
        if (shouldUseCache) {
            LogUtil.log(R.string.geek_sdk_log_filter_rule);
            String cachedResponse = CacheUtils.readCacheFile("sd374043513649175243361736504746455036");
            // The cached response counts only if data.items is present; otherwise the request goes
            // to the network as if there were no cache.
            if (!TextUtils.isEmpty(cachedResponse)) {
                ResponseParser.ParsedResponse parsed = ResponseParser.parseResponse(cachedResponse);
                ResponseParser.ResponseData data = parsed.data;
                if (data != null && data.items != null) {
                    sendNearbyResult(parsed);
                    loadedFromCache = true;
                }
                if (loadedFromCache) {
                    return;
                }
            }
        }

        // Same in-flight guard as the other fetches: 7006 while a nearby request is outstanding,
        // 7001 for an empty response, 7004 on network error.
        if (fetchingRules) {
            sendNearbyError(7006);
            return;
        }
        fetchingRules = true;

        String requestBody = ResponseParser.emptyJson();
        CacheUtils.postRequest(LogKeys.NEARBY_RULE_URL, requestBody, new ResponseCallbacks.ResponseListener() {
            @Override
            public void onResponse(String response) {
                fetchingRules = false;
                if (!TextUtils.isEmpty(response)) {
                    handleNearbyResponse(response);
                } else {
                    sendNearbyError(7001);
                }
            }

            @Override
            public void onError(Throwable t, int code) {
                fetchingRules = false;
                ToastUtil.showToast(R.string.geek_sdk_log_network_error, new Object[]{t.getMessage()});
                sendNearbyError(7004);
            }
        });
    }

    /**
     * Both callers reach this only after finding a non-empty callback URL, so parsed and its
     * callback are present.
     */
    public final void sendFilterResult(ResponseParser2.ParsedResponse parsed) {
        try {
            JSONObject result = new JSONObject();
            result.put(LogKeys.KEY_CODE, 1);
            result.put(LogKeys.KEY_DATA, parsed.rawCallback);
            GeekSdkCore.getInstance().dispatchCallback(108, result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Needs status 200 and non-null data.items. It then dispatches the result, stores data.message
     * as the local version and writes the raw response to the cache file that fetchNearbyRules
     * reads next time. Missing data or items give 7002, and any other status gives 2.
     */
    public final void handleNearbyResponse(String response) {
        ResponseParser.ParsedResponse parsed = ResponseParser.parseResponse(response);
        if (parsed.status == 200) {
            ResponseParser.ResponseData data = parsed.data;
            if (data != null) {
                if (data.items != null) {
                    sendNearbyResult(parsed);
                    Context ctx = GeekSdkCore.getInstance().context;
                    DeviceInfo3.saveString(ctx, "sd3740435136491752433621364950404645", parsed.data.message);
                    CacheUtils.writeCacheFile("sd374043513649175243361736504746455036", response);
                } else {
                    sendNearbyError(7002);
                }
            } else {
                sendNearbyError(7002);
            }
        } else {
            sendNearbyError(2);
        }
    }

    /**
     * Builds the POI URL and dispatches it under KEY_URL inside KEY_DATA with code 1 on 109; no
     * request is made here, and null params yield an empty URL.
     */
    public synchronized void reportNearbyPoi(JSONObject params) {
        String url = buildRequestParams(params);
        try {
            LogUtil.log(R.string.geek_sdk_log_nearby_poi_url, url);
            JSONObject result = new JSONObject();
            result.put(LogKeys.KEY_URL, url);
            JSONObject callbackData = new JSONObject();
            callbackData.put(LogKeys.KEY_CODE, 1);
            callbackData.put(LogKeys.KEY_DATA, result);
            GeekSdkCore.getInstance().dispatchCallback(109, callbackData);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Mutates the caller's params: lat and lng are removed when either is not positive.
     * packageName and uuid are added, and mnc, lac and cid too when cell info has a nonzero lac,
     * before the JSON text is encoded and appended to URL_PREFIX. On an exception the prefix alone
     * is returned.
     */
    public synchronized String buildRequestParams(JSONObject params) {
        if (params == null) {
            return "";
        }
        double lat = params.optDouble("lat");
        double lng = params.optDouble("lng");
        // Example: lat 31.2 with lng 0 removes both, while a missing lat reads as NaN, which fails
        // the test, so a present lng is kept.
        if (lat <= 0 || lng <= 0) {
            params.remove("lat");
            params.remove("lng");
        }
        StringBuilder result = new StringBuilder(LogKeys.URL_PREFIX);
        try {
            params.put("packageName", DeviceInfo3.getPackageName());
            params.put("uuid", DeviceInfo3.getUuid());
            CellInfo2 cellInfo = DeviceInfo3.getCellInfo();
            if (cellInfo != null && cellInfo.lac != 0) {
                params.put("mnc", String.valueOf(cellInfo.mnc));
                params.put("lac", String.valueOf(cellInfo.lac));
                params.put("cid", String.valueOf(cellInfo.cid));
            }
            result.append(DeviceInfo3.encodePayload(params.toString()));
        } catch (Throwable t) {
            ErrorLogger.logError(t, t);
        }
        return result.toString();
    }

    /**
     * Deletes the nearby cache file that fetchNearbyRules reads, so its next call goes to the
     * network until a later response writes the file again; fetchingRules and any request already
     * posted are left as they are.
     */
    public void cancelRequest() {
        CacheUtils.deleteCacheFile("sd374043513649175243361736504746455036");
    }

    /**
     * Reports on channel 113 with a 30-second throttle (11306), an in-flight guard (11301) and a
     * positive-coordinate check (2). Example: a call at 0 ms passes, one at 20000 ms is refused,
     * and one at 30000 ms passes because 30000 is not below 30000.
     */
    public void queryNearbyPoi(double lat, double lng, String classCode) {
        try {
            long now = System.currentTimeMillis();
            if (now - lastPoiRequestTime < 30000L) {
                GeekSdkCore.getInstance().reportCode(113, 11306);
                return;
            }
            // The time is recorded before the in-flight and coordinate checks, so a call refused
            // by them still restarts the 30-second window.
            lastPoiRequestTime = now;
            if (fetchingLocation) {
                GeekSdkCore.getInstance().reportCode(113, 11301);
                return;
            }
            fetchingLocation = true;
            // The flag was set just above, so it is cleared again before this early return.
            if (lat <= 0 || lng <= 0) {
                fetchingLocation = false;
                GeekSdkCore.getInstance().reportCode(113, 2);
                return;
            }
            String deviceId = DeviceInfo3.getDeviceId();
            // The payload builder takes lng before lat; the location text is lat, a comma, then
            // lng, and together with classCode it is stored under keyDeviceId, replacing whatever
            // that key held.
            JSONObject requestBody = DeviceInfoJson.buildPayloadFor(deviceId, lng, lat);
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put(LogKeys.KEY_LOCATION, lat + "," + lng);
            deviceInfo.put("coordinate", classCode);
            requestBody.put(DeviceInfoJson.keyDeviceId, deviceInfo);

            CacheUtils.postRequest(ReportManager.getInstance().buildUrl(ConfigStore.NEARBY_POI_PATH), requestBody.toString(), new EventTask.EventCallback() {
                @Override
                public void onResponse(String response) {
                    fetchingLocation = false;
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject parsed = new JSONObject(response);
                            // optInt yields 0 for a missing error code, so a response without one
                            // is treated as success.
                            if (parsed.optInt(LogKeys.KEY_ERR_CODE) == 0) {
                                JSONObject dataObj = parsed.optJSONObject("data");
                                JSONArray poiList = dataObj != null ? dataObj.optJSONArray("poiList") : null;
                                if (poiList != null && poiList.length() > 0) {
                                    parsed.remove(LogKeys.KEY_EXTRA);
                                    parsed.remove(LogKeys.KEY_ERR_CODE);
                                    // With three or more POIs, the KEY_DATA entry becomes an array
                                    // of just the first three and the error message is removed;
                                    // with one or two, the response keeps its original data.
                                    // Example: five POIs give entries 0, 1 and 2.
                                    if (poiList.length() >= 3) {
                                        JSONArray topThree = new JSONArray();
                                        topThree.put(poiList.optJSONObject(0));
                                        topThree.put(poiList.optJSONObject(1));
                                        topThree.put(poiList.optJSONObject(2));
                                        parsed.remove(LogKeys.KEY_DATA);
                                        parsed.remove(LogKeys.KEY_ERR_MSG);
                                        parsed.put(LogKeys.KEY_DATA, topThree);
                                    }
                                    parsed.put(LogKeys.KEY_CODE, 1);
                                    GeekSdkCore.getInstance().dispatchCallback(113, parsed);
                                } else {
                                    GeekSdkCore.getInstance().reportCode(113, 11303);
                                }
                            } else {
                                GeekSdkCore.getInstance().reportCode(113, 2);
                            }
                        } catch (Throwable e) {
                            // A parse or JSON failure reports 11302, the same code as an empty
                            // response.
                            GeekSdkCore.getInstance().reportCode(113, 11302);
                        }
                    } else {
                        GeekSdkCore.getInstance().reportCode(113, 11302);
                    }
                }

                @Override
                public void onError(Throwable t, int code) {
                    fetchingLocation = false;
                    GeekSdkCore.getInstance().reportCode(113, 11304);
                }
            });
        } catch (Throwable t) {
            // Any failure while building or posting the request clears the flag and reports 11305.
            t.printStackTrace();
            fetchingLocation = false;
            GeekSdkCore.getInstance().reportCode(113, 11305);
            ErrorReporter.getInstance().report(t);
        }
    }

    /**
     * Posts the device id, wifi list and AP list to the primary URL with the other fields left
     * null or zero. Responses go to handleScanResponse; an empty response gives 11007 and a
     * network error gives 11006.
     */
    public final void uploadWifiScan(List<ConnectionRecord> wifiList, List<ApInfo> apList) {
        String deviceId = DeviceInfo3.getDeviceId();
        String requestBody = ShopJson.buildLocationRequest(null, wifiList, apList, deviceId, 0, 0, null, null);

        CacheUtils.postRequest(ReportManager.getInstance().getPrimaryUrl(), requestBody, new EventTask.EventCallback() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    handleScanResponse(response);
                } else {
                    GeekSdkCore.getInstance().reportCode(111, 11007);
                }
            }

            @Override
            public void onError(Throwable t, int code) {
                GeekSdkCore.getInstance().reportCode(111, 11006);
            }
        });
    }
}
