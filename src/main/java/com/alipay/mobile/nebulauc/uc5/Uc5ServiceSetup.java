/*
 * Sets up the UC WebView engine and records its start-up state in shared static flags. init is the
 * synchronized entry point: it checks whether the provider allows UC, records start timestamps,
 * adds crash-report headers, then calls initCore, which applies GlobalSettings, routes engine
 * logging into H5Log and starts a U4Engine initializer. The initializer's onSuccess and onFailed
 * callbacks update H5Flag, sUcInited and sWebViewSoPath, and on success they persist the version
 * and schedule a notification. After the first successful init, the WebView pool settings are read
 * from config and re-read each time that config changes.
 */
package com.alipay.mobile.nebulauc.uc5;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.nativecrash.NativeCrashHandlerApi;
import com.alipay.mobile.h5container.api.H5Flag;
import com.alipay.mobile.h5container.service.H5EventHandlerService;
import com.alipay.mobile.nebula.data.H5Trace;
import com.alipay.mobile.nebula.dev.H5DevConfig;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.provider.H5UCProvider;
import com.alipay.mobile.nebula.util.H5DeviceHelper;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.util.TestDataUtils;
import com.alipay.mobile.nebulauc.impl.UCWebView;
import com.alipay.mobile.nebulauc.impl.UcDebugLogger;
import com.alipay.mobile.nebulauc.impl.setup.UcSetupExceptionHelper;
import com.alipay.mobile.nebulauc.impl.setup.UcSetupTracing;
import com.alipay.mobile.nebulauc.provider.UCServiceWorkerProvider;
import com.alipay.mobile.nebulauc.util.CommonUtil;
import com.alipay.mobile.nebulauc.util.H5ConfigUtil;
import com.alipay.mobile.nebulaucsdk.UcSdkConstants;
import com.alipay.mobile.nebulax.kernel.track.TrackId;
import com.uc.webview.base.UCKnownException;
import com.uc.webview.base.klog.ILogger;
import com.uc.webview.export.Build;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.GlobalSettings;
import com.uc.webview.export.extension.IRunningCoreInfo;
import com.uc.webview.export.extension.SettingKeys;
import com.uc.webview.export.extension.U4Engine;

import java.io.File;

public class Uc5ServiceSetup {
    public static final String UC_CORE_VERSION_FOR_WOODPECKER = "ucCoreVersion";
    /**
     * Number of pooled WebViews. configureWebViewPool sets it to 0 when the pool is disabled and
     * otherwise to a value from 1 to 4.
     */
    public static int sWebViewPoolSize = 1;
    /**
     * Pool creation delay in milliseconds. configureWebViewPool replaces it only with a positive
     * configured value.
     */
    public static int sWebViewCreateDelay = 3000;
    public static String sAppId;
    /**
     * Lets updatePrivateDataDirectorySuffix act only once per process after sAppId is set.
     */
    public static boolean sAppIdDirectorySet = false;
    public static String s7zPath = "";
    public static final String KEY_LAST_SUCCESS_ODEX_VERSION = "KEY_LAST_SUCCESS_ODEX_VERSION";
    public static final String KEY_MAIN_UCODEX_INIT_SUCCESS = "KEY_MAIN_UCODEX_INIT_SUCCESS";

    /**
     * Set before the engine is started so a second initCore call returns at once. onFailed clears
     * it so a later init call can try again.
     */
    public static boolean sUcInited = false;
    /**
     * Makes the pool configuration and change-listener registration in init happen once, even when
     * init is called again.
     */
    public static boolean sOtherInited = false;
    public static boolean sWebViewPoolReallyUse = false;
    public static boolean sUcReallyInitSuccess = false;
    public static boolean sWebViewPoolKeep = false;

    public static int sProcessMode = 0;
    public static String sInitUcFromSdcardPath = "";
    /**
     * Volatile because it is written from the engine's onSuccess callback and by setWebSoPath, and
     * is read lazily by getWebSoPath.
     */
    public static volatile String sWebViewSoPath;
    public static int sFallbackLimit = 3;
    /**
     * 8 * 1000 = 8000 ms. Within the shown code it is only reported, through
     * addCommonInfoForMultiProcess.
     */
    public static int sRebindIsolateProcessTimeout = 8 * 1000;
    public static int sRenderProcessLaunchTimeout = 11 * 1000;
    public static boolean sIsolateSpeedUp = false;

