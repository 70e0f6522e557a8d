/*
 * Unpacks the UC WebView kernel's 7z-packed native library into a per-version folder under the
 * app's private h5container directory, then builds a UCCore SetupTask from fixed options and
 * remote config and starts it. init runs these two stages in that order, because the setup task's
 * dexFilePath points at the unpacked folder. The static flags s7zInited and sUcInited let each
 * stage run once per process. Each flag is cleared on its own failure path so that a later init
 * can retry. Results reach the caller through SetupCallback, and more global UC options are set
 * after start and in onCoreInited.
 */
package com.mpaas.mriver.uc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ProcessLock;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.nebulaucsdk.UcSdkConstants;
import com.mpaas.mriver.nebula.api.uc.MRUCService;
import com.mpaas.mriver.uc.todo.TODOUtils;
import com.mpaas.mriver.uc.webview.UCWebView;
import com.uc.webview.export.WebView;
import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.extension.UCSettings;
import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.utility.SetupTask;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;

public class MRDefaultUCSetup implements MRUCSetupProxy{
    public static final String TAG = "MRUCServiceSetup";
    public boolean sUpdatedUCVersionAndSdcardPath = false;
    /**
     * 当前 Uc 初始化状态
     */
    public static boolean sUcInited = false;
    /**
     * Set only in the main process from getMultiProcessMode and passed as webview_multi_process;
     * other processes keep 0.
     */
    public static int sProcessMode = 0;
    /**
     * Cache for supportWebRtc; null means not computed yet, and once set it is returned without
     * another package lookup.
     */
    public static Boolean gSupportWebRtc;

    /**
     * 使用7z so的路径
     */
    public static String s7zPath = "";
    /**
     * uc so包从sd卡中加载
     */
    public static String sInitUcFromSdcardPath = "";
    /**
     * 本地更新包的路径
     */
    public static String sUnzipLocalUpdatePath = "";
    /**
     * 本地更新包的版本
     */
    public static String sUnzipLocalUpdateVersion = "";

    /**
     * 7z so 是否已经初始化（解压）过
     */
    public static boolean s7zInited = false;
    
    /**
     * Returns the keys of the registered H5GetOptionProvidedKeyProxy, or null when none is
     * registered; the result goes straight into the provided_keys setup option.
     */
    public static String[] getOptionProviderKey(){
        H5GetOptionProvidedKeyProxy proxy = RVProxy.get(H5GetOptionProvidedKeyProxy.class);
        if(proxy!=null){
            return proxy.getOptionProvidedKey();
        }
        return null;
    }
    
    private void updateUCVersionAndSdcardPath(final Context context) {
    }

    private String genPrivateDataDirectorySuffix(boolean isTinyProcess) {
        String pid = null;
        RVLogger.d(TAG, "pid "+pid+", subprocess "+isTinyProcess);
        return null;
    }

    private void commonSetBeforeInit() {
    }

