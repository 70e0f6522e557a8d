/*
 * Turns mini-app lifecycle and prepare events into mPaaS log records: launch timing, package
 * prepare steps, white-screen pages and custom exceptions. Launch timing pairs an AppStart call
 * with a later js_pageLoaded call through the shared sAppStartTime map, keyed by node id, and
 * hands the cost to TrackerManager. Other events are flattened by generateParamStr into '^'-joined
 * key=value strings and packed into a Behavor. That Behavor is passed to PrepareNotifyProxy and
 * then routed by masEvent, on its seed id, to a behavior, launch-performance or exception log. The
 * asynchronous entry points (apmEvent with a Behavor, logNebulaTech with a prepare status, the
 * four-argument logNebulaException and logWhiteScreen) return at once unless the mriver_log_nebula
 * config reads yes, and otherwise do their work on the NORMAL executor.
 */
package com.mpaas.mriver.integration.tracker;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareStatus;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.api.monitor.Performance;
import com.alipay.mobile.common.logging.api.monitor.PerformanceID;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;
import com.mpaas.mriver.base.proxy.PrepareNotifyProxy;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.base.util.MRTinyAppUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A util to track events for APM.
 */
@Keep
public class APMTracker {

    public static final String TAG = "Ariver:APMTracker";

    /**
     * Separates key=value pairs in the strings built by generateParamStr, getPageInfo and the step
     * 1 ext key of logNebulaTechSync.
     */
    public static final char PARAM_GAP = '^';

    /**
     * Joins a key to its value in those same strings.
     */
    public static final char EQUAL_SIGN = '=';

    /**
     * Seed for the prepare-finished record (status step 7); masEvent maps it to H5_APP_PREPARE.
     */
    public static final String SEED_ID_PREPARE = "MINI_APP_PREPARE";

    /**
     * Seed for unzip start and result (steps 4 and 5).
     */
    public static final String SEED_ID_UNZIP = "MINI_APP_UNZIP";

    public static final String SEED_ID_DOWNLOAD_START = "MINI_APP_DOWNLOAD_START";

    public static final String SEED_ID_DOWNLOAD = "MINI_APP_DOWNLOAD";

    /**
     * Seed for the app info request (step 1); it is both in the event map and tagged
     * BizType.NEBULA.
     */
    public static final String SEED_ID_UPDATEAPP = "MINI_APP_REQUEST";

    public static final String SEED_ID_JSAPI_CALL_RESULT = "MINI_JSAPI_CALL_RESULT";

    public static final String H5_AL_JS_ERROR = "MINI_CUSTOM_JS_ERROR";

    public static final String SEED_ID_NETWORK_PERMISSION_ERR = "MINI_AL_NETWORK_PERMISSON_ERROR";

    /**
     * Fallback seed (step 6); it is in neither Nebula map, so masEvent logs nothing for it and
     * only PrepareNotifyProxy receives it.
     */
    public static final String SEED_ID_FALLBACK = "MINI_AL_SESSION_FALLBACK";

    public static final String H5_AL_JSAPI_RESULT_ERROR = "MINI_AL_JSAPI_RESULT_ERROR";

    /**
     * White-screen seed; it is in the exception map, so logWhiteScreen ends in
     * logMiniappException.
     */
    public static final String SEED_ID_WHITESCREEN = "MINI_PAGE_ABNORMAL";

    /**
     * Launch seed; masEvent sends this seed straight to logMiniAppStart without a map lookup.
     */
    public static final String SEED_ID_START = "MiniAppStart";


    /**
     * Header values put under EXT_HEADER_KEY: D-MM goes with launch performance logs, H-EM with
     * exception logs, and H5-VM is added to every Behavor ext map.
     */
    public static final String LOG_HEADER_DM = "D-MM";
    public static final String LOG_HEADER_EM = "H-EM";
    public static final String LOG_HEADER_VM = "H5-VM";

    public static final String BIZ_PERFORMANCE_STR = "performance";
    public static final String NEBULA_TCEH_BEHAVIOUR = "NebulaTech";