    /**
     * Adds engine, WebView and CPU details plus both process timeouts to param3 of a log record. A
     * null record is ignored.
     */
    public static void addCommonInfoForMultiProcess(H5LogData logData) {
        if (logData != null) {
            logData.param3().add("ucVersion", UcSdkConstants.UC_VERSION);
            logData.param3().add("webviewVersion", UCWebView.WEBVIEW_VERSION);
            logData.param3().add("cpuHardware", H5DeviceHelper.getCpuHardware());
            logData.param3().add("renderProcessLaunchTimeout", sRenderProcessLaunchTimeout);
            logData.param3().add("rebindIsolateProcessTimeout", sRebindIsolateProcessTimeout);
        }
    }

    /**
     * Builds the core version string as the engine's version name, an underscore and its core
     * time. It stores that string both as a native-crash header and in H5DevConfig, then traces
     * whether start-up began in the foreground.
     */
    public static void commonSetBeforeInit() {
        NativeCrashHandlerApi.addCrashHeadInfo("cpuHardware", H5DeviceHelper.getCpuHardware());
        final String ucCoreVersion = Build.Version.NAME + "_" + Build.CORE_TIME;
        NativeCrashHandlerApi.addCrashHeadInfo(UC_CORE_VERSION_FOR_WOODPECKER, ucCoreVersion);
        H5DevConfig.setStringConfig(UC_CORE_VERSION_FOR_WOODPECKER, ucCoreVersion);
        H5Log.d(TAG, "setUCCoreVersion: " + ucCoreVersion);

        boolean isInForeground = CommonUtil.isForeground();
        UcSetupTracing.addCommonInfo("fgbg_start", "fg_" + isInForeground);
        H5Log.d(TAG, "init start in foreground: " + isInForeground);
    }

    /**
     * A null parse result leaves every pool setting unchanged. A missing or false "enable" sets
     * the size to 0. An out-of-range size becomes 2, so size 6 gives 2 and size 3 stays 3. When
     * "size" is missing, the current value is used as the default: the initial 1 stays 1, but a 0
     * left by an earlier disabled config falls into the range check and becomes 2.
     */
    public static void configureWebViewPool(String poolConfig) {
        JSONObject json = H5Utils.parseObject(poolConfig);
        if (json == null) return;
        Boolean poolSwitch = json.getBoolean("enable");
        if (null == poolSwitch || !poolSwitch) {
            sWebViewPoolSize = 0;
            return;
        }
        final int poolSize = H5Utils.getInt(json, "size", sWebViewPoolSize);

        if (poolSize > 4 || poolSize <= 0) {
            sWebViewPoolSize = 2;
        } else {
            sWebViewPoolSize = poolSize;
        }
        final int createDelay = H5Utils.getInt(json, "delay", sWebViewCreateDelay);
        if (createDelay > 0) {
            sWebViewCreateDelay = createDelay;
        }
        // "use" and "keep" default to their current values, so a key missing from a later config
        // change keeps the earlier setting.
        sWebViewPoolReallyUse = H5Utils.getBoolean(json, "use", sWebViewPoolReallyUse);

        // In the tiny process, keep defaults to true before the "keep" key is read, and an
        // explicit "keep" value still overrides it.
        if (H5Utils.isInTinyProcess()) {
            sWebViewPoolKeep = true;
        }
        sWebViewPoolKeep = H5Utils.getBoolean(json, "keep", sWebViewPoolKeep);
    }

    /**
     * Does a depth-first search for an entry named fileName and returns the first absolute path
     * that matches, or null. Files are visited in listFiles order. A subdirectory is searched only
     * when recursive is true, and if that search finds nothing, the subdirectory's own name is
     * then compared. A missing path, a non-directory or an empty directory gives null.
     */
    public static String getSpecialFilePath(File filePath, String fileName, boolean recursive) {
        if (!filePath.exists()) {
            return null;
        }
        File[] fileArray = filePath.listFiles();
        if (fileArray != null && fileArray.length != 0) {
            for (File file : fileArray) {
                if (file.isDirectory()) {
                    if (!recursive) continue;
                    String foundPath = getSpecialFilePath(file, fileName, recursive);
                    if (!TextUtils.isEmpty(foundPath)) {
                        return foundPath;
                    }
                }
                if (!file.getName().equals(fileName)) continue;
                return file.getAbsolutePath();
            }
            return null;
        }
        return null;
    }

