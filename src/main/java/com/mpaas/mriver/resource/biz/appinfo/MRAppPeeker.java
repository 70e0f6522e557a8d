/*
 * Builds app info requests, sends them and hands the result to an optional callback. The public
 * peek methods wrap their arguments in a forced update parameter and move the work onto the
 * network executor. requestApp then merges the main package and any extra app ids into one
 * id-to-version map, asks the shared AppUpdater to build a request and fetches it on the current
 * thread. A null request from the builder is reported as error "2", too frequent.
 */
package com.mpaas.mriver.resource.biz.appinfo;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.mpaas.mriver.resource.api.MRResourceBizProxy;
import com.mpaas.mriver.resource.api.appinfo.AppReq;
import com.mpaas.mriver.resource.api.appinfo.AppRes;

import java.util.HashMap;
import java.util.Map;

/**
 * A helper util for peek app info.
 */
public class MRAppPeeker {
    /**
     * Created lazily and shared by all callers; read it through getAppHelper so it is set before
     * use.
     */
    public static AppUpdater appHelper;

    /***
     * Peek the app information with specified params.
     */
    public static void peekAppForced(final UpdateAppParam updateAppParam, @Nullable final UpdateAppCallback callback) {
        // Force is set before the task is queued, so the worker always sees a forced parameter.
        updateAppParam.setForce(Boolean.TRUE);
        ExecutorUtils.execute(ExecutorType.NETWORK, new Runnable() {
            @Override
            public void run() {
                peekAppWithParam(updateAppParam, callback);
            }
        });
    }

    public static void peekAppWithParam(UpdateAppParam updateAppParam, UpdateAppCallback callback) {
        requestApp(updateAppParam, callback);
    }

    public static void requestApp(@NonNull UpdateAppParam updateAppParam, @Nullable UpdateAppCallback callback) {
        // The elapsed-realtime clock is used for the cost log because it does not jump when the
        // wall clock changes.
        final long start = SystemClock.elapsedRealtime();
        Map<String, String> packagesMap = new HashMap<>();
        Pair<String, String> requestMainPackage = updateAppParam.getRequestMainPackage();
        if (requestMainPackage != null && requestMainPackage.first != null) {
            String version = requestMainPackage.second;
            // When the main package has no version, the version is looked up through the biz
            // proxy's config for that app id.
            if (version == null) {
                MRResourceBizProxy resourceBizProxy = RVProxy.get(MRResourceBizProxy.class);
                version = resourceBizProxy.getWalletConfigVersion(requestMainPackage.first);
            }
            packagesMap.put(requestMainPackage.first, version);
        }

        Map<String, String> requestApps = updateAppParam.getRequestApps();
        if (requestApps != null) {
            // Request apps are added after the main package, so an id present in both keeps the
            // version from requestApps.
            packagesMap.putAll(requestApps);
        }

        // A null request means the builder refused to send, and that case is reported below as a
        // too-frequent error.
        AppReq appReq = getAppHelper().buildRequest(updateAppParam, packagesMap);
        if (appReq != null) {
            try {
                AppRes appRes = AppInfoFetcher.fetch(appReq);
                RVLogger.d("AriverRes:MRAppPeeker", "peekApp total getResult cost: " + (SystemClock.elapsedRealtime() - start));
                if (callback != null) {
                    // The fetched data is passed through unchanged; no parsing or storing happens
                    // here.
                    callback.onSuccess(appRes.data);
                }
            } catch (UpdateAppException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                RVLogger.e("AriverRes:MRAppPeeker", "peekApp error code: " + e.getCode() + ", message: " + e.getMessage() + " cause: " + e.getCause());
            }

        } else {
            RVLogger.w("AriverRes:MRAppPeeker", "too frequent request, not send");
            if (callback != null) {
                callback.onError(new UpdateAppException("2", "too frequent request"));
            }
        }
    }

    /**
     * Refresh all the app information.
     */
    public static synchronized void peekAllApp(UpdateAppCallback callback) {
        // No app id and no request apps are set here, so the content of the request is left to the
        // AppUpdater builder.
        UpdateAppParam param = new UpdateAppParam(null, null);
        peekAppForced(param, callback);
    }

    /**
     * Peek all the dynamic packages by app ids.
     */
    public static synchronized void peekApp(Map<String, String> appIds, UpdateAppCallback callback) {
        UpdateAppParam param = new UpdateAppParam(null, null);
        param.setRequestApps(appIds);
        peekAppForced(param, callback);
    }

    /**
     * Peek the specified app package.
     */
    public static final synchronized void peekApp(String appId, UpdateAppCallback callback) {
        UpdateAppParam param = new UpdateAppParam(appId, null);
        peekAppForced(param, callback);
    }

    /**
     * Synchronized so that concurrent first calls create only one shared AppUpdater.
     */
    public static synchronized AppUpdater getAppHelper() {
        if (null == appHelper) {
            appHelper = new AppUpdater();
        }
        return appHelper;
    }
}
