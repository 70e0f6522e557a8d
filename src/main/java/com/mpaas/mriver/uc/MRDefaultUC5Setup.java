/*
 * Sets up the UC web engine and starts it at most once until a failure: init forwards to initCore,
 * which writes global engine settings, routes engine logging into RVLogger, and starts the engine
 * initializer with the key from getUCKey and the bundled compressed core file. Static fields hold
 * shared state: sUcInited blocks a second start and is cleared only on failure, s7zPath keeps the
 * path seen when extraction starts so getCoreZipFilePath can report it, and gUCKey caches the key.
 * The outcome reaches the caller only through the SetupCallback.
 */
package com.mpaas.mriver.uc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.nebulaucsdk.UcSdkConstants;
import com.mpaas.mriver.nebula.api.uc.MRUCService;
import com.mpaas.mriver.uc.webview.UCWebView;
import com.uc.webview.base.UCKnownException;
import com.uc.webview.base.klog.ILogger;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.GlobalSettings;
import com.uc.webview.export.extension.IRunningCoreInfo;
import com.uc.webview.export.extension.SettingKeys;
import com.uc.webview.export.extension.U4Engine;

import java.io.File;

public class MRDefaultUC5Setup implements MRUCSetupProxy {
    /**
     * Cached key; an empty value counts as not cached, so getUCKey looks it up again.
     */
    public static String gUCKey;
    public static final String TAG = "MRUCServiceSetup";
    /**
     * Empty until onExtractStart runs; getCoreZipFilePath turns empty into null.
     */
    public static String s7zPath = "";
    /**
     * Set before any setup work and reset only in onFailed, so after a success every later init
     * call returns at once.
     */
    public static boolean sUcInited = false;


    /**
     * Looks for a key in order: cache, then MRUCInitProxy, then the "UCSDKAppKey" manifest
     * meta-data. It returns "" if the context can't be obtained or the meta-data lookup throws.
     * Keys found by the proxy or meta-data lookup are cached.
     */
    public static final String getUCKey() {
        if (!TextUtils.isEmpty(gUCKey)) {
            return gUCKey;
        }
        
        String ucUCKey = RVProxy.get(MRUCInitProxy.class).getUCKey();
        if (!TextUtils.isEmpty(ucUCKey)) {
            gUCKey = ucUCKey;
            return ucUCKey;
        }
        
        Context context;
        try {
            context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        } catch (Throwable throwable) {
            RVLogger.w("MRUCServiceSetup", "[getUCKey] get context exception = " + throwable.toString());
            return "";
        }
        
        if (context == null) {
            RVLogger.w("MRUCServiceSetup", "[getUCKey] context is null. ");
            return "";
        }

        try {
            // Without GET_META_DATA, metaData is not filled. A
            // manifest with no meta-data leaves metaData null, and the catch below then returns
            // "".
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A numeric manifest value comes back as an Integer rather than a String, so the value
            // is read as an Object and converted with toString.
            Object metaDataValue = applicationInfo.metaData.get("UCSDKAppKey");
            String ucsdkKey = metaDataValue != null ? metaDataValue.toString() : "";
            RVLogger.w("MRUCServiceSetup", "[ucsdkKey] ucsdkKey = " + ucsdkKey);
            // An empty result is stored too, but the isEmpty check still treats it as missing on
            // the next call.
            gUCKey = ucsdkKey;
            return ucsdkKey;
        } catch (Throwable throwable) {
            RVLogger.w("MpaasPropertiesUtil", "ucsdkKey get fail", throwable);
            return "";
        }
    }