    /**
     * Dump /data/data/{pkg}/app_ucmsdk/
     *
     * @param context
     */
    public static void dumpUCMSDKIfNeed(Context context) {
        if (context != null) {
            // Runs only when the h5_dumpUCMSDK config equals "YES", ignoring case. It is called
            // both at the start of initCore and again on the main thread after a successful init.
            if ("YES".equalsIgnoreCase(H5ConfigUtil.getConfig("h5_dumpUCMSDK"))) {
                final long t = System.currentTimeMillis();
                H5Log.d(TAG, "begin dump app_ucmsdk");
                CommonUtil.dumpDir(context.getDir("ucmsdk", Context.MODE_PRIVATE));
                H5Log.d(TAG, "end dump app_ucmsdk used time: " + (System.currentTimeMillis() - t));
            }
        }
    }

    /**
     * Computes the path lazily on first use. It prefers the engine's running directory, and when
     * that is null it falls back to the extract directory for the packaged compressed core. If
     * both are null the field stays empty, and the next call tries again.
     */
    public static String getWebSoPath() {
        if (TextUtils.isEmpty(sWebViewSoPath)) {
            File nativeDir = U4Engine.getRunningDir(H5Utils.getContext(), false);
            if (nativeDir == null) {
                File packedPath = U4Engine.getInnerCompressedFilePath(H5Utils.getContext());
                nativeDir = U4Engine.getExtractDir(H5Utils.getContext(), packedPath);
            }
            if (nativeDir != null) {
                String strNativePath = nativeDir.getAbsolutePath();
                H5Log.d(TAG, "init: ucHasInit libPath: " + strNativePath);
                sWebViewSoPath = strNativePath;
            }
        }
        return sWebViewSoPath;
    }

    /**
     * Returns false when the UC provider refuses UC (it also clears both ready flags) or when any
     * Throwable escapes set-up. In every other case it returns true. Because initCore does nothing
     * once sUcInited is set, repeated calls only redo the tracing and flag checks.
     */
    public static synchronized boolean init(final boolean hardwareAc) {
        try {
            H5Log.d(TAG, "init " + hardwareAc);
            H5UCProvider ucProvider = (H5UCProvider) H5Utils.getProvider(H5UCProvider.class.getName());
            if (ucProvider != null && ucProvider.cannotInitUC()) {
                H5Log.d(TAG, "cannot init uc, bye bye");
                H5Flag.ucReady = false;
                H5Flag.initUcNormal = false;
                return false;
            }
            // Each tracker stub is stored only if the engine is not ready yet and the key is not
            // already present, so the first attempt's timestamp is kept across retries.
            if (!H5Flag.ucReady && !H5Flag.eventTrackerStubMap.containsKey(TrackId.Stub_Nebula_InitUc.value())) {
                H5Flag.eventTrackerStubMap.put(TrackId.Stub_Nebula_InitUc.value(), SystemClock.elapsedRealtime());
            }
            H5Trace.sessionBegin("UcServiceSetup", null);
            H5Log.d(TAG, " sUcInited:" + sUcInited);
            commonSetBeforeInit();
            if (!H5Flag.ucReady && !H5Flag.eventTrackerStubMap.containsKey(TrackId.Stub_Nebula_InitUc7zFinish.value())) {
                H5Flag.eventTrackerStubMap.put(TrackId.Stub_Nebula_InitUc7zFinish.value(), SystemClock.elapsedRealtime());
            }

            initCore(hardwareAc);
            if (!H5Flag.ucReady && !H5Flag.eventTrackerStubMap.containsKey(TrackId.Stub_Nebula_InitUcCoreFinish.value())) {
                H5Flag.eventTrackerStubMap.put(TrackId.Stub_Nebula_InitUcCoreFinish.value(), SystemClock.elapsedRealtime());
            }
            boolean isInForeground1 = CommonUtil.isForeground();
            UcSetupTracing.addCommonInfo("fgbg_end", "fg_" + isInForeground1);
            H5Log.d(TAG, "init end in foreground: " + isInForeground1);
        } catch (Throwable e) {
            H5Log.e(TAG, "init exception ", e);
            H5LogData logData = H5LogData.seedId("H5_UC_INIT_FAILED")
                    .param1().add(Build.Version.NAME, null)
                    .param3().add("isTinyApp", String.valueOf(H5Utils.isInTinyProcess())).add("ucVersion", UcSdkConstants.UC_VERSION)
                    .param4().add(CommonUtil.stringify(e), null);

            H5LogUtil.logNebulaTech(logData);
            UcSetupExceptionHelper.logUcInitException(e, 30003);
            return false;
        } finally {
            // Ends the trace session on every path, including the early refusal return and the
            // exception path.
            H5Trace.sessionEnd("UcServiceSetup", null);
        }
        if (!sOtherInited) {
            sOtherInited = true;
            // getConfigWithNotifyChange registers sOnWebViewPoolChange, so later changes to
            // h5_enableWebViewPool are passed to configureWebViewPool.
            H5ConfigProvider h5ConfigProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
            if (h5ConfigProvider != null) {
                final String poolConfig = h5ConfigProvider.getConfigWithNotifyChange("h5_enableWebViewPool", sOnWebViewPoolChange);
                configureWebViewPool(poolConfig);
            } else {
                H5Log.e(TAG, "h5ConfigProvider == null");
            }
        }
        return true;
    }

