/*
 * Manages app packages on the device. It checks whether a package is downloaded or installed,
 * starts package downloads through PackageDownloader, installs through InternalUtils and works out
 * install paths from the status database, with a fallback. After an install it can prefetch
 * subpackages. downloadSubpackage picks the roots not yet in loadedSubPackages, and
 * loadSubPackages starts one SubPackageDownloader per root, tracking each in downloadTasks by
 * download URL. A successful download is parsed into the app's ResourceContext main package.
 * AppxNgRuntimeChecker.requireAppxNgSoloPackage decides everywhere whether the new or the legacy
 * package URL and subpackage map are used.
 */
package com.mpaas.mriver.resource.biz.appinfo;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.PatternUtils;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageDownloadRequest;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.appxng.AppxNgRuntimeChecker;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareStatus;
import com.alibaba.ariver.resource.api.prepare.RVPrepareStateProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceDownloadProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.parser.PackageParseUtils;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.runtime.ResourceContextManager;
import com.alibaba.ariver.resource.subpackage.SubPackageDownloader;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.resource.biz.util.InternalUtils;
import com.mpaas.mriver.resource.storage.dbdao.AppInfoStorage;
import com.mpaas.mriver.resource.storage.dbdao.AppStatusStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ResourceManagerImpl implements RVResourceManager {

    private static final String TAG = "AriverRes:ResourceManagerImpl";
    /**
     * In-flight subpackage downloads keyed by download URL. An entry is put before the download
     * starts and removed in both onSuccess and onFail, so a later request for the same URL finds
     * the running task instead of starting a second one.
     */
    public final Map<String, Future<Boolean>> downloadTasks = new ConcurrentHashMap<String, Future<Boolean>>();

    /**
     * Subpackage root names whose package was downloaded and parsed without error. It is keyed by
     * root name alone, not by app id. A root is added only after parsing succeeds, so a failed
     * root is tried again on the next downloadSubpackage call.
     */
    public Set<String> loadedSubPackages = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        File downloadFile = InternalUtils.getDownloadFile(appModel);
        // File.delete returns false rather than throwing when the file is missing, so the result
        // is only logged.
        boolean success = downloadFile.delete();
        RVLogger.d(TAG, "deleteDownloadPackage " + downloadFile + " success: " + success);
    }

    @Override
    public void deleteInstallStatus(String targetId) {
        // Install paths are read before the status rows are deleted, because getInstallPath looks
        // them up in AppStatusStorage; the reverse order would leave the directories behind.
        List<AppModel> allAppModel = AppInfoStorage.getInstance().getAllAppInfo(targetId);
        if (allAppModel != null) {
            for (AppModel appModel : allAppModel) {
                String installPath = getInstallPath(appModel);
                if (!TextUtils.isEmpty(installPath)) {
                    FileUtils.delete(installPath);
                }
            }
        }
        AppStatusStorage.getInstance().deleteAppInstall(targetId, null);
    }

    @Override
    public void downloadApp(final AppModel model, boolean urgent, @Nullable final PackageDownloadCallback callback) {
        // An already downloaded package finishes at once with a null URL, and no request is made.
        if (InternalUtils.isDownloaded(model)) {
            if (callback != null) {
                callback.onFinish(null);
            }
        } else {
            startDownload(model, urgent, callback, null);
        }
    }

    /**
     * Works out which subpackage roots of the app still need loading and hands them to
     * loadSubPackages. It returns early on a null model, a null app info, a missing subpackage map
     * or when every valid root is already loaded.
     */
    public void downloadSubpackage(final AppModel model) {
        if (model == null) {
            RVLogger.w(TAG, "downloadSubpackage...non appModel");
            return;
        }
        if (model.getAppInfoModel() == null) {
            RVLogger.w(TAG, "downloadSubpackage...non getAppInfoModel" + model);
            return;
        }
        
        JSONObject subPackages = getSubPackages(model);
        if (subPackages == null) {
            RVLogger.w(TAG, "downloadSubpackage...non getSubPackages" + model);
            return;
        }
        Set<String> subPackageNames = subPackages.keySet();
        boolean allSubPackagesLoaded = true;
        List<String> needLoadRoots = new ArrayList<String>();
        for (String pn : subPackageNames) {
            if (!TextUtils.isEmpty(pn)) {
                // A root whose URL is empty is retried with its trailing slash toggled. For
                // example, if "pages/sub" maps to "" but "pages/sub/" has a URL, "pages/sub/" is
                // used. If neither form has a URL, the root is skipped.
                if (TextUtils.isEmpty(subPackages.getString(pn))) {
                    // retry the root with the trailing slash toggled
                    String adaptedRoot;
                    if (pn.endsWith("/")) {
                        adaptedRoot = pn.substring(0, pn.length() - 1);
                    } else {
                        adaptedRoot = pn + "/";
                    }
                    if (!TextUtils.isEmpty(subPackages.getString(adaptedRoot))) {
                        RVLogger.d(TAG, "downloadSubpackage, root path non-match, adapted here, rootAttrib: " + pn + " correct rootPath: " + adaptedRoot);
                        pn = adaptedRoot;
                    } else {
                        continue;
                    }
                }

                if (!loadedSubPackages.contains(pn)) {
                    allSubPackagesLoaded = false;
                    needLoadRoots.add(pn);
                }
            }
        }

        // Also true when the map has no usable roots, so nothing is started.
        if (allSubPackagesLoaded) {
            RVLogger.d(TAG, "downloadSubpackage... all packages has loaded.");
            return;
        }

        loadSubPackages(model, subPackages, needLoadRoots);
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        if (appModel == null) {
            return null;
        }
        boolean soloPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appModel);
        // The database row is keyed by app id, version and a solo flag of 1 or 0, so solo and
        // legacy installs of the same version are kept apart.
        String intallPath = AppStatusStorage.getInstance().getInstalledPath(appModel.getAppId(), appModel.getAppVersion(), soloPackage? 1 : 0);
        RVLogger.d(TAG, "intallPath " + intallPath + " soloPackage:" + soloPackage);
        // A database path is trusted only if it contains "MriverInstallApps". Otherwise the path
        // comes from InternalUtils.getInstalledPath.
        if (!TextUtils.isEmpty(intallPath) && intallPath.contains("MriverInstallApps")) {
            if (RVKernelUtils.isDebug()) {
                RVLogger.d(TAG, "getInstalledPath from install DB: " + appModel.getAppId() + " " + appModel.getAppVersion() + " " + intallPath);
            }
            return intallPath;
        }
        final String installedPath = InternalUtils.getInstalledPath(appModel);
        if (RVKernelUtils.isDebug()) {
            RVLogger.d(TAG, "getInstalledPath from appInfo md5: " + appModel.getAppId() + " " + appModel.getAppVersion() + " " + installedPath);
        }
        return installedPath;
    }

    @Nullable
    @Override
    public String getInstalledAppVersion(String appId) {
        return InternalUtils.findInstalledVersion(appId, true);
    }

    @Override
    public void installApp(AppModel appModel, @Nullable PackageInstallCallback callback) {
        // A null model also takes this branch. Prepare state 4 is reported before installing, then
        // state 5 with "0" on success or "6" on failure. The callback gets a null path when the
        // model is null.
        if (appModel == null || !isAvailable(appModel)) {
            RVProxy.get(RVPrepareStateProxy.class).notifyStatus(appModel, new PrepareStatus(4, "0"));
            boolean installed = InternalUtils.installApp(appModel, null);
            RVProxy.get(RVPrepareStateProxy.class).notifyStatus(appModel, new PrepareStatus(5, installed ? "0" : "6"));
            if (callback != null) {
                callback.onResult(installed, appModel != null ? InternalUtils.getInstalledPath(appModel) : null);
            }
            // Subpackage prefetch runs whether or not the install succeeded. With a null model,
            // downloadSubpackage only logs and returns.
            preDownloadSubpackage(appModel);
        } else {
            // Already installed: no install work and no prepare-state notifications, just success
            // with the current path.
            if (callback != null) {
                callback.onResult(true, InternalUtils.getInstalledPath(appModel));
            }
            preDownloadSubpackage(appModel);
        }
    }
    
    @Override
    public boolean isAvailable(AppModel appModel) {
        // A null model gives a null path, which installPathValid decides on.
        String installedPath = getInstallPath(appModel);
        boolean isInstalled = InternalUtils.installPathValid(installedPath);
        if (RVKernelUtils.isDebug() && appModel != null) {
            RVLogger.d(TAG, "isInstalled appId: " + appModel.getAppId() + " version: " + appModel.getAppVersion() + " isInstalled: " + isInstalled);
        }
        return isInstalled;
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        return InternalUtils.isDownloaded(appModel);
    }

    public static void parseSubPackage(AppModel appModel, String packageSourcePath) {
        parseIntoResourceContext(appModel, packageSourcePath);
    }
      /**
       * Returns newSubPackages for solo packages and subPackages otherwise. The model's
       * AppInfoModel must be non-null, which downloadSubpackage checks before calling this.
       */
      public static JSONObject getSubPackages(@NonNull  AppModel appModel) {
        //new logic, packageUrl from newPackageUrl 的情况下，使用newSubPackages
        boolean requreAppxNgSoloPackage = AppxNgRuntimeChecker.requireAppxNgSoloPackage(appModel);

        RVLogger.d(TAG, "requreAppxNgSoloPackage getSubPackage "+requreAppxNgSoloPackage + " appId:" + appModel.getAppId());
        AppInfoModel appInfoModel = appModel.getAppInfoModel();
        if (requreAppxNgSoloPackage == true) {
            return appInfoModel.getNewSubPackages();
        }else {
            return appInfoModel.getSubPackages();
        }
    }

    private void preDownloadSubpackage(AppModel appModel) {
        String enalbeSubppackagePreDownload = RVProxy.get(RVConfigService.class).getConfig("enable_predownload_subpackage", "");
        // Case-insensitive match; the "" default leaves prefetch off when the key is absent.
        if ("yes".equalsIgnoreCase(enalbeSubppackagePreDownload)) {
            downloadSubpackage(appModel);
        }
    }

    @Override
    public void downloadApp(final AppModel model, boolean urgent, @Nullable final PackageDownloadCallback callback, Bundle extParams) {
        if (InternalUtils.isDownloaded(model)) {
            if (callback != null) {
                callback.onFinish(null);
            }
        } else {
            // Same as the three-argument downloadApp, except that extParams reaches startDownload
            // for URL checking and the scene.
            startDownload(model, urgent, callback, extParams);
        }
    }

    /**
     * Builds a PackageDownloadRequest and queues it on PackageDownloader. A null model is ignored
     * and the callback is never called.
     */
    public static void startDownload(final AppModel model, boolean urgent, @Nullable final PackageDownloadCallback callback, Bundle extParams) {
        if (model != null) {
            PackageDownloadRequest request = new PackageDownloadRequest();
            request.setAppId(model.getAppId());
            request.setVersion(model.getAppVersion());
            String appDownloadUrl = null;
            if (AppxNgRuntimeChecker.requireAppxNgSoloPackage(model)) {
                appDownloadUrl = model.getAppInfoModel().getNewPackageUrl();
            } else {
                appDownloadUrl = model.getAppInfoModel().getPackageUrl();
            }
            RVResourceDownloadProxy downloadProxy = RVProxy.get(RVResourceDownloadProxy.class);
            // The download proxy may rewrite the URL; an empty result keeps the original one.
            if (downloadProxy != null) {
                String finalUrl = downloadProxy.checkDownloadUrl(extParams, appDownloadUrl, true);
                if (!TextUtils.isEmpty(finalUrl)) {
                    appDownloadUrl = finalUrl;
                }
            }
            request.setDownloadUrl(appDownloadUrl);
            request.setIsUrgentResource(urgent);

            // The "scene" value from extParams is passed on as a request parameter only when
            // present.
            String riverScene = BundleUtils.getString(extParams, "scene");
            if (!TextUtils.isEmpty(riverScene)) {
                request.getRequestParam().putString("scene", riverScene);
            }

            // The target file is the one deleteDownloadPackage removes.
            File downloadFile = InternalUtils.getDownloadFile(model);
            request.setFileName(downloadFile.getName());
            request.setFilePath(downloadFile.getAbsolutePath());
            PackageDownloader.getInstance().addDownload(request, callback);
        }
    }



    /**
     * Parses a downloaded package into resources and adds them to the app's main package. It
     * returns without parsing if the app id or the package path is empty.
     */
    public static void parseIntoResourceContext(AppModel app, String downloadTo) {
        if (TextUtils.isEmpty(app.getAppId()) || TextUtils.isEmpty(downloadTo)) {
            RVLogger.w(TAG, "parseIntoResourceContext callback...appId downloadUrl is null");
            return;
        }
        ParseContext context = new ParseContext();
        context.appId = app.getAppId();
        context.onlineHost = app.getAppInfoModel().getVhost();
        context.packagePath = downloadTo;
        // Entries matching "api_permission" are left out of the parsed resources.
        context.ignorePatterns = Collections.singletonList(PatternUtils.compile("api_permission"));
        Map<String, Resource> resources = PackageParseUtils.parsePackage(context);
        ResourceContext rc = ResourceContextManager.getInstance().get(app.getAppId());
        // With no ResourceContext or main package registered for the app, the parsed resources are
        // dropped.
        if (rc != null && rc.getMainPackage() != null) {
            for (Resource resource : resources.values()) {
                RVLogger.d(TAG, "add subPackage resource: " + resource);
                rc.getMainPackage().add(resource);
            }
        }
    }

    /**
     * Synchronized, so the lookup and the put on downloadTasks are atomic between calls on this
     * instance.
     */
    private synchronized void loadSubPackages(final AppModel app, final JSONObject subPackages, final List<String> needLoadRoots) {
        if (needLoadRoots.isEmpty()) {
            RVLogger.w(TAG, "loadSubPackage...no valid root need load: " + app.getAppId());
            return;
        }
        for (int i = 0; i < needLoadRoots.size(); i++) {
            final String subPackageName = needLoadRoots.get(i);
            final String downloadUrl = subPackages.getString(subPackageName);
            final Future<Boolean> future = downloadTasks.get(downloadUrl);
            // The running task for this URL is waited on in an IO thread, and its result is only
            // logged. The break ends the loop, so roots after this one are not started in this
            // call.
            if (future != null) {
                RVLogger.d(TAG, "prepareSubPackage reuse task " + downloadUrl);
                ExecutorUtils.runNotOnMain(ExecutorType.IO, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            boolean b = future.get();
                            RVLogger.d(TAG, "prepareSubPackage " + downloadUrl + " got first task result " + b);
                        } catch (Throwable e) {
                            //Just catch Throwable
                            RVLogger.e(TAG, "await first task error!", e);
                        }

                    }
                });
                break;
            }

            // Registered before the download starts, so concurrent callers see it and reuse it.
            final ResultDispatchFuture result = new ResultDispatchFuture();
            downloadTasks.put(downloadUrl, result);
            RVLogger.d(TAG, "prepareSubPackage begin task for " + downloadUrl);
            final SubPackageDownloader.Callback callback = new SubPackageDownloader.Callback() {
                @Override
                public void onSuccess(String packagePath) {
                    boolean success = false;

                    try {
                        RVLogger.d(TAG, "prepareSubPackage end task onSuccess " + downloadUrl);
                        parseSubPackage(app, packagePath);
                        RVLogger.d(TAG, "prepareSubPackage end task parse success " + downloadUrl);
                        // success becomes true, and the root counts as loaded, only if parsing did
                        // not throw.
                        success = true;
                        loadedSubPackages.add(subPackageName);
                    } catch (Throwable e) {
                        //Just catch Throwable
                        RVLogger.e(TAG, "prepareSubPackage error ", e);
                    }
                    // The result is set before the entry is removed, so waiters on this future are
                    // released even though new callers can no longer find it.
                    result.setResult(success);
                    downloadTasks.remove(downloadUrl);
                }

                @Override
                public void onFail(String errorCode) {
                    RVLogger.d(TAG, "prepareSubPackage end task failed " + downloadUrl);
                    result.setResult(false);
                    downloadTasks.remove(downloadUrl);
                }
            };

            // prepareSubpackage starts the work, and the callback above reports its outcome.
            SubPackageDownloader downloader = new SubPackageDownloader(null, app, subPackages, subPackageName, callback);
            downloader.prepareSubpackage();
        }
    }

    /**
     * One-shot future completed by setResult through a latch of count 1. It cannot be cancelled;
     * cancel always returns false.
     */
    public final class ResultDispatchFuture implements Future<Boolean> {
        /**
         * Defaults to false, which is what a waiter gets if the wait times out before setResult
         * runs.
         */
        public boolean result;
        public CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public final boolean isCancelled() {
            return false;
        }

        /**
         * Only the first call releases the latch; a later call overwrites result after waiters may
         * already have read it.
         */
        public final synchronized void setResult(boolean result) {
            RVLogger.d(TAG, "ResultDispatchFuture set result " + result);
            this.result = result;
            latch.countDown();
        }

        @Override
        public final boolean isDone() {
            return latch.getCount() == 0;
        }

        @Override
        public final Boolean get() throws InterruptedException {
            return awaitResult();
        }

        private Boolean awaitResult() throws InterruptedException {
            // CountDownLatch.await with a timeout returns without an exception when 30,000 ms
            // pass, so get() then returns the current result (false if unset) instead of throwing
            // a TimeoutException.
            final long longAwaitTime = 30 * 1000;
            long start = SystemClock.elapsedRealtime();
            latch.await(longAwaitTime, TimeUnit.MILLISECONDS);
            RVLogger.d(TAG, "ResultDispatchFuture wait task dispatch for " + (SystemClock.elapsedRealtime() - start));
            return result;
        }

        @Override
        public final Boolean get(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
            return awaitResult(timeout, unit);
        }

        /**
         * Like the untimed variant, a timeout returns the current result rather than throwing.
         */
        private Boolean awaitResult(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
            long start = SystemClock.elapsedRealtime();
            latch.await(timeout, unit);
            RVLogger.d(TAG, "ResultDispatchFuture wait task dispatch for " + (SystemClock.elapsedRealtime() - start));
            return result;
        }
    }
}
