/*
 * Static helpers that request mini-app updates and follow them with package and plugin downloads.
 * The wrapping updateApp overloads ask the updater from AppUpdaterProxy for new app info. For each
 * returned model, checkDownloadApp decides by config, channel, download type and network whether
 * to start downloadAppPackage. The version-aware overload also refreshes the app's plugins through
 * checkUpdatePlugins and checkDownloadPlugin. Models are read back from AppInfoStorage by appId
 * via getAppModel. No state is kept between calls; each step chains through asynchronous
 * callbacks, and the caller hears of success only after the download checks have been started.
 */
package com.mpaas.mriver.integration.resource;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.NetworkUtil;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.DownloadInstallCallback;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.appinfo.UpdatePluginParam;
import com.alibaba.ariver.resource.api.appinfo.UpdatePluginsCallback;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.ContainerModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.proxy.AppUpdaterProxy;
import com.mpaas.mriver.resource.storage.dbdao.AppInfoStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 这里存放所有对外暴露的小程序资源管理相关接口，包括小程序更新、小程序下载管理
 */
public class MriverAppUpdaterUtil {
    public static final String TAG = "Ariver:MriverAppUpdaterUtil";

    public static void updateAllForce(UpdateAppCallback callback) {
        // Passes a null appId, so the request names no single app. The caller's callback goes
        // straight to the updater, with no download follow-up.
        updateAppForce(null, callback);
    }

    /**
     * 更新所有小程序资源
     */
    public static void updateAll(UpdateAppCallback callback) {
        // The String cast selects updateApp(String, callback), which means force true and no
        // version. Because appId is null there, the plugin step is skipped.
        updateApp((String) null, callback);
    }