    /**
     * Although it is declared after init, this is a static field and is initialized when the class
     * loads, so it is never null when init registers it.
     */
    public static H5ConfigProvider.OnConfigChangeListener sOnWebViewPoolChange = new H5ConfigProvider.OnConfigChangeListener() {
        @Override
        public void onChange(String value) {
            configureWebViewPool(value);
        }
    };
    /**
     * Runs on the thread that calls it; markInitThread records that thread's name. The order is:
     * set the guard flag, apply the global settings, install the log bridge, then start the
     * initializer. The settings are applied before start() is called.
     */
    public static void initCore(final boolean hardwareAc) {
        if (sUcInited) {
            return;
        }
        markInitThread();

        UcSetupTracing.beginTrace("initCore");
        UcSetupTracing.setTrace("initCoreStart");
        // Paired with endTrace in onSuccess, so this trace measures from here until the engine
        // reports success. If init fails, onSuccess never runs and the trace is not ended.
        UcSetupTracing.beginTrace("initCore2success");

        H5Trace.sessionBegin("initCore", null);
        H5Log.d(TAG, "initCore " + UcSdkConstants.UC_VERSION + ", enableHA " + hardwareAc);
        final long t = System.currentTimeMillis();
        sUcInited = true;
        final Context context = H5Utils.getContext();
        dumpUCMSDKIfNeed(context);

        UcSetupTracing.beginTrace("initCore_setupTask");

        // UCCookieType is 2 when h5_use_inner_cookie is "yes", ignoring case, and 1 for any other
        // value, including a missing one.
        boolean useInnerCookie = "yes".equalsIgnoreCase(H5ConfigUtil.getConfig(("h5_use_inner_cookie")));

        {
            GlobalSettings.set(SettingKeys.IsInternationalVersion, false);
            if (useInnerCookie) {
                GlobalSettings.set(SettingKeys.UCCookieType, 2);
            } else {
                GlobalSettings.set(SettingKeys.UCCookieType, 1);
            }

            GlobalSettings.set(SettingKeys.UBISiVersion, H5Utils.getVersion());
            GlobalSettings.set(SettingKeys.IsHardwareAC, hardwareAc);
            GlobalSettings.set(SettingKeys.VideoUseStandardMode, true);
            GlobalSettings.set(SettingKeys.SdkUseUCPlayer, false);
            GlobalSettings.set(SettingKeys.SdkInitFailedAndFallbackSystem, true);
            // Caps the wait for WebView creation during SDK init at 2000 ms.
            GlobalSettings.set(SettingKeys.SdkInitWebViewMaxWaitMillis, 2000);
            GlobalSettings.set(SettingKeys.SdkEnableReuseLastCore, true);

            GlobalSettings.set(SettingKeys.SdkEnableCorruptionDetector, true);
            GlobalSettings.set(SettingKeys.PrivateDataDirSuffix, "1");
            GlobalSettings.set(SettingKeys.SdkLibVerifyPolicy, 1);

            GlobalSettings.set(SettingKeys.RenderProcMode, 1);
            GlobalSettings.set(SettingKeys.GpuProcMode, 1);

        }

        // 初始化UCInit核心
        U4Engine.enableLog(true, H5Utils.isDebug());
        // Routes engine logging into H5Log. Info and debug both go to H5Log.d and lose their
        // Throwable; errors and warnings keep it.
        ILogger.Instance.set(new ILogger() {
            @Override
            public void e(String logTag, String msg, Throwable t) {
                H5Log.e(logTag, msg, t);
            }

            @Override
            public void w(String logTag, String msg, Throwable t) {
                H5Log.w(logTag, msg, t);
            }

            @Override
            public void i(String logTag, String msg, Throwable t) {
                H5Log.d(logTag, msg);
            }

            @Override
            public void d(String logTag, String msg, Throwable t) {
                H5Log.d(logTag, msg);
            }
        });
        // The application context is used for both the compressed-core lookup and the initializer,
        // so the engine does not hold the caller's context.
        final Context sdkContext = context.getApplicationContext();
        final File packedPath = U4Engine.getInnerCompressedFilePath(sdkContext);
        U4Engine.createInitializer()
                .setContext(sdkContext)
                .setAuthKey(getUCKey())
                .setCompressedFile(packedPath)
                .setClient(new U4Engine.InitializerClient() {
                    @Override
                    public void onInitStart(IRunningCoreInfo info) {
                        H5Log.d(TAG, "UC init start: " + info);
                    }

                    @Override
                    public boolean onExtractStart(File miniLib, File soHome) {
                        // Keeps the mini-lib path for later use, storing an empty string when the
                        // engine passes null.
                        s7zPath = miniLib != null ? miniLib.getAbsolutePath() : "";
                        H5Log.d(TAG, "UC onExtractStart: " + s7zPath + " " + (soHome != null ? soHome.getAbsolutePath() : ""));
                        return true;
                    }

                    @Override
                    public void onExtractFinish(File soHome) {
                        H5Log.d(TAG, "UC onExtractFinish: " + (soHome != null ? soHome.getAbsolutePath() : ""));
                    }

                    @Override
                    public void onNativeReady(File soHome) {
                        H5Log.d(TAG, "UC onNativeReady: " + (soHome != null ? soHome.getAbsolutePath() : ""));
                    }

                    @Override
                    public void onDexReady(ClassLoader classLoader) {
                        H5Log.d(TAG, "UC onDexReady: " + classLoader);
                    }

                    @Override
                    public void onSuccess(IRunningCoreInfo info) {
                        H5Log.d(TAG, "UC onSuccess: " + info);
                        // The success steps run in this order: mark the engine ready, record the
                        // library path, update the directory suffix, notify, pre-create a WebView
                        // unless mp_h5_uc_not_pre_create_webview is "YES", then schedule a
                        // main-thread dump and close the traces.
                        setMediaPlayerFactory();
                        UcSetupTracing.beginTrace("setupTaskSuccess");
                        H5Log.d(TAG, "uc kernel init success, coreType : " + WebView.getCoreType());
                        H5Flag.ucReady = true;
                        H5Flag.initUcNormal = true;
                        H5Flag.eventTrackerStubMap.put(TrackId.Stub_Nebula_InitUcSuccess.value(), SystemClock.elapsedRealtime());
                        sUcReallyInitSuccess = true;
                        // Overrides any lazily computed path with the library path of the core
                        // that is actually running. A null info leaves the field null, and
                        // getWebSoPath then computes it again.
                        sWebViewSoPath = info != null ? info.libPath() : null;
                        boolean isInForeground1 = CommonUtil.isForeground();
                        UcSetupTracing.addCommonInfo("fgbg_success", "fg_" + isInForeground1);
                        H5Log.d(TAG, "init success in foreground: " + isInForeground1);
                        updatePrivateDataDirectorySuffix();
                        notifyUCInitSuccess();
                        if (!"YES".equalsIgnoreCase(H5ConfigUtil.getConfig("mp_h5_uc_not_pre_create_webview"))) {
                            UCWebView.preCreateOnMainWithDelay(0);
                        }
                        H5Utils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                dumpUCMSDKIfNeed(context);
                            }
                        });
                        UcSetupTracing.endTrace("setupTaskSuccess");
                        UcSetupTracing.endTrace("initCore2success");
                        UcSetupTracing.setTrace("initCoreEnd");
                    }

