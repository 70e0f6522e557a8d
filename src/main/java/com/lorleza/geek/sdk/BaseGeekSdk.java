package com.lorleza.geek.sdk;

import geek.core.engine.scan.wifi.WifiScanManager;

import org.json.JSONObject;

import unnamed.CallbackRunnable;
import unnamed.FenceManager;
import unnamed.GeekSdkCore;
import unnamed.HandlerThreadPool;
import unnamed.LoadConfigRunnable;
import unnamed.ReleaseRunnable;
import unnamed.StopScanSceneRunnable;
import unnamed.ThreadPool;
import unnamed.WifiPoiReporter;

/**
 * geek sdk method calls
 */
public class BaseGeekSdk {

    /**
     * 坐标系
     */
    public static final String COORDINATE_BD09 = "BD09";
    /**
     * Expected values for the coordinate argument of queryNearbyPoi and querySceneByFence.
     */
    public static final String COORDINATE_GCJ02 = "GCJ02";
    public static final String COORDINATE_WGS84 = "WGS84";

    /**
     * init parameter map key
     */
    public static final String CONTEXT = "Context";
    public static final String INIT_PARAM_CACHE_URL = "cacheUrl";
    public static final String INIT_PARAM_TOKEN = "token";
    public static final String INIT_PARAM_UUID = "uuid";
    /**
     * Alias of CONTEXT, so both names map to the same "Context" key.
     */
    public static final String INIT_PARAM_CONTEXT = CONTEXT;
    public static final String INIT_PARAM_REGISTER_URL = "registerUrl";
    public static final String INIT_PARAM_SCENE_URL = "sceneUrl";
    public static final String INIT_PARAM_STATE_URL = "uploadStateUrl";
    public static final String INIT_PARAM_LOG_URL = "logUrl";
    public static final String INIT_PARAM_CITY_URL = "cityUrl";
    public static final String INIT_PARAM_FTP_URL = "ftpUrl";
    public static final String INIT_PARAM_CONFIG_URL = "configUrl";
    public static final String INIT_PARAM_DEEPLINK = "deeplink";
    public static final String INIT_PARAM_IMEI = "imei";
    public static final String INIT_PARAM_OAID = "oaid";
    public static final String INIT_PARAM_ANDROID_ID = "androidId";


    /**
     * nearby poi parameter map key
     */
    public static final String NEARBY_POI_URL_PARAM_LAT = "lat";
    /**
     * Keys read from the params object passed to queryNearbyPoiUrl.
     */
    public static final String NEARBY_POI_URL_PARAM_LNG = "lng";
    public static final String NEARBY_POI_URL_PARAM_COORDINATE = "coordinate";
    public static final String NEARBY_POI_URL_PARAM_DISTANCE = "distance";
    public static final String NEARBY_POI_URL_PARAM_CATEGORY_LIST = "categoryList";
    public static final String NEARBY_POI_URL_PARAM_PARENT_CATEGORY_LIST = "parentCategoryList";

    /**
     * file path parameter key
     */
    public static final String FILE_PATH = "filePath";

    /**
     * Geek Sdk Configuration
     *
     * @param params   Parameter Set
     * @param callback sdk callback method that geek sdk will continuously return json object
     */
    public static void init(JSONObject params, BaseGeekCallback callback) {
        // The methods below that check core.initialized do nothing until this has set up the core.
        GeekSdkCore.getInstance().init(params, callback);
    }

    /**
     * Start checking authorization
     *
     * @param params   Parameter Set
     * @param callback sdk callback method that geek sdk will continuously return json object
     */
    public static void startCheckAuthorization(JSONObject params, BaseGeekCallback callback) {
        GeekSdkCore.getInstance().initScene(params, callback);
    }

    /**
     * Clear the config data
     */
    public static void clearConfigData() {
        GeekSdkCore core = GeekSdkCore.getInstance();
        if (core.initialized) {
            // Before init, this returns silently and sends no callback. After init, the work is
            // posted to handler 0 and runs after this method returns.
            HandlerThreadPool.getInstance().getHandler0().post(new CallbackRunnable(core));
        }
    }

    /**
     * Load the config data
     */
    public static void loadConfigData() {
        GeekSdkCore core = GeekSdkCore.getInstance();
        if (core.initialized) {
            // Same guard as clearConfigData: ignored before init, otherwise run later on handler
            // 0.
            HandlerThreadPool.getInstance().getHandler0().post(new LoadConfigRunnable(core));
        }
    }

    /**
     * Stop authorization query
     */
    public static void stopCheckAuthorization() {
        GeekSdkCore.getInstance().stopGeekScene();
    }

    /**
     * Start scanning for scenes
     */
    public static void startScanScene() {
        // Unlike stopScanScene, this does not check core.initialized before delegating.
        GeekSdkCore.getInstance().postStartScan();
    }