    /**
     * UC SDK兼容性初始化
     *
     * @param isHwAccelerationEnabled
     * 是否打开硬件加速
     */
    private void initCore(boolean isHwAccelerationEnabled, Bundle extras, final SetupCallback callback) throws IOException {
        // The flag is raised before the task is built, so a second call returns even while setup
        // is still running; only the exception event clears it, so after success it stays set.
        if (sUcInited) {
            return;
        }
        RVLogger.d(TAG, "initCore " + UcSdkConstants.UC_VERSION + ", enableHA " + isHwAccelerationEnabled);
        sUcInited = true;
        long start = System.currentTimeMillis();
        final Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();

        boolean isTinyProcess = ProcessUtils.isTinyProcess();
        // 是否校验so?
        int checkMask = 31;
        // Both masks go to the task as VERIFY_POLICY and delete_core. The steps below change them
        // in a fixed order: the debug branch zeroes both; otherwise tiny-process async verify
        // replaces checkMask and quick verify ORs in one more bit. The tiny VERIFY_POLICY_NONE
        // check runs last, so it wins over both.
        int deleteCoreMask = 63;

        // In debug builds verification stays on only when an sdcard path is set and
        // h5_disable_uc_init_verify is false; an empty sdcard path alone turns it off.
        if (RVKernelUtils.isDebug() && (TextUtils.isEmpty(sInitUcFromSdcardPath)
				|| H5DevConfig.getBooleanConfig("h5_disable_uc_init_verify", false))) {
            checkMask = 0;
            deleteCoreMask = 0;
        } else {
            if (isTinyProcess
                    && "YES"
                    .equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig(
                            "h5_ucSetupVerifyAsync", ""))) {
                // This assigns rather than ORs, so it replaces the default 31.
                checkMask = 0x8000001F;
            }

            if ("YES"
                    .equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig(
                            "h5_ucQuickVerify", ""))) {
                RVLogger.d(TAG, "so quick verify");
                // Example: in a tiny process with both configs YES, checkMask becomes 0x8000001F |
                // 0x10000000 = 0x9000001F.
                checkMask |= 0x10000000;
            }
        }

        // Checked after the debug/else branch, so a YES here forces checkMask to 0 in tiny
        // processes whatever was set above.
        if (isTinyProcess && TextUtils.equals("YES"
                , RVProxy.get(RVConfigService.class)
                        .getConfig("h5_tinyUseVerifyPolicyNone", ""))) {
            RVLogger.d(TAG, "in tiny use VERIFY_POLICY_NONE");
            checkMask = 0;
        }
        // Builds the same h5container/uc/<UC_VERSION>/so path that init7zSo unpacks into; the two
        // must stay in step, since this path is handed to the task as dexFilePath.
        File rootDir = context.getDir("h5container", Context.MODE_PRIVATE);

        // so unzip path
        String soPath = new File(rootDir, "uc/" + UcSdkConstants.UC_VERSION + "/so").getAbsolutePath();
        RVLogger.d(TAG, "got so unzip dir: " + soPath +" exists: "+ new File(soPath).exists());
        RVLogger.d(TAG, "rootDir canonicalPath: "+rootDir.getCanonicalPath());
        RVLogger.d(TAG, "rootDir absolutePath: "+rootDir.getAbsolutePath());
        RVLogger.d(TAG, "OPTION_DEX_FILE_PATH soPath: " + soPath);

        // If there are two working directories.
        String processDirSuffix = genPrivateDataDirectorySuffix(isTinyProcess);
        RVLogger.d(TAG, "process directory: " + processDirSuffix);

        RVLogger.d("not call preheadInit");

        // The AC option is passed as a Boolean when supportWebRtc is true and as the string "true"
        // or "false" otherwise.
        SetupTask task = UCCore.setup("CONTEXT", context);
        task.setup("MULTI_CORE_TYPE", true)
                .setup("SYSTEM_WEBVIEW", "false")
                .setup("loadPolicy", "SPECIFIED_ONLY")
                .setup("PRIVATE_DATA_DIRECTORY_SUFFIX", processDirSuffix)
                .setup("AC", supportWebRtc() ? isHwAccelerationEnabled : (isHwAccelerationEnabled ? "true" : "false"))
                .setup("VERIFY_POLICY", checkMask)
                .setup("delete_core", deleteCoreMask)
                .setup("init_setup_thread", true)
                .setup("provided_keys", getOptionProviderKey())
                .setup("distinguish_js_error", true)
                .onEvent("exception", new ValueCallback<SetupTask>() {
                    @Override
                    public void onReceiveValue(SetupTask task) {
                        // The task may arrive null, in which case onFailed receives a null
                        // exception.
                        UCSetupException exception = null;
                        if (task != null) {
                            exception = task.getException();
                        }
                        RVLogger.e(TAG, "uc kernel init exception", exception);
                        // Clearing ucReady and sUcInited lets the next init run the core setup
                        // again; s7zInited is left set, so the unpacked files are reused.
                        MRUCService.ucReady = false;
                        sUcInited = false;
                        callback.onFailed(exception, "init failed");
                    }
                })
                .onEvent("success", new ValueCallback<SetupTask>() {
                    @Override
                    public void onReceiveValue(SetupTask task) {
                        // The first argument is always an empty string; the message carries the
                        // core type reported by WebView.getCoreType.
                        callback.onSuccess("","uc kernel init success, coreType : " + WebView.getCoreType());
                    }
                });
        // Options accumulate on the task, so this one, set after the chained calls, still applies
        // when start runs.
        task.setup("dexFilePath", soPath);

        JSONObject configJSONObject = RVProxy.get(RVConfigService.class).getConfigJSONObject("h5_ucApolloConfig");
        // Uses a case-sensitive equals, unlike the equalsIgnoreCase checks elsewhere, so only the
        // exact value "YES" keeps the player enabled.
        boolean useApollo =
                configJSONObject != null && "YES".equals(configJSONObject.getString("useApollo"));
        RVLogger.d(TAG, "useApollo " + useApollo);
        if (!useApollo){
            task.setup("ucPlayer", false);
        }

        /*
        setup的各个参数可以叠加设置
         */
        task.setup("log_conf", initLogConfig());
        RVConfigService service = RVProxy.get(RVConfigService.class);
        // These two options are set only when a config service is registered.
        // disable_multi_unknown_crash is on unless the config reads "no", so an empty value turns
        // it on. startup_policy is 16 for "yes" and 0 otherwise.
        if (service != null) {
            String multiUnknowCrashStatus = service.getConfig(
                    "h5_disable_multi_unknown_crash", "");
            if (!"no".equalsIgnoreCase(multiUnknowCrashStatus)) {
                task.setup("disable_multi_unknown_crash", true);
            }

            String parallelInit = service.getConfig(
                    "h5_uc_parallel_init", "");
            if ("yes".equalsIgnoreCase(parallelInit)) {
                task.setup("startup_policy", 16);
            } else {
                task.setup("startup_policy", 0);
            }
        }

        // Multi-process mode is decided only in the main process; other processes never set
        // webview_multi_process.
        if (ProcessUtils.isMainProcess()) {
            JSONObject ucConfig = RVProxy.get(RVConfigService.class).getConfigJSONObject("h5_ucCoreMultiProcess");
            sProcessMode = getMultiProcessMode(ucConfig, context);
            RVLogger.d(TAG, "setup multi process mode: " + sProcessMode);
            task.setup("webview_multi_process", sProcessMode);
        }

        // Each key of h5_ucCommonSetupConfig is renamed through UcSetupExceptionHelper.setupKeyMap
        // before it is set. These are the last options applied before start.
        JSONObject commonSetupConfig = JSONUtils.parseObject(RVProxy.get(RVConfigService.class).getConfig("h5_ucCommonSetupConfig", ""));
        if (commonSetupConfig != null) {
            for (String key : commonSetupConfig.keySet()) {
                task.setup(UcSetupExceptionHelper.setupKeyMap.get(key), commonSetupConfig.get(key));
            }
        }
        // start returns before the outcome is known; success or failure arrives later through the
        // event callbacks above, so the logged cost covers only building and starting the task.
        task.start();
        RVLogger.d(TAG, "setUpTask cost:" + (System.currentTimeMillis() - start));

        // These global settings are applied after start without waiting for either event.
        UCSettings.setGlobalBoolValue("EnableCustomErrPage", true);

        UCSettings.setGlobalBoolValue("enable_allresponse_callback", true);
        if ("YES"
				.equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("h5_openUCCacheLog", ""))) {
			UCSettings.setGlobalBoolValue("OPEN_CACHE_LOG", true);
        }
        UCSettings.setGlobalBoolValue("DISABLE_PREFER_CACHE", true);

        // 白名单机型关闭硬件加速canvs
        JSONArray disableAccelerateCanvasList = JSONUtils.parseArray(RVProxy.get(RVConfigService.class).getConfig("h5_ucDisableACCanvas", ""));
        if (disableAccelerateCanvasList != null && !disableAccelerateCanvasList.isEmpty()) {
            // A model matches only when an entry equals the exact string maker#model#sdk, for
            // example "maker#model#29"; the first match sets the flag and ends the loop.
            final String phoneInfo = Build.MANUFACTURER + "#" + Build.MODEL + "#" + Build.VERSION.SDK_INT;
            RVLogger.d(TAG, "phoneInfo " + phoneInfo);
            for (int i = 0; i < disableAccelerateCanvasList.size(); i++) {
                if (TextUtils.equals(phoneInfo, disableAccelerateCanvasList.getString(i))) {
                    RVLogger.d(TAG, "DisableACCanvas");
                    UCSettings.setGlobalBoolValue("DisableAccelerateCanvas", true);
                    break;
                }
            }
        }

        // Sets the embed-view lists to the fixed values "*,video,map" and "map".
        UCSettings.updateBussinessInfo(1, 1, "crwp_embed_surface_embed_view_enable_list", "*,video,map");
        UCSettings.updateBussinessInfo(1, 1, "crwp_embed_view_reattach_list", "map");
        RVLogger.d(TAG, "initCore elapse " + (System.currentTimeMillis() - start));
    }

    public static boolean delete(File file, boolean deleteRootItSelf) {
        boolean bRet = true;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        bRet &= delete(files[i], true);
                    }
                }
            }

            String delPath = file.getAbsolutePath();
            if (deleteRootItSelf && TODOUtils.checkPathValid(delPath)) {
                bRet &= file.delete();
                RVLogger.d(TAG, "delete file valid "+delPath+", bRet="+bRet);
            } else {
                RVLogger.d(TAG, "delete file invalid or !deleteDirItSelf "+delPath+", bRet="+bRet);
            }
        }

        return bRet;
    }

    /**
     * Checks only the version folder and lib/libwebviewuc.so; init7zSo also requires core.jar, so
     * this can be true while init7zSo still re-unpacks.
     */
    public static boolean hasInstalled() {
        Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();

        File h5ContainerDir = context.getDir("h5container", Context.MODE_PRIVATE);
        File ucDir = new File(h5ContainerDir, "uc");

        File versionFolder = new File(ucDir, UcSdkConstants.UC_VERSION + "/so"); // unzipTarget
        File libFolder = new File(versionFolder, "/lib");
        File kernelSoFile = new File(libFolder, "libwebviewuc.so");
        return versionFolder.exists() && kernelSoFile.exists();
    }

    @Override
    public boolean init(boolean isHwAccelerationEnabled, Bundle extras, SetupCallback callback) throws IOException {
        // Unpacking must come before initCore because the setup task loads from the unpacked
        // folder. Always returns true; failures surface as thrown exceptions or through the
        // callback.
        commonSetBeforeInit();
        //init 7zip
        init7zSo(extras);
        initCore(isHwAccelerationEnabled, extras, callback);
        return true;
    }

    private void init7zSo(Bundle extras) {
        if(s7zInited){
            return;
        }

        s7zInited=true;
        Context appContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        RVLogger.d(TAG, "init7zSo");
        // A lock file in the cache directory serializes unpacking across processes, so two
        // processes never write the same version folder at once.
        ProcessLock lock = new ProcessLock(appContext.getCacheDir()+"/.init7zSo.lock");

        try{
            lock.lock();
            long start = System.currentTimeMillis();
            //update version and zip path
            updateUCVersionAndSdcardPath(appContext);

            String deleteOldUcCoreStrategy = RVProxy.get(RVConfigService.class).getConfig("h5_ucMainDeleteOldCore", "");
            final File rootDir = appContext.getDir("h5container", Context.MODE_PRIVATE);
            final File unzipTargetParent = new File(rootDir, "uc");
            final File unzipTarget = new File(unzipTargetParent, UcSdkConstants.UC_VERSION+"/so");
            final File libFolder = new File(unzipTarget, "/lib");
            final File kernelSoFile = new File(libFolder, "libwebviewuc.so");
            final File coreJarFile = new File(unzipTarget, "core.jar");

            // Unpacks when the version folder, the kernel so or core.jar is missing, or whenever
            // an sdcard path is set.
            if(!unzipTarget.exists()
                    || !kernelSoFile.exists()
                    || !coreJarFile.exists()
                    || !TextUtils.isEmpty(sInitUcFromSdcardPath)){
                //not match, un-zip so first
                if(ProcessUtils.isMainProcess()){
                    RVLogger.d(TAG, "init on main process, mark uc not init!");
                    // Marks the main-process init as not done before the files are replaced.
                    H5DevConfig.setBooleanConfig("KEY_MAIN_UCODEX_INIT_SUCCESS", false);
                }
                // With strategy "no" or an sdcard source, the whole uc folder is removed at once,
                // all versions included. Otherwise only this version folder goes here, and older
                // ones are left to the background cleanup.
                if("no".equalsIgnoreCase(deleteOldUcCoreStrategy)
                        || !TextUtils.isEmpty(sInitUcFromSdcardPath)){
                    try{
                        delete(unzipTargetParent, true);
                    }catch (Throwable e){
                        RVLogger.e(TAG, "delete unzipTargetParent error", e);
                    }
                }
                delete(unzipTarget, true);
                unzipTarget.mkdirs();  // must exist
                // Source priority: the sdcard path first, then the local update path (which needs
                // a version too), then the package shipped in the native lib directory.
                String zipPath;
                if(!TextUtils.isEmpty(sInitUcFromSdcardPath)){
                    RVLogger.d(TAG, "init 7z so from sdcard");
                    zipPath = sInitUcFromSdcardPath;
                }else if(!TextUtils.isEmpty(sUnzipLocalUpdatePath)
                        && !TextUtils.isEmpty(sUnzipLocalUpdateVersion)){
                    RVLogger.d(TAG, "init 7z so from local update path "+sUnzipLocalUpdatePath);
                    zipPath = sUnzipLocalUpdatePath;
                }else{
                    RVLogger.d(TAG, "init 7z so by default");
                    zipPath = getZipPathFromLibDir(appContext);
                }
                File targetDir;
                // Names a fresh temp folder from the current time and loops until the name is
                // unused, so an earlier leftover folder is never reused.
                do {
                    targetDir = new File(appContext.getCacheDir(),
                            "alipay_temp_dec_" + String.valueOf(System.currentTimeMillis()));
                } while (targetDir.exists());
                targetDir.mkdirs();
                // The last argument is true only when unpacking from the sdcard path.
                UCCore.extractWebCoreLibraryIfNeeded(appContext, zipPath, targetDir.getAbsolutePath(),
                        !TextUtils.isEmpty(sInitUcFromSdcardPath));
                // Unpacking into a temp folder and renaming it means the version folder holds
                // either nothing or a full extraction; temp folders that are left behind are
                // cleared by getZipPathFromLibDir.
                targetDir.renameTo(unzipTarget);
            }else{
                //so exist, and match
                if(!"no".equalsIgnoreCase(deleteOldUcCoreStrategy)
                        && ProcessUtils.isMainProcess()){
                    //delete old so background in main process.
                    ExecutorUtils.execute(ExecutorType.IO, new Runnable() {
                        @Override
                        public void run() {
                            long start = System.currentTimeMillis();
                            final File stdDeSo = new File(rootDir, "uc");
                            final File loadedSo = new File(stdDeSo, UcSdkConstants.UC_VERSION+"/so");
                            if(stdDeSo.exists() && loadedSo.exists()){
                                RVLogger.d(TAG, "deleteOldUCCoreFiles on main process, recursiveDelete");
                                UCCyclone.recursiveDelete(stdDeSo, true, loadedSo);
                            }
                            RVLogger.d(TAG, "deleteOldUCCoreFiles on main process elapse "+(System.currentTimeMillis()-start));
                        }
                    });
                }
            }
            RVLogger.d(TAG, "init7zSo elapse "+(System.currentTimeMillis()-start));
        }catch (Exception e){
            RVLogger.e(TAG, "catch exception ", e);
            // Clearing the flag lets a later init retry; the finally block still releases the lock
            // on this path.
            s7zInited = false;
            throw e;
        }finally {
            lock.unlock();
        }
    }

    /**
     * 从 so 库目录获取 UC 内核 7z 包的路径
     */
    public static String getZipPathFromLibDir(Context context) {
        // Called with the unpack lock held, so clearing leftover temp folders here cannot race
        // another process's unpacking.
        String zipPath = null;

        /*
          Remove temp unzip folders left in cache dir.
         */
        File currentCacheDir = context.getCacheDir();
        File[] tempFolders = currentCacheDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("alipay_temp_dec_");
            }
        });
        RVLogger.d(TAG, "getZipPathFromLibDir recursiveDelete cache/alipay_temp_dec_ files length "+(tempFolders == null ? 0 : tempFolders.length));
        if (tempFolders != null && tempFolders.length > 0) {
            for (File f : tempFolders) {
                UCCyclone.recursiveDelete(f, false, null);
            }
        }

        String soLibName = UcSdkConstants.PURE_SO_NAME;
        String soName = UcSdkConstants.SO_NAME;

        // 64位进程使用64位内核so的文件名
        try {
            // In a 64-bit process the name comes from UC_VERSION with any trailing _64 removed.
            // Example: "1.2.3_64" gives soLibName "WebViewCore_1.2.3_7z_uc" and soName
            // "libWebViewCore_1.2.3_7z_uc.so". If the bitness lookup throws, the 32-bit names from
            // UcSdkConstants stay in use.
            if (LoggerFactory.getLogContext().runningBit() == 64) {
                soLibName = UcSdkConstants.UC_VERSION;
                if (soLibName.endsWith("_64")) {
                    soLibName = soLibName.substring(0, soLibName.length() - 3);
                }
                soLibName = "WebViewCore_" + soLibName + "_7z_uc";
                soName = "lib" + soLibName + ".so";
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, "set 64 so path exception ", e);
        }

        ClassLoader classLoader = MRUCServiceSetup.class.getClassLoader();
        try {
            // ClassLoader.findLibrary is protected, so it is reached by reflection with the bare
            // library name. Any failure is logged and left to the fallback below.
            Method method = ClassLoader.class.getDeclaredMethod("findLibrary", new Class[]{String.class});
            method.setAccessible(true);
            zipPath = (String) method.invoke(classLoader, soLibName);
            RVLogger.d(TAG, "getZipPathFromLibDir from reflect " + zipPath);
        } catch (Throwable e) {
            RVLogger.e(TAG, "catch exception", e);
        }

        // The fallback looks for the full file name in the app's nativeLibraryDir and uses it only
        // if the file exists.
        if (TextUtils.isEmpty(zipPath)) {
            File soFile = new File(context.getApplicationInfo().nativeLibraryDir, soName);
            if (soFile.exists()) {
                RVLogger.d(TAG, "getZipPathFromLibDir from android api " + zipPath);
                zipPath = soFile.getAbsolutePath();
            }
        }

        if (!TextUtils.isEmpty(zipPath)) {
            return zipPath;
        } else {
            // This exception propagates through init7zSo, which clears s7zInited so that a later
            // init tries again.
            throw new IllegalStateException("zip path empty.");
        }
    }

    @Override
    public void onWebViewCreated(Context context, UCWebView webView) {

    }

    @Override
    public void onWebViewInit(Context context, UCWebView webView) {

    }

    @Override
    public void onWebViewCreateException(Throwable e) {

    }

    public static int getMultiProcessMode(JSONObject ucConfig, final Context context) {
        // 暂不开启多进程
        int mode = 0;
        return mode;
    }

    /**
     * Only a meta-data value of "yes" in any case caches true. A missing context returns false
     * without caching, so the lookup is retried on the next call. Any exception in the lookup,
     * including a missing meta-data bundle, caches false.
     */
    public static final boolean supportWebRtc() {
        if (gSupportWebRtc != null) {
            return gSupportWebRtc;
        }

        Context context = null;
        try {
            context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        } catch (Throwable e) {
            RVLogger.w(TAG, "[supportWebRtc] get context exception = " + e.toString());
            return false;
        }

        if (null == context) {
            RVLogger.w(TAG, "[supportWebRtc] context is null. ");
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object mv = applicationInfo.metaData.get("supportWebRtc");
            String result = null != mv ? String.valueOf(mv) : "";
            RVLogger.w(TAG, "[supportWebRtc] supportWebRtc = " + result);
            if ("yes".equalsIgnoreCase(result)) {
                gSupportWebRtc  = true;
                return gSupportWebRtc;
            }
        } catch (Throwable e) {
            RVLogger.w("MpaasPropertiesUtil", "supportWebRtc get fail", e);
        }
        gSupportWebRtc = false;
        return gSupportWebRtc;
    }

    public static Object[] initLogConfig() {
        // The array is passed as log_conf: two flags, a callback, and two "[all]" strings. The
        // callback builds the message from indices 1, 2 and 5, reads the level letter at 3,
        // appends index 4 to the tag and takes an optional Throwable at 6. Example: level "e" and
        // tag part "core" log under "MRUCServiceSetup:core".
        return new Object[]{Boolean.TRUE, Boolean.FALSE, new ValueCallback<Object[]>() {
            @Override
            public final void onReceiveValue(Object[] objects) {
                try {
                    String logStr = ":" + objects[1] + ":" + objects[2] + ":" + objects[5];
                    // Without a throwable, the levels v, d, i and w log at debug and e logs at
                    // error. With one, w and e log it at error and the rest append it to the
                    // message text. Unknown letters log nothing.
                    if (null == objects[6]) {
                        if ("v".equals(objects[3])) {
                            RVLogger.d(TAG + ":" + objects[4], logStr);
                        } else if ("d".equals(objects[3])) {
                            RVLogger.d(TAG + ":" + objects[4], logStr);
                        } else if ("i".equals(objects[3])) {
                            RVLogger.d(TAG + ":" + objects[4], logStr);
                        } else if ("w".equals(objects[3])) {
                            RVLogger.d(TAG + ":" + objects[4], logStr);
                        } else if ("e".equals(objects[3])) {
                            RVLogger.e(TAG + ":" + objects[4], logStr);
                        }
                    } else {
                        if ("v".equals(objects[3])) {
                            RVLogger.d(TAG + ":" + objects[4], logStr + objects[6]);
                        } else if ("d".equals(objects[3])) {
                            RVLogger.d(TAG + ":" + objects[4], logStr + objects[6]);
                        } else if ("i".equals(objects[3])) {
                            RVLogger.d(TAG + ":" + objects[4], logStr + objects[6]);
                        } else if ("w".equals(objects[3])) {
                            RVLogger.e(TAG + ":" + objects[4], logStr, (Throwable) objects[6]);
                        } else if ("e".equals(objects[3])) {
                            RVLogger.e(TAG + ":" + objects[4], logStr, (Throwable) objects[6]);
                        }
                    }
                } catch (Throwable e) {
                    RVLogger.e(TAG, e);
                }
            }
        }/*callback*/, "[all]", "[all]"
        };
    }

    @Override
    public void onCoreInited() {
        //record adapter's build version.
        UCCore.setGlobalOption("adapter_build_version", RVKernelUtils.getClientVersion());
        UCSettings.setGlobalIntValue("UCCookieType", 1);

        // Cached pages are set to 0 unless the config reads "no"; an empty value still sets 0.
        if(!"no".equalsIgnoreCase(RVProxy.get(RVConfigService.class).getConfig("h5_ucCloseCachePage", ""))){
            RVLogger.d(TAG, "set cache page number: 0");
            UCSettings.setGlobalIntValue("CachePageNumber", 0);
        }
    }

    @Override
    public String getCoreZipFilePath(Context context) {
        if(!TextUtils.isEmpty(s7zPath)){
            return s7zPath;
        }else{
            return null;
        }
    }
}