    /**
     * Values for the errc field of the step 7 prepare record, chosen from status.code in
     * logNebulaTechSync.
     */
    public static final String PREPARE_SUCCESS = "1";
    public static final String PREPARE_FAIL = "10000";
    public static final String PREPARE_UNZIP_FAIL = "10003";
    public static final String PREPARE_RPC_FAIL = "10004";
    public static final String PREPARE_FALLBACK_FAIL = "10011";
    public static final String PREPARE_APPX_ERROR = "10012";
    public static final String PREPARE_UC_ERROR = "10013";
    public static final String PREPARE_IO_FAIL_SPACE_NOT_ENOUGH = "10007";
    public static final String PREPARE_IO_FAIL_OTHER = "10008";
    public static final String PREPARE_DOWNLOAD_FAIL = "10009";
    public static final String PREPARE_TIMEOUT = "10010";

    public static final String EXT_HEADER_KEY = "header";

    /**
     * Seed id to BizType for behavior logs; logMiniappBehavor falls back to MPAAS_PERFORMANCE for
     * a seed not listed here.
     */
    public static final Map<String, BizType> SEED_BIZ_TYPE_MAP = new HashMap<>();
    /**
     * Seed id to event name; a hit here makes masEvent log a behavior under the mapped name.
     */
    public static final Map<String, String> SEED_MAP_EVENT_NEBULA = new HashMap<>();
    /**
     * Seed id to exception subtype; checked by masEvent only after the event map misses.
     */
    public static final Map<String, String> SEED_MAP_EXCEPTION_NEBULA = new HashMap<>();

    /**
     * Start timestamps keyed by node id, shared across threads; an entry is written on AppStart
     * and taken out on the first matching js_pageLoaded, and stays until then.
     */
    public static final Map<Long, Long> sAppStartTime = new ConcurrentHashMap<>(); //nodeId:timestamp

    static {
        SEED_MAP_EVENT_NEBULA.put(SEED_ID_PREPARE, "H5_APP_PREPARE");
        SEED_MAP_EVENT_NEBULA.put(SEED_ID_UNZIP, "H5_APP_UNZIP");
        SEED_MAP_EVENT_NEBULA.put(SEED_ID_DOWNLOAD_START, "H5_APP_DOWNLOAD_START");
        SEED_MAP_EVENT_NEBULA.put(SEED_ID_DOWNLOAD, "H5_APP_DOWNLOAD");
        SEED_MAP_EVENT_NEBULA.put(SEED_ID_UPDATEAPP, "H5_APP_REQUEST");
        SEED_MAP_EVENT_NEBULA.put(H5_AL_JSAPI_RESULT_ERROR, "H5_AL_JSAPI_RESULT_ERROR");
        SEED_MAP_EVENT_NEBULA.put(SEED_ID_JSAPI_CALL_RESULT, "jsapi_call_result");
        SEED_MAP_EVENT_NEBULA.put(SEED_ID_NETWORK_PERMISSION_ERR, "H5_AL_NETWORK_PERMISSON_ERROR");
    }

    static {
        SEED_MAP_EXCEPTION_NEBULA.put(H5_AL_JS_ERROR, "H5_CUSTOM_ERROR");
        SEED_MAP_EXCEPTION_NEBULA.put(SEED_ID_WHITESCREEN, "H5_PAGE_ABNORMAL");
    }

    static {
        SEED_BIZ_TYPE_MAP.put(SEED_ID_JSAPI_CALL_RESULT, BizType.TINY_APP);
        SEED_BIZ_TYPE_MAP.put(SEED_ID_NETWORK_PERMISSION_ERR, BizType.NEBULA);
        SEED_BIZ_TYPE_MAP.put(SEED_ID_UPDATEAPP, BizType.NEBULA);
    }