                    @Override
                    public void onFailed(IRunningCoreInfo info) {
                        H5Log.d(TAG, "UC onFailed: " + info);
                        H5Flag.ucReady = false;
                        H5Flag.initUcNormal = false;
                        // Clearing the guard lets a later init call start the engine again. The
                        // failure log is written only when the info carries an exception.
                        sUcInited = false;
                        UCKnownException exception = null;
                        if (info != null && info.failedInfo() != null) {
                            exception = info.failedInfo().exception();
                        }
                        if (exception != null) {
                            H5LogUtil.logNebulaTech(H5LogData.seedId("H5_UC_INIT_EXCEPTION")
                                    .param1().add(Build.Version.NAME, null)
                                    .param2().add("ext0", CommonUtil.stringify(exception)));
                        }
                    }
                }).start();
        UcSetupTracing.endTrace("initCore_setupTask");

        // This cost covers only the time up to the return of start(), so it does not include work
        // reported later through the callbacks.
        H5Log.d(TAG, "setUpTask cost:" + (System.currentTimeMillis() - t));

        try {
            // Turns on the UC debug logger only outside the main process and only when the
            // manifest has perf_test set to true. Missing meta-data throws, and the catch treats
            // that as off.
            if (!H5Utils.isMainProcess() && context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .applicationInfo.metaData.getBoolean("perf_test")) {
                UcDebugLogger.init();
            }
        } catch (Throwable e) {
            // perf_test meta-data is optional
        }

        final long cost = System.currentTimeMillis() - t;
        H5Log.d(TAG, "initCore elapse " + cost);
        if (H5Utils.isDebuggable(H5Utils.getContext())) {
            TestDataUtils.storeJSParams("ucInit|initCore", cost);
            TestDataUtils.storeJSParams("ucInit|coreVersion", UcSdkConstants.UC_VERSION);
        }

        // The service-worker cache is cleared unless H5_clean_sw_cache is "no", and preInitTinyNet
        // then runs, but only in the tiny process.
        if (H5Utils.isInTinyProcess()) {
            if (!"no".equalsIgnoreCase(H5ConfigUtil.getConfig("H5_clean_sw_cache"))) {
                final long beginClean = System.currentTimeMillis();
                UCServiceWorkerProvider swProvider = new UCServiceWorkerProvider();
                swProvider.clearServiceWorker("");
                H5Log.d(TAG, "clearServiceWorker cache cost " + (System.currentTimeMillis() - beginClean));
            }
            preInitTinyNet();
        }

        H5Trace.sessionEnd("initCore", null);
        UcSetupTracing.endTrace("initCore");
    }

    public static void setWebSoPath(String path) {
        sWebViewSoPath = path;
    }
    public static void setMediaPlayerFactory() {
        if (!"yes".equalsIgnoreCase(H5ConfigUtil.getConfig("h5_custom_mediaplayer"))) {
            return;
        }
    }
    /**
     * Reads the UCSDKAppKey meta-data value from the manifest as a string. A failure to get the
     * context, a null context, missing meta-data or any lookup error each return an empty string.
     */
    public final static String getUCKey() {
        Context context;
        try {
            context = H5Utils.getContext().getApplicationContext();
        } catch (Throwable tr) {
            H5Log.w(TAG, "[getUCKey] get context exception = " + tr.toString());
            return "";
        }
        if (null == context) {
            H5Log.w(TAG, "[getUCKey] context is null. ");
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object ucsdkApppKey = appinfo.metaData.get("UCSDKAppKey");
            String ucsdkKey = "";
            if (null != ucsdkApppKey) {
                ucsdkKey = ucsdkApppKey.toString();
            }
            H5Log.w(TAG, "[ucsdkKey] ucsdkKey empty = " + TextUtils.isEmpty(ucsdkKey));
            return ucsdkKey;
        } catch (Throwable t) {
            H5Log.w("MpaasPropertiesUtil", "ucsdkKey get fail", t);
            return "";
        }
    }


    /**
     * hasNotified is read before anything is written, so it reflects earlier runs. On a first
     * launch the stored version is null and hasNotified is false, so the listener is notified. On
     * a relaunch with the same version neither condition holds, so there is no notification. After
     * a version change shouldNotify is true, so it notifies again.
     */
    public static void notifyUCInitSuccess() {
        boolean hasNotified = H5DevConfig.getBooleanConfig(KEY_MAIN_UCODEX_INIT_SUCCESS, false);
        if (H5Utils.isMainProcess() && !"no".equalsIgnoreCase(H5ConfigUtil.getConfig("h5_notifyUcInitSuccess"))) {
            String lastSuccessVersion = H5DevConfig.getStringConfig(KEY_LAST_SUCCESS_ODEX_VERSION, null);
            // The version is stored before the notification is posted, so the next launch of the
            // same version sees it as already handled.
            boolean shouldNotify = !UcSdkConstants.UC_VERSION.equalsIgnoreCase(lastSuccessVersion);
            H5DevConfig.setStringConfig(KEY_LAST_SUCCESS_ODEX_VERSION, UcSdkConstants.UC_VERSION);
            if (shouldNotify || !hasNotified) {
                // Posts the notification on the main thread with a 2000 ms delay, and swallows any
                // Throwable from the service lookup or call.
                H5Utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            H5EventHandlerService eventHandlerService = (H5EventHandlerService) H5Utils
                                    .findServiceByInterface(H5EventHandlerService.class.getName());
                            if (eventHandlerService != null) {
                                eventHandlerService.notifyUcInitSuccess();
                            }
                        } catch (Throwable throwable) {
                            H5Log.d(TAG, "notifyUcInitSuccess error!");
                        }
                    }
                }, 2000);
            }
        }

        // Because enablePreheadInit returns false, this also stores the version in non-main
        // processes and whenever the h5_notifyUcInitSuccess config is "no".
        if (!enablePreheadInit()) {
            H5DevConfig.setStringConfig(KEY_LAST_SUCCESS_ODEX_VERSION, UcSdkConstants.UC_VERSION);
        }

        if (H5Utils.isMainProcess()) {
            // Written only in the main process, which is the only place notifications are sent, so
            // other processes never set this marker.
            H5DevConfig.setBooleanConfig(KEY_MAIN_UCODEX_INIT_SUCCESS, true);
        }
    }

    public static boolean enablePreheadInit() {
        return false;
    }

    public static void preInitTinyNet() {
        H5EventHandlerService eventHandlerService = (H5EventHandlerService) H5Utils.
                findServiceByInterface(H5EventHandlerService.class.getName());
        if (eventHandlerService != null) {
            eventHandlerService.preLoadInTinyProcess();
        }
    }

    /**
     * An empty thread name is not recorded in the trace info.
     */
    public static void markInitThread() {
        final String threadName = Thread.currentThread().getName();
        if (TextUtils.isEmpty(threadName)) {
            return;
        }
        UcSetupTracing.addCommonInfo("thread", threadName);
    }

    public static final String TAG = "H5UcService";

    /**
     * Does nothing once it has run or while sAppId is empty. Otherwise it logs the app id and sets
     * the flag, so a later call returns early.
     */
    public static void updatePrivateDataDirectorySuffix() {
        if (sAppIdDirectorySet || TextUtils.isEmpty(sAppId)) {
            return;
        }
        H5Log.d("H5UcDir", "notifyCoreEvent CORE_EVENT_UPDATE_PRIVATE_DATA_DIRECTORY_SUFFIX " + sAppId);
        sAppIdDirectorySet = true;
    }
}
