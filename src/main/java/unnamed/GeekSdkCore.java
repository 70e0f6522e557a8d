/*
 * Runs the SDK lifecycle from a lazily created singleton. init checks the caller's config,
 * context, permissions and app key on the calling thread, then continues on a worker handler: it
 * applies a persisted retry and interval limit, checks the local caches and starts a location
 * request with a listener and an 8-second timeout task. A reply to requestScanData goes through
 * handleServerResponse into parseServerConfig, which persists many tuning values, pushes switches
 * into the scanner singletons through applyRemoteConfig, marks the core initialized and posts
 * startScanScene. Status codes reach the host through reportCode and dispatchCallback, which run
 * the callback on the main looper under the shared lock. The volatile initialized, initializing
 * and scanPaused flags gate most entry points, and failCount and lastFailTime carry the failure
 * budget from call to call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorleza.geek.sdk.BaseGeekCallback;
import com.lorleza.geek.sdk.R;

import app.sdk.core.module.ble.BleScanner;
import sdk.core.scene.scan.cell.CellStationMonitor;
import geek.core.base.engine.scan.ScreenScanManager;
import geek.sdk.internal.wifi.auth.GeekAuthorizer;
import geek.core.engine.scan.wifi.WifiScanManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeekSdkCore {
    /**
     * Set to true only in startScanning. It decides whether init is refused with 1021, whether a
     * server reply counts as a failure, and whether scenes can be started, stopped, paused or
     * resumed.
     */
    public volatile boolean initialized;
    /**
     * Set on the worker thread by init's posted runnable and by requestScanData. It is cleared on
     * each early exit of that runnable and by handleServerResponse and handleInitError. While it
     * is set, a new init call reports 1022.
     */
    public volatile boolean initializing;
    public Context context;
    public BaseGeekCallback callback;
    /**
     * Shared monitor for every callback invocation posted to the main looper, for
     * notifyCallbackAsync, and for pause and resume transitions, so a callback runs while no pause
     * state change is in progress.
     */
    public final Object lock = new Object();
    public String appId = null;
    /**
     * Read from the config only when the flavor or sub-flavor constant is "crgt". In that build an
     * empty value ends init with 1026.
     */
    public String crgtKey = null;
    /**
     * Starts true. startScanScene clears it and stopScanScene sets it again.
     */
    public volatile boolean scanReady = true;
    /**
     * Reset to 0, together with lastScanTime, whenever a configuration is applied, either on the
     * fast path in init or at the end of parseServerConfig.
     */
    public int scanIndex;
    public boolean cellEnabled = true;
    public boolean wifiEnabled = true;
    /**
     * Mirrors ConfigStore.intervalLimitSwitch == 1. When it is set, init compares the time since
     * the last successful init with ConfigStore.minInitInterval before it contacts the server.
     */
    public boolean intervalLimitEnabled;
    public boolean scanEnabled;
    public boolean motionEnabled;
    public Context uiContext;
    public String currentCityName;
    public int currentCityId;
    public long lastScanTime;
    public boolean sceneEnabled;
    /**
     * Holds the last result of WifiScanManager.isApDisabled, written through setCheckResult. It
     * chooses the wifi check delay, 180000 ms when true and ConfigStore.wifiCheckInterval
     * otherwise, and WifiCheckTask uses it to spot two false results in a row.
     */
    public boolean checkResult;
    public StringCallback2 scanListener;
    /**
     * The scan timeout task, location listener, wifi check task and pause task are each created
     * once and then reused, so removeCallbacks on the same instance can drop a pending post before
     * a new one is queued.
     */
    public Runnable scanTimeoutTask;
    public Runnable wifiCheckTask;
    public Runnable pauseTask;
    /**
     * Start of the current failure window in epoch ms, with 0 meaning no failure is recorded.
     * After the retry limit is reached it is moved into the future and then serves as the time
     * when the lock expires.
     */
    public long lastFailTime;
    /**
     * Counts failed server exchanges within the window. handleServerResponse increments it on
     * failure and resets it on code 0, and requestScanData increments it on a network error.
     */
    public int failCount;
    /**
     * Stamped at the start of every init call. The interval limit check subtracts the persisted
     * time of the last successful init from it.
     */
    public long initStartTime;
    /**
     * Created on the first callback dispatch and bound to the main looper, so host callbacks run
     * on the UI thread whatever thread reported them.
     */
    public Handler mainHandler;
    public static volatile GeekSdkCore instance;
    /**
     * When true, init refuses to proceed with 1004 until the current time passes lastFailTime.
     */
    public boolean retryLimited = false;
    /**
     * Set by pauseScanning and startScanScene's opposite, cleared by resumeScanThread and
     * startScanScene. It is volatile because it is read outside the lock by other threads.
     */
    public volatile boolean scanPaused;
    public volatile boolean enabled = true;
    public boolean logEnabled;
    public boolean lowPowerMode;

    public GeekSdkCore() {
    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to threads
     * that skip the synchronized block once it is set.
     */
    public static GeekSdkCore getInstance() {
        if (instance == null) {
            synchronized (GeekSdkCore.class) {
                if (instance == null) {
                    instance = new GeekSdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the value it stores, so WifiCheckTask can write and test checkResult in one
     * expression.
     */
    public static boolean setCheckResult(GeekSdkCore core, boolean checkResult) {
        core.checkResult = checkResult;
        return checkResult;
    }

    /**
     * Periodically checks WifiScanManager.isApDisabled() and reschedules itself through
     * scheduleWifiCheck. It holds the core through a SoftReference, so a cleared reference ends
     * the cycle quietly instead of throwing.
     */
    public static class WifiCheckTask implements Runnable {

        /**
         * A soft reference lets the core be collected under memory pressure even while this task
         * sits in the handler queue.
         */
        public SoftReference<GeekSdkCore> sdkCoreRef;

        public WifiCheckTask(GeekSdkCore core) {
            this.sdkCoreRef = new SoftReference<GeekSdkCore>(core);
        }

        @Override
        public void run() {
            GeekSdkCore core = sdkCoreRef.get();
            if (core == null) {
                return;
            }

            // Two-stage check. If the previous result was false, the state is queried again, and a
            // second false result in a row restarts the shop entry logic and ends the cycle
            // without rescheduling. For example, results false then false call restartEnterShop
            // and return, while false then true falls through and the cycle keeps running.
            if (!core.checkResult) {
                setCheckResult(core, WifiScanManager.getInstance().isApDisabled());
                GeekLogger.logFormatResource(R.string.geek_sdk_log_last_check_result_is_all_close_this_time_check_result_is, core.checkResult);
                if (!core.checkResult) {
                    CellShopScanner.getInstance().restartEnterShop();
                    GeekLogger.logResource(R.string.geek_sdk_log_two_check_result_is_close_to_handle_unusual_leave_shop);
                    return;
                }
            }
            // The state is queried once more before rescheduling, so the delay chosen in
            // scheduleWifiCheck follows the newest result: 180000 ms when true, otherwise
            // ConfigStore.wifiCheckInterval.
            setCheckResult(core, WifiScanManager.getInstance().isApDisabled());
            core.scheduleWifiCheck();
            GeekLogger.logFormatResource(R.string.geek_sdk_log_check_wifi_and_scan_switch_result, core.checkResult);
            CellShopScanner.getInstance().checkStepScenes();
        }
    }

    /**
     * Every outcome is reported as event 101 with a code: 1021 already initialized, 1022 already
     * initializing, 1020 null config, 1017 no context, 1029 when checkPermissions fails, 1019 no
     * app key found, 1010 app key rejected, 1026 or 1025 for missing crgt values, 1008 no
     * connectivity, 1004 retry limit, 2 unexpected exception and 1 success. The checks before the
     * post run on the caller's thread, and the rest runs later on handler 0.
     */
    public void init(JSONObject config, BaseGeekCallback callback) {
        initStartTime = System.currentTimeMillis();
        GeekLogger.logResource(R.string.geek_sdk_log_start_init);
        // The callback is stored before any check so that even the first error code reaches the
        // host. A null argument keeps the callback from an earlier call.
        if (callback != null) {
            this.callback = callback;
        }
        if (this.initialized) {
            reportCode(101, 1021);
            return;
        }

        if (this.initializing) {
            reportCode(101, 1022);
            return;
        }

        // A null config reports 1020, and a config without the context key reports 1017. Both
        // return before anything else is touched.
        if (config == null || !config.has(LogKeys.KEY_CONTEXT)) {
            reportCode(101, config == null ? 1020 : 1017);
            return;
        }

        try {
            // The value is cast directly. A non-Context object throws ClassCastException, which
            // the outer catch turns into code 2.
            context = (Context) config.opt(LogKeys.KEY_CONTEXT);
            // The UI context is optional: opt returns null when the key is absent, and nothing
            // here checks it.
            uiContext = (Context) config.opt("UIContext");

            if (context == null) {
                reportCode(101, 1017);
                return;
            }
            EffectLogger.init(context);

            if (DeviceUtils2.checkPermissions(context)) {
                String targetPackage = config.optString(LogKeys.KEY_APP_KEY);
                // With no app key in the config, the key is read from the application's manifest
                // meta-data. Only on this branch is context replaced by the application context,
                // and that replacement is the context used by all later steps.
                if (TextUtils.isEmpty(targetPackage)) {
                    context = context.getApplicationContext();
                    if (context != null) {
                        try {
                            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                            if (appInfo != null && appInfo.metaData != null) {
                                targetPackage = appInfo.metaData.getString(LogKeys.META_APP_KEY);
                            } else {
                                targetPackage = null;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ErrorReporter.getInstance().report(e);
                            targetPackage = null;
                        }
                    } else {
                        targetPackage = null;
                    }
                }
                if (targetPackage != null) {
                    // The key is checked against the build's channel table. A mismatch stops init
                    // with 1010 before appId is read.
                    if (isAppKeyInvalid(targetPackage)) {
                        reportCode(101, 1010);
                        return;
                    }

                    // optString returns an empty string, not null, when the app id is absent, so
                    // appId is never null after this line.
                    appId = config.optString(LogKeys.KEY_APP_ID);

                    if ("crgt".equals(LogKeys.SDK_FLAVOR) || "crgt".equals(LogKeys.SDK_SUB_FLAVOR)) {

                        crgtKey = config.optString(LogKeys.KEY_CRGT);

                        if (TextUtils.isEmpty(crgtKey)) {
                            reportCode(101, 1026);
                            return;
                        }

                        // checkUrls reports 1025 itself before returning false, so this branch
                        // only needs to stop.
                        if (!checkUrls(config)) {
                            return;
                        }
                    }

                    // The remaining work runs on handler 0, and init returns right after posting.
                    // From here on, callers learn the outcome only through callback codes.
                    HandlerThreadPool.getInstance().getHandler0().post(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again on the worker thread. Two quick init calls can both
                            // pass the check on the caller's side, but their runnables run one
                            // after the other on the handler's looper, so the second one sees the
                            // flag the first one set.
                            if (initializing) {
                                reportCode(101, 1022);
                                return;
                            }
                            initializing = true;
                            if (context == null) {
                                reportCode(101, 1017);
                                initializing = false;
                                return;
                            }
                            // ConfigStore must be initialized before any of its fields are read
                            // below, including the interval limit switch and the heart beat
                            // values.
                            ConfigStore.init(context);
                            if (!NetworkProbe.checkConnectivity()) {
                                reportCode(101, 1008);
                                initializing = false;
                                return;
                            }
                            intervalLimitEnabled = ConfigStore.intervalLimitSwitch == 1;
                            if (intervalLimitEnabled) {
                                // Last successful init time, written by saveInitTime. With the
                                // default 0 the elapsed time equals initStartTime itself, so the
                                // fast path is taken only if minInitInterval exceeds that.
                                long lastInitTime = DeviceUtils2.loadLong(context, "sd43325051845405119404436", 0L);
                                GeekLogger.logMessage("上次初始化的时候为：" + lastInitTime + " , 时间间隔为：" + (initStartTime - lastInitTime));
                                // Fast path: the previous init was recent enough to reuse the
                                // persisted configuration without asking the server. For example,
                                // with minInitInterval 600000 and the last init 300000 ms ago,
                                // scanning starts, success 1 is reported, the stored switches are
                                // applied and stamped results are resent.
                                if (initStartTime - lastInitTime < ConfigStore.minInitInterval) {
                                    if (NetworkProbe.checkConnectivity()) {
                                        startScanning();
                                        reportCode(101, 1);
                                        reportInitResult(1);
                                        applyRemoteConfig();

                                        // On this path the heart beat uses the persisted start and
                                        // period, while parseServerConfig passes the start and end
                                        // values from the fresh reply.
                                        ConfigStore.startHeartBeat(ConfigStore.heartBeatStart, ConfigStore.heartBeatPeriod);

                                        scanIndex = 0;
                                        lastScanTime = System.currentTimeMillis();
                                        List<StampedMessage> scanResults = CellShopScanner.getInstance().fillMissingTimestamps(context, null);

                                        CellShopScanner.getInstance().resendResults(scanResults);
                                    } else {
                                        reportCode(101, 1008);
                                    }
                                    // The flag is cleared on both outcomes of the fast path,
                                    // because no server reply will come to clear it.
                                    initializing = false;
                                    return;
                                } else {
                                    // Each persisted value is loaded only while its in-memory copy
                                    // still has its default (false, 0 or 0). Once a value has been
                                    // set in memory, that copy wins over storage.
                                    if (!retryLimited) {
                                        retryLimited = DeviceUtils2.loadBoolean(context, "sd40501851324951845405153240431140444051", false);
                                    }

                                    if (lastFailTime == 0L) {
                                        lastFailTime = DeviceUtils2.loadLong(context, "sd37404950518454051532404319404436", 0L);
                                    }

                                    if (failCount == 0) {
                                        failCount = DeviceUtils2.loadInt(context, "sd404540515324043173634464935246524551", 0);
                                    }

                                    // When the limit is active, lastFailTime was pushed into the
                                    // future by the lock below. A negative difference means that
                                    // moment has not come, so init reports 1004. A non-negative
                                    // difference lifts the limit and resets both counters.
                                    if (retryLimited) {
                                        long intervalTime = System.currentTimeMillis() - lastFailTime;
                                        if (intervalTime < 0L) {
                                            initializing = false;
                                            reportCode(101, 1004);
                                            return;
                                        } else {
                                            GeekLogger.logMessage("时间大于上次初始化失败的时候则解除限制");
                                            retryLimited = false;
                                            lastFailTime = 0L;
                                            failCount = 0;
                                        }
                                    } else if (lastFailTime != 0L) {
                                        long intervalTime = System.currentTimeMillis() - lastFailTime;
                                        if (intervalTime >= ConfigStore.failWindow) {
                                            retryLimited = false;
                                            lastFailTime = 0L;
                                            failCount = 0;
                                        } else {
                                            // Inside the window, reaching ConfigStore.maxFailCount
                                            // failures locks init. With maxFailCount 3 and
                                            // failCount 3, this branch reports 1004 and sets the
                                            // lock below.
                                            if (failCount >= ConfigStore.maxFailCount) {
                                                GeekLogger.logMessage("达到限制初始化失败次数");
                                                reportCode(101, 1004);

                                                Random random = new Random();
                                                // nextInt(20) yields 0 to 19, so the lock lasts 10
                                                // to 29 minutes. For example, a draw of 5 gives (5 +
                                                // 10) * 60 * 1000 = 900000 ms, or 15 minutes.
                                                int randomTime = (random.nextInt(20) + 10) * 60 * 1000;
                                                // Moving lastFailTime past now is what makes the
                                                // difference at the retryLimited check negative
                                                // until the lock expires.
                                                lastFailTime = System.currentTimeMillis() + randomTime;

                                                retryLimited = true;
                                                initializing = false;
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            ToastUtil.showToast(R.string.geek_sdk_log_check_if_there_is_a_problem_with_local_cache_file_encryption);

                            // All four caches must be valid, and && stops calling isCacheValid at
                            // the first false. Any invalid cache clears the SSID cache and cancels
                            // a pending POI request.
                            boolean hasValidCache = SsidCacheManager.getInstance().isCacheValid()
                                    && CellCache.getInstance().isCacheValid()
                                    && FenceCache.getInstance().isCacheValid()
                                    && ScanResultCache.getInstance().isCacheValid();
                            if (!hasValidCache) {
                                SsidCacheManager.getInstance().clearCache();

                                WifiPoiReporter.getInstance().cancelRequest();
                            }
                            // Only the first non-null JSON object in the cached array is
                            // inspected, because the loop breaks there whether or not it has an
                            // ssidList. For example, with [{"a":1},{"ssidList":[]}] ssidExists
                            // stays false and the SSID cache is cleared.
                            String cacheData = CacheUtils.readCacheFile("sd505040352323439365404336");
                            boolean ssidExists = false;
                            try {
                                if (!TextUtils.isEmpty(cacheData)) {
                                    JSONArray array = new JSONArray(cacheData);
                                    int size = array.length();
                                    if (array.length() > 0) {
                                        for (int i = 0; i < size; i++) {
                                            JSONObject jo = array.optJSONObject(i);

                                            if (jo != null) {
                                                JSONArray ssidList = jo.optJSONArray("ssidList");
                                                if (ssidList != null) {
                                                    ssidExists = true;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            if (!ssidExists) {
                                SsidCacheManager.getInstance().clearCache();
                            }
                            if (scanTimeoutTask == null) {
                                scanTimeoutTask = new LocationTimeoutTask(GeekSdkCore.this);
                            }
                            if (scanListener == null) {
                                scanListener = new ScriptResultListener(GeekSdkCore.this);
                            }
                            // Starts a forced location request with an 8000 ms timeout. On this
                            // path initializing stays set; in this class, handleServerResponse and
                            // handleInitError are the methods that clear it.
                            scheduleScan(GeekSdkCore.this.context, scanListener, scanTimeoutTask, 8000, true);
                        }
                    });
                    // Returns right after posting. The success or failure code is sent later from
                    // the worker thread.
                    return;
                }
                // Reached when the app key is still null after the manifest fallback, either
                // because meta-data is missing or because the lookup failed.
                reportCode(101, 1019);
                return;
            }
            // checkPermissions returned false. Nothing was posted and initializing is untouched.
            reportCode(101, 1029);
            return;
        } catch (Throwable e) {
            e.printStackTrace();
            reportCode(101, 2);
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * All of the checked URLs must be non-empty, or the method reports 1025 and returns false. The
     * city and config URLs are checked for presence only and are not stored in ReportManager here.
     */
    public final boolean checkUrls(JSONObject config) {
        String city = config.optString("cityUrl");
        String setting = config.optString("configUrl");
        String ssid = config.optString("cacheUrl");
        String fence = config.optString("sceneUrl");
        String elog = config.optString("logUrl");
        String avid = config.optString("ftpUrl");
        String srcId = config.optString("uploadStateUrl");
        String sliceId = config.optString("registerUrl");

        if (TextUtils.isEmpty(city)
                || TextUtils.isEmpty(setting)
                || TextUtils.isEmpty(ssid)
                || TextUtils.isEmpty(fence)
                || TextUtils.isEmpty(elog)
                || TextUtils.isEmpty(avid)
                || TextUtils.isEmpty(sliceId)) {
            reportCode(101, 1025);
            return false;
        }

        // ReportManager is written only after every check has passed, so a rejected config leaves
        // its previous URLs unchanged.
        ReportManager reportManager = ReportManager.getInstance();
        reportManager.cacheUrl = ssid;
        reportManager.sceneUrl = fence;
        reportManager.logUrl = elog;
        reportManager.ftpUrl = avid;
        reportManager.uploadStateUrl = srcId;
        reportManager.registerUrl = sliceId;
        return true;
    }

    /**
     * The only place in this class that sets initialized. The flag is set before the wifi receiver
     * and awareness barriers are registered, so callbacks from them see the core as initialized.
     */
    public final void startScanning() {
        initialized = true;

        WifiScanManager.getInstance().registerReceiver();

        AwarenessBarrierManager.getInstance().init(context, true);
    }

    /**
     * Clears the busy flag in all cases. Failure 2 is reported only while the core is not yet
     * initialized, so an error arriving after a successful init produces no failure code.
     */
    public void handleInitError() {
        initializing = false;
        if (!initialized) {
            reportCode(101, 2);
            reportInitResult(2);
        }
    }

    /**
     * Parses the reply to requestScanData. A code of 0 resets the failure counters, stores the
     * server time, saves a city id and hands the config to parseServerConfig. The single-element
     * array is used only to hold parseServerConfig's result.
     */
    public final void handleServerResponse(String response, final String cityIdStr) {
        final boolean[] configLoaded = new boolean[] { false };

        if (!TextUtils.isEmpty(response)) {
            FenceDownloader.ParsedResponse parsed = FenceDownloader.parseResponse(response);
            if (parsed.code == 0) {
                lastFailTime = 0L;
                failCount = 0;

                FenceDownloader.CityInfo cityInfo = parsed.cityInfo;
                if (cityInfo != null) {

                    final long serverTime = cityInfo.serverTime;
                    if (getInstance().context != null) {
                        DeviceUtils2.saveLong(getInstance().context, "serverTime", serverTime);
                    }

                    int cityIdFromJson = 0;
                    if (!TextUtils.isEmpty(cityIdStr)) {
                        // A non-empty cityIdStr is parsed, and a nonzero result wins over the
                        // server's city. For example, "310" saves 310, while an empty string or
                        // "0" falls back to cityInfo.cityId.
                        cityIdFromJson = Integer.valueOf(cityIdStr);
                    }
                    int cityFromServer = cityInfo.cityId;
                    if (cityIdFromJson == 0) {
                        saveCityId(cityFromServer);
                    } else {
                        saveCityId(cityIdFromJson);
                    }

                    // parseServerConfig returns true only when it restarted the request for a new
                    // city URL. After a normal successful parse it returns false, but it has
                    // already set initialized through startScanning, so the failure branch below
                    // is skipped.
                    configLoaded[0] = parseServerConfig(cityInfo.config, cityIdStr);

                    checkSsidFile(cityInfo.extraInfo);
                }
            }
        }

        // Counts as a failed attempt only before the first successful init. It reports 1009, adds
        // to failCount and opens the failure window if none is open.
        if (!initialized && !configLoaded[0]) {
            reportCode(101, 1009);
            reportInitResult(1009);
            failCount += 1;
            if (lastFailTime == 0L) {
                lastFailTime = System.currentTimeMillis();
            }
        }

        // The busy flag is cleared on every path, success or failure, so a later init call is not
        // refused with 1022.
        initializing = false;
    }

    /**
     * The old location request is stopped and its listener removed before a new server request is
     * made, so the old listener cannot fire during the new exchange. Errors from the tracker are
     * only logged, so the request still goes out.
     */
    public final void restartScan(final String cityIdStr) {
        try {
            LocationTracker.getInstance().stopLocationUpdates();
            LocationTracker.getInstance().removeListener(scanListener);
        } catch (Throwable e) {
            ErrorLogger.logError(e, e);
        }
        requestScanData(cityIdStr);
    }

    /**
     * Uses 0 as the default when no city has been saved. saveCityId treats 0 as no city.
     */
    public void loadCityId() {
        currentCityId = DeviceUtils2.loadInt(getInstance().context, "sd34405156835", 0);
    }

    /**
     * Turns ConfigStore's integer switches into booleans, where only the value 1 means on, and
     * writes them into this core and the scanner, sensor, log and BLE singletons. Called from
     * init's fast path and after parseServerConfig has persisted a fresh reply. It ends by sending
     * event 901 to a result callback.
     */
    public final void applyRemoteConfig() {
        scanEnabled = (ConfigStore.scanSwitch == 1);
        cellEnabled = (ConfigStore.cellSwitch == 1);
        wifiEnabled = (ConfigStore.wifiSwitch == 1);
        sceneEnabled = (ConfigStore.sceneSwitch == 1);

        motionEnabled = (ConfigStore.motionSwitch == 1);

        intervalLimitEnabled = (ConfigStore.intervalLimitSwitch == 1);

        boolean cacheEnabled = (ConfigStore.cellCacheSwitch == 1);
        CellStationMonitor.getInstance().cacheEnabled = cacheEnabled;
        boolean collectEnabled = (ConfigStore.sceneCollectSwitch == 1);
        SceneLogManager.getInstance().collectEnabled = collectEnabled;

        // The detector is first enabled from sensorSwitch, then disabled again when there is no
        // context or the device lacks an accelerometer.
        MoveCheckDetector.getInstance().enabled = (ConfigStore.sensorSwitch == 1);
        if (MoveCheckDetector.getInstance().enabled) {
            Context targetContext = getInstance().context;
            if (targetContext == null) {
                MoveCheckDetector.getInstance().enabled = false;
            } else {
                MoveCheckDetector.getInstance().hasSensor = targetContext.getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer");
                GeekLogger.logFormatResource(R.string.geek_sdk_log_check_sensor, MoveCheckDetector.getInstance().hasSensor + "");
                if (MoveCheckDetector.getInstance().hasSensor) {

                    if (getInstance().context != null) {
                        // Restores the detector's stored baseline and last stop time, defaulting
                        // to 0.0 and 0 when nothing has been saved.
                        MoveCheckDetector.getInstance().sqrtAverage = DeviceUtils2.loadDouble(getInstance().context, "sd504849510533649323836", 0.0D);
                        MoveCheckDetector.getInstance().lastStopTime = DeviceUtils2.loadLong(getInstance().context, "sd50484951053364932383620473532513619404436", 0L);
                    }

                    if (getInstance().context != null && MoveCheckDetector.getInstance().hasSensor) {
                        // The sensor manager, the sensor and the listener below are each acquired
                        // only when still null, so repeated calls to applyRemoteConfig reuse the
                        // objects already created.
                        if (MoveCheckDetector.getInstance().sensorManager == null) {
                            MoveCheckDetector.getInstance().sensorManager = (SensorManager) getInstance().context.getSystemService(Context.SENSOR_SERVICE);
                        }
                        if (MoveCheckDetector.getInstance().accelSensor == null) {
                            MoveCheckDetector.getInstance().accelSensor = MoveCheckDetector.getInstance().sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                        }
                    }
                    if (MoveCheckDetector.getInstance().hasSensor && MoveCheckDetector.getInstance().sensorListener == null) {
                        MoveCheckDetector.getInstance().sensorListener = new MoveSensorListener(MoveCheckDetector.getInstance());
                    }

                } else {
                    MoveCheckDetector.getInstance().enabled = false;
                }
            }

        }

        // The same procedure repeats for GyroSensorManager. It uses the same sensorSwitch and
        // accelerometer feature check, and reads the same persisted key into thresholdValue.
        GyroSensorManager.getInstance().enabled = (ConfigStore.sensorSwitch == 1);
        if (GyroSensorManager.getInstance().enabled) {
            Context targetContext = getInstance().context;
            if (targetContext == null) {
                GyroSensorManager.getInstance().enabled = false;
            } else {
                GyroSensorManager.getInstance().hasSensor = targetContext.getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer");
                GeekLogger.logFormatResourceWithTag(LogKeys.TAG_SENSOR, R.string.geek_sdk_log_check_sensor, GyroSensorManager.getInstance().hasSensor + "");
                if (GyroSensorManager.getInstance().hasSensor) {

                    if (getInstance().context != null) {
                        GyroSensorManager.getInstance().thresholdValue = DeviceUtils2.loadDouble(getInstance().context, "sd504849510533649323836", 0.0D);
                    }

                    if (getInstance().context != null && GyroSensorManager.getInstance().hasSensor) {
                        if (GyroSensorManager.getInstance().sensorManager == null) {
                            GyroSensorManager.getInstance().sensorManager = (SensorManager) getInstance().context.getSystemService(Context.SENSOR_SERVICE);
                        }
                        if (GyroSensorManager.getInstance().accelSensor == null) {
                            GyroSensorManager.getInstance().accelSensor = GyroSensorManager.getInstance().sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                        }
                    }
                    if (GyroSensorManager.getInstance().hasSensor && GyroSensorManager.getInstance().sensorListener == null) {
                        GyroSensorManager.getInstance().sensorListener = new GyroSensorListener(GyroSensorManager.getInstance());
                    }

                } else {
                    GyroSensorManager.getInstance().enabled = false;
                }
            }
        }

        // One switch drives both the detector's restartOnReady and the gyro manager's collecting
        // flag.
        MoveCheckDetector.getInstance().restartOnReady = (ConfigStore.sensorRestartSwitch == 1);

        GyroSensorManager.getInstance().collecting = (ConfigStore.sensorRestartSwitch == 1);

        CellShopScanner.getInstance().inShop = (ConfigStore.inShopSwitch == 1);

        // The three screen scan switches are logged before being applied, so the log records the
        // values that take effect.
        boolean stopScanThread = (ConfigStore.stopScanThreadSwitch == 1);
        boolean rescanOnScreen = (ConfigStore.screenOnScanSwitch == 1);
        boolean delayWifi = (ConfigStore.delayWifiCallbackSwitch == 1);
        GeekLogger.logFormatResource(R.string.geek_sdk_log_should_stop_scan_thread, stopScanThread);
        GeekLogger.logFormatResource(R.string.geek_sdk_log_screen_on_scan, rescanOnScreen);
        GeekLogger.logFormatResource(R.string.geek_sdk_log_should_delay_handle_wifi_callback, delayWifi);
        ScreenScanManager.getInstance().suspended = stopScanThread;
        ScreenScanManager.getInstance().rescanOnScreenOn = rescanOnScreen;
        ScreenScanManager.getInstance().autoCollect = delayWifi;

        // Some switches feed two targets: hasCellSwitch sets both CellShopScanner.hasCell and
        // WifiFingerprintManager.bluetoothEnabled, and wifiFlagSwitch sets both
        // CellShopScanner.isEnabled and WifiFingerprintManager.wifiEnabled.
        CellShopScanner.getInstance().duplicateFilter = (ConfigStore.duplicateFilterSwitch == 1);
        CellShopScanner.getInstance().checkStarted = (ConfigStore.checkStartedSwitch == 1);
        CellShopScanner.getInstance().fastMode = (ConfigStore.fastModeSwitch == 1);
        SceneLogManager.getInstance().wifiEnabled = (ConfigStore.sceneWifiSwitch == 1);
        CellShopScanner.getInstance().hasCell = (ConfigStore.hasCellSwitch == 1);
        CellShopScanner.getInstance().collectEnabled = (ConfigStore.cellCollectSwitch == 1);
        CellShopScanner.getInstance().isEnabled = (ConfigStore.wifiFlagSwitch == 1);
        CellShopScanner.getInstance().isReporting = (ConfigStore.reportingSwitch == 1);
        WifiFingerprintManager.getInstance().bluetoothEnabled = (ConfigStore.hasCellSwitch == 1);
        WifiFingerprintManager.getInstance().wifiEnabled = (ConfigStore.wifiFlagSwitch == 1);
        WifiFingerprintManager.getInstance().collecting = (ConfigStore.fingerprintCollectSwitch == 1);
        BleScanner.getInstance().enabled = (ConfigStore.bleSwitch == 1);

        LogUploader.getInstance().includeSsid = (ConfigStore.includeSsidSwitch == 1);
        LogUploader.getInstance().useDeviceTime = (ConfigStore.deviceTimeSwitch == 1);
        SceneLogManager.getInstance().setRandomApSwitch(ConfigStore.randomApSwitch == 1);

        // Event 901 carries only a boolean under the code key, telling whether configNotifySwitch
        // is 1. notifyCallbackAsync delivers it only to a GeekResultCallback.
        JSONObject configJson = new JSONObject();
        try {
            configJson.put(LogKeys.KEY_CODE, ConfigStore.configNotifySwitch == 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        notifyCallbackAsync(901, configJson);
    }

    /**
     * Sends one payload to the SSID, cell, fence and scan result caches in that order, then to the
     * dispatcher. A null payload is ignored.
     */
    public final void dispatchScanResult(final FenceDownloader.ScanPayload scanPayload) {
        if (scanPayload != null) {
            List<EventInfo2> ssidList = scanPayload.ssidList;

            SsidCacheManager.getInstance().updateFromList(ssidList);

            CellCache.getInstance().saveCacheData(scanPayload);

            FenceCache.getInstance().handleFenceData(scanPayload);

            ScanResultCache.getInstance().saveCacheData(scanPayload);

            ((ScanDispatcher.ScanDispatchSink) null).instance.dispatch(scanPayload);
        }
    }

    /**
     * Only a reply with code 0 and a non-null payload is used. Its six fields are copied into a
     * ScanPayload so city data takes the same path as other scan data.
     */
    public final void handleCityResponse(String response) {
        LocationReportCodec.CityResponse parsed = LocationReportCodec.parseCityResponse(response);
        if (parsed.code == 0) {
            LocationReportCodec.CityPayload payload = parsed.payload;
            if (payload != null) {
                FenceDownloader.ScanPayload scanPayload = new FenceDownloader.ScanPayload();
                scanPayload.ssidList = payload.ssidList;
                scanPayload.cellData = payload.cellData;
                scanPayload.fenceData = payload.fenceData;
                scanPayload.scanData = payload.scanData;
                scanPayload.sceneData = payload.sceneData;
                scanPayload.extraData = payload.extraData;
                dispatchScanResult(scanPayload);
            }
        }
    }

    /**
     * Only logs the status. The host is told through reportCode, which callers invoke next to this
     * method.
     */
    public final void reportInitResult(int statusCode) {
        GeekLogger.logFormatResource(R.string.geek_sdk_log_init_result, statusCode);
    }

    /**
     * Returns false only when the build's channel, or the device channel when the constant is
     * empty, matches a known channel and the key equals the key paired with it. Any unknown or
     * empty channel returns true. For example, channel CHANNEL_03 with key APP_KEY_03 returns
     * false and init continues.
     */
    public final boolean isAppKeyInvalid(String appKey) {
        String channel = LogKeys.CHANNEL;
        if ("".equals(channel)) {
            channel = DeviceUtils2.getChannel();
        }
        if (!TextUtils.isEmpty(channel)) {
            // Each branch pairs one channel with its accepted key. A matched channel with any
            // other key leaves the chain and reaches return true.
            if (channel.equals(LogKeys.CHANNEL_01)) {
                if (appKey.equals(LogKeys.APP_KEY_01)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_02)) {
                if (appKey.equals(LogKeys.APP_KEY_02)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_03)) {
                if (appKey.equals(LogKeys.APP_KEY_03)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_04)) {
                if (appKey.equals(LogKeys.APP_KEY_04)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_05)) {
                if (appKey.equals(LogKeys.APP_KEY_05)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_06)) {
                if (appKey.equals(LogKeys.APP_KEY_06)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_07)) {
                if (appKey.equals(LogKeys.APP_KEY_07)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_08)) {
                if (appKey.equals(LogKeys.APP_KEY_08)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_09)) {
                if (appKey.equals(LogKeys.APP_KEY_09)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_10)) {
                if (appKey.equals(LogKeys.APP_KEY_10)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_11)) {
                if (appKey.equals(LogKeys.APP_KEY_11)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_12)) {
                if (appKey.equals(LogKeys.APP_KEY_12)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_13)) {
                if (appKey.equals(LogKeys.APP_KEY_13)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_14)) {
                if (appKey.equals(LogKeys.APP_KEY_14)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_15)) {
                if (appKey.equals(LogKeys.APP_KEY_16)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_16)) {
                if (appKey.equals(LogKeys.APP_KEY_15)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_17)) {
                if (appKey.equals(LogKeys.APP_KEY_17)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_18)) {
                if (appKey.equals(LogKeys.APP_KEY_18)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_19)) {
                if (appKey.equals(LogKeys.APP_KEY_19)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_20)) {
                if (appKey.equals(LogKeys.APP_KEY_20)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_21)) {
                if (appKey.equals(LogKeys.APP_KEY_21)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_22)) {
                if (appKey.equals(LogKeys.APP_KEY_22)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_23)) {
                if (appKey.equals(LogKeys.APP_KEY_23)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_24)) {
                if (appKey.equals(LogKeys.APP_KEY_24)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_25)) {
                if (appKey.equals(LogKeys.APP_KEY_25)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_26)) {
                if (appKey.equals(LogKeys.APP_KEY_26)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_27)) {
                if (appKey.equals(LogKeys.APP_KEY_27)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_28)) {
                if (appKey.equals(LogKeys.APP_KEY_28)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_29)) {
                if (appKey.equals(LogKeys.APP_KEY_29)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_30)) {
                if (appKey.equals(LogKeys.APP_KEY_30)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_31)) {
                if (appKey.equals(LogKeys.APP_KEY_31)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_32)) {
                if (appKey.equals(LogKeys.APP_KEY_32)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_33)) {
                if (appKey.equals(LogKeys.APP_KEY_33)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_34)) {
                if (appKey.equals(LogKeys.APP_KEY_34)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_35)) {
                if (appKey.equals(LogKeys.APP_KEY_35)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_36)) {
                if (appKey.equals(LogKeys.APP_KEY_36)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_37)) {
                if (appKey.equals(LogKeys.APP_KEY_37)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_38)) {
                if (appKey.equals(LogKeys.APP_KEY_38)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_39)) {
                if (appKey.equals(LogKeys.APP_KEY_39)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_40)) {
                if (appKey.equals(LogKeys.APP_KEY_40)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_41)) {
                if (appKey.equals(LogKeys.APP_KEY_41)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_42)) {
                if (appKey.equals(LogKeys.APP_KEY_42)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_43)) {
                if (appKey.equals(LogKeys.APP_KEY_43)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_44)) {
                if (appKey.equals(LogKeys.APP_KEY_44)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_45)) {
                if (appKey.equals(LogKeys.APP_KEY_45)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_46)) {
                if (appKey.equals(LogKeys.APP_KEY_46)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_47)) {
                if (appKey.equals(LogKeys.APP_KEY_47)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_48)) {
                if (appKey.equals(LogKeys.APP_KEY_48)) {
                    return false;
                }
            } else if (channel.equals(LogKeys.CHANNEL_49) && appKey.equals(LogKeys.APP_KEY_49)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the server config, persists every value through ConfigStore, applies the switches,
     * restarts the heart beat and, on the first success, marks the core initialized. It returns
     * true only for a changed city URL. Normal success and any exception both return false, and
     * exceptions go to the error reporter.
     */
    public final boolean parseServerConfig(String configJson, final String cityIdStr) {
        try {
            JSONObject configObj = new JSONObject(configJson);

            // A valid city URL that differs from a non-null stored one is saved, and the request
            // is sent again with the same city id. Nothing else in the reply is applied. For
            // example, stored "A" and received "B" saves "B" and returns true. A null stored value
            // skips this branch.
            String cityUrl = configObj.optString(ConfigJsonKeys.KEY_CITY_URL, LogKeys.DEFAULT_CITY_URL);
            if (DeviceUtils2.isValidString(cityUrl) && ConfigStore.cityUrl != null && !ConfigStore.cityUrl.equals(cityUrl)) {
                ConfigStore.putStr(context, "sd453654183649533649204943", cityUrl);

                requestScanData(cityIdStr);
                return true;
            }

            // Each optInt, optLong or optDouble returns the given default when the key is missing
            // or cannot be converted, so a partial reply still yields a complete set of values.
            int scanInterval = configObj.optInt(ConfigJsonKeys.KEY_SCAN_INTERVAL, 0);
            int configUpdateInterval = configObj.optInt(ConfigJsonKeys.KEY_CONFIG_UPDATE_INTERVAL, 1);
            int cityUpdateInterval = configObj.optInt(ConfigJsonKeys.KEY_CITY_UPDATE_INTERVAL, 1);
            int cacheUpdateInterval = configObj.optInt(ConfigJsonKeys.KEY_CACHE_UPDATE_INTERVAL, 0);
            int screenControl = configObj.optInt(ConfigJsonKeys.KEY_SCREEN_CONTROL, 1);
            int garbageEnabled = configObj.optInt(ConfigJsonKeys.KEY_GARBAGE_ENABLED, 0);
            int warnEnabled = configObj.optInt(ConfigJsonKeys.KEY_WARN_ENABLED, 0);
            int releaseEnabled = configObj.optInt(ConfigJsonKeys.KEY_RELEASE_ENABLED, 0);
            int globalEnabled = configObj.optInt(ConfigJsonKeys.KEY_GLOBAL_ENABLED, 0);
            int reportDevInfo = configObj.optInt(ConfigJsonKeys.KEY_REPORT_DEV_INFO, 0);
            int originEnabled = configObj.optInt(ConfigJsonKeys.KEY_ORIGIN_ENABLED, 0);
            int recordEnabled = configObj.optInt(ConfigJsonKeys.KEY_RECORD_ENABLED, 0);
            int preferenceEnabled = configObj.optInt(ConfigJsonKeys.KEY_PREFERENCE_ENABLED, 1);
            int subscribeEnabled = configObj.optInt(ConfigJsonKeys.KEY_SUBSCRIBE_ENABLED, 1);
            int tripEnabled = configObj.optInt(ConfigJsonKeys.KEY_TRIP_ENABLED, 1);
            int mobileFenceEnabled = configObj.optInt(ConfigJsonKeys.KEY_MOBILE_FENCE_ENABLED, 0);
            int benchmarkEnabled = configObj.optInt(ConfigJsonKeys.KEY_BENCHMARK_ENABLED, 0);
            int rateEnabled = configObj.optInt(ConfigJsonKeys.KEY_RATE_ENABLED, 0);
            int bioFenceEnabled = configObj.optInt(ConfigJsonKeys.KEY_BIO_FENCE_ENABLED, 0);
            int extractFenceEnabled = configObj.optInt(ConfigJsonKeys.KEY_EXTRACT_FENCE_ENABLED, 1);
            int validationFenceEnabled = configObj.optInt(ConfigJsonKeys.KEY_VALIDATION_FENCE_ENABLED, 0);
            int reviseFenceEnabled = configObj.optInt(ConfigJsonKeys.KEY_REVISE_FENCE_ENABLED, 1);
            int findControl = configObj.optInt(ConfigJsonKeys.KEY_FIND_CONTROL, 1);
            int fuzzyFenceEnabled = configObj.optInt(ConfigJsonKeys.KEY_FUZZY_FENCE_ENABLED, 1);
            int useWifiFingerprint = configObj.optInt("wifiFingerprint", 1);
            int recognizeOutdoorWifi = configObj.optInt(ConfigJsonKeys.KEY_RECOGNIZE_OUTDOOR_WIFI, 0);
            int barometerEnabled = configObj.optInt(ConfigJsonKeys.KEY_BAROMETER_ENABLED, 1);
            int verifyEnabled = configObj.optInt(ConfigJsonKeys.KEY_VERIFY_ENABLED, 0);
            int searchFilter = configObj.optInt(ConfigJsonKeys.KEY_SEARCH_FILTER, 0);
            int selectNoCheck = configObj.optInt(ConfigJsonKeys.KEY_SELECT_NO_CHECK, 0);
            int audioEnabled = configObj.optInt(ConfigJsonKeys.KEY_AUDIO_ENABLED, 1);
            int imageEnabled = configObj.optInt(ConfigJsonKeys.KEY_IMAGE_ENABLED, 1);
            int scaleEnabled = configObj.optInt(ConfigJsonKeys.KEY_SCALE_ENABLED, 1);
            int orientation = configObj.optInt(ConfigJsonKeys.KEY_ORIENTATION, 1);
            int areaEnabled = configObj.optInt(ConfigJsonKeys.KEY_AREA_ENABLED, 1);
            int humidityEnabled = configObj.optInt(ConfigJsonKeys.KEY_HUMIDITY_ENABLED, 1);
            int suppressWifiScan = configObj.optInt(ConfigJsonKeys.KEY_SUPPRESS_WIFI_SCAN, 0);

            // RSSI thresholds in dBm. The defaults run from -55 for the strongest scene signal
            // down to -77 for the low enter and scene levels.
            int enterStrongRssi = configObj.optInt(ConfigJsonKeys.KEY_ENTER_STRONG_RSSI, -65);
            int enterWeakRssi = configObj.optInt(ConfigJsonKeys.KEY_ENTER_WEAK_RSSI, -75);
            int enterCloseRssi = configObj.optInt(ConfigJsonKeys.KEY_ENTER_CLOSE_RSSI, -75);
            int leaveStrongRssi = configObj.optInt(ConfigJsonKeys.KEY_LEAVE_STRONG_RSSI, -65);
            int leaveWeakRssi = configObj.optInt(ConfigJsonKeys.KEY_LEAVE_WEAK_RSSI, -75);
            int leaveLowRssi = configObj.optInt(ConfigJsonKeys.KEY_LEAVE_LOW_RSSI, -77);
            int leaveCloseRssi = configObj.optInt(ConfigJsonKeys.KEY_LEAVE_CLOSE_RSSI, -75);

            int sceneStrongRssi = configObj.optInt(ConfigJsonKeys.KEY_SCENE_STRONG_RSSI, -60);
            int sceneMiddleRssi = configObj.optInt(ConfigJsonKeys.KEY_SCENE_MIDDLE_RSSI, -68);
            int sceneNearRssi = configObj.optInt(ConfigJsonKeys.KEY_SCENE_NEAR_RSSI, -70);
            int sceneWeakRssi = configObj.optInt(ConfigJsonKeys.KEY_SCENE_WEAK_RSSI, -75);
            int sceneEnterRssi = configObj.optInt(ConfigJsonKeys.KEY_SCENE_ENTER_RSSI, -62);
            int sceneStayRssi = configObj.optInt(ConfigJsonKeys.KEY_SCENE_STAY_RSSI, -75);
            int sceneLowRssi = configObj.optInt(ConfigJsonKeys.KEY_SCENE_LOW_RSSI, -77);
            int sceneStrongestRssi = configObj.optInt(ConfigJsonKeys.KEY_SCENE_STRONGEST_RSSI, -55);

            int wifiConfidence = configObj.optInt(ConfigJsonKeys.KEY_WIFI_CONFIDENCE, 3);
            int wifiSameCount = configObj.optInt(ConfigJsonKeys.KEY_WIFI_SAME_COUNT, 2);
            int wifiCacheCount = configObj.optInt(ConfigJsonKeys.KEY_WIFI_CACHE_COUNT, 2);
            int wifiTimeoutMargin = configObj.optInt(ConfigJsonKeys.KEY_WIFI_TIMEOUT_MARGIN, 1);
            int wifiFenceRadius = configObj.optInt(ConfigJsonKeys.KEY_WIFI_FENCE_RADIUS, 2);
            int wifiMinCount = configObj.optInt(ConfigJsonKeys.KEY_WIFI_MIN_COUNT, 1);
            int wifiMaximumDensePointCount = configObj.optInt(ConfigJsonKeys.KEY_WIFI_MAXIMUM_DENSE_POINT_COUNT, 2);
            int cellConfidence = configObj.optInt(ConfigJsonKeys.KEY_CELL_CONFIDENCE, 3);
            int cellSameCount = configObj.optInt(ConfigJsonKeys.KEY_CELL_SAME_COUNT, 2);
            int cellCacheCount = configObj.optInt(ConfigJsonKeys.KEY_CELL_CACHE_COUNT, 3);
            int cellTimeoutMargin = configObj.optInt(ConfigJsonKeys.KEY_CELL_TIMEOUT_MARGIN, 2);

            int fenceWifiConfidence = configObj.optInt(ConfigJsonKeys.KEY_FENCE_WIFI_CONFIDENCE, 5);
            int fenceWifiSameCount = configObj.optInt(ConfigJsonKeys.KEY_FENCE_WIFI_SAME_COUNT, 4);
            int fenceWifiCacheCount = configObj.optInt(ConfigJsonKeys.KEY_FENCE_WIFI_CACHE_COUNT, 2);
            int fenceWifiTimeoutMargin = configObj.optInt(ConfigJsonKeys.KEY_FENCE_WIFI_TIMEOUT_MARGIN, 1);
            int farPointWifiConfidence = configObj.optInt(ConfigJsonKeys.KEY_FAR_POINT_WIFI_CONFIDENCE, 2);
            int farPointWifiLevel = configObj.optInt(ConfigJsonKeys.KEY_FAR_POINT_WIFI_LEVEL, 1);
            int farPointWifiSameCount = configObj.optInt(ConfigJsonKeys.KEY_FAR_POINT_WIFI_SAME_COUNT, 3);
            int farPointWifiCacheCount = configObj.optInt(ConfigJsonKeys.KEY_FAR_POINT_WIFI_CACHE_COUNT, 2);

            int inBelongToWifiConfidence = configObj.optInt(ConfigJsonKeys.KEY_IN_BELONG_TO_WIFI_CONFIDENCE, 3);
            int inBelongToWifiLevel = configObj.optInt(ConfigJsonKeys.KEY_IN_BELONG_TO_WIFI_LEVEL, 2);
            int inBelongToWifiSameCount = configObj.optInt(ConfigJsonKeys.KEY_IN_BELONG_TO_WIFI_SAME_COUNT, 3);
            int inBelongToWifiCacheCount = configObj.optInt(ConfigJsonKeys.KEY_IN_BELONG_TO_WIFI_CACHE_COUNT, 2);
            int cellFenceDiffPoint = configObj.optInt(ConfigJsonKeys.KEY_CELL_FENCE_DIFF_POINT, 3);
            int cellFenceSameCount = configObj.optInt(ConfigJsonKeys.KEY_CELL_FENCE_SAME_COUNT, 2);
            int cellFenceCacheCount = configObj.optInt(ConfigJsonKeys.KEY_CELL_FENCE_CACHE_COUNT, 2);
            int wifiFencingForceConfidence = configObj.optInt(ConfigJsonKeys.KEY_WIFI_FENCING_FORCE_CONFIDENCE, 2);

            // Durations in milliseconds. For example, 21600000 is 6 hours, 18000000 is 5 hours,
            // 180000 is 3 minutes and 300000 is 5 minutes.
            long updateIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_UPDATE_INTERVAL_MS, 21600000L);
            long cityUpdateIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_CITY_UPDATE_INTERVAL_MS, 21600000L);
            long scanIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_SCAN_INTERVAL_MS, 180000L);
            long searchIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_SEARCH_INTERVAL_MS, 2000L);
            long warnSearchMs = configObj.optLong(ConfigJsonKeys.KEY_WARN_SEARCH_MS, 300000L);
            long vibrateMs = configObj.optLong(ConfigJsonKeys.KEY_VIBRATE_MS, 3L);
            long detectionIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_DETECTION_INTERVAL_MS, 300000L);
            long heartBeatMs = configObj.optLong(ConfigJsonKeys.KEY_HEART_BEAT_MS, 18000000L);
            long measureIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_MEASURE_INTERVAL_MS, 18000000L);
            long heartBeatStart = configObj.optLong(ConfigJsonKeys.KEY_HEART_BEAT_START, 0L);
            long heartBeatEnd = configObj.optLong(ConfigJsonKeys.KEY_HEART_BEAT_END, 0L);
            long fenceCheckIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_FENCE_CHECK_INTERVAL_MS, 300000L);
            long confirmIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_CONFIRM_INTERVAL_MS, 180000L);
            long fenceLeaveIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_FENCE_LEAVE_INTERVAL_MS, 120000L);
            // A count of days with default 7, stored with the other long values.
            long keepDays = configObj.optLong(ConfigJsonKeys.KEY_KEEP_DAYS, 7L);
            long resultTimeoutMs = configObj.optLong(ConfigJsonKeys.KEY_RESULT_TIMEOUT_MS, 5000L);
            long motionCheckIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_MOTION_CHECK_INTERVAL_MS, 1000L);
            long batteryMaxIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_BATTERY_MAX_INTERVAL_MS, 1800000L);
            long batteryUpdateIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_BATTERY_UPDATE_INTERVAL_MS, 10000L);
            long batteryLowLevel = configObj.optLong(ConfigJsonKeys.KEY_BATTERY_LOW_LEVEL, 10L);
            String fenceResVersion = configObj.optString(ConfigJsonKeys.KEY_FENCE_RES_VERSION);
            String sceneResVersion = configObj.optString(ConfigJsonKeys.KEY_SCENE_RES_VERSION);
            String fenceResUpdate = configObj.optString(ConfigJsonKeys.KEY_FENCE_RES_UPDATE);
            String logServerUrl = configObj.optString(ConfigJsonKeys.KEY_LOG_SERVER_URL);
            String logSaveServerUrl = configObj.optString(ConfigJsonKeys.KEY_LOG_SAVE_SERVER_URL);
            String logNotifyUrl = configObj.optString(ConfigJsonKeys.KEY_LOG_NOTIFY_URL);
            String switchStrategy = configObj.optString(ConfigJsonKeys.KEY_SWITCH_STRATEGY, LogKeys.DEFAULT_SWITCH_STRATEGY);
            String transitionStrategy = configObj.optString(ConfigJsonKeys.KEY_TRANSITION_STRATEGY, LogKeys.DEFAULT_TRANSITION_STRATEGY);
            String logFilter = configObj.optString(ConfigJsonKeys.KEY_LOG_FILTER, LogKeys.DEFAULT_LOG_FILTER);

            int similarityPercent = configObj.optInt(ConfigJsonKeys.KEY_SIMILARITY_PERCENT, 55);
            double similarityThreshold = configObj.optDouble(ConfigJsonKeys.KEY_SIMILARITY_THRESHOLD, 0.995D);
            int similarityRssi = configObj.optInt(ConfigJsonKeys.KEY_SIMILARITY_RSSI, -60);
            int similarityCount = configObj.optInt(ConfigJsonKeys.KEY_SIMILARITY_COUNT, 100);
            int similaritySwitch = configObj.optInt(ConfigJsonKeys.KEY_SIMILARITY_SWITCH, 1);

            long expectedIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_EXPECTED_INTERVAL_MS, 30000L);
            long monitorIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_MONITOR_INTERVAL_MS, 300000L);
            long offlineIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_OFFLINE_INTERVAL_MS, 10800000L);
            long snapshotIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_SNAPSHOT_INTERVAL_MS, 60000L);
            // Comma-separated hour list. The default has 13 entries, from 9:00 through 21:00.
            String reportHours = configObj.optString(ConfigJsonKeys.KEY_REPORT_HOURS, "9:00,10:00,11:00,12:00,13:00,14:00,15:00,16:00,17:00,18:00,19:00,20:00,21:00");
            long unidentifiedIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_UNIDENTIFIED_INTERVAL_MS, 30000L);
            long maxLogFileSizeMb = configObj.optLong(ConfigJsonKeys.KEY_MAX_LOG_FILE_SIZE_MB, 20L);
            long delayMinutes = configObj.optLong(ConfigJsonKeys.KEY_DELAY_MINUTES, 5L);
            long bleScanCycle = configObj.optLong(ConfigJsonKeys.KEY_BLE_SCAN_CYCLE, 1800000L);
            long bleScanTime = configObj.optLong(ConfigJsonKeys.KEY_BLE_SCAN_TIME, 60000L);
            long ignoreIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_IGNORE_INTERVAL_MS, 60000L);
            long retryCount = configObj.optLong(ConfigJsonKeys.KEY_RETRY_COUNT, 4L);
            long retryIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_RETRY_INTERVAL_MS, 300000L);
            int listenSeconds = configObj.optInt(ConfigJsonKeys.KEY_LISTEN_SECONDS, 60);
            long groupIgnoreMs = configObj.optLong(ConfigJsonKeys.KEY_GROUP_IGNORE_MS, 60000L);

            // These two keys are read by literal names rather than through ConfigJsonKeys
            // constants.
            int cellEnterShopMinDbm = configObj.optInt("cellEnterShopMinDbm", -100);
            long cellDbmCheckTime = configObj.optLong("cellDbmCheckTime", 2000L);
            int gestureSensorEnabled = configObj.optInt(ConfigJsonKeys.KEY_GESTURE_SENSOR_ENABLED, 1);

            int stationRssi = configObj.optInt(ConfigJsonKeys.KEY_STATION_RSSI, -90);
            int stationDistance = configObj.optInt(ConfigJsonKeys.KEY_STATION_DISTANCE, 200);
            double averageRssi = configObj.optDouble(ConfigJsonKeys.KEY_AVERAGE_RSSI, -64.60608585858584D);
            long stationTimeMs = configObj.optLong(ConfigJsonKeys.KEY_STATION_TIME_MS, 300000L);
            // 864000000 ms is 10 days.
            long stationExpireMs = configObj.optLong(ConfigJsonKeys.KEY_STATION_EXPIRE_MS, 864000000L);
            double absoluteThreshold = configObj.optDouble(ConfigJsonKeys.KEY_ABSOLUTE_THRESHOLD, 74.333D);
            double velocityThreshold = configObj.optDouble(ConfigJsonKeys.KEY_VELOCITY_THRESHOLD, 0.09246299997970782D);
            double intervalVelocityThreshold = configObj.optDouble(ConfigJsonKeys.KEY_INTERVAL_VELOCITY_THRESHOLD, 0.2395887397883931D);
            double maxIntervalVelocityThreshold = configObj.optDouble(ConfigJsonKeys.KEY_MAX_INTERVAL_VELOCITY_THRESHOLD, 1.871181660815244D);
            int horizonEnabled = configObj.optInt(ConfigJsonKeys.KEY_HORIZON_ENABLED, 0);
            int wifiPutCount = configObj.optInt(ConfigJsonKeys.KEY_WIFI_PUT_COUNT, 20);
            int wifiPointCount = configObj.optInt(ConfigJsonKeys.KEY_WIFI_POINT_COUNT, 3000);
            int wifiUpgradeCount = configObj.optInt(ConfigJsonKeys.KEY_WIFI_UPGRADE_COUNT, 2000);

            int signalRssi = configObj.optInt(ConfigJsonKeys.KEY_SIGNAL_RSSI, -70);
            int signalCount = configObj.optInt(ConfigJsonKeys.KEY_SIGNAL_COUNT, 20);
            int entranceCount = configObj.optInt(ConfigJsonKeys.KEY_ENTRANCE_COUNT, 5);
            long entranceTimeMs = configObj.optLong(ConfigJsonKeys.KEY_ENTRANCE_TIME_MS, 15000L);
            long multiEnterMs = configObj.optLong(ConfigJsonKeys.KEY_MULTI_ENTER_MS, 15000L);
            long multiLeaveMs = configObj.optLong(ConfigJsonKeys.KEY_MULTI_LEAVE_MS, 1000L);
            long extRuleIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_EXT_RULE_INTERVAL_MS, 3600000L);
            long durationRuleExpireMs = configObj.optLong(ConfigJsonKeys.KEY_DURATION_RULE_EXPIRE_MS, 300000L);
            long durationRuleIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_DURATION_RULE_INTERVAL_MS, 300000L);
            int durationRuleCount = configObj.optInt(ConfigJsonKeys.KEY_DURATION_RULE_COUNT, 20);
            int durationRuleRssi = configObj.optInt(ConfigJsonKeys.KEY_DURATION_RULE_RSSI, -70);
            int durationRuleSelectAp = configObj.optInt(ConfigJsonKeys.KEY_DURATION_RULE_SELECT_AP, 1);
            long stayIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_STAY_INTERVAL_MS, 180000L);
            int outputExpEnabled = configObj.optInt(ConfigJsonKeys.KEY_OUTPUT_EXP_ENABLED, 0);
            int fifoEnabled = configObj.optInt(ConfigJsonKeys.KEY_FIFO_ENABLED, 0);

            long blockIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_BLOCK_INTERVAL_MS, 1800000L);
            long blockWindowMs = configObj.optLong(ConfigJsonKeys.KEY_BLOCK_WINDOW_MS, 300000L);
            int delayCount = configObj.optInt(ConfigJsonKeys.KEY_DELAY_COUNT, 5);
            int delaySwitch = configObj.optInt(ConfigJsonKeys.KEY_DELAY_SWITCH, 0);
            long delayScanIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_DELAY_SCAN_INTERVAL_MS, 30000L);
            long delaySessionMs = configObj.optLong(ConfigJsonKeys.KEY_DELAY_SESSION_MS, 300000L);
            long locationUpdateIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_LOCATION_UPDATE_INTERVAL_MS, 30000L);
            long transferTimeMs = configObj.optLong(ConfigJsonKeys.KEY_TRANSFER_TIME_MS, 10000L);
            int transferCount = configObj.optInt(ConfigJsonKeys.KEY_TRANSFER_COUNT, 6);
            long startIntervalMs = configObj.optLong(ConfigJsonKeys.KEY_START_INTERVAL_MS, 60000L);
            long startCheckMs = configObj.optLong(ConfigJsonKeys.KEY_START_CHECK_MS, 15000L);

            // ================= 保存到本地 =================
            ConfigStore.putIntSetting(context, "sd5054405134394553234511146384034", scanInterval);
            // Switches and small integer settings are stored with putIntSetting. Later groups use
            // putIntIfChanged, putIntFlagged, putLongValue, putStr and putIntLimit, and each value
            // keeps the helper used for it here.
            ConfigStore.putIntSetting(context, "sd5054405134391146541546543649", configUpdateInterval);
            ConfigStore.putIntSetting(context, "sd505440513439134651403740343251404645", cityUpdateInterval);
            ConfigStore.putIntSetting(context, "sd50544051343918325336114638", cacheUpdateInterval);
            ConfigStore.putIntSetting(context, "sd50544051343924643433634510473325132", screenControl);
            ConfigStore.putIntSetting(context, "sd50544051343923936344212465336", garbageEnabled);
            ConfigStore.putIntSetting(context, "sd50544051343912465336239363442", warnEnabled);
            ConfigStore.putIntSetting(context, "sd5054405134391851464718343245193949363235", releaseEnabled);
            ConfigStore.putIntSetting(context, "sd50544051343954649363849465245351843363647", globalEnabled);
            ConfigStore.putIntSetting(context, "sd50544051343923234393611464642", reportDevInfo);
            ConfigStore.putIntSetting(context, "sd50544051343922403740183432451847363635", originEnabled);
            ConfigStore.putIntSetting(context, "sd5054405134396364644365149403412363245", recordEnabled);

            // These three are written in a different order from the one they were read in, which
            // does not matter because each goes to its own key.
            ConfigStore.putIntSetting(context, "sd3446434336345114352365146465139", subscribeEnabled);
            ConfigStore.putIntSetting(context, "sd344643433634511435236514646513944551364918394647", tripEnabled);
            ConfigStore.putIntSetting(context, "sd3446434336345122403740540453836494749404551", preferenceEnabled);

            ConfigStore.putIntSetting(context, "sd505440513439173634464935114638", mobileFenceEnabled);
            ConfigStore.putIntSetting(context, "sd4936444653361146343251404645183449363645143737", benchmarkEnabled);
            ConfigStore.putIntSetting(context, "sd48523649561834364536156536453436", rateEnabled);
            ConfigStore.putIntSetting(context, "sd503436453612463536", bioFenceEnabled);
            ConfigStore.putIntSetting(context, "sd505440513439183449363645144518343245", extractFenceEnabled);
            ConfigStore.putIntSetting(context, "sd5054405134393364332567324535433622403740232434333323442", validationFenceEnabled);
            ConfigStore.putIntSetting(context, "sd5054405134391834324522403740156536453436", reviseFenceEnabled);
            ConfigStore.putIntSetting(context, "sd50544051343905336493238361146384034", findControl);
            ConfigStore.putIntSetting(context, "sd5054405134391146384034113632533618394647", fuzzyFenceEnabled);

            ConfigStore.putIntSetting(context, "sd54403740540453836494749404551", useWifiFingerprint);
            // The gesture sensor switch is read further down but stored here alongside the other
            // switches.
            ConfigStore.putIntSetting(context, "sd5054405134392364343336433256-1550", gestureSensorEnabled);
            ConfigStore.putIntSetting(context, "sd505440513439035324751405336", recognizeOutdoorWifi);

            ConfigStore.putIntSetting(context, "sd50544051343904724643433634511546404551", barometerEnabled);
            ConfigStore.putIntSetting(context, "sd50544051343918513233433604711465036540453836494749404551", durationRuleSelectAp);
            ConfigStore.putIntSetting(context, "sd5054405134394455136491140444051", searchFilter);

            ConfigStore.putIntSetting(context, "sd52474346323518513251362464551494643", outputExpEnabled);
            ConfigStore.putIntSetting(context, "sd50544051343917363446384540573615614352365146465139", verifyEnabled);
            ConfigStore.putIntSetting(context, "sd3746493436204743463235114638", fifoEnabled);
            ConfigStore.putIntSetting(context, "sd5054405134392464343363451173245354644047", selectNoCheck);
            ConfigStore.putIntSetting(context, "sd464543561445546493638494652453518513647", audioEnabled);
            ConfigStore.putIntSetting(context, "sd505440513439183253361834364536232343936", imageEnabled);
            ConfigStore.putIntSetting(context, "sd505440513439532505144551364918394647", scaleEnabled);
            ConfigStore.putIntSetting(context, "sd505440513439183436453617363446384540573620503664750", orientation);
            ConfigStore.putIntSetting(context, "sd50544051343917365149561146343251404645", areaEnabled);
            ConfigStore.putIntSetting(context, "sd50544051343913365154464942239363442", humidityEnabled);
            ConfigStore.putIntSetting(context, "sd50544051343915525039", suppressWifiScan);

            // All enter, leave and scene RSSI thresholds go through putIntIfChanged.
            ConfigStore.putIntIfChanged(context, "sd544037405464936384946524535124045113653364325249493645512464545363451363522403740", enterStrongRssi);
            ConfigStore.putIntIfChanged(context, "sd544037405464936384946524535124045113653364344551364918394647", enterWeakRssi);
            ConfigStore.putIntIfChanged(context, "sd5440374054649363849465245351240451136533643173650403536455118394647", enterCloseRssi);
            ConfigStore.putIntIfChanged(context, "sd54403740546493638494652453511365336430435432565018514946453844551364918394647", leaveStrongRssi);
            ConfigStore.putIntIfChanged(context, "sd54403740546493638494652453511365336431834364536185440513439113632533618394647113250511834364536", leaveWeakRssi);
            ConfigStore.putIntIfChanged(context, "sd5440374054649363849465245351136533643183436453618544051343911363253361839464725249493645511834364536", leaveLowRssi);
            ConfigStore.putIntIfChanged(context, "sd5440374054649363849465245351136533643113632533618394647", leaveCloseRssi);

            ConfigStore.putIntIfChanged(context, "sd54403740124045113653364325249493645512464545363451363522403740", sceneStrongRssi);
            ConfigStore.putIntIfChanged(context, "sd54403740124045113653364344551364918394647", sceneMiddleRssi);
            ConfigStore.putIntIfChanged(context, "sd544037401240451136533643173650403536455118394647", sceneNearRssi);
            ConfigStore.putIntIfChanged(context, "sd544037401136533643113632533618394647", sceneWeakRssi);
            ConfigStore.putIntIfChanged(context, "sd5440374011365336431834364536185440513439", sceneEnterRssi);
            ConfigStore.putIntIfChanged(context, "sd5440374011365336431834364536185440513439113632533618394647113250511834364536", sceneStayRssi);
            ConfigStore.putIntIfChanged(context, "sd544037401136533643183436453618544051343911363253361839464725249493645511834364536", sceneLowRssi);
            ConfigStore.putIntIfChanged(context, "sd5440374011365336430435432565018514946453844551364918394647", sceneStrongestRssi);

            // The confidence, same-count, cache-count and margin values for wifi, cell, fence, far
            // point and belong-to groups go through putIntFlagged.
            ConfigStore.putIntFlagged(context, "sd3746493638494652453504723936344212325519404436503524940453844551364918394647", wifiConfidence);
            ConfigStore.putIntFlagged(context, "sd37464936384946524535185132334336047183946544519404436503524940453844551364918394647", wifiSameCount);
            ConfigStore.putIntFlagged(context, "sd37464936384946524535047239363442123255194044365035249404538173650403536455118394647", wifiCacheCount);
            ConfigStore.putIntFlagged(context, "sd374649363849465245351851323343360471839465445194044365035249404538173650403536455118394647", wifiTimeoutMargin);
            ConfigStore.putIntFlagged(context, "sd37464936384946524535047239363442123255194044365035249404538113632533618394647", wifiFenceRadius);
            ConfigStore.putIntFlagged(context, "sd374649363849465245350473405044405050194044365035249404538113632533618394647", wifiMinCount);
            ConfigStore.putIntFlagged(context, "sd374649363849465245350472393634421232551940443650352494045381834364536185440513439113632533618394647", wifiMaximumDensePointCount);
            ConfigStore.putIntFlagged(context, "sd37464936384946524535047239363442194044365035249404538113632533618394647", cellConfidence);
            ConfigStore.putIntFlagged(context, "sd3746493638494652453504711465036194044365035249404538113632533618394647", cellSameCount);
            ConfigStore.putIntFlagged(context, "sd3746493638494652453514513936491834364536047239363442194044365035249404538113632533618394647", cellCacheCount);
            ConfigStore.putIntFlagged(context, "sd374649363849465245351451393649183436453604704747363249194044365035249404538113632533618394647", cellTimeoutMargin);

            ConfigStore.putIntFlagged(context, "sd324723936344212325519404436503524940453844551364918394647", fenceWifiConfidence);
            ConfigStore.putIntFlagged(context, "sd505132334336047183946544519404436503524940453844551364918394647", fenceWifiSameCount);
            ConfigStore.putIntFlagged(context, "sd3247239363442123255194044365035249404538173650403536455118394647", fenceWifiCacheCount);
            ConfigStore.putIntFlagged(context, "sd5051323343360471839465445194044365035249404538173650403536455118394647", fenceWifiTimeoutMargin);

            ConfigStore.putIntFlagged(context, "sd3247239363442123255194044365035249404538113632533618394647", farPointWifiConfidence);
            ConfigStore.putIntFlagged(context, "sd32473405044405050194044365035249404538113632533618394647", farPointWifiLevel);
            ConfigStore.putIntFlagged(context, "sd324704747363249194044365035249404538113632533618394647", farPointWifiSameCount);
            ConfigStore.putIntFlagged(context, "sd32472393634421232551940443650352494045381834364536185440513439113632533618394647", farPointWifiCacheCount);

            ConfigStore.putIntFlagged(context, "sd3247239363442194044365035249404538113632533618394647", inBelongToWifiConfidence);
            ConfigStore.putIntFlagged(context, "sd324711465036194044365035249404538113632533618394647", inBelongToWifiLevel);
            ConfigStore.putIntFlagged(context, "sd46513936491834364536047239363442194044365035249404538113632533618394647", inBelongToWifiSameCount);
            ConfigStore.putIntFlagged(context, "sd4651393649183436453604704747363249194044365035249404538113632533618394647", inBelongToWifiCacheCount);

            ConfigStore.putIntFlagged(context, "sd54403740183432451847363635153649404635", cellFenceDiffPoint);
            ConfigStore.putIntFlagged(context, "sd50514936453851393645246524551", cellFenceSameCount);
            ConfigStore.putIntFlagged(context, "sd37464936384946524535113653364304354325650185149464538246524551", cellFenceCacheCount);
            ConfigStore.putIntFlagged(context, "sd433653364304354325650185149464538246524551", wifiFencingForceConfidence);

            // Interval and duration values in milliseconds are stored through putLongValue.
            ConfigStore.putLongValue(context, "sd50364535114638153649404635", updateIntervalMs);
            ConfigStore.putLongValue(context, "sd50364535536363533323442114638153649404635", cityUpdateIntervalMs);
            ConfigStore.putLongValue(context, "sd493635466365118343645361146384034845513649533243", scanIntervalMs);
            ConfigStore.putLongValue(context, "sd3645513649183946471834324522403740845513649533243", searchIntervalMs);
            ConfigStore.putLongValue(context, "sd443255173634464935845513649533243", warnSearchMs);
            ConfigStore.putLongValue(context, "sd3736363533323442114638455474049363519404436", vibrateMs);
            ConfigStore.putLongValue(context, "sd4432557324535433622403740232434333323442845513649533243", detectionIntervalMs);
            ConfigStore.putLongValue(context, "sd3439363442240515623932453836845513649533243", heartBeatMs);

            ConfigStore.putLongValue(context, "sd34323439364373736345140533619404436", measureIntervalMs);
            ConfigStore.putLongValue(context, "sd51394936323517524519404436", heartBeatStart);
            ConfigStore.putLongValue(context, "sd513949363235184336364719404436", heartBeatEnd);

            ConfigStore.putLongValue(context, "sd5034324522403740845513649533243", fenceCheckIntervalMs);
            ConfigStore.putLongValue(context, "sd3439363442224037400453518343245185440513439845513649533243", confirmIntervalMs);
            ConfigStore.putLongValue(context, "sd493638524332491834324522403740845513649533243", fenceLeaveIntervalMs);

            ConfigStore.putLongValue(context, "sd3247232343936455474049363519404436", keepDays);
            ConfigStore.putLongValue(context, "sd37464936384946524535173638524332491834324522403740845513649533243", resultTimeoutMs);
            ConfigStore.putLongValue(context, "sd43363253361839464722403740232434333323442845513649533243", motionCheckIntervalMs);
            ConfigStore.putLongValue(context, "sd50513233433604719404436", stayIntervalMs);
            ConfigStore.putLongValue(context, "sd37404538364947494045510533240433233433619404436", delaySessionMs);
            ConfigStore.putLongValue(context, "sd5051324951183436453617363446384540573633643325619404436", locationUpdateIntervalMs);
            ConfigStore.putLongValue(context, "sd4752503933643325619404436", startCheckMs);
            ConfigStore.putLongValue(context, "sd34393634421146343251404645204735325136845513649533243", batteryMaxIntervalMs);
            ConfigStore.putLongValue(context, "sd434634325140464512404519404436", batteryUpdateIntervalMs);
            // The battery low level, like the log size and delay minutes further down, goes
            // through putLongCount instead of putLongValue.
            ConfigStore.putLongCount(context, "sd4346343251404645124045340505132453436", batteryLowLevel);

            // The received city URL is also persisted on this path, where it matched the stored
            // one or there was no stored one.
            ConfigStore.putStr(context, "sd453654183649533649204943", cityUrl);
            ConfigStore.putStr(context, "sd333234425247204943", fenceResVersion);
            ConfigStore.putStr(context, "sd5034364536204943", sceneResVersion);
            ConfigStore.putStr(context, "sd4536324933561834364536204943", fenceResUpdate);
            ConfigStore.putStr(context, "sd5050403511405051204943", logServerUrl);
            ConfigStore.putStr(context, "sd505132515250204943", logSaveServerUrl);
            ConfigStore.putStr(context, "sd434638204943", logNotifyUrl);
            ConfigStore.putStr(context, "sd375147204943", switchStrategy);
            ConfigStore.putStr(context, "sd5247434632351851325136204943", transitionStrategy);
            ConfigStore.putStr(context, "sd4936384050513649204943", logFilter);
            // A true flag is written on every parse that gets this far.
            ConfigStore.putBooleanSetting(context, "sd393250646511854405134393325132", true);
            ConfigStore.putIntValue(context, "sd45468455136495036345140464515364934364551", similarityPercent);
            ConfigStore.putDoubleSetting(context, "sd50404440433249405156", similarityThreshold);
            ConfigStore.putLongValue(context, "sd3446434336345154045383649474940455163247", expectedIntervalMs);
            ConfigStore.putLongValue(context, "sd52474346323554045383649474940455163247", offlineIntervalMs);
            ConfigStore.putLongValue(context, "sd344643433634515404538364947494045511940443615464045511732453836", snapshotIntervalMs);
            ConfigStore.putLongValue(context, "sd3446434336345154045383649474940455163247183449363645143737", monitorIntervalMs);
            ConfigStore.putIntIfChanged(context, "sd34464343363451224037405404538364947494045511240451136533643", similarityRssi);
            ConfigStore.putIntIfChanged(context, "sd524743463235540453836494749404551123255", similarityCount);
            ConfigStore.putStringSetting(context, "sd34464343363451540453836494749404551194044361546404551", reportHours);
            ConfigStore.putIntSetting(context, "sd3446434336345154045383649474940455113461834364536", similaritySwitch);
            ConfigStore.putLongValue(context, "sd3736453436114634325140464519404436", unidentifiedIntervalMs);
            ConfigStore.putLongCount(context, "sd373645343634050513245343615435250", maxLogFileSizeMb);
            ConfigStore.putLongCount(context, "sd373645343634050513245343615237373649", delayMinutes);
            ConfigStore.putLongValue(context, "sd373645123255114634325140464519404436", bleScanCycle);
            ConfigStore.putLongValue(context, "sd3736453436124045114634325140464519404436", bleScanTime);
            ConfigStore.putLongValue(context, "sd373645343612404511463432514046451940443663247", ignoreIntervalMs);
            ConfigStore.putLongValue(context, "sd3736453436114634325140464512524351404743361940443650", retryCount);
            ConfigStore.putLongValue(context, "sd3436434311363253361839464733643325619404436", retryIntervalMs);
            // Counts and limits such as listen seconds, station distance and the put, point and
            // upgrade counts go through putIntLimit.
            ConfigStore.putIntLimit(context, "sd3436434323936344218513647", listenSeconds);
            ConfigStore.putIntLimit(context, "sd343643434455136491839464712404533344", cellEnterShopMinDbm);
            ConfigStore.putLongValue(context, "sd343643432393634421851364719404436", groupIgnoreMs);
            ConfigStore.putLongValue(context, "sd343643433334423936344219404436", cellDbmCheckTime);
            ConfigStore.putLongValue(context, "sd323532475140533618404447433619404436", stationTimeMs);
            ConfigStore.putLongValue(context, "sd323532475140533623243341940443663247", stationExpireMs);
            ConfigStore.putIntIfChanged(context, "sd32353247514053361840444743361240451136533643", stationRssi);
            ConfigStore.putIntLimit(context, "sd3235324751405336184044474336135244333649", stationDistance);
            ConfigStore.putDoubleValue(context, "sd3235324751405336123632452132435236", averageRssi);
            ConfigStore.putDoubleValue(context, "sd32353247514053361232552132435236", absoluteThreshold);
            ConfigStore.putDoubleValue(context, "sd323532475140533618513245353249353365340325140464513464944324340573251404645", velocityThreshold);
            ConfigStore.putDoubleValue(context, "sd323532475140533612363245213243523613464944324340573251404645", intervalVelocityThreshold);
            ConfigStore.putDoubleValue(context, "sd3235324751405336123255114638-16-172132435236", maxIntervalVelocityThreshold);
            ConfigStore.putIntLimit(context, "sd323532475140533613464944324340573251404645123651394635", horizonEnabled);
            ConfigStore.putIntLimit(context, "sd323532475140533614453436183244474340453812325518405736", wifiPutCount);
            ConfigStore.putIntLimit(context, "sd32353247514053361851323343361505040351140505112325518405736", wifiPointCount);
            ConfigStore.putIntLimit(context, "sd3247246434336345112325518405736", wifiUpgradeCount);
            ConfigStore.putIntLimit(context, "sd324724643433634511546404551135244333649", signalCount);
            ConfigStore.putIntIfChanged(context, "sd3247246434336345115464045511240451136533643", signalRssi);
            ConfigStore.putLongValue(context, "sd34324334336433256732453543362240374023243433332344219404436", entranceTimeMs);
            ConfigStore.putIntFlagged(context, "sd3432433433643325673245354336224037402324343333234421940443650", entranceCount);
            ConfigStore.putLongValue(context, "sd3536433256732453543362240374023243433332344219404436", multiEnterMs);
            ConfigStore.putLongValue(context, "sd50344936364514451834324522403740845513649533243", multiLeaveMs);
            ConfigStore.putLongValue(context, "sd343243345243325136053364932383619404436", extRuleIntervalMs);
            ConfigStore.putLongValue(context, "sd4346343251404645455474049363519404436", durationRuleExpireMs);
            ConfigStore.putLongValue(context, "sd335240433540453833643325619404436", durationRuleIntervalMs);
            ConfigStore.putLongValue(context, "sd454651403740343251404645453364551845513649533243", delayScanIntervalMs);
            ConfigStore.putIntLimit(context, "sd364551364918394647540453836494749404551123255135244333649", durationRuleCount);
            ConfigStore.putIntIfChanged(context, "sd3645513649183946475404538364947494045511240451136533643", durationRuleRssi);
            ConfigStore.putLongValue(context, "sd40454051114044405119404436", blockIntervalMs);
            ConfigStore.putLongValue(context, "sd404540515324043153649404635", blockWindowMs);
            ConfigStore.putIntFlagged(context, "sd404540515324043246524551", delayCount);
            ConfigStore.putIntSetting(context, "sd4045405111404440512464551494643", delaySwitch);
            ConfigStore.putLongValue(context, "sd3439363442183432452240374019404436", transferTimeMs);
            ConfigStore.putIntLimit(context, "sd3439363442183432452240374018513647", transferCount);
            ConfigStore.putLongValue(context, "sd5034493636451445114634325140464519404436", startIntervalMs);

            // Switches are pushed to the singletons only after every value from this reply has
            // been written.
            applyRemoteConfig();

            // Here the heart beat gets the start and end from this reply, while init's fast path
            // passes ConfigStore.heartBeatStart and heartBeatPeriod.
            ConfigStore.startHeartBeat(heartBeatStart, heartBeatEnd);

            scanIndex = 0;
            lastScanTime = System.currentTimeMillis();
            // checkSsidFile gets the whole config object here. handleServerResponse calls it again
            // afterwards with cityInfo.extraInfo.
            checkSsidFile(configObj);

            // Stamped results missing a timestamp are filled in and resent after each applied
            // configuration.
            List<StampedMessage> scanResults = CellShopScanner.getInstance().fillMissingTimestamps(context, null);
            CellShopScanner.getInstance().resendResults(scanResults);

            // Runs only on the first successful parse: it marks the core initialized, reports 1,
            // saves the init time used by the interval limit and clears legacy leave-shop data
            // once. Later replies skip this block.
            if (!initialized) {
                startScanning();
                reportCode(101, 1);
                reportInitResult(1);
                saveInitTime();
                clearLegacyLeaveShopData(context);
            }

            // Posted after every successful parse, so a config refresh also restarts the scan
            // scene on handler 0.
            postStartScan();
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
        // Also reached after a successful parse. Only the city URL branch above returns true.
        return false;
    }

    /**
     * Checks initialized before posting, and startScanScene checks again on the worker thread in
     * case the state changed in between.
     */
    public void postStartScan() {
        if (!initialized) {
            return;
        }

        HandlerThreadPool.getInstance().getHandler0().post(new Runnable() {

            @Override
            public void run() {
                startScanScene(GeekSdkCore.this);
            }
        });
    }

    /**
     * Clears scanReady and scanPaused, then registers screen, cell and BLE scanning. An immediate
     * wifi scan runs only when SSID rules are cached, and fence scanning starts only when scenes
     * are enabled and at least one fence is cached. Returns false without side effects before
     * init.
     */
    public static boolean startScanScene(GeekSdkCore sdkCore) {
        if (!sdkCore.initialized) {
            return false;
        }

        sdkCore.scanReady = false;
        sdkCore.scanPaused = false;

        GeekLogger.logResource(R.string.geek_sdk_log_start_to_scan_scene);
        ToastUtil.showToast(R.string.geek_sdk_log_start_to_scan_scene);
        ScreenScanManager.getInstance().register();

        List<SsidRule> ssids = SsidCacheManager.getInstance().ssidList;
        if (ssids != null && ssids.size() > 0) {
            WifiScanManager.getInstance().startImmediateScan("startScanScene加载完ssid缓存");
        }
        ScanScheduler.getInstance().stopScanWifi();
        CellStationMonitor.getInstance().registerListener();
        BleScanner.getInstance().startScan(getInstance().context);

        if (sdkCore.sceneEnabled && CacheDao.countFenceCache() > 0L) {
            FenceManager.getInstance().startFenceScan();
        }

        return true;
    }

    /**
     * Sets scanReady, cancels the pool's pending callbacks, stops log sending and uploading and
     * cleans up the screen scan manager. It leaves initialized and scanPaused unchanged, so
     * startScanScene can run again later.
     */
    public static boolean stopScanScene(GeekSdkCore sdkCore) {
        if (!sdkCore.initialized) {
            return false;
        }

        sdkCore.scanReady = true;
        HandlerThreadPool.getInstance().cancelAllCallbacks();

        SceneLogManager.getInstance().setSending(false);
        LogUploader.getInstance().setUploading(false);
        GeekLogger.logResource(R.string.geek_sdk_log_stop_to_scan_scene);

        ToastUtil.showToast(R.string.geek_sdk_log_stop_to_scan_scene);
        ScreenScanManager.getInstance().cleanup();
        return true;
    }

    /**
     * Builds a payload with the code under the code key. For event 101 or 115 with code 1, the
     * device model is added under the device info key. With no callback set, nothing is built or
     * sent, so codes sent before a callback exists are lost.
     */
    public void reportCode(int event, int code) {
        if (callback != null) {
            JSONObject putObj = new JSONObject();
            try {
                putObj.put(LogKeys.KEY_CODE, code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (code == 1 && (event == 101 || event == 115)) {
                try {
                    JSONObject geekErr = new JSONObject();
                    geekErr.put(LogKeys.KEY_DEVICE_MODEL, DeviceUtils2.getDeviceModel());
                    putObj.put(LogKeys.KEY_DEVICE_INFO, geekErr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dispatchCallback(event, putObj);
        }
    }

    /**
     * The handler is created on first use. The posted runnable checks the callback again under the
     * lock because it can be replaced or cleared between posting and running. The delivered
     * payload is also written to the effect log.
     */
    public void dispatchCallback(final int code, final JSONObject data) {
        if (callback != null) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            ToastUtil.showMessage("回调事件：" + code);
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (callback != null) {
                                callback.onCallback(code, data);
                                String content = "event:[" + code + "], 返回给上层的信息：" + data.toString();
                                EffectLogger.logEffect(content);
                                ToastUtil.showMessage(content);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Posted by pauseScanning when clearDay is true. It zeroes CellShopScanner.lastScanTime before
     * resuming, and a cleared soft reference makes it do nothing.
     */
    public static class ScanStartTask implements Runnable {

        public SoftReference<GeekSdkCore> sdkCoreRef;

        public ScanStartTask(GeekSdkCore core) {
            this.sdkCoreRef = new SoftReference<GeekSdkCore>(core);
        }

        @Override
        public void run() {
            GeekSdkCore sdkCore = sdkCoreRef.get();
            if (sdkCore == null) {
                return;
            }

            CellShopScanner.getInstance().lastScanTime = 0L;
            GeekLogger.logResource(R.string.geek_sdk_log_start_scan_thread);
            sdkCore.resumeScanThread();
        }
    }

    /**
     * Stores the current time. clearLegacyLeaveShopData writes 0 to the same key once.
     */
    public final void saveEventTime() {
        DeviceUtils2.saveLong(getInstance().context, "sd4332505111363253361839464719404436", System.currentTimeMillis());
    }

    /**
     * Removing the task before posting keeps at most one check pending. For example, with
     * checkResult true the next check runs in 180000 ms, or 3 minutes.
     */
    public final void scheduleWifiCheck() {
        GeekLogger.logResource(R.string.geek_sdk_log_start_check_wifi_and_scan_switch);
        if (wifiCheckTask == null) {
            wifiCheckTask = new WifiCheckTask(this);
        }

        HandlerThreadPool.getInstance().getHandler0().removeCallbacks(wifiCheckTask);
        long delay = checkResult ? 180000L : ConfigStore.wifiCheckInterval;
        HandlerThreadPool.getInstance().getHandler0().postDelayed(wifiCheckTask, delay);
    }

    /**
     * The location is only forwarded to WifiPoiReporter. No state in this class changes.
     */
    public void updateLocation(final double latitude, final double longitude, final String provider) {
        WifiPoiReporter.getInstance().queryNearbyPoi(latitude, longitude, provider);
    }

    public void uploadConfig(final JSONObject jsonObject) {
        WifiPoiReporter.getInstance().reportNearbyPoi(jsonObject);
    }

    /**
     * Only forwards to WifiPoiReporter.fetchNearbyRules. It does not touch scanPaused or any scan
     * task here.
     */
    public void pauseScan() {
        WifiPoiReporter.getInstance().fetchNearbyRules();
    }

    /**
     * Only forwards to WifiPoiReporter.fetchFilterRules. Resuming the scan thread is done by
     * resumeScanThread.
     */
    public void resumeScan() {
        WifiPoiReporter.getInstance().fetchFilterRules();
    }

    /**
     * Decides whether the local SSID cache must be cleared. It returns early when the cache
     * version is the literal "null" or when the server names a version different from the cached
     * one. It clears the cache when the cache file is missing or when the snapshot file's content
     * differs from the stored record. For example, server "v2" against cached "v1" returns with no
     * change.
     */
    public final void checkSsidFile(JSONObject extraInfo) {
        String ssidFileVersion = extraInfo.optString(ConfigJsonKeys.KEY_SSID_VERSION);
        extraInfo.optString(ConfigJsonKeys.KEY_SSID_URL);
        SsidCacheManager ssidCache = SsidCacheManager.getInstance();

        // Compared with the four-character string "null", not with a null reference.
        // TextUtils.equals also handles a null cacheVersion.
        if (TextUtils.equals("null", ssidCache.cacheVersion)) {
            return;
        }

        if (!CacheUtils.cacheFileExists("sd505040352323439365404336")) {
            ssidCache.clearCache();
            return;
        }

        // An empty server version skips this early return and goes on to the snapshot content
        // check.
        if (!TextUtils.isEmpty(ssidFileVersion) && !TextUtils.equals(ssidFileVersion, ssidCache.cacheVersion)) {
            return;
        }

        File cacheFile = CacheUtils.getSnapshotFile();
        if (cacheFile == null) {
            return;
        }

        String content = DeviceUtils2.readFileToString(cacheFile);
        String lastRecord = DeviceUtils2.loadString(getInstance().context, "sd5050403523234393633251321235-12", "");
        // A null read skips the comparison. A record that is missing reads as "" and differs from
        // any non-empty content, so the cache is cleared.
        if (content != null && !content.equals(lastRecord)) {
            SsidCacheManager.getInstance().clearCache();
            ToastUtil.showToast(R.string.geek_sdk_log_ssid_file_damage_request_server);
        }
    }

    /**
     * Works under the lock and does nothing unless the core is initialized and not already paused.
     * With clearDay false, only the sensors and uploads stop, and resumeScanThread must be called
     * to continue. With clearDay true, pending callbacks are cancelled, shop entry data is reset
     * and a resume is scheduled after ConfigStore.heartBeatPeriod.
     */
    public void pauseScanning(boolean clearDay) {
        synchronized (this.lock) {
            if (!this.initialized || this.scanPaused) {
                return;
            }
            this.scanPaused = true;

            MoveCheckDetector.getInstance().stopCheck(3);
            GyroSensorManager.getInstance().stopCheck(3);
            GyroSensorManager.getInstance().stopListening();

            if (clearDay) {
                // The pool is cleared before the pause task is posted below, so the cancellation
                // cannot remove the new task.
                HandlerThreadPool.getInstance().cancelAllCallbacks();
            }

            SceneLogManager.getInstance().setSending(false);
            // The field is set directly here, while stopScanScene goes through setUploading.
            LogUploader.getInstance().uploading = false;

            if (!clearDay) {
                return;
            }

            if (pauseTask == null) {
                pauseTask = new ScanStartTask(this);
            }

            // Removing any earlier copy first leaves one pending resume, timed from this pause.
            HandlerThreadPool.getInstance().getHandler0().removeCallbacks(pauseTask);
            HandlerThreadPool.getInstance().getHandler0().postDelayed(pauseTask, ConfigStore.heartBeatPeriod);

            CellShopScanner.getInstance().resetEnterShopData();
        }
    }

    /**
     * Only a paused, initialized core resumes. It clears the flag under the lock and schedules a
     * wifi scan after 100 ms.
     */
    public void resumeScanThread() {
        synchronized (this.lock) {
            if (this.initialized && this.scanPaused) {
                this.scanPaused = false;
                WifiScanManager.getInstance().scheduleScanDelayed(100L, false, "startThread扫描");
            }
        }
    }

    public void stopScan() {
        WifiPoiReporter.getInstance().fetchConfig();
    }

    /**
     * Only sets the uploader's enabled flag. Scanning state in this class is not affected.
     */
    public void setRunFlag(boolean run) {
        LogUploader.getInstance().enabled = run;
    }

    public void initScene(JSONObject config, BaseGeekCallback callback) {
        GeekAuthorizer.getInstance().initAuth(config, callback);
    }

    public void stopGeekScene() {
        GeekAuthorizer.getInstance().stopAuth();
    }

    /**
     * The listener is registered on handler 0 before the location is requested, so the first
     * result reaches it. The timeout task is posted at the same time and fires timeoutMs later,
     * since nothing here removes it. Posting failures go to the error reporter.
     */
    public void scheduleScan(Context context, final StringCallback2 callback, Runnable timeoutTask, int timeoutMs, final boolean forceRefresh) {
        try {
            final Context appContext = context;
            HandlerThreadPool.getInstance().getHandler0().post(new Runnable() {

                @Override
                public void run() {
                    LocationTracker.getInstance().addListener(callback);

                    LocationTracker.getInstance().requestLocation(appContext, forceRefresh, false);
                }
            });

            HandlerThreadPool.getInstance().getHandler0().postDelayed(timeoutTask, timeoutMs);
        } catch (Throwable error) {
            ErrorReporter.getInstance().report(error);
        }
    }

    /**
     * Runs the log upload on handler 0 rather than on the calling thread.
     */
    public void refreshFingerprints() {
        HandlerThreadPool.getInstance().getHandler0().post(new Runnable() {

            @Override
            public void run() {
                LogUploader.getInstance().startUpload();
            }
        });
    }

    /**
     * Marks the core busy, then posts the current wifi scan results to the quaternary URL. A reply
     * goes to handleServerResponse with the same city id. A network error counts as a failure and
     * opens the failure window if none is open.
     */
    public void requestScanData(final String cityIdStr) {
        initializing = true;
        List<ScanResult> scanResults = WifiScanManager.getInstance().getScanResults();

        final String url = ReportManager.getInstance().getQuaternaryUrl();
        String body = FenceDownloader.buildScanJson(scanResults);
        CacheUtils.postRequest(url, body, new EventTask.EventCallback() {

            @Override
            public void onSuccess(String result) {
                handleServerResponse(result, cityIdStr);
            }

            @Override
            public void onError(Throwable throwable, int errorCode) {
                failCount += 1;
                if (lastFailTime == 0L) {
                    lastFailTime = System.currentTimeMillis();
                }
                ReportManager.getInstance().reportMessage(url, cityIdStr);
            }
        });
    }

    /**
     * Ignores a missing context, a city id of 0 and an id equal to the current one. Otherwise the
     * in-memory and persisted ids are updated together.
     */
    public void saveCityId(int cityId) {
        Context tmpContext = context;
        if (tmpContext != null && cityId != 0 && currentCityId != cityId) {
            currentCityId = cityId;
            DeviceUtils2.saveInt(tmpContext, "sd34405156835", cityId);
        }
    }

    /**
     * This is the time init's interval limit reads back under the same key.
     */
    public final void saveInitTime() {
        DeviceUtils2.saveLong(context, "sd43325051845405119404436", System.currentTimeMillis());
    }

    /**
     * Does nothing for an empty name, a missing context or an unchanged name. The name is stored
     * before the id is parsed, so a bad id string still records the new name and the error is only
     * logged.
     */
    public void switchCity(final String cityName, String cityIdStr) {
        ToastUtil.showMessage("cityName ： " + cityName + " , this.currentCityName : " + this.currentCityName + " , currentCityId : " + this.currentCityId + " , cityIdStr : " + cityIdStr);
        if (context == null || TextUtils.isEmpty(cityName)) {
            return;
        }

        if (cityName.equals(this.currentCityName)) {
            return;
        }
        this.currentCityName = cityName;

        try {
            if (!TextUtils.isEmpty(cityIdStr)) {
                int cityId = Integer.valueOf(cityIdStr);
                if (cityId != 0 && cityId != this.currentCityId) {
                    GeekLogger.logFormatResource(R.string.geek_sdk_log_switch_to_city, cityName);
                    ToastUtil.showToast(R.string.geek_sdk_log_switch_to_city, cityName);
                    saveCityId(cityId);
                }

                ToastUtil.showMessage("cityId : " + cityId + " , getCurrentApCityId : " + CellCache.getInstance().getApCityId());
                // City data is fetched only for a nonzero id that differs from the AP cache's city
                // and has no city cache, and only once the core is initialized. For example, "0"
                // records the name and sends no request.
                if (cityId != 0 && cityId != CellCache.getInstance().getApCityId() && this.initialized && !CellCache.getInstance().hasCityCache(cityId)) {
                    String postData = LocationReportCodec.buildRequestBody(cityId);
                    String url = ReportManager.getInstance().getSecondaryUrl();
                    CacheUtils.postRequest(url, postData, new CityRequestCallback(this, url, cityId));
                }
            }
        } catch (Throwable error) {
            ErrorLogger.logError(error, error);
        }
    }

    /**
     * Unlike switchCity, this sends the request with no checks on initialization or existing
     * cache.
     */
    public void requestCityData(int cityId) {
        String postData = LocationReportCodec.buildRequestBody(cityId);
        String url = ReportManager.getInstance().getSecondaryUrl();
        CacheUtils.postRequest(url, postData, new CityRequestCallback(this, url, cityId));
    }

    /**
     * Only a GeekResultCallback receives these events. Both the queuing and the later call hold
     * the lock, and the runnable checks the callback again because it may have changed in the
     * meantime.
     */
    public void notifyCallbackAsync(int code, JSONObject data) {
        synchronized (lock) {
            if (callback != null && callback instanceof GeekResultCallback) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                final int finalCode = code;
                final JSONObject finalData = data;
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (callback != null) {
                                ((GeekResultCallback) callback).callback(finalCode, finalData);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs its clearing once per install: after it runs, the flag is set to 1 and later calls skip
     * the block.
     */
    public final void clearLegacyLeaveShopData(Context context) {
        int clearedFlag = DeviceUtils2.loadInt(context, "clearLeaveShopEventData", 0);
        if (clearedFlag == 0) {
            DeviceUtils2.saveLong(getInstance().context, "sd4332505111363253361839464719404436", 0L);
            DeviceUtils2.saveString(context, "sd503253361834364536173634464935", "");
            DeviceUtils2.saveInt(context, "clearLeaveShopEventData", 1);
        }
    }


    /** Flushes the buffered SDK log and uploads the log files now (result comes as 1000xx codes). */
    public void uploadLog() {
        // Flushing first lets lines still in the log buffer reach the files that startUpload
        // sends.
        GeekLogger.flushLog();
        LogUploader.getInstance().startUpload();
    }

    /** Asks the server for the filter rules (code 108); a cached copy is served first. */
    public void queryFilterRule() {
        WifiPoiReporter.getInstance().fetchFilterRules();
    }

    /** Asks for the versioned rule set (code 107); the cache is used while its version is current. */
    public void queryFilterRuleVersion() {
        WifiPoiReporter.getInstance().fetchNearbyRules();
    }
}