    /**
     * The node must be non-null because its id is read for the debug log before the event is
     * checked. Events other than AppStart and js_pageLoaded are only logged at debug level.
     */
    public static void apmEvent(String event, AppNode node, long currentTimeMillis) {
        RVLogger.d(TAG,
            "apmevent: " + event + " " + node.getNodeId() + " " + currentTimeMillis);
        if (TextUtils.equals(event, "AppStart")) {
            apmAppStart(node.getNodeId(), currentTimeMillis);
        } else if (TextUtils.equals(event, "js_pageLoaded")) {
            apmAppStartEnd(node, node.getNodeId(), currentTimeMillis);
        }
    }

    /**
     * A second AppStart for the same node overwrites the earlier timestamp, so the cost is
     * measured from the latest start.
     */
    public static void apmAppStart(long nodeId, long timestamp) {
        sAppStartTime.put(nodeId, timestamp);
    }

    /**
     * js_pageLoaded, app start finished
     *
     * @param appNode
     * @param nodeId
     * @param timestamp
     */
    public static void apmAppStartEnd(final AppNode appNode, long nodeId, final long timestamp) {
        // The get lets a node with no recorded start leave early without touching the map.
        if (sAppStartTime.get(nodeId) == null) {
            return;
        }

        // remove is the atomic claim: if two js_pageLoaded calls for one node race, only one gets
        // the start time and only one launch record is tracked.
        final Long startTime = sAppStartTime.remove(nodeId);
        if (startTime == null) {
            return;
        }

        RVLogger.d(TAG, "appId: " + appNode.getAppId() + " appV: " + appNode.getAppVersion() + " timeCost: "
            + (timestamp - startTime));

        // Drops zero or negative durations, e.g. an end timestamp earlier than the stored start,
        // so only positive costs are reported.
        if (startTime == null || timestamp <= startTime) {
            return;
        }

        TrackerData data = new TrackerData();
        data.setType("monitor");
        data.setSeedId(SEED_ID_START);

        final Map<String, String> ext = new HashMap<>();
        ext.put("appId", appNode.getAppId());
        ext.put("app_id", appNode.getAppId());
        ext.put("appVer", appNode.getAppVersion());
        // Example: start 1000 and end 1450 give "450", stored under both startCost and
        // launch_cost.
        String timeInterval = Long.toString(timestamp - startTime);
        ext.put("startCost", timeInterval);
        ext.put("launch_cost", timeInterval);

        // The active page may be null, in which case appPage, url and the render are left out.
        final Page page = appNode.getActivePage();

        if (page != null) {
            ext.put("appPage", appNode.getActivePage().getPageURI());
            ext.put("url", appNode.getActivePage().getPageURI());
        }

        final Render render = page == null ? null : page.getRender();

        try {
            // Adds start-param data to ext and notifies the render; on any Throwable the same call
            // is retried on the UI executor, and this method goes on to track without waiting for
            // the retry.
            setStartTime2StartParams(appNode, render, timestamp, ext);
        } catch (Throwable th) {
            RVLogger.w(TAG, "", th);

            ExecutorUtils.execute(ExecutorType.UI, new Runnable() {
                @Override
                public void run() {
                    setStartTime2StartParams(appNode, render, timestamp, ext);
                }
            });
        }

        data.setParam4(ext);

        TrackerManager.get().track(data);
    }

    /**
     * Does nothing when the node has no start params bundle. Otherwise it stamps the end time into
     * that bundle, has MRTinyAppUtil.putStartData copy start data into ext, and, when a render
     * exists, sends it an onTinyPerfListener message with the timing values.
     */
    public static void setStartTime2StartParams(AppNode appNode, Render render, long timestamp,
        Map<String, String> ext) {
        Bundle data = appNode.getStartParams();
        if (data != null) {
            appNode.getStartParams().putLong("mini_st_end_ts", timestamp);
            MRTinyAppUtil.putStartData(ext, appNode.getStartParams());
            if (render != null) {
                //sendToRender
                com.alibaba.fastjson.JSONObject timingJson = new com.alibaba.fastjson.JSONObject();
                timingJson.put("mini_st_end_ts", timestamp);
                // The prepare and start timestamps are added only when greater than zero, so
                // absent keys are left out of the JSON instead of sent as 0.
                long prepFTS = BundleUtils.getLong(data, "mini_prep_f_ts");
                if (prepFTS > 0) {
                    timingJson.put("mini_prep_f_ts", prepFTS);
                }
                long startTS = BundleUtils.getLong(data, "miniapp_start_ts");
                if (startTS > 0) {
                    timingJson.put("miniapp_start_ts", startTS);
                }
                MREngineUtils.sendToRender(render, "onTinyPerfListener", timingJson, null);
            }
        }
    }

