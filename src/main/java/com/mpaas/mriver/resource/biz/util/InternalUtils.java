/*
 * Static helpers that locate, check and install app and plugin packages. A download file is named
 * downloadRoot/appId-digest and an install dir is installRoot/appId/digest. The digest comes from
 * the package URL, or from the version when the URL is empty. Solo packages, as decided by
 * AppxNgRuntimeChecker, use the new package URL instead of the regular one, and a template app
 * without integrated template support installs under a per-template common dir. installApp unzips
 * into the install dir, validates the result, removes the download file and the previous install,
 * and records the new path in AppStatusStorage.
 */
package com.mpaas.mriver.resource.biz.util;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ProcessLock;
import com.alibaba.ariver.kernel.common.io.ZipUtils;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.ariver.resource.api.appxng.AppxNgRuntimeChecker;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.mpaas.mriver.resource.api.MRResourcePathProxy;
import com.mpaas.mriver.resource.api.appinfo.AppInfoUtil;
import com.mpaas.mriver.resource.api.util.MRAppUtil;
import com.mpaas.mriver.resource.api.util.MRResourceUtil;
import com.mpaas.mriver.resource.biz.download.DownloadTracker;
import com.mpaas.mriver.resource.storage.dbdao.AppInfoStorage;
import com.mpaas.mriver.resource.storage.dbdao.AppStatusStorage;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep 
public class InternalUtils {

    public static final String TAG = "MRV.AriverRes:InternalUtils";
    /**
     * Filled lazily by getInstallRootPath under the class lock; a null result from the path proxy
     * is requested again on the next call.
     */
    public static String installRootPath;

    /**
     * Nothing is deleted when the recorded path equals the new one (including both null);
     * otherwise the previously recorded install dir is removed, so this must run before the new
     * path is recorded.
     */
    public static void deleteOldPkgByFullInstall(AppModel appInfo, String installPath) {
        String oldPath = AppStatusStorage.getInstance().getInstalledPath(appInfo.getAppId());
        boolean needDeleteOldPkg = !TextUtils.equals(oldPath, installPath);
        if (needDeleteOldPkg) {
            FileUtils.delete(oldPath);
        }
    }

    /**
     * Collects the stored online versions plus, optionally, the preset version, sorts them
     * ascending and walks from newest to oldest. The preset is returned as soon as it is reached,
     * without an availability check, while stored versions must pass isAvailable; the result is
     * null when nothing qualifies.
     */
    public static String findInstalledVersion(String appId, boolean findPreset) {
        List<String> appVersions = AppInfoStorage.getInstance().getSortedAppVersions(appId, AppInfoScene.ONLINE);
        if (appVersions == null) {
            // A null list becomes an empty one so the preset can still be added and sorted.
            appVersions = new ArrayList<>();
        }
        String presetVersion = null;
        if (findPreset) {
            presetVersion = PresetUtil.getPresetVersion(appId);
            if (!TextUtils.isEmpty(presetVersion)) {
                appVersions.add(presetVersion);
            }
        }
        //sort version asc
        Collections.sort(appVersions, AppInfoUtil.VERSION_COMPARATOR);
        //get latest version first
        for (int idx = appVersions.size() - 1; idx >= 0; idx--) {
            final String appVersion = appVersions.get(idx);
            // Example: stored "1.0" and "1.2" plus preset "1.1", ordered 1.0, 1.1, 1.2 by the
            // comparator; 1.2 is tried first through isAvailable, and if it fails, 1.1 matches the
            // preset and is returned.
            if (!TextUtils.isEmpty(presetVersion) && appVersion.equals(presetVersion)) {
                return presetVersion;
            }
            AppModel appModel = AppInfoStorage.getInstance().getAppInfo(AppInfoQuery.make(appId).version(appVersion));
            RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
            if (resourceManager.isAvailable(appModel)) {
                return appVersion;
            }
        }
        return null;
    }

    /**
     * The name part comes from the package URL through FileUtils.getMD5; an empty URL falls back
     * to the version string itself.
     */
    public static String getAppMD5(@Nullable String packageUrl, String appVersion) {
        if (!TextUtils.isEmpty(packageUrl)) {
            return FileUtils.getMD5(packageUrl);
        }
        return appVersion;
    }