    /**
     * Stop scanning for scenes
     */
    public static void stopScanScene() {
        GeekSdkCore core = GeekSdkCore.getInstance();
        if (core.initialized) {
            // Queued on the same handler 0 as the config runnables, so it runs after any of them
            // that were posted earlier.
            HandlerThreadPool.getInstance().getHandler0().post(new StopScanSceneRunnable(core));
        }
    }

    /**
     * upload the log records to the service
     */
    public static void uploadLog() {
        GeekSdkCore.getInstance().uploadLog();
    }

    /**
     * query the filter rule from the service
     */
    public static void queryFilterRule() {
        GeekSdkCore.getInstance().queryFilterRule();
    }

    /**
     * query the filter rule version from the service
     */
    public static void queryFilterRuleVersion() {
        GeekSdkCore.getInstance().queryFilterRuleVersion();
    }

    /**
     * query the order url from the service
     */
    public static void queryOrderUrl() {
        GeekSdkCore.getInstance().stopScan();
    }

    /**
     * query the nearby poi url
     *
     * @param params parameters keyed by the NEARBY_POI_URL_PARAM_* constants
     */
    public static void queryNearbyPoiUrl(JSONObject params) {
        GeekSdkCore.getInstance().uploadConfig(params);
    }

    /**
     * query the nearby poi of a location
     *
     * @param latOCJ   latitude
     * @param lngOCJ   longitude
     * @param coordinate 坐标系, BD09, GCJ02, WGS84
     */
    public static void queryNearbyPoi(double latOCJ, double lngOCJ, String coordinate) {
        GeekSdkCore.getInstance().updateLocation(latOCJ, lngOCJ, coordinate);
    }

    /**
     * 根据用户位置扫描门店
     */
    public static void querySceneByFence() {
        final GeekSdkCore core = GeekSdkCore.getInstance();
        // geek sdk 检测未初始化
        if (!core.initialized) {
            core.reportCode(BaseGeekCallback.EVENT_SDK_QUERY_SCENE_BY_FENCE, BaseGeekCallback.QUERY_SCENE_BY_FENCE_RESULT_REQUIRE_INIT);
            return;
        }

        // A set scanReady flag reports the same REQUIRE_INIT code as the uninitialised case, so
        // the callback alone cannot tell the two apart.
        if (core.scanReady) {
            core.reportCode(BaseGeekCallback.EVENT_SDK_QUERY_SCENE_BY_FENCE, BaseGeekCallback.QUERY_SCENE_BY_FENCE_RESULT_REQUIRE_INIT);
            return;
        }

        // The WiFi scan is scheduled only when motionEnabled is set; the fence scan below starts
        // either way.
        if (core.motionEnabled) {
            WifiScanManager.getInstance().scheduleScan("通过围栏快速识别扫描WiFi");
        }

        FenceManager.getInstance().startFenceScan();
    }

    /**
     * 根据用户位置扫描门店
     *
     * @param latOCJ   latitude
     * @param lngOCJ   longitude
     * @param coordinate 坐标系, BD09, GCJ02, WGS84
     */
    public static void querySceneByFence(double latOCJ, double lngOCJ, String coordinate) {
        final GeekSdkCore core = GeekSdkCore.getInstance();
        // geek sdk 检测未初始化
        if (!core.initialized) {
            core.reportCode(BaseGeekCallback.EVENT_SDK_QUERY_SCENE_BY_FENCE, BaseGeekCallback.QUERY_SCENE_BY_FENCE_RESULT_REQUIRE_INIT);
            return;
        }

        // Same two guards and code as the no-argument overload.
        if (core.scanReady) {
            core.reportCode(BaseGeekCallback.EVENT_SDK_QUERY_SCENE_BY_FENCE, BaseGeekCallback.QUERY_SCENE_BY_FENCE_RESULT_REQUIRE_INIT);
            return;
        }

        if (core.motionEnabled) {
            WifiScanManager.getInstance().scheduleScan("querySceneByFence通过围栏快速识别扫描WiFi");
        }


        // Unlike the no-argument overload, the fence step receives the caller's coordinates and
        // does not start a fence scan itself.
        FenceManager.getInstance().checkFenceByLocation(lngOCJ, latOCJ, coordinate);
    }

    /**
     * 根据WiFi指纹查询门店
     */
    public static void querySceneByFingerprint() {
        WifiPoiReporter.getInstance().reportWifiScan();
    }

    /**
     * release the whole sdk
     */
    public static void release() {
        // Reads the field instead of calling getInstance(), so nothing happens if no core instance
        // exists yet. The release runs asynchronously on the thread pool, not on handler 0.
        if (GeekSdkCore.instance != null) {
            ThreadPool.getInstance().executor.execute(new ReleaseRunnable());
        }
    }

    /**
     * set if the code saves logs
     *
     * @param isOn set or not
     */
    public static void setRecordLogSwitch(final boolean isOn) {
        GeekSdkCore.getInstance().setRunFlag(isOn);
    }

}