    /**
     * 强制更新小程序资源，传递一个appId的集合进来
     */
    public static void updateApp(Map<String, String> appIds, UpdateAppCallback callback) {
        // A null or empty map returns without calling the callback at all, so the caller gets
        // neither onSuccess nor onError.
        if (appIds == null || appIds.isEmpty()) {
            return;
        }
        IAppUpdater appUpdater = RVProxy.get(AppUpdaterProxy.class).getAppUpdater(null, null);
        UpdateAppParam appParam = new UpdateAppParam(null, null);
        appParam.setRequestApps(appIds);
        appParam.setForce(true);
        appUpdater.updateApp(appParam, new UpdateAppCallback() {
            @Override
            public void onSuccess(List<AppModel> appModelList) {
                if (appModelList != null) {
                    for (AppModel appModel : appModelList) {
                        if (appModel != null) {
                            // Download checks start for each non-null model before the caller is
                            // notified.
                            checkDownloadApp(appModel);
                        }
                    }
                }
                if (callback != null) {
                    // The caller receives the full list as returned, null entries included.
                    callback.onSuccess(appModelList);
                }
            }

            @Override
            public void onError(UpdateAppException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        });
    }

    /**
     * 强制更新小程序资源
     */
    public static void updateAppForce(String appId, UpdateAppCallback callback) {
        // Unlike the other forced paths, no download checks or plugin updates follow; the result
        // goes only to the caller's callback.
        IAppUpdater appUpdater = RVProxy.get(AppUpdaterProxy.class).getAppUpdater(null, null);
        UpdateAppParam appParam = new UpdateAppParam(appId, null);
        appParam.setForce(true);
        appUpdater.updateApp(appParam, callback);
    }

    public static void updateApp(String appId, boolean force, UpdateAppCallback callback) {
        updateApp(appId, force, null, callback);
    }

    /**
     * 完整更新小程序资源的方法，将小程序本身与插件的更新包装在一起
     *
     * @param version 指定的版本，为空时不指定
     */
    public static void updateApp(String appId, boolean force, String version, UpdateAppCallback callback) {
        IAppUpdater appUpdater = RVProxy.get(AppUpdaterProxy.class).getAppUpdater(null, null);
        UpdateAppParam appParam = new UpdateAppParam(appId, null);
        // When force is false the param keeps whatever default UpdateAppParam has.
        if (force) {
            appParam.setForce(true);
        }
        // A null or empty version leaves the version unpinned.
        if (!TextUtils.isEmpty(version)) {
            appParam.setForceVersion(version);
        }
        appUpdater.updateApp(appParam, new UpdateAppCallback() {
            @Override
            public void onSuccess(List<AppModel> appModelList) {
                if (appModelList != null) {
                    for (AppModel appModel : appModelList) {
                        if (appModel != null) {
                            checkDownloadApp(appModel);
                        }
                    }
                }
                // Plugins are refreshed only for a named app. The model is re-read from storage,
                // so if none is stored, checkUpdatePlugins returns false and nothing happens.
                if (!TextUtils.isEmpty(appId)) {
                    AppModel appModel = getAppModel(appId);
                    checkUpdatePlugins(appUpdater, appModel);
                }
                if (callback != null) {
                    callback.onSuccess(appModelList);
                }
            }

            @Override
            public void onError(UpdateAppException exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        });
    }

    public static void updateApp(String appId, UpdateAppCallback callback) {
        // Defaults to a forced update with no pinned version.
        updateApp(appId, true, callback);
    }

    public static void updateApp(String appId, String version, UpdateAppCallback callback) {
        // Forced update pinned to the given version.
        updateApp(appId, true, version, callback);
    }

    /**
     * @return 没有可更新的插件或参数为空时返回false
     */
    public static boolean checkUpdatePlugins(IAppUpdater appUpdater, final AppModel appModel) {
        // Any missing input returns false without contacting the updater.
        if (appUpdater == null || appModel == null
                || appModel.getAppInfoModel() == null
                || appModel.getAppInfoModel().getPlugins() == null) {
            RVLogger.w(TAG, "update Plugins false");
            return false;
        }
        RVLogger.d(TAG, "update plugins, appId =:" + appModel.getAppId());
        List<UpdatePluginParam> updatePluginParams;
        List<PluginModel> plugins = appModel.getAppInfoModel().getPlugins();
        updatePluginParams = new ArrayList<>(plugins.size());
        for (PluginModel model : plugins) {
            // Skips an entry whose appId equals the host's, e.g. host 2021 listing plugin 2021.
            if (TextUtils.equals(appModel.getAppId(), model.getAppId())) {
                // the plugin list may contain its host app; skip it
                RVLogger.d(TAG, "appId equals pluginId, maybe plugin's host:" + model.getAppId());
                continue;
            }
            // Pinned plugins keep their version and are never re-requested here.
            if (model.isSpecified_version()) {
                RVLogger.d(TAG, "plugin's version is specified, no need update: " + model.getAppId());
                continue;
            }
            UpdatePluginParam updatePluginParam = new UpdatePluginParam(appModel.getAppId(), model.getAppId());
            // The stored plugin is looked up only for the log line below; it does not change the
            // request.
            PluginModel current = RVProxy.get(RVPluginResourceManager.class).getRequiredPlugin(model.getAppId(), null);
            // Any version is requested, so a newer one than the stored plugin can be returned.
            RVLogger.d(TAG, "stored plugin version: " + (current != null ? current.getVersion() : null));
            updatePluginParam.setRequiredVersion("*");
            updatePluginParam.setExperienceFlag(2);
            updatePluginParams.add(updatePluginParam);
        }
        // False when every plugin was skipped, e.g. a list holding only the host and pinned
        // plugins.
        if (updatePluginParams.isEmpty()) {
            RVLogger.d(TAG, "plugins is empty, no need update");
            return false;
        }
        RVLogger.d(TAG, "update Plugins: " + updatePluginParams.size());
        // Returns true once the request is issued, whatever its asynchronous outcome. Errors are
        // only logged.
        appUpdater.updatePlugins(updatePluginParams, new UpdatePluginsCallback() {
            @Override
            public void onSuccess(List<PluginModel> pluginModels) {
                if (pluginModels != null) {
                    RVLogger.d(TAG, "update Plugins success: " + pluginModels.size());
                    // A null result list is ignored; otherwise the returned plugins go on to the
                    // availability check and download.
                    checkDownloadPlugin(appModel, pluginModels);
                }
            }

            @Override
            public void onError(UpdateAppException exception) {
                RVLogger.w(TAG, "update Plugins failed", exception);
            }
        });
        return true;
    }

    public static void checkDownloadApp(AppModel appModel) {
        if (appModel == null || appModel.getContainerInfo() == null) {
            return;
        }
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // When this config is "YES" in any case, only apps whose extendInfos appChannel equals "4"
        // continue. Missing extendInfos gives a null channel, so such apps are skipped.
        String onlyMiniApp = configService.getConfig("autodownload_only_miniapp", null);
        if ("YES".equalsIgnoreCase(onlyMiniApp)) {
            String appChannel = null;
            JSONObject extendInfos = appModel.getExtendInfos();
            if (extendInfos != null) {
                appChannel = extendInfos.getString("appChannel");
            }
            if (!TextUtils.equals(appChannel, "4")) {
                RVLogger.d(TAG, "autoDownloadMiniApp, appid: " + appModel.getAppId() + " is not miniapp, type=" + appChannel);
                return;
            }
        }

        ContainerModel containerModel = appModel.getContainerInfo();

        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        // Network type is compared case-insensitively against "WIFI".
        boolean isWifi = "WIFI".equalsIgnoreCase(NetworkUtil.getSimpleNetworkType(environmentService.getApplicationContext()));
        RVLogger.d(TAG, "autoDownloadMiniApp, appid: " + appModel.getAppId() + ",downloadType: " + containerModel.getDownloadType() + ",isWifi: " + isWifi);
        // download type 1 means automatic download
        if (containerModel.getDownloadType() == 1 || isWifi) {
            // Downloads when downloadType is 1 or the device is on Wi-Fi; e.g. downloadType 0 on
            // mobile data starts nothing.
            downloadAppPackage(appModel.getAppId());
        }
    }

    public static void downloadAppPackage(String appId) {
        // Fire-and-forget: every progress and result event is dropped.
        downloadAppPackage(appId, new PackageDownloadCallback() {
            @Override
            public void onFinish(@Nullable String appId) {
            }

            @Override
            public void onCancel(String appId) {
            }

            @Override
            public void onPrepare(String appId) {
            }

            @Override
            public void onProgress(String appId, int progress) {
            }

            @Override
            public void onFailed(String appId, int error, String message) {
            }
        });
    }

    public static void downloadAppPackage(String appId, final PackageDownloadCallback callback) {
        // The app must already be in storage; otherwise the caller gets onFailed with a null appId
        // and code -1, and no download starts.
        AppModel appModel = getAppModel(appId);
        if (appModel == null) {
            if (callback != null) {
                callback.onFailed(null, -1, "AppModel is null.");
            }
            return;
        }

        // Always true on this path, so the downloaded package is passed on for install.
        boolean needInstall = true;
        RVLogger.d(TAG, "downloadMiniApp, appid: " + appId + ",needInstall: " + needInstall);

        // The install result is ignored.
        PackageInstallCallback packageInstallCallback = new PackageInstallCallback() {
            @Override
            public void onResult(boolean result, String msg) {
            }
        };
        RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
        // Each override calls super first so the base download-install handling runs, then
        // forwards the event to the caller's callback if one was given.
        DownloadInstallCallback downloadInstallCallback = new DownloadInstallCallback(appModel, needInstall, false, false, packageInstallCallback) {
            @Override
            public void onPrepare(String appId) {
                super.onPrepare(appId);
                if (callback != null) {
                    callback.onPrepare(appId);
                }
            }

            @Override
            public void onCancel(String appId) {
                super.onCancel(appId);
                if (callback != null) {
                    callback.onCancel(appId);
                }
            }

            @Override
            public void onFinish(@Nullable String appId) {
                super.onFinish(appId);
                if (callback != null) {
                    callback.onFinish(appId);
                }
            }

            @Override
            public void onProgress(String appId, int progress) {
                super.onProgress(appId, progress);
                if (callback != null) {
                    callback.onProgress(appId, progress);
                }
            }

            @Override
            public void onFailed(String appId, int error, String message) {
                super.onFailed(appId, error, message);
                if (callback != null) {
                    callback.onFailed(appId, error, message);
                }
            }
        };
        resourceManager.downloadApp(appModel, true, downloadInstallCallback);
    }

    public static void checkDownloadPlugin(AppModel appModel, List<PluginModel> pluginModelList) {
        if (pluginModelList == null || pluginModelList.isEmpty()) {
            return;
        }
        final RVPluginResourceManager pluginResourceManager = RVProxy.get(RVPluginResourceManager.class);
        // Nothing happens when the plugins are already available. Otherwise they are downloaded
        // and, only on full download success, installed. Install and download results are not
        // reported anywhere.
        boolean hasPluginInit = pluginResourceManager.isAvailable(appModel, pluginModelList);
        if (!hasPluginInit) {
            RVLogger.d(TAG, "loadPlugin not installed, just enter download install process!");
            pluginResourceManager.downloadPlugins(appModel, pluginModelList, new PluginDownloadCallback() {
                @Override
                public void onSuccess() {
                    pluginResourceManager.installPlugins(appModel, pluginModelList, new PluginInstallCallback() {
                        @Override
                        public void onSuccess(List<Pair<PluginModel, String>> installedPlugins) {
                        }

                        @Override
                        public void onFailed(int error, String message) {

                        }

                        @Override
                        public void onSingleFailed(PluginModel model, int error, String message) {

                        }
                    });
                }

                @Override
                public void onFailed(int error, String message) {
                }

                @Override
                public void onSingleFailed(PluginModel model, int error, String message) {
                }
            });
        }
    }

    public static AppModel getAppModel(String appId) {
        // Looks up by appId alone. The result may be null, which callers above check or pass on.
        AppInfoQuery appInfoQuery = AppInfoQuery.make(appId);
        AppInfoStorage infoStorage = AppInfoStorage.getInstance();
        return infoStorage.getAppInfo(appInfoQuery);
    }
}