    /**
     * send a prepared behavor log.
     *
     * @param behavor
     */
    public static void apmEvent(final Behavor behavor) {
        if (!reportNebulaLog()) {
            return;
        }

        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable() {
            @Override
            public void run() {
                String param3 = behavor.getParam3();
                String param2 = behavor.getParam2();
                String extps = generateParamStr(behavor.getExtParams());
                RVLogger.d(TAG, "logNebulaTech: " + behavor.getSeedID() + " " + param3 + " " + extps + " " + param2);
                RVProxy.get(PrepareNotifyProxy.class).apmEvent(behavor.getSeedID(), null, null, param3, extps);
                masEvent(behavor);
            }
        });
    }

    /**
     * @param appModel
     * @param status
     */
    public static void logNebulaTech(final AppModel appModel, final PrepareStatus status) {

        if (!reportNebulaLog()) {
            return;
        }

        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logNebulaTechSync(appModel, status);
                } catch (Throwable th) {
                    RVLogger.e(TAG, th);
                }
            }
        });
    }

    /**
     * send prepare log.
     *
     * @param appModel
     * @param status
     */
    public static void logNebulaTechSync(AppModel appModel, PrepareStatus status) {
        String appId = "", appVersion = "";
        if (appModel != null) {
            appId = appModel.getAppId();
            appVersion = appModel.getAppVersion();
        }
        if (status.step == 7) {
            // prepare finished
            String errc = "";
            // A switch on a String throws NullPointerException on null, so status.code must be set
            // for step 7. Example: code "5" gives errc "10009"; an unlisted code such as "1" gives
            // "10000".
            switch (status.code) {
                case "0":
                    errc = PREPARE_SUCCESS;
                    break;
                case "3":
                    errc = PREPARE_RPC_FAIL;
                    break;
                case "4":
                    errc = PREPARE_TIMEOUT;
                    break;
                case "5":
                    errc = PREPARE_DOWNLOAD_FAIL;
                    break;
                case "6":
                    errc = PREPARE_UNZIP_FAIL;
                    break;
                case "8":
                    errc = PREPARE_APPX_ERROR;
                    break;
                case "9":
                    errc = PREPARE_UC_ERROR;
                    break;
                default:
                    errc = PREPARE_FAIL;
                    break;
            }
            Map<String, String> monitor = new HashMap<>();
            // A single key with a null value flattens to the bare key "monitor" in
            // generateParamStr.
            monitor.put("monitor", null);
            Map<String, String> param1 = new HashMap<>();
            param1.put("appId", appId);
            param1.put("step", "finish");
            param1.put("version", appVersion);
            param1.put("errc", errc);
            param1.put("isTinyApp", "YES");

            if (status.startData != null) {
                // startData is merged last, so any keys it shares with the fixed fields (appId,
                // step and so on) replace them.
                param1.putAll(status.startData);
            }

            // param1 goes in the param2Map slot, so it ends up as the Behavor's param3. The ext
            // slot is null, so appId reaches the log only inside that string.
            logNebulaTech(SEED_ID_PREPARE, monitor, null, param1, null);
        } else if (status.step == 5 || status.step == 4) {
            // unzip: step 4 is start, step 5 is result
            Map<String, String> monitorMap = new HashMap<>();
            monitorMap.put("monitor", null);
            Map<String, String> param1 = new HashMap<>();
            Map<String, String> param2 = new HashMap<>();
            param2.put("appId", appId);
            param2.put("version", appVersion);
            if (status.step == 4) {
                // The key already holds the full "^step=start" text with a null value; alone in
                // the map it flattens to just that key.
                param1.put("^step=start", null);
                param2.put("step", "start");
            } else {
                param1.put("0".equals(status.code) ? "^step=success" : "^step=fail", null);
                param2.put("step", "0".equals(status.code) ? "success" : "fail");
            }
            if (status.startData != null) {
                param1.putAll(status.startData);
            }
            param2.put("isTinyApp", "YES");
            // param1 becomes the Behavor's param2 and param2 its param3; appId and version travel
            // in param3, not as ext params.
            logNebulaTech(SEED_ID_UNZIP, monitorMap, null, param1, param2);

        } else if (status.step == 2) {
            // download started
            Map<String, String> montior2 = new HashMap<>();
            montior2.put("monitor", null);
            Map<String, String> param2 = new HashMap<>();
            param2.put("^step=start", null);
            Map<String, String> ext2 = new HashMap<>();
            ext2.put("appId", appId);
            ext2.put("version", appVersion);
            ext2.put("step", "start");
            ext2.put("isTinyApp", "YES");
            if (status.startData != null) {
                ext2.putAll(status.startData);
            }

            // param2 fills the param1Map slot (Behavor param2), while ext2 with startData becomes
            // the ext params.
            logNebulaTech(SEED_ID_DOWNLOAD_START, montior2, null, param2, ext2);
        } else if (status.step == 3) {
            // download result
            Map<String, String> monitorMap = new HashMap<>();
            monitorMap.put("monitor", null);
            Map<String, String> param1 = new HashMap<>();
            Map<String, String> extParam = new HashMap<>();
            extParam.put("appId", appId);
            extParam.put("version", appVersion);

            // Code "0" means success; every other code, null included, is recorded as fail.
            param1.put("0".equals(status.code) ? "^step=success" : "^step=fail", null);

            extParam.put("step",
                 "0".equals(status.code) ? "success" : "fail");

            if (status.startData != null) {
                param1.putAll(status.startData);
            }
            extParam.put("isTinyApp", "YES");

            logNebulaTech(SEED_ID_DOWNLOAD, monitorMap, null, param1, extParam);

        } else if (status.step == 6) {
            // fallback without download
            Map<String, String> newMonitor = new HashMap<>();
            newMonitor.put("monitor", null);
            newMonitor.put("fallbackReason", "notDownload");
            newMonitor.put("unAvailableReason", "7");

            Map<String, String> newParam1 = new HashMap<>();
            // The whole appId=...^version=... string is used as one key with a null value, so it
            // flattens to itself; appId "a1" and version "2" give "appId=a1^version=2".
            newParam1.put(getPageInfo(appId, appVersion), null);

            Map<String, String> newExt = new HashMap<>();
            newExt.put("appId", appId);
            newExt.put("version", appVersion);
            newExt.put("isTinyApp", "YES");

            // newParam1 fills the param1Map slot and the param2Map slot is null, so the Behavor's
            // param3 is empty.
            logNebulaTech(SEED_ID_FALLBACK, newMonitor, newParam1, null, newExt);
        } else if (status.step == 1) {
            // app info request
            if (TextUtils.isEmpty(status.msg)) {
                // An info request without a message produces no record.
                return;
            }

            Map<String, String> montior3 = new HashMap<>();
            montior3.put("monitor", null);
            Map<String, String> param3 = new HashMap<>();
            param3.put(status.msg, null);
            Map<String, String> ext3 = new HashMap<>();
            // msg is appended directly after the version with no separator; appId "a1", version
            // "2" and msg "X" make the key "appId=a1^version=2X".
            ext3.put("appId" + EQUAL_SIGN + appId + PARAM_GAP +
                "version" + EQUAL_SIGN + appVersion + status.msg, null);
            ext3.put("isTinyApp", "YES");
            if (status.startData != null) {
                ext3.putAll(status.startData);
            }

            logNebulaTech(SEED_ID_UPDATEAPP, montior3, null, param3, ext3);
        }
    }

    /**
     * send nebula exception log.
     *
     * @param seedId
     * @param monitorMap
     * @param param1Map
     * @param param2Map
     * @param extParams
     */
    public static void logNebulaException(String seedId, final Map<String, String> monitorMap,
        final Map<String, String> param1Map,
        final Map<String, String> param2Map, final Map<String, String> extParams) {
        RVLogger.d(TAG, "logNebula: " + seedId);
        String monitors = generateParamStr(monitorMap);
        String param2s = generateParamStr(param1Map);
        String param3s = generateParamStr(param2Map);
        String extps = generateParamStr(extParams);
        RVLogger.d(TAG, "logNebula: " + seedId + " " + extps);

        Behavor behavor = new Behavor();
        behavor.setLoggerLevel(2);
        behavor.setBehaviourPro(BIZ_PERFORMANCE_STR);
        behavor.setSeedID(seedId);
        behavor.setParam1(monitors);
        behavor.setParam2(param2s);
        behavor.setParam3(param3s);

        // Each ext entry is copied onto the Behavor as its own ext param, besides the flattened
        // extps string sent to the proxy.
        if (extParams != null && extParams.size() > 0) {
            Iterator<String> keys = extParams.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = extParams.get(key);
                behavor.addExtParam(key, value);
            }
        }

        // Tell other components.
        RVProxy.get(PrepareNotifyProxy.class).apmEvent(behavor.getSeedID(), monitors, param2s, param3s, extps);
        // Added after the proxy call; extps was built from the caller's map, so the header never
        // appears in the string the proxy receives.
        behavor.addExtParam(EXT_HEADER_KEY, LOG_HEADER_VM);
        masEvent(behavor);
    }

    /**
     * send nebula exception log for an app.
     *
     * @param seedId
     * @param param
     * @param appId
     * @param appVersion
     */
    public static void logNebulaException(final String seedId, final Map<String, String> param,
        final String appId, final String appVersion) {
        if (!reportNebulaLog()) {
            return;
        }

        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> monitorMap = new HashMap<>();
                    monitorMap.put("monitor", null);
                    Map<String, String> extParams = new HashMap<>();
                    extParams.put("appId", appId);
                    extParams.put("version", appVersion);
                    extParams.put("isTinyApp", "YES");
                    // Caller keys are merged after the fixed fields, so param can replace appId,
                    // version or isTinyApp in the ext params.
                    extParams.putAll(param);
                    // param is passed both as param2Map (the Behavor's param3 string) and, through
                    // extParams, as separate ext params.
                    logNebulaException(seedId, monitorMap, null, param, extParams);
                } catch (Throwable th) {
                    RVLogger.e(TAG, th);
                }
            }
        });
    }

    /**
     * Logs nothing when the page or its app is null. The app's url, id and version are read on the
     * calling thread, and the maps are built on the NORMAL executor.
     */
    public static void logWhiteScreen(final PageNode page, final String errorMsg, final String errorCode,
        final Map<String, Object> extraMap) {
        if (!reportNebulaLog()) {
            return;
        }
        // page.getApp() is called twice, once in the check and once for the value below.
        if (page != null && page.getApp() != null) {
            App app = page.getApp();
            final String url = app.getStartUrl();
            final String appId = app.getAppId();
            final String appVersion = app.getAppVersion();

            RVLogger.d(TAG, "logWhiteScreen: " + appId + " " + url);

            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> monitorMap = new HashMap<>();

                    monitorMap.put("url", url);
                    monitorMap.put("appId", appId);
                    monitorMap.put("errorType", "errorRender");
                    monitorMap.put("errorCode", errorCode);
                    monitorMap.put("version", appVersion);

                    // Extra entries are applied after the fixed keys, so they can overwrite url,
                    // appId or errorCode; each value is turned into text with String.valueOf, so a
                    // null value becomes "null".
                    if (extraMap != null) {
                        for (String key : extraMap.keySet()) {
                            monitorMap.put(key, String.valueOf(extraMap.get(key)));
                        }
                    }

                    Map<String, String> extParams = new HashMap<>();
                    extParams.put("appId", appId);
                    extParams.put("errorType", "errorRender");
                    extParams.put("errorCode", errorCode);
                    extParams.put("version", appVersion);
                    extParams.put("isTinyApp", "YES");

                    // monitorMap becomes the Behavor's param1. Its seed is in the exception map,
                    // so masEvent sends it to logMiniappException.
                    logNebulaException(SEED_ID_WHITESCREEN, monitorMap, null, null, extParams);
                }
            });
        }
    }

    /**
     * send nebula log.
     *
     * @param seedId
     * @param monitorMap
     * @param param1Map
     * @param param2Map
     * @param extParams
     */
    public static void logNebulaTech(final String seedId, final Map<String, String> monitorMap,
        final Map<String, String> param1Map, final Map<String, String> param2Map, final Map<String, String> extParams) {
        String monitors = generateParamStr(monitorMap);
        String param2s = generateParamStr(param1Map);
        String param3s = generateParamStr(param2Map);
        String extps = generateParamStr(extParams);

        Behavor behavor = new Behavor();
        behavor.setLoggerLevel(2);
        behavor.setBehaviourPro(BIZ_PERFORMANCE_STR);
        behavor.setSeedID(seedId);
        behavor.setParam1(monitors);
        behavor.setParam2(param2s);
        behavor.setParam3(param3s);

        if (extParams != null && extParams.size() > 0) {
            Iterator<String> keys = extParams.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = extParams.get(key);
                behavor.addExtParam(key, value);
            }
        }
        behavor.addExtParam(EXT_HEADER_KEY, LOG_HEADER_VM);

        // Tell other components.
        RVProxy.get(PrepareNotifyProxy.class).apmEvent(behavor.getSeedID(), monitors, param2s, param3s, extps);

        RVLogger.d(TAG, "logNebulaTech: " + seedId + " " + monitors + " " + param2s + " " + param3s + " " + extps);

        masEvent(behavor);
    }

    /**
     * Routes a Behavor by seed id: the launch seed goes to logMiniAppStart, then the event map is
     * tried, then the exception map; a seed in none of them logs nothing. A null seed id makes the
     * String switch throw, which is caught and logged as a warning, as is any error from the
     * loggers.
     */
    public static void masEvent(Behavor behavor) {

        try {
            //just track detailed event for apm.
            String apmEvent = "";
            switch (behavor.getSeedID()) {
                case SEED_ID_START:
                    logMiniAppStart(behavor);
                    return;
                default: {
                    apmEvent = SEED_MAP_EVENT_NEBULA.get(behavor.getSeedID());
                    if (!TextUtils.isEmpty(apmEvent)) {
                        logMiniappBehavor(apmEvent, behavor);
                        return;
                    }
                    apmEvent = SEED_MAP_EXCEPTION_NEBULA.get(behavor.getSeedID());
                    if (!TextUtils.isEmpty(apmEvent)) {
                        logMiniappException(apmEvent, behavor);
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            RVLogger.w(TAG, "", t);
        }
    }

    /**
     * Copies the Behavor's three params and ext params into a Performance of subtype
     * tiny_app_launch and logs it under BizType TINY_APP with the D-MM header.
     */
    public static void logMiniAppStart(Behavor behavor) {
        Performance performance = new Performance();

        String param1 = behavor.getParam1();
        String param2 = behavor.getParam2();
        String param3 = behavor.getParam3();
        performance.setSubType("tiny_app_launch");
        performance.setParam1(param1);
        performance.setParam2(param2);
        performance.setParam3(param3);

        Map<String, String> extParams = behavor.getExtParams();
        if (extParams != null && extParams.size() > 0) {
            for (Iterator<Map.Entry<String, String>> iterator = extParams.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                performance.addExtParam(entry.getKey(), entry.getValue());
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put(EXT_HEADER_KEY, LOG_HEADER_DM);

        LoggerFactory.getMpaasLogger()
            .performance(performance, BIZ_PERFORMANCE_STR, map, BizType.TINY_APP,
                SdkVersionUtil.getVersion("com.mpaas.mriver.BuildConfig"));
    }

    /**
     * log behavior.
     *
     * @param event
     * @param behavor
     */
    public static void logMiniappBehavor(String event, Behavor behavor) {

        // Example: MINI_APP_REQUEST maps to NEBULA, so behaviourPro becomes NebulaTech;
        // MINI_APP_PREPARE has no entry and is logged as MPAAS_PERFORMANCE with behaviourPro left
        // as performance.
        BizType bizType = SEED_BIZ_TYPE_MAP.get(behavor.getSeedID());
        if (bizType == null) {
            bizType = BizType.MPAAS_PERFORMANCE; //just use performance
        }
        if (bizType == BizType.NEBULA) {
            behavor.setBehaviourPro(NEBULA_TCEH_BEHAVIOUR);
        }
        behavor.addExtParam(EXT_HEADER_KEY, LOG_HEADER_VM);

        // Replaces the seed id on the caller's Behavor with the mapped event name, e.g.
        // MINI_APP_DOWNLOAD becomes H5_APP_DOWNLOAD, so the same object no longer holds its
        // original seed after this call.
        behavor.setSeedID(event);
        LoggerFactory.getMpaasLogger().behavior(behavor, bizType,
            SdkVersionUtil.getVersion("com.mpaas.mriver.BuildConfig"));
    }

    /**
     * log exception.
     *
     * @param event
     * @param behavor
     */
    public static void logMiniappException(String event, Behavor behavor) {

        Performance performance = new Performance();

        String param1 = behavor.getParam1();
        String param2 = behavor.getParam2();
        String param3 = behavor.getParam3();
        performance.setSubType(event);
        performance.setParam1(param1);
        performance.setParam2(param2);
        performance.setParam3(param3);

        Map<String, String> extParams = behavor.getExtParams();
        if (extParams != null && extParams.size() > 0) {
            for (Iterator<Map.Entry<String, String>> iterator = extParams.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                performance.addExtParam(entry.getKey(), entry.getValue());
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put(EXT_HEADER_KEY, LOG_HEADER_EM);

        LoggerFactory.getMonitorLogger().performance(PerformanceID.MONITORPOINT_H5EXCEPTION, performance, map);
    }

    /**
     * Null or empty input gives "". Pairs are joined with '^' in the map's iteration order, so
     * HashMap input has no fixed order: {"a":"1","b":"2"} may yield "a=1^b=2" or "b=2^a=1".
     */
    public static String generateParamStr(Map<String, String> param1Map) {
        if (param1Map == null || param1Map.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = param1Map.keySet().iterator();

        boolean first = true;
        while (keys.hasNext()) {
            String key = keys.next();
            String value = param1Map.get(key);
            // Null keys are skipped without clearing first, so a skipped key never adds a leading
            // separator.
            if (key != null) {
                if (first) {
                    first = false;
                } else {
                    sb.append(PARAM_GAP);
                }
                // Only a one-entry map with an empty or null value is written as the bare key;
                // {"monitor":null} gives "monitor".
                if (param1Map.size() == 1 && TextUtils.isEmpty(value)) {
                    sb.append(key);
                } else {
                    sb.append(key);
                    sb.append(EQUAL_SIGN);
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Always has the fixed form appId=<id>^version=<version>; a null argument is appended as the
     * text "null".
     */
    public static String getPageInfo(String appId, String appVersion) {
        StringBuilder sb = new StringBuilder();
        sb.append("appId");
        sb.append('=');
        sb.append(appId);
        sb.append('^');
        sb.append("version");
        sb.append('=');
        sb.append(appVersion);
        return sb.toString();
    }

    /**
     * Reporting is off unless the process-cached config mriver_log_nebula equals "yes", ignoring
     * case; a missing value (null default) turns it off.
     */
    public static boolean reportNebulaLog() {
        //close log report as default
        String logCntoggle = RVProxy.get(RVConfigService.class)
            .getConfigWithProcessCache("mriver_log_nebula", null);
        return "yes".equalsIgnoreCase(logCntoggle);
    }

}