    /**
     * appInfo must carry an AppInfoModel; a solo package names the file after its new package URL,
     * any other after its regular one.
     */
    public static File getDownloadFile(@NonNull AppModel appInfo) {
        MRResourcePathProxy resourcePathProxy = RVProxy.get(MRResourcePathProxy.class);
        String downloadRootPath = resourcePathProxy.getDownloadRootPath(MRAppUtil.getAppContext());

        final boolean soloPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appInfo);
        //get PackageUrl for different pacakge type: solo package or full package
        String appMD5 = soloPackage? getAppMD5(appInfo.getAppInfoModel().getNewPackageUrl(), appInfo.getAppVersion()) :
                getAppMD5(appInfo.getAppInfoModel().getPackageUrl(), appInfo.getAppVersion());
        final String fileName = appInfo.getAppId() + "-" + appMD5;
        RVLogger.d(TAG, "getDownloadFile fileName is " + fileName + " appInfo is " + appInfo + " " + soloPackage);
        return new File(downloadRootPath, fileName);
    }

    /**
     * Returns null for a null app or model, and whatever URL the model holds otherwise, which may
     * itself be empty.
     */
    public static String getDownloadUrl(AppModel appInfo) {
        if (appInfo == null || appInfo.getAppInfoModel() == null) {
            return null;
        } else {
            boolean isSoloPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appInfo);

            AppInfoModel appInfoModel = appInfo.getAppInfoModel();
            return isSoloPackage ? appInfoModel.getNewPackageUrl() : appInfoModel.getPackageUrl();
        }
    }

    /**
     * Synchronized so concurrent first calls ask the path proxy once and all share the cached
     * root.
     */
    public static synchronized String getInstallRootPath() {
        if (installRootPath == null) {
            MRResourcePathProxy resourcePathProxy = RVProxy.get(MRResourcePathProxy.class);
            installRootPath = resourcePathProxy.getInstallRootPath(MRAppUtil.getAppContext());
        }
        return installRootPath;
    }

    /**
     * A template common path, when one applies, wins over the per-app layout
     * installRoot/appId/digest.
     */
    public static String getInstalledPath(AppModel appInfo) {

        // if templateCommonPkg exist, return appId path in templateCommonPkg
        String templatePath = getTemplateAppInstallPath(appInfo);
        if (!TextUtils.isEmpty(templatePath)) {
            return templatePath;
        }

        String installRootPath = getInstallRootPath();
        final String appId = appInfo.getAppId();

        File appIdFile = new File(installRootPath, appId);

        boolean soloPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appInfo);
        final String versionDirName;

        AppInfoModel appInfoModel = appInfo.getAppInfoModel();

        versionDirName = soloPackage? appInfoModel.getNewPackageUrl() : appInfoModel.getPackageUrl();
        File versionFile = new File(appIdFile, getAppMD5(versionDirName, appInfo.getAppVersion()));
        String installFile =  versionFile.getAbsolutePath();
        RVLogger.d(TAG, "getInstallpath installFile + " + installFile + " isSolo:" + soloPackage);
        return installFile;
    }

    /**
     * Only the solo case with a non-empty new URL returns something other than getPackageUrl; the
     * appxRouteFramework and warning branches differ only in what they log.
     */
    public static String getPluginPackageUrl(boolean isSoloPackage, PluginModel subPackget) {
        if (isSoloPackage) {
            String packageUrl = subPackget.getNewPackageUrl();
            if (!TextUtils.isEmpty(packageUrl)) {
                RVLogger.d(TAG, "solo getPluginPackageUrl retrn new PackageUrl " + packageUrl);
                return packageUrl;
            } else if ("YES".equalsIgnoreCase(
                    JSONUtils.getString(subPackget.getExtendInfo(), "appxRouteFramework"))) {
                packageUrl = subPackget.getPackageUrl();
                RVLogger.d(TAG, "solo plugin requre new Packageurl is empty,but support appxrouteframeworke" + packageUrl);
                return packageUrl;
            } else {
                RVLogger.w(TAG, "warning, required newPacakgeUrl,but pluginModel.getNewPackageUrl is null");
            }
        }
        return subPackget.getPackageUrl();
    }

    /**
     * Returns null when integrated template support is on, when any of the model, template config
     * or template id is missing, or when an exception is thrown. The digest always uses the
     * regular package URL, even for solo packages.
     */
    public static String getTemplateAppInstallPath(AppModel appModel) {
        String templateAppInstallPath = null;
        try {
            if (supportTemplateIntegrated()) {
                return null;
            }
            if (appModel == null) {
                return null;
            }

            AppInfoModel appInfoModel = appModel.getAppInfoModel();
            if (appInfoModel == null) {
                return null;
            }
            TemplateConfigModel templateConfigModel = appInfoModel.getTemplateConfig();
            if (templateConfigModel == null) {
                return null;
            }
            String templateId = templateConfigModel.getTemplateId();
            if (TextUtils.isEmpty(templateId)) {
                return null;
            }

            String installRootPath = getInstallRootPath();
            File templateIdFile = new File(installRootPath, templateId + "_templateCommonPkg");
            File appPath = new File(templateIdFile, getAppMD5(appInfoModel.getPackageUrl(), appModel.getAppVersion()));

            templateAppInstallPath = appPath.getAbsolutePath();

            // An absolute path is never empty, so a path built here is always returned.
            if (!TextUtils.isEmpty(templateAppInstallPath)) {
                RVLogger.d("getTemplateAppInstallPath = " + templateAppInstallPath);
                return templateAppInstallPath;
            }
        } catch (Exception e) {
            RVLogger.e("getTemplateAppInstallPath exception ", e);
        }
        return null;
    }

    /**
     * install download pkg
     *
     * @param appInfo
     * @param usingInputStream unzipped instead of the download file when not null
     * @return false if the package is missing, does not unzip to a valid install or installing throws, else true
     */
    public static boolean installApp(AppModel appInfo, @Nullable InputStream usingInputStream) {
        if (appInfo == null) {
            return false;
        }

        ProcessLock processLock = null;

        try {
            // An already valid install is only recorded again and reported as success; nothing is
            // unzipped and the download file is left in place.
            if (installPathExist(appInfo)) {
                final boolean isNewPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appInfo);
                RVLogger.w(TAG, appInfo.getAppId() + " is install return " + appInfo);
                final String installPath = getInstalledPath(appInfo);
                AppStatusStorage.getInstance().createOrUpdateAppInstalled(appInfo.getAppId(), appInfo.getAppVersion(), installPath, isNewPackage ?
                        1 : 0);
                return true;
            }
            File fileInput = null;

            // With a stream, the download file is not resolved and fileInput stays null.
            if (usingInputStream == null) {
                fileInput = getDownloadFile(appInfo);
            }
            final String installPath = getInstalledPath(appInfo);

            RVLogger.d(TAG, "installApp filePath:" + fileInput + " usingInputStream: " + (usingInputStream != null));

            // A missing download file returns false without touching any existing install.
            if (usingInputStream == null && !fileInput.exists()) {
                return false;
            }

            RVTraceUtils.traceBeginSection("NX_ResourceManager_installApp_" + appInfo.getAppId());
            boolean unZipResult = false;
            boolean isCommonResource = MRResourceUtil.isCommonResource(appInfo.getAppId());
            // The cross-process lock is keyed on the download file and taken only for common
            // resources, so installs of the same common resource from different processes happen
            // one at a time.
            if (isCommonResource) {
                //lock only for common resources
                processLock = new ProcessLock(fileInput);
            }
            if (processLock != null) {
                processLock.lock();
                RVLogger.d(TAG, " common resource locked!");
            }
            final long start = System.currentTimeMillis();
            //delete old install dir
            if (FileUtils.exists(installPath)) {
                FileUtils.delete(installPath);
            }
            if (usingInputStream != null) {
                unZipResult = ZipUtils.unZip(usingInputStream, installPath);
            } else {
                unZipResult = ZipUtils.unZip(fileInput.getAbsolutePath(), installPath);
            }
            RVLogger.d(TAG, "installApp " + appInfo.getAppId() + " unzip (" + unZipResult + ") " + installPath + " spend " + (System.currentTimeMillis() - start));

            // Unzip success alone is not enough; the result must also pass installPathValid.
            if (!unZipResult || !installPathExist(appInfo)) {
                RVLogger.e(TAG, "H5_APP_UNZIP fail !unZipResult || !installPathExist() return false");
                return false;
            }
            //delete download file
            FileUtils.delete(fileInput);
            boolean requireAppxNgSoloPacakge = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appInfo);

            //if full install, delete old pkg.
            deleteOldPkgByFullInstall(appInfo, installPath);
            //record app installed version in db
            AppStatusStorage.getInstance().createOrUpdateAppInstalled(appInfo.getAppId(), appInfo.getAppVersion(), installPath, requireAppxNgSoloPacakge ? 1 : 0);
            RVTraceUtils.traceEndSection("NX_ResourceManager_installApp_" + appInfo.getAppId());

        } catch (Exception e) {
            RVLogger.e(TAG, "error", e);
            FileUtils.delete(getInstalledPath(appInfo));
            FileUtils.delete(getDownloadFile(appInfo));
            return false;
        } finally {
            // Runs on every exit, including early returns after the lock was taken, so the lock is
            // never left held.
            if (processLock != null) {
                processLock.unlock();
                RVLogger.d(TAG, " common resource unlocked!");
            }
        }

        return true;
    }

    public static boolean installPathExist(AppModel appInfo) {
        if (appInfo == null) {
            return false;
        }
        final String appPath = getInstalledPath(appInfo);
        return installPathValid(appPath);
    }

    /**
     * Valid means an existing directory with at least one entry; with 1 to 3 entries one name must
     * contain "tar". For example, "a.tar" and "x" pass, three entries without "tar" fail, any four
     * entries pass, and an empty dir fails.
     */
    public static boolean installPathValid(final String appPath) {
        if (TextUtils.isEmpty(appPath)) {
            return false;
        }
        final File appFile = new File(appPath);
        if (!appFile.isDirectory() || !appFile.exists()) {
            return false;
        }
        final File[] children = appFile.listFiles();
        if (children != null && children.length > 0) {
            if (children.length < 4) {
                boolean foundTar = false;
                for (File file : children) {
                    if (file.getName().contains("tar")) {
                        foundTar = true;
                    }
                }
                return foundTar;
            }
            return true;
        }
        return false;
    }

    /**
     * check if downloaded and not downloading at the moment
     */
    public static boolean isDownloaded(AppModel appInfo) {
        if (appInfo != null) {
            File fileInput = getDownloadFile(appInfo);
            boolean isDownloaded = fileInput.exists();
            if (isDownloaded) {
                if (isDownloading(appInfo)) {
                    RVLogger.d(TAG, "isDownloading when exist: " + appInfo.getAppId());
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isDownloading(AppModel appInfo) {
        String downloadUrl = getDownloadUrl(appInfo);
        return DownloadTracker.isDownloading(downloadUrl);
    }

    /**
     * Writes 1 or 0 under "appxNgSoloPackageType"; the extend infos must already be non-null.
     */
    public static void setAppxNgPackageSolo(AppModel appinfo, boolean isSoloPkg) {
        appinfo.getExtendInfos().put("appxNgSoloPackageType", isSoloPkg ? 1 : 0);
    }

    /**
     * Only "yes" in any letter case enables it; the default "" disables it, which lets
     * getTemplateAppInstallPath use the template dir.
     */
    public static boolean supportTemplateIntegrated() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        String config = configService.getConfig("mriver_support_template_ingrated", "");
        boolean supprot = "yes".equalsIgnoreCase(config);
        return supprot;
    }

    public static boolean installPathExist(boolean isSoloPkg, PluginModel subPackage) {
        if (subPackage == null) {
            return false;
        }
        String appPath = getInstalledPath(isSoloPkg, subPackage);

        return installPathValid(appPath);
    }

    /**
     * Unlike the app variant, this checks only that the file exists, not whether a download is
     * still in progress.
     */
    public static boolean isDownloaded(boolean isSoloPkg, PluginModel subPackage) {
        File downloadFile = null;
        if (subPackage != null) {
            downloadFile = getDownloadFile(isSoloPkg, subPackage);

        }
        return downloadFile != null && downloadFile.exists();
    }

    /**
     * Same naming as the app version, appId-digest, with the URL chosen by getPluginPackageUrl.
     */
    public static File getDownloadFile(boolean isSoloPkg, @NonNull PluginModel subPackage) {
        MRResourcePathProxy resourcePathProxy = RVProxy.get(MRResourcePathProxy.class);
        String downloadRootPath = resourcePathProxy.getDownloadRootPath(MRAppUtil.getAppContext());
        String fileName = subPackage.getAppId() + "-" + getAppMD5(getPluginPackageUrl(isSoloPkg, subPackage), subPackage.getVersion());
        RVLogger.d(TAG, "solo getPlugin DownloadFile " + isSoloPkg + " fileName:" + downloadRootPath + fileName);
        return new File(downloadRootPath, fileName);
    }

    /**
     * Mirrors the app layout installRoot/appId/digest, with no template lookup.
     */
    public static String getInstalledPath(boolean isSoloPkg, PluginModel subPackage) {
        String installRootPath = getInstallRootPath();

        File appIdFile = new File(installRootPath, subPackage.getAppId());
        File versionFile = new File(appIdFile, getAppMD5(getPluginPackageUrl(isSoloPkg, subPackage), subPackage.getVersion()));
        return versionFile.getAbsolutePath();
    }

}
