/*
 * Manages the React Native bundle configuration through one process-wide instance. init must run
 * first, because initEnv, loadConfig and getConfigUrl all dereference mRnModuleConfig. initEnv
 * loads the native libraries, reads the stored config, builds the React host for the "platform"
 * module and starts a remote config fetch. That fetch uses OkHttp asynchronously and merges the
 * result into mConfigInfo through updateConfig. Changes are persisted by writeConfigToFile on a
 * background task, guarded by a read/write lock shared with readConfigFromFile. buildLoadConfig
 * resolves a page's module to its bundle from mConfigInfo and remembers the result in loadConfig.
 */
package com.telsalia.android.rn;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.telsalia.android.http.OkGo;
import com.telsalia.android.rn.init.IRNModuleConfig;
import com.telsalia.android.rn.init.RNPageInterceptor;
import com.telsalia.android.rn.internal.CustomReactNativeHost;
import com.telsalia.android.rn.internal.bundle.BundleInfo;
import com.telsalia.android.rn.internal.bundle.ConfigInfo;
import com.telsalia.android.rn.internal.bundle.LoadListener;
import com.telsalia.android.rn.internal.bundle.ReactNativeLoadContext;
import com.telsalia.android.rn.util.DownloadListener;
import com.telsalia.android.rn.util.FileUtils;
import com.telsalia.android.rn.util.LogUtil;
import com.telsalia.android.tools.AssetsUtils;
import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.threadpool.CThreadUtils;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.Router;
import com.facebook.react.ReactNativeHost;
import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RNModuleManager {

    /**
     * volatile makes the double-checked locking in get() publish a fully constructed instance.
     */
    public static volatile RNModuleManager sInstance;

    public static final String TAG = "RNModuleManager";
    public static final String TASK_NAME_READ_CONFIG = "read_config";
    public static final String TASK_NAME_WRITE_CONFIG = "write_config";
    public static final int MSG_INIT_ENV = 0;

    /**
     * Shared, mutable config. It is replaced or changed by the fetch callback, the load listener
     * and the base-bundle download listener, and read by buildLoadConfig.
     */
    public ConfigInfo mConfigInfo;
    public CustomReactNativeHost mReactNativeHost;
    public ReactNativeLoadContext mReactLoadContext;
    public IRNModuleConfig mRnModuleConfig;

    /**
     * 线程安全 优化config文件加载
     */
    public AtomicInteger mLoadConfigThreshold = new AtomicInteger(0);

    /**
     * The read lock is held in readConfigFromFile and the write lock in writeConfigToFile, so a
     * file write and a read by this manager never overlap.
     */
    public ReentrantReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

    /**
     * The LoadConfig most recently passed through buildLoadConfig, which may be null.
     */
    public LoadConfig loadConfig;

    /**
     * Creates the singleton lazily; the second null check inside the lock stops two threads from
     * both constructing it.
     */
    @NonNull
    public static RNModuleManager get() {
        if (sInstance == null) {
            synchronized (RNModuleManager.class) {
                if (sInstance == null) {
                    sInstance = new RNModuleManager();
                }
            }
        }
        return sInstance;
    }

    @MainThread
    public void init(IRNModuleConfig rnModuleConfig) {
        mRnModuleConfig = rnModuleConfig;
        //添加拦截器
        Router.addInterceptor(new RNPageInterceptor());
    }

    public ConfigInfo getConfigInfo() {
        return mConfigInfo;
    }

    public LoadConfig getLoadConfig() {
        return loadConfig;
    }

    public IRNModuleConfig.OnPageStatistics getPageStatistics() {
        return mRnModuleConfig.getPageStatistics();
    }

    public ReactNativeLoadContext getReactNativeContext() {
        return mReactLoadContext;
    }

    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public IRNModuleConfig getRnModuleConfig() {
        return mRnModuleConfig;
    }

    /**
     * Build types 2 and 3 use a fixed develop-channel config address. Every other build type uses
     * the release address, with the app version as a path segment, so each app version reads its
     * own config.
     */
    public String getConfigUrl() {
        final String cfgUrl;
        if (mRnModuleConfig.getBuildType() == 2
                || mRnModuleConfig.getBuildType() == 3) {
            cfgUrl = "https://t-static.bundlehost.example/bundle/config/appid/218/android/develop/bundle.config.json";
        } else {
            cfgUrl = "https://static.bundlehost.example/bundle/config/appid/218/android/"
                    + mRnModuleConfig.getAppVersion() + "/bundle.config.json";
        }

        return cfgUrl;
    }

    public void initEnv() {
        // Native libraries are loaded before the React host is constructed below.
        SoLoader.init(AppHolder.getContext(), false);
        // Result is null when neither source yields a config or parsing fails. In that case the
        // platform LoadConfig below gets a null bundleID and bundleInfo, and its relative path
        // falls back to the default bundle file name.
        mConfigInfo = readConfigFromFile();
        //初始化加载
        LoadConfig loadConfig = new LoadConfig();
        loadConfig.setModuleName("platform");
        loadConfig.setBundleID(getBundleID(mConfigInfo, "platform"));
        loadConfig.setBundleInfo(getPlatformBundleInfo(mConfigInfo));
        mReactNativeHost = new CustomReactNativeHost(AppHolder.getApplication(), loadConfig, mRnModuleConfig);
        mReactLoadContext = new ReactNativeLoadContext(mReactNativeHost);
        // Registered before any load starts, so a bundle loaded over the network is marked
        // "infile" and saved.
        mReactLoadContext.registerLoadListener(mLoadListener);
        if (mConfigInfo != null) {
            CRGTLog.e("RNModuleManager内存信息", mConfigInfo.printInfo());
        }
        // The fetch is asynchronous, so its result cannot change the host already built above with
        // the locally read config.
        loadConfig();
        //如果platform的bundle包当前存在，就直接加载。
        if (mReactNativeHost.isJSBundleFileExist()) {
            mReactNativeHost.getReactInstanceManager().createReactContextInBackground();
        }
    }

    /**
     * 初始化Config文件
     */
    public void loadConfig() {
        // incrementAndGet yields 1, 2, 3 and so on, and only values whose remainder mod 5 is 1
        // pass. For example, calls 1, 6 and 11 fetch, while calls 2 to 5 and 7 to 10 return at
        // once.
        if (mLoadConfigThreshold.incrementAndGet() % 5 != 1) {
            //第1次加载时读取远程配置文件，之后每5次重读并刷新一次
            return;
        }
        final String configUrl = getConfigUrl();
        Request request = new Request.Builder()
                .url(configUrl)
                .build();
        LogUtil.d("Load Config from " + configUrl);
        Map<String, String> params = new HashMap<>(1);
        params.put("BUSI_VERSION", mRnModuleConfig.getAppVersion());
        ReportStartService.reportEvent("s_status_common_10", params);
        // enqueue returns immediately, and both callbacks run on an OkHttp thread, not the
        // caller's thread.
        OkGo.getInstance().getOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.d("Load New Config Failed");
                        CRGTLog.e("RNModuleManagerloadConfigError", e);
                        LogUtil.e(e);
                        // ERR_CODE 1 marks a transport failure or non-2xx reply, and ERR_CODE 2
                        // marks an empty or unparsable body.
                        Map<String, String> eParams = new HashMap<>(3);
                        eParams.put("STATUS", "-1");
                        eParams.put("ERR_CODE", "1");
                        ReportStartService.reportEvent("s_status_common_11", eParams);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Map<String, String> eParams = new HashMap<>(3);
                        // Non-2xx replies report the HTTP code under TYPE and close the response,
                        // because the body is never read on this path.
                        if (!response.isSuccessful()) {
                            eParams.put("STATUS", "-1");
                            eParams.put("ERR_CODE", "1");
                            eParams.put("TYPE", Integer.toString(response.code()));
                            ReportStartService.reportEvent("s_status_common_11", eParams);
                            response.close();
                            return;
                        }
                        // string() reads the whole body and closes it.
                        String strJson = response.body() == null ? null : response.body().string();
                        if (TextUtils.isEmpty(strJson)) {
                            eParams.put("STATUS", "-1");
                            eParams.put("ERR_CODE", "2");
                            ReportStartService.reportEvent("s_status_common_11", eParams);
                            return;
                        }
                        try {
                            // A parse failure, or any exception in the following steps, lands in
                            // the catch below and is reported with ERR_CODE 2. STATUS 0 is
                            // reported before the legality check, so an illegal config is still
                            // counted as a successful fetch.
                            ConfigInfo configInfo = JSON.parseObject(strJson, ConfigInfo.class);
                            CRGTLog.e("RNModuleManagerloadConfigSuccess", configInfo.printInfo());
                            LogUtil.d(configInfo, "Load New Config Succeed");
                            eParams.put("STATUS", "0");
                            ReportStartService.reportEvent("s_status_common_11", eParams);
                            if (configInfo != null && !configInfo.isIllegal()) {
                                // The first config is installed as is. Later ones are merged in
                                // place only when their update time is newer and their content
                                // differs.
                                if (mConfigInfo == null) {
                                    mConfigInfo = configInfo;
                                } else if (configInfo.getUpdateTime() > mConfigInfo.getUpdateTime()
                                        && !configInfo.equals(mConfigInfo)) {
                                    //当且仅当新更新时间大于旧更新时间，且新配置与旧配置不同时进行更新
                                    updateConfig(mConfigInfo, configInfo);
                                }
                                // Runs for every legal fetched config, so the current config is
                                // saved even when nothing was merged.
                                writeConfigToFile(mConfigInfo);
                            } else {
                                LogUtil.d(configInfo, "New Config is Illegal");
                                ReportStartService.reportEvent("s_status_common_16");
                            }
                        } catch (Exception e) {
                            LogUtil.e(e);
                            eParams.put("STATUS", "-1");
                            eParams.put("ERR_CODE", "2");
                            ReportStartService.reportEvent("s_status_common_11", eParams);
                        }
                    }
                });
    }

    @Nullable
    private String getBundleID(ConfigInfo configInfo, String moduleName) {
        if (TextUtils.isEmpty(moduleName)
                || configInfo == null
                || !configInfo.getModuleMap().containsKey(moduleName)) {
            return null;
        }
        return configInfo.getModuleMap().get(moduleName);
    }

    @Nullable
    private BundleInfo getBundleInfo(ConfigInfo configInfo, String moduleName) {
        if (TextUtils.isEmpty(moduleName)
                || configInfo == null
                || !configInfo.getModuleMap().containsKey(moduleName)) {
            return null;
        }
        String bundleID = getBundleID(configInfo, moduleName);
        BundleInfo bundleInfo = configInfo.getBundlesMap().get(bundleID);
        if (bundleInfo != null) {
            //此行是为了让BundleInfo和其bundleID配对，便于以后单独查找
            bundleInfo.setBundleId(bundleID);
        }
        LogUtil.d(bundleInfo, "Get Bundle Info for " + moduleName);
        return bundleInfo;
    }

    private BundleInfo getPlatformBundleInfo(ConfigInfo configInfo) {
        return getBundleInfo(configInfo, "platform");
    }

    /**
     * 网络加载成功后，将对应bundle标记为本地加载并保存配置
     */
    public LoadListener mLoadListener = new LoadListener() {
        @Override
        public void onSucceed(LoadConfig loadConfig) {
            if (loadConfig != null && loadConfig.getLoadType().equals("network")) {
                BundleInfo bundleInfo = getBundleInfo(mConfigInfo, loadConfig.getModuleName());
                if (bundleInfo != null) {
                    bundleInfo.setLoadType("infile");
                }
                writeConfigToFile(mConfigInfo);
            }
        }

        @Override
        public void onFailed(LoadConfig loadConfig) {
        }
    };

    @Nullable
    private ConfigInfo readConfigFromFile() {
        // Locked before the try and released in finally, so an exception during the reads cannot
        // leave the lock held.
        mReadWriteLock.readLock().lock();
        String configFilePath = FileUtils.getConfigFilePath();
        ConfigInfo assetsConfigInfo;
        ConfigInfo fileConfigInfo;
        ConfigInfo result;
        try {
            LogUtil.d("Load Config from Assets");
            String assetsJson = AssetsUtils.read(AppHolder.getContext(), "bundle.config.json");
            assetsConfigInfo = !TextUtils.isEmpty(assetsJson) ? JSON.parseObject(assetsJson, ConfigInfo.class) : null;
            LogUtil.d("Load Config from File");
            String fileJson = FileUtils.readFileToString(configFilePath);
            fileConfigInfo = !TextUtils.isEmpty(fileJson) ? JSON.parseObject(fileJson, ConfigInfo.class) : null;
            if (fileConfigInfo != null && assetsConfigInfo != null
                    && fileConfigInfo.getUpdateTime() > assetsConfigInfo.getUpdateTime()) {
                LogUtil.d("Use Config from File");
                result = fileConfigInfo;
            } else {
                LogUtil.d("Use Config from Assets");
                result = assetsConfigInfo;
            }
        } catch (Exception e) {
            LogUtil.e(e);
            result = null;
        } finally {
            mReadWriteLock.readLock().unlock();
        }
        return result;
    }

    /**
     * Merges newConfigInfo into oldConfigInfo in place and uses up the new maps as it goes. Each
     * old bundle is kept, replaced or updated by the rules below, and whatever is left in the new
     * maps afterwards is added. The old config object is returned.
     */
    private ConfigInfo updateConfig(ConfigInfo oldConfigInfo, ConfigInfo newConfigInfo) {
        LogUtil.d(newConfigInfo, "Update New Config");
        // Taken from the old config before the loop, so sub bundles are matched against the
        // platform version currently in use.
        BundleInfo platformBundleInfo = getPlatformBundleInfo(oldConfigInfo);
        Map<String, BundleInfo> oldBundlesMap = oldConfigInfo.getBundlesMap();
        Map<String, BundleInfo> newBundlesMap = newConfigInfo.getBundlesMap();
        Map<String, String> newModuleMap = newConfigInfo.getModuleMap();
        for (Map.Entry<String, BundleInfo> entry : oldBundlesMap.entrySet()) {
            String oldID = entry.getKey();
            BundleInfo oldBundleInfo = entry.getValue();
            BundleInfo newBundleInfo = newBundlesMap.get(oldID);
            // No entry is removed from oldBundlesMap here, so the old bundle stays in the merged
            // config.
            if (newBundleInfo == null) {
                Map<String, String> params = new HashMap<>(1);
                params.put("BUSID", oldID);
                ReportStartService.reportEvent("s_status_common_16", params);
                //新配置文件中如果没有对应的旧版bundle记录，说明已经废弃，而且新配置文件中此项目之下的module一定也没有了
                //直接将此ブンドル 弃之如敝屐
            } else if (newBundleInfo.isIllegal()) {
                Map<String, String> params = new HashMap<>(1);
                params.put("BUSID", oldID);
                params.put("BUSI_VERSION", newBundleInfo.getVersion());
                ReportStartService.reportEvent("s_status_common_16", params);
                //新配置文件中bundle的部分参数不合法，需要将其与它的模块信息一同弃之
                if (newBundleInfo.getModuleNames() != null) {
                    for (String name : newBundleInfo.getModuleNames()) {
                        newModuleMap.remove(name);
                    }
                }
                // Only the new maps lose this ID and its modules, so the old entry is kept and the
                // illegal bundle's modules are not added later.
                newBundlesMap.remove(oldID);
            } else {
                //方式一：最新规则，当业务模块并含有平台的基准时，运用
                if (oldBundleInfo.getModuleType().equals("sub")
                        && platformBundleInfo != null
                        && newBundleInfo.getBaseVersion().equals(platformBundleInfo.getVersion())) {
                    if (isVersionGreaterThan(newBundleInfo.getVersion(), oldBundleInfo.getVersion())) {
                        //新版本号大于旧版本号，则更新
                        LogUtil.d("new business bundle version is greater than old one");
                        LogUtil.d(newBundleInfo, "Unusable New Business Bundle");
                        LogUtil.d(oldBundleInfo, "Related Old Business Bundle");
                        oldBundlesMap.put(oldID, newBundleInfo);
                    } else if (newBundleInfo.getUpdateTime() >= oldBundleInfo.getUpdateTime()) {
                        //新时间戳大于等于旧时间戳，则更新。这里判断了等号，是方便以后新配置文件中可能只有时间戳的更新，而没有版本号的变化
                        LogUtil.d("new business bundle update time is greater than or equal to old one");
                        LogUtil.d(newBundleInfo, "Unusable New Business Bundle");
                        LogUtil.d(oldBundleInfo, "Related Old Business Bundle");
                        oldBundlesMap.put(oldID, newBundleInfo);
                    }
                }
                //方式二：原始规则
                else if (oldBundleInfo.getModuleType().equals("base") && mRnModuleConfig.getBuildType() != 0) {
                    boolean checkBundle = false;
                    if (isVersionGreaterThan(newBundleInfo.getVersion(), oldBundleInfo.getVersion())) {
                        //新版本号大于旧版本号，则更新
                        LogUtil.d("new base bundle version is greater than old one");
                        LogUtil.d(newBundleInfo, "Unusable New Bundle");
                        LogUtil.d(oldBundleInfo, "Related Old Bundle");
                        oldBundlesMap.put(oldID, newBundleInfo);
                        checkBundle = true;
                    } else if (newBundleInfo.getUpdateTime() >= oldBundleInfo.getUpdateTime()) {
                        //新时间戳大于等于旧时间戳，则更新。这里判断了等号，是方便以后新配置文件中可能只有时间戳的更新，而没有版本号的变化
                        LogUtil.d("new base bundle update time is greater than or equal to old one");
                        LogUtil.d(newBundleInfo, "Unusable New Base Bundle");
                        LogUtil.d(oldBundleInfo, "Related Old Base Bundle");
                        oldBundlesMap.put(oldID, newBundleInfo);
                        checkBundle = true;
                    }
                    if (checkBundle) {
                        //新配置文件中这个base的bundle更新了，下载新包
                        LoadConfig loadConfig = new LoadConfig();
                        loadConfig.setBundleID(oldID);
                        loadConfig.setBundleInfo(newBundleInfo);
                        FileUtils.downloadBundlePackage(loadConfig, mBaseDownloadListener);
                    }
                }
                //无论是否进行了更新，都会走到此处，移除已处理的bundle及其模块
                for (String name : newBundleInfo.getModuleNames()) {
                    newModuleMap.remove(name);
                }
                newBundlesMap.remove(oldID);
            }
        }
        //新配置文件中有可能有旧配置文件中没有的bundle和对应module。这里只管加就完事儿了
        if (newModuleMap != null) {
            oldConfigInfo.getModuleMap().putAll(newModuleMap);
            for (Map.Entry<String, String> entry : newModuleMap.entrySet()) {
                String bundleID = entry.getValue();
                if (newBundlesMap.containsKey(bundleID) && newBundlesMap.get(bundleID) != null) {
                    oldConfigInfo.getBundlesMap().put(bundleID, newBundlesMap.get(bundleID));
                }
            }
        }
        // Taking the new update time makes the next fetch compare against this config's time.
        oldConfigInfo.setUpdateTime(newConfigInfo.getUpdateTime());
        return oldConfigInfo;
    }

    /**
     * After a successful download, the base bundle is stored under its ID as "infile" and the
     * config is saved. A failed download changes nothing.
     */
    public DownloadListener mBaseDownloadListener = new DownloadListener() {
        @Override
        public void onComplete(LoadConfig loadConfig, boolean isSucceed) {
            if (loadConfig != null) {
                BundleInfo curBundleInfo = loadConfig.getBundleInfo();
                //无需判断旧config是否基础包（loadConfig只允许改动基础包）
                if (curBundleInfo.getModuleType().equals("base") && isSucceed) {
                    curBundleInfo.setLoadType("infile");
                    mConfigInfo.getBundlesMap().put(loadConfig.getBundleID(), curBundleInfo);
                    writeConfigToFile(mConfigInfo);
                }
            }
        }

        @Override
        public void onProgressChange(int progress) {

        }
    };

    /**
     * Runs on a background task named TASK_NAME_WRITE_CONFIG. The lambda serializes configInfo
     * when the task runs, not when it is queued, so changes made in between are also written.
     */
    private void writeConfigToFile(ConfigInfo configInfo) {
        CThreadUtils.addTask(() -> {
            LogUtil.d(configInfo, "Write Config To File");
            mReadWriteLock.writeLock().lock();
            String configFilePath = FileUtils.getConfigFilePath();
            try {
                String jsonBundle = JSON.toJSONString(configInfo);
                FileUtils.writeStringToFile(jsonBundle, configFilePath);
            } catch (Exception e) {
                LogUtil.e(configInfo, e);
            } finally {
                mReadWriteLock.writeLock().unlock();
            }
        }, TASK_NAME_WRITE_CONFIG);
    }

    /**
     * Fills the page's LoadConfig with the bundle ID and BundleInfo for its module, and leaves
     * those fields as they are when the module is unknown. It then merges the module config's
     * extra parameters into the launch properties. The result is stored in loadConfig even when
     * the argument is null.
     */
    public LoadConfig buildLoadConfig(LoadConfig loadConfig) {
        if (loadConfig != null) {
            String moduleName = loadConfig.getModuleName();
            BundleInfo loadBundle = getBundleInfo(mConfigInfo, moduleName);
            if (loadBundle != null) {
                loadConfig.setBundleID(getBundleID(mConfigInfo, moduleName));
                loadConfig.setBundleInfo(loadBundle);
            } else {
                LogUtil.d(loadConfig, "Bundle not Found");
            }
            //携带参数
            if (mRnModuleConfig != null && mRnModuleConfig.getExtraParams() != null) {
                loadConfig.setInitialProperties(mRnModuleConfig.getExtraParams());
            }
        }
        this.loadConfig = loadConfig;
        return loadConfig;
    }

    /**
     * Compares dot-separated segments at the first position where both strings have a segment and
     * the text differs, and parses only those two segments as integers. Examples: "1.2.10" vs
     * "1.2.9" gives true (10 > 9); "1.3.1" vs "1.3" gives false because extra segments are never
     * compared; "01" vs "1" gives false because both parse to 1. A non-numeric differing segment
     * also gives false, through the catch.
     */
    private boolean isVersionGreaterThan(String newVersion, String oldVersion) {
        if (null == newVersion || null == oldVersion) {
            return false;
        }
        String[] newVersions = newVersion.split("\\.");
        String[] oldVersions = oldVersion.split("\\.");
        for (int i = 0; i < newVersions.length; i++) {
            try {
                if (oldVersions.length > i && !newVersions[i].equals(oldVersions[i])) {
                    return Integer.parseInt(newVersions[i]) > Integer.parseInt(oldVersions[i]);
                }
            } catch (Exception e) {
                LogUtil.e(e);
                return false;
            }
        }
        return false;
    }

}
