/*
 * Downloads, installs and checks plugin packages for an app. Each operation first replaces a
 * plugin that is not pinned to a version with the highest stored version of the same id. The
 * AppxNg solo-package check on the app decides which download file and install path the
 * InternalUtils helpers use. Downloads are queued on the package downloader and tracked by one
 * countdown callback keyed by package URL. Installs unzip the downloaded file into the install
 * path and then delete the zip. Plugin models saved here get the ONLINE scene when they have none.
 */
package com.mpaas.mriver.resource.biz.appinfo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.io.ZipUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageDownloadRequest;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.appxng.AppxNgRuntimeChecker;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.mpaas.mriver.resource.biz.util.InternalUtils;
import com.mpaas.mriver.resource.storage.dbdao.PluginStorage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PluginResourceManagerImpl implements RVPluginResourceManager {


    @Override
    public void downloadPlugins(AppModel appModel, List<PluginModel> pluginModelList, @Nullable PluginDownloadCallback callback) {
        // Keyed by package URL, so plugins that share a URL are downloaded once, and the later
        // model replaces the earlier one in the map.
        Map<String, PluginModel> downloadPlugs = new HashMap<>();
        final boolean isAppxNgSoloPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appModel);
        for (PluginModel pluginModel : pluginModelList) {
            pluginModel = findAvailablePlugin(pluginModel);
            // The downloaded check uses the resolved model, which may be a different version from
            // the one in the list.
            if (!InternalUtils.isDownloaded(isAppxNgSoloPackage, pluginModel)) {
                downloadPlugs.put(pluginModel.getPackageUrl(), pluginModel);
            }
        }

        // When there is nothing to fetch, success is reported at once on the caller's thread.
        if (downloadPlugs.isEmpty()) {
            if (null != callback) {
                callback.onSuccess();
            }
        } else {
            // One callback is shared by the whole batch, and its counter starts at the number of
            // distinct URLs.
            BatchDownloadCallback downloadCallback = new BatchDownloadCallback(downloadPlugs, callback);
            for (PluginModel pluginModel : downloadPlugs.values()) {
                RVLogger.d("MRV.AriverRes:PluginManagerImpl", "downloadPlugin " + isAppxNgSoloPackage + " pluginModel:\t " + pluginModel);
                downloadPlugin(isAppxNgSoloPackage, pluginModel, downloadCallback);
            }
        }
    }

    @Override
    public String getInstallPath(AppModel appModel, PluginModel pluginModel) {
        if (pluginModel == null) {
            return null;
        }

        boolean isAppxNgSoloPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appModel);
        // The returned path is for the resolved version, which may differ from the version the
        // caller passed; the log shows the resolved one.
        pluginModel = findAvailablePlugin(pluginModel);
        String installedPath = InternalUtils.getInstalledPath(isAppxNgSoloPackage, pluginModel);
        RVLogger.d("MRV.AriverRes:PluginManagerImpl", "getInstalledPath: " + pluginModel.getAppId() + " " + pluginModel.getVersion() + " " + installedPath + " " + isAppxNgSoloPackage);
        return installedPath;
    }

    @Override
    public PluginModel getRequiredPlugin(String appId, String requiredVersion) {
        return PluginStorage.getInstance().getRequiredPlugin(appId, requiredVersion);
    }

    @Override
    public void installPlugins(AppModel appModel, List<PluginModel> pluginModels, @Nullable PluginInstallCallback callback) {
        final boolean isAppxNgSoloPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appModel);
        for (PluginModel pluginModel : pluginModels) {
            pluginModel = findAvailablePlugin(pluginModel);
            // Stops at the first failure. Earlier plugins stay installed, later ones are not
            // tried, and both the single and overall failure callbacks fire with code 0.
            if (!installPlugin(isAppxNgSoloPackage, pluginModel)) {
                RVLogger.e("MRV.AriverRes:PluginManagerImpl", "installPlugins error on " + pluginModel + " " + isAppxNgSoloPackage);
                if (null != callback) {
                    callback.onSingleFailed(pluginModel, 0, "installFailed!");
                    callback.onFailed(0, "installFailed!");
                }
                return;
            }

        }

        if (null != callback) {
            // On success the callback receives null rather than a list of installed plugins.
            callback.onSuccess(null);
        }
    }

    @Override
    public boolean isAvailable(AppModel appModel, List<PluginModel> pluginModels) {
        final boolean isAppxNgSoloPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appModel);
        for (PluginModel plugin : pluginModels) {
            // Only the existence of the install path is checked, for the resolved version of each
            // plugin; an empty list counts as available.
            if (!InternalUtils.installPathExist(isAppxNgSoloPackage, findAvailablePlugin(plugin))) {
                RVLogger.e("MRV.AriverRes:PluginManagerImpl", plugin.getAppId() + "isAvailiable solo is not install return " + appModel + " plugmodel " + plugin);
                return false;
            }
        }
        return true;
    }

    @Override
    public void savePluginModelList(List<PluginModel> pluginModels) {
        if (null != pluginModels) {
            for (PluginModel pluginModel : pluginModels) {
                // Plugins without a scene are tagged ONLINE before they are stored, and the
                // passed-in models are changed in place.
                if (TextUtils.isEmpty(pluginModel.getPluginScene())) {
                    pluginModel.setPluginScene(AppInfoScene.ONLINE.name());
                }
            }
        }

        PluginStorage.getInstance().savePluginModelList(pluginModels);
    }

    public static void downloadPlugin(boolean isAppxNgSoloPackage, PluginModel pluginModel, @Nullable final PackageDownloadCallback dCallback) {
        if (null != pluginModel) {
            PackageDownloadRequest downloadRequest = new PackageDownloadRequest();

            downloadRequest.setAppId(pluginModel.getAppId());
            downloadRequest.setVersion(pluginModel.getVersion());
            downloadRequest.setDownloadUrl(pluginModel.getPackageUrl());
            // Every plugin download is marked as an urgent resource.
            downloadRequest.setIsUrgentResource(true);

            // The file name and path come from the same solo-aware location that installPlugin
            // later unzips from.
            File downLoadFile = InternalUtils.getDownloadFile(isAppxNgSoloPackage, pluginModel);
            downloadRequest.setFileName(downLoadFile.getName());
            downloadRequest.setFilePath(downLoadFile.getAbsolutePath());

            // The batch callback matches results by URL, which is the plugin's package URL set
            // above.
            PackageDownloader.getInstance().addDownload(downloadRequest, dCallback);
        }
    }

    public static PluginModel findAvailablePlugin(PluginModel source) {
        // A plugin pinned to a version is used as given. Otherwise the highest stored version for
        // the same app id replaces it, and the given model is kept only when storage has none.
        if (source.isSpecified_version()) {
            return source;
        }

        PluginModel desc = PluginStorage.getInstance().getHighestPlugins(source.getAppId());
        if (null != desc) {
            RVLogger.d("MRV.AriverRes:PluginManagerImpl", "findAvailablePluginModel replace version: " + desc.getVersion() + " to " + source);
            return desc;
        } else {
            return source;
        }
    }

    public static boolean installPlugin(boolean isAppxNgSoloPackage, PluginModel pluginModel) {
        if (pluginModel == null) {
            return false;
        }
        try {
            // An existing install path counts as installed, so the zip is not unpacked again.
            if (InternalUtils.installPathExist(isAppxNgSoloPackage, pluginModel)) {
                RVLogger.w("MRV.AriverRes:PluginManagerImpl", pluginModel.getAppId() + " is install return");
                return true;
            }

            File downLoadFile = InternalUtils.getDownloadFile(isAppxNgSoloPackage, pluginModel);
            String installPath = InternalUtils.getInstalledPath(isAppxNgSoloPackage, pluginModel);

            RVLogger.d("MRV.AriverRes:PluginManagerImpl", "installApp downLoadFilePath:" + downLoadFile + " installPath:\t " + installPath + " \t isAppxNgSoloPackage " + isAppxNgSoloPackage);

            // If the zip is missing, nothing is unpacked and the method falls through to return
            // false.
            if (downLoadFile.exists()) {
                long start = System.currentTimeMillis();
                boolean unZipResult = ZipUtils.unZip(downLoadFile.getAbsolutePath(), installPath);
                long end = System.currentTimeMillis();

                RVLogger.d("MRV.AriverRes:PluginManagerImpl", "installApp " + pluginModel.getAppId() + " unzip (" + unZipResult + ") " + installPath + " spend " + (end - start));

                // The install path is checked again after unzipping, so a true unzip result alone
                // is not taken as success. On failure the zip is removed so that a later attempt
                // downloads it again.
                if (!unZipResult || !InternalUtils.installPathExist(isAppxNgSoloPackage, pluginModel)) {
                    //installError
                    RVLogger.e("MRV.AriverRes:PluginManagerImpl", "H5_APP_UNZIP fail !unZipResult || !installPathExist() return false");
                    FileUtils.delete(downLoadFile);
                    return false;
                }

                //delete zip file
                FileUtils.delete(downLoadFile);
                return true;
            }
        } catch (Throwable e) {
            RVLogger.e("MRV.AriverRes:PluginManagerImpl", "installPlugin " + pluginModel + " error!", e);
            //删除下载的文件，允许下次重新下载
            File downLoadFile = InternalUtils.getDownloadFile(isAppxNgSoloPackage, pluginModel);
            FileUtils.delete(downLoadFile);
        }
        return false;
    }

    public static final class BatchDownloadCallback implements PackageDownloadCallback {
        /**
         * Maps each package URL to its plugin and is used only to find the model for a failed URL.
         */
        public Map<String, PluginModel> pendingPlugins;
        /**
         * Only onFinish decrements this counter, so a failure keeps it above zero. For example,
         * with 3 downloads, 2 finishes and 1 failure, the count goes 3, 2, 1 and onSuccess never
         * fires.
         */
        public AtomicInteger remaining;
        public PluginDownloadCallback callback;

        public BatchDownloadCallback(Map<String, PluginModel> pendingPlugins, PluginDownloadCallback targetCallback) {
            this.pendingPlugins = pendingPlugins;
            this.remaining = new AtomicInteger(pendingPlugins.size());
            this.callback = targetCallback;
        }

        @Override
        public void onPrepare(String url) {
        }

        @Override
        public void onProgress(String url, int percent) {
        }

        @Override
        public void onFinish(@Nullable String url) {
            RVLogger.d("MRV.AriverRes:PluginManagerImpl", "pluginDownload onFinish: " + url + ", count: " + remaining);
            // decrementAndGet makes the zero check atomic, so when downloads finish concurrently
            // only one thread sees zero and calls onSuccess.
            if (remaining.decrementAndGet() == 0 && null != callback) {
                callback.onSuccess();
            }
        }

        @Override
        public void onFailed(String resUrl, int errorCode, String errorInfo) {
            RVLogger.d("MRV.AriverRes:PluginManagerImpl", "pluginDownload onFailed: " + resUrl + ", count: " + remaining + ", code: " + errorCode + ", msg: " + errorInfo);
            // An empty URL skips the per-plugin report but still sends the overall failure below.
            if (!TextUtils.isEmpty(resUrl)) {
                PluginModel pluginModel = pendingPlugins.get(resUrl);
                if (null != callback) {
                    callback.onSingleFailed(pluginModel, errorCode, errorInfo);
                }
            }

            if (null != callback) {
                // This runs once for each failed download, so a batch with two failures reports
                // onFailed twice.
                callback.onFailed(errorCode, errorInfo);
            }

        }

        @Override
        public void onCancel(String url) {
            // A cancelled download is reported as a failure with code 0.
            onFailed(url, 0, "userCanceled!");
        }
    }
}