    /**
     * Configures and starts the engine, or does nothing if a start is already recorded in
     * sUcInited.
     */
    private void initCore(boolean enableHA, Bundle configBundle, final MRUCSetupProxy.SetupCallback setupCallback) {
        if (sUcInited) {
            return;
        }
        RVLogger.d(TAG, "initCore " + UcSdkConstants.UC_VERSION + ", enableHA " + enableHA);

        // The flag is set before the settings and initializer, so a second call made during setup
        // returns at the check above.
        sUcInited = true;
        long start = System.currentTimeMillis();

        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        GlobalSettings.set(SettingKeys.IsInternationalVersion, false);
        GlobalSettings.set(SettingKeys.UCCookieType, 1);
        GlobalSettings.set(SettingKeys.UBISiVersion, RVKernelUtils.getClientVersion());
        // The hardware-acceleration choice from init ends up here.
        GlobalSettings.set(SettingKeys.IsHardwareAC, enableHA);
        GlobalSettings.set(SettingKeys.SdkLibVerifyPolicy, 1);
        GlobalSettings.set(SettingKeys.VideoUseStandardMode, true);
        GlobalSettings.set(SettingKeys.SdkUseUCPlayer, false);
        GlobalSettings.set(SettingKeys.SdkInitFailedAndFallbackSystem, true);
        GlobalSettings.set(SettingKeys.SdkInitWebViewMaxWaitMillis, 2000);
        GlobalSettings.set(SettingKeys.SdkEnableReuseLastCore, true);
        GlobalSettings.set(SettingKeys.SdkEnableCorruptionDetector, true);
        GlobalSettings.set(SettingKeys.PrivateDataDirSuffix, "1");
        GlobalSettings.set(SettingKeys.RenderProcMode, 1);
        GlobalSettings.set(SettingKeys.GpuProcMode, 1);
        // Any GlobalSettings value this hook writes is written after the defaults above and
        // replaces them.
        RVProxy.get(MRUCInitProxy.class).beforeInitUC();
        U4Engine.enableLog(true, RVKernelUtils.isDebug());
        // The i level is logged as debug, and d and i drop the throwable.
        ILogger.Instance.set(new ILogger() {
            public void d(String s, String s1, Throwable throwable) {
                RVLogger.d(s, s1);
            }

            public void e(String s, String s1, Throwable throwable) {
                RVLogger.e(s, s1, throwable);
            }

            public void i(String s, String s1, Throwable throwable) {
                RVLogger.d(s, s1);
            }

            public void w(String s, String s1, Throwable throwable) {
                RVLogger.w(s, s1, throwable);
            }
        });
        // The context already comes from getApplicationContext; it is normalized again before
        // being handed to the initializer.
        Context contextRef = context.getApplicationContext();
        File compressedFile = U4Engine.getInnerCompressedFilePath(contextRef);


        U4Engine.createInitializer()
                .setContext(contextRef)
                .setAuthKey(getUCKey()).setCompressedFile(compressedFile).setClient(new U4Engine.InitializerClient() {
                    public void onDexReady(ClassLoader classLoader) {
                        RVLogger.d(TAG, "UC onDexReady: " + classLoader);
                    }

                    public void onExtractFinish(File file) {
                        RVLogger.d(TAG, "UC onExtractFinish: " + (file != null ? file.getAbsolutePath() : ""));
                    }

                    public boolean onExtractStart(File file, File file2) {
                        // Only the first file's path is kept; a null file stores "".
                        s7zPath = file != null ? file.getAbsolutePath() : "";
                        RVLogger.d(TAG, "UC onExtractStart: " + s7zPath + " " + (file2 != null ? file2.getAbsolutePath() : ""));
                        return true;
                    }

                    // Clears both ready flags so a later init can start again, then reports the
                    // failure's exception. The exception is null when the core info or its failed
                    // info is missing.
                    public void onFailed(IRunningCoreInfo iRunningCoreInfo) {
                        RVLogger.d(TAG, "UC onFailed: " + iRunningCoreInfo);
                        MRUCService.ucReady = false;
                        sUcInited = false;
                        UCKnownException ucKnownException = null;
                        if (iRunningCoreInfo != null && iRunningCoreInfo.failedInfo() != null) {
                            ucKnownException = iRunningCoreInfo.failedInfo().exception();
                        }
                        setupCallback.onFailed(ucKnownException, "init failed");
                    }

                    public void onInitStart(IRunningCoreInfo iRunningCoreInfo) {
                        RVLogger.d(TAG, "UC init start: " + iRunningCoreInfo);
                    }

                    public void onNativeReady(File file) {
                        RVLogger.d(TAG, "UC onNativeReady: " + (file != null ? file.getAbsolutePath() : ""));
                    }

                    public void onSuccess(IRunningCoreInfo iRunningCoreInfo) {
                        // The afterInitSuccess hook runs before the callback. The reported path is
                        // "" when the core info is null.
                        RVProxy.get(MRUCInitProxy.class).afterInitSuccess();
                        RVLogger.d(TAG, "UC onSuccess: " + iRunningCoreInfo);
                        setupCallback.onSuccess(iRunningCoreInfo != null ? iRunningCoreInfo.libPath() : "", "uc kernel init success, coreType : " + WebView.getCoreType());
                    }
                }).start();
        long cost = System.currentTimeMillis() - start;
        RVLogger.d(TAG, "setUpTask cost:" + cost);
        // Runs after start() returns, whichever callback the engine delivers.
        RVProxy.get(MRUCInitProxy.class).afterInitUC();
    }

    /**
     * Always returns true; the real result comes through setupCallback. A repeat call after a
     * start does nothing and never calls that callback.
     */
    @Override
    public boolean init(boolean isHardwareACOpen, Bundle simpleConfigBundle, SetupCallback setupCallback) {
        initCore(isHardwareACOpen, simpleConfigBundle, setupCallback);
        return true;
    }

    @Override
    public void onWebViewInit(Context context, UCWebView webView) {

    }

    @Override
    public void onWebViewCreated(Context context, UCWebView webView) {

    }

    @Override
    public void onWebViewCreateException(Throwable th) {

    }

    @Override
    public String getCoreZipFilePath(Context context) {
        // Null, not "", tells the caller no extraction path has been seen.
        if (!TextUtils.isEmpty(s7zPath)) {
            return s7zPath;
        }
        return null;
    }

    @Override
    public void onCoreInited() {
    }
}
