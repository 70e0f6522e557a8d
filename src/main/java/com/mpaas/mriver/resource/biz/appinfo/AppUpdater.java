/*
 * Decides which mini-program packages to ask the server about, sends that request, and applies the
 * result to local storage and to prepare-status listeners. updateApps gathers app IDs and versions
 * into one mutable map. buildRequest and fillRequest then drop apps that were updated too recently
 * and fill in local highest versions for the ONLINE scene, and AppInfoFetcher runs the query.
 * After a response, the IDs that were sent and the apps that came back get a fresh update time,
 * and discarded versions are deleted. A shared-preference limiting flag written at the end of
 * updateApps is read by the next filtering pass to pick its interval.
 */
package com.mpaas.mriver.resource.biz.appinfo;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.ariver.kernel.common.utils.TypeUtils;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppPluginsCallback;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareStatus;
import com.alibaba.ariver.resource.api.prepare.RVPrepareStateProxy;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.resource.api.MRResourceBizProxy;
import com.mpaas.mriver.resource.api.appinfo.AppInfoUtil;
import com.mpaas.mriver.resource.api.appinfo.AppReq;
import com.mpaas.mriver.resource.api.appinfo.AppRes;
import com.mpaas.mriver.resource.api.config.ResourceConfigs;
import com.mpaas.mriver.resource.api.legacy.LegacyValidPluginInfoRes;
import com.mpaas.mriver.resource.api.util.MRResourceSharedPref;
import com.mpaas.mriver.resource.storage.dbdao.AppInfoStorage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppUpdater {
    /**
     * Resolved once per instance; it supplies the local app models and the last-update timestamps
     * that the interval check reads and writes.
     */
    public final RVAppInfoManager appInfoManager = RVProxy.get(RVAppInfoManager.class);

    /**
     * Removes, in place, every app whose local copy was refreshed less than its update interval
     * ago, and stamps the current time on apps that pass. Intervals are in seconds. Apps with no
     * local model, or with no recorded update time (zero or less), stay in the map and are not
     * restamped.
     */
    private void filterRecentlyUpdated(UpdateAppParam param, Map<String, String> appMap) {
        int stdRate = TypeUtils.parseInt(ResourceConfigs.get("updateReqRate", "1800"));
        JSONObject rate = JSONUtils.parseObject(ResourceConfigs.get("asyncReqRate", null));
        Set<String> removedAppId = new HashSet<>();
        for (Map.Entry<String, String> entry : appMap.entrySet()) {
            String appId = entry.getKey();
            String version = entry.getValue();
            // A forced update skips every check, so nothing is removed or restamped.
            if (param.isForce()) {
                continue;
            }
            AppModel appModel = appInfoManager.getAppModel(AppInfoQuery.make(appId).version(version));
            long updateTime = appInfoManager.getLastUpdateTime(appId);
            if (appModel != null) {
                // Interval precedence: limitReqRate while the limiting flag is set; otherwise the
                // app's own launchParams value (asyncReqRate, then ar); otherwise the asyncReqRate
                // config entry for the app's channel, falling back to its common entry; otherwise
                // updateReqRate.
                int updateRate = stdRate;
                // The flag is written by updateApps and is set only after an error with code "2".
                if (MRResourceSharedPref.getBoolean("NX_KEY_APP_UPDATE_LIMITING", false)) {
                    // 如果当前阶段处于限流阶段的请求,则使用限流的更新时间间隔
                    updateRate = TypeUtils.parseInt(ResourceConfigs.get("limitReqRate", "600"));
                } else {
                    JSONObject launchParams = JSONUtils.getJSONObject(appModel.getExtendInfos(), "launchParams", null);
                    String reqRate = "";
                    if (launchParams != null && !launchParams.isEmpty()) {
                        reqRate = JSONUtils.getString(launchParams, "asyncReqRate");
                        if (TextUtils.isEmpty(reqRate)) {
                            reqRate = JSONUtils.getString(launchParams, "ar");
                        }
                    }
                    if (!TextUtils.isEmpty(reqRate)) {
                        updateRate = TypeUtils.parseInt(reqRate);
                    } else if (rate != null && !rate.isEmpty()) {
                        int channel = AppInfoUtil.getAppChannel(appModel);
                        if (rate.containsKey(String.valueOf(channel))) {
                            updateRate = TypeUtils.parseInt(JSONUtils.getString(rate, String.valueOf(channel)));
                        } else {
                            updateRate = TypeUtils.parseInt(JSONUtils.getString(rate, "common"));
                        }
                    }
                }
                if (updateTime > 0) {
                    // Elapsed milliseconds are turned into whole seconds to match the interval.
                    // Example: a last update 1,000,000 ms ago gives 1000 s; with an interval of
                    // 1800 the app is removed, with 600 it is kept and restamped.
                    long timeDiff = (System.currentTimeMillis() - updateTime)/1000;
                    RVLogger.d("MRV.AriverRes:AppUpdater", appId + ":diff(秒):" + timeDiff + " updateRate(秒):" + updateRate);
                    if (timeDiff < updateRate) {
                        RVLogger.d("MRV.AriverRes:AppUpdater", "appId:" + entry.getKey() + " timeDiff < updateRate, not to attach query");
                        removedAppId.add(entry.getKey());
                        continue;
                    } else {
                        RVLogger.d("MRV.AriverRes:AppUpdater", "appId:" + entry.getKey() + " match time to attach query");
                        // The app is restamped here, before the request is sent; updateApps
                        // restamps it again after a successful response.
                        appInfoManager.refreshUpdateTime(appId, System.currentTimeMillis());
                    }
                }
            }
        }
        // Removal waits until after the loop because removing from the map during the for-each
        // over its entry set would break the iterator.
        for (String appId : removedAppId) {
            RVLogger.d("MRV.AriverRes:AppUpdater", "appId:" + appId + " timeDiff < updateRate, removed from appMap");
            appMap.remove(appId);
        }
    }

    /**
     * Builds the AppReq for updateApps, or returns null when every requested app was filtered out
     * as too recent. An empty map asks for all apps. Only the ONLINE scene is filtered and
     * enriched with local versions; other scenes send the given map as is. Any throwable,
     * including one from filtering, is rethrown as UpdateAppException with code "1".
     */
    public final AppReq buildRequest(UpdateAppParam param, Map<String, String> appMap) {
        try {
            AppReq req = new AppReq();
            // requestAll is fixed from the size before filtering, so a map that filtering empties
            // does not become a request-all; fillRequest returns false instead.
            req.setRequestAll(appMap.size() == 0);
            if (param.getQueryScene() != null) {
                req.setScene(param.getQueryScene());
            }
            if (req.getScene() != AppInfoScene.ONLINE) {
                // 非 ONLINE 场景直接请求传入的 appMap
                req.setRequestAppIds(appMap);
            } else {
                RVTraceUtils.traceBeginSection("NXAppUpdater_makeReq_fillAppReq");
                boolean reqOrNot = fillRequest(param, appMap, req);
                RVTraceUtils.traceEndSection("NXAppUpdater_makeReq_fillAppReq");
                if (!reqOrNot) {
                    RVLogger.d("MRV.AriverRes:AppUpdater", "timeDiff < updateRate, this req is not send");
                    return null;
                }
            }
            return req;
        } catch (Throwable t) {
            RVLogger.e("MRV.AriverRes:AppUpdater", "makeAppReq error!", t);
            throw new UpdateAppException("1", t.getMessage());
        }
    }

    /**
     * Prepares an ONLINE request and returns false when nothing is left to ask for. appMap is
     * changed in place, which lets updateApps later restamp exactly the IDs that were sent.
     */
    private boolean fillRequest(UpdateAppParam param, Map<String, String> appMap, AppReq req) {
        if (appMap == null) {
            appMap = new HashMap<>();
        }
        // Captured before filtering, so an input that filtering emptied can be told apart from one
        // that was empty from the start.
        boolean hasOriginData = appMap.size() > 0;
        if (!appMap.isEmpty()) {
            // 去掉最小 updateRate 内的重复更新请求
            filterRecentlyUpdated(param, appMap);
        }
        if (hasOriginData && appMap.isEmpty()) {
            // 有原始数据，但是请求队列为空的情况，表示全部因为是更新太频繁去重了，这里直接不发起请求
            return false;
        }
        // 为请求增加本地信息
        Map<String, String> comingInfos = AppInfoStorage.getInstance().getAllHighestAppVersion();
        // Local highest versions overwrite request versions. Example: the map {A:null} with
        // storage {A:1.0, B:2.0} becomes {A:1.0}, while an empty map with requestAll becomes
        // {A:1.0, B:2.0}. Entries with an empty ID or version are skipped.
        if (comingInfos != null && !comingInfos.isEmpty()) {
            for (Map.Entry<String, String> entry : comingInfos.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(entry.getKey())) {
                    String appId = entry.getKey();
                    String version = entry.getValue();
                    if (req.isRequestAll() || appMap.containsKey(appId)) {
                        appMap.put(appId, version);
                    }
                }
            }
        }
        req.setForceVersion(param.getForceVersion());
        req.setExperienceRequired(param.getExperienceRequired());
        req.setRequestAppIds(appMap);
        return true;
    }

    /** 更新小程序包 */
    public final void updateApps(@NonNull final UpdateAppParam param,
                           @Nullable final UpdateAppCallback callback) {
        long startTime = SystemClock.elapsedRealtime();

        // Shared with buildRequest, which may filter it and add local versions; after that call it
        // holds the IDs actually sent.
        final Map<String, String> appMap = new HashMap<>();

        Pair<String, String> mainPackageInfo = param.getRequestMainPackage();
        if (mainPackageInfo != null && mainPackageInfo.first != null) {
             String version = mainPackageInfo.second;
             // A main package given without a version takes the one reported by
             // MRResourceBizProxy.
             if (version == null) {
                 MRResourceBizProxy proxy = RVProxy.get(MRResourceBizProxy.class);
                 version = proxy.getWalletConfigVersion(mainPackageInfo.first);
             }
             appMap.put(mainPackageInfo.first, version);
        }

        if (param.getRequestApps() != null) {
            // Entries from getRequestApps replace the main package entry when the IDs match.
            appMap.putAll(param.getRequestApps());
        }
        boolean isLimited = false;
        // An UpdateAppException from buildRequest is thrown outside the try below, so it reaches
        // the caller and the limiting flag is not written.
        RVTraceUtils.traceBeginSection("NXAppUpdater_makeReq");
        // 创建本次更新请求
        final AppReq req = buildRequest(param, appMap);
        RVTraceUtils.traceEndSection("NXAppUpdater_makeReq");

        // 开始请求更新
        if (req != null) {
            try {
                AppRes res = AppInfoFetcher.fetchAppInfo(req);
                RVLogger.d("MRV.AriverRes:AppUpdater", "updateApp total getResult cost: " + (SystemClock.elapsedRealtime() - startTime));
                if (callback != null) {
                    // Listeners and the callback are notified only when a callback is given; the
                    // storage cleanup and restamping below run either way.
                    notifySuccess(res.data, param.getRequestApps());
                    callback.onSuccess(res.data);
                }
                /* 刷新 updateTime */
                Set<String> appIdSet = new HashSet<>(appMap.keySet());
                // The restamped IDs are the sent IDs plus every returned app, so apps the server
                // added also count as just updated.
                if (res.data != null) {
                    for (AppModel m : res.data) {
                        appIdSet.add(m.getAppId());
                    }
                }

                if (res.discardData != null) {
                    // Each discarded version of each listed app is deleted from local storage.
                    for (Map.Entry<String, List<String>> discardEntry : res.discardData.entrySet()) {
                        for (String version : discardEntry.getValue()) {
                            RVLogger.d("MRV.AriverRes:AppUpdater", "updateApp discard " + discardEntry.getKey() + " " + version);
                            AppInfoStorage.getInstance().deleteAppInfo(discardEntry.getKey(), version);
                        }
                    }
                }

                for (String appId : appIdSet) {
                    appInfoManager.refreshUpdateTime(appId, System.currentTimeMillis());
                }
            } catch (UpdateAppException e) {
                if (callback != null) {
                    notifyFailure(param.getRequestApps());
                    callback.onError(e);
                }
                // Code "2" sets the flag that makes the next filtering pass use limitReqRate.
                isLimited = TextUtils.equals(e.getCode(), "2");
                RVLogger.e("MRV.AriverRes:AppUpdater", "updateApp error code: " + e.getCode() + ", message: " + e.getMessage() + " cause: " + e.getCause());
            }
        } else {
            // 在创建好请求后，首先判断是否应该发起请求，如果req返回null，表示虽然存在这些更新包但是已经收到这个AppId的更新请求太频繁
            RVLogger.w("MRV.AriverRes:AppUpdater", "too frequent request, not send");
            // Reported with the same code "2", but isLimited stays false here, so the flag below
            // is cleared.
            if (callback != null) {
                callback.onError(new UpdateAppException("2", "too frequent request"));
            }
        }

        // Every path that reaches this point overwrites the flag, so it stays set only until a
        // call ends without a code "2" error.
        if (isLimited) {
            MRResourceSharedPref.setBoolean("NX_KEY_APP_UPDATE_LIMITING", true);
        } else {
            MRResourceSharedPref.setBoolean("NX_KEY_APP_UPDATE_LIMITING", false);
        }
    }

    /**
     * Builds the prepare-status message. Example: models A 1.0 and B 2.0 with requestApps {A:null}
     * give ^step=success^data={"A":"1.0" "B":"2.0"}^list={"A":"null"}. Null or empty inputs give
     * empty braces.
     */
    public static String buildSuccessMessage(List<AppModel> needUpdateList, Map<String, String> requestApps) {
        StringBuilder dataBuilder = new StringBuilder();
        String data = "";
        if (needUpdateList != null) {
            for (AppModel m : needUpdateList) {
                dataBuilder.append("\"").append(m.getAppId()).append("\":\"").append(m.getAppVersion()).append("\"").append(" ");
            }
            data = dataBuilder.toString();
            if (!TextUtils.isEmpty(data)) {
                try {
                    // Drops the single trailing space left by the loop.
                    if (' ' == data.charAt(data.length() - 1)) {
                        data = data.substring(0, data.length() - 1);
                    }
                } catch (Exception e) {
                }
            }
        }
        String list = "";
        if (requestApps != null) {
            StringBuilder requestAppBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : requestApps.entrySet()) {
                requestAppBuilder.append("\"").append(entry.getKey()).append("\":\"").append(entry.getValue()).append("\"").append(" ");
            }
            list = requestAppBuilder.toString();
            if (!TextUtils.isEmpty(list)) {
                try {
                    if (' ' == list.charAt(list.length() - 1)) {
                        list = list.substring(0, list.length() - 1);
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
        return "^step=success^data={" + data + "}^list={" + list + "}";
    }

    /**
     * Asks which of the given plugins are valid and hands the result to the optional callback;
     * only UpdateAppException is caught.
     */
    public static void notifyPluginsValid(@NonNull List<String> plugins,
                                          @Nullable UpdateAppPluginsCallback callback) {
        try {
            LegacyValidPluginInfoRes res = AppInfoFetcher.fetchValidPlugins(plugins);
            if (callback != null) {
                callback.onSuccess(res.validPluginInfos);
            }
        } catch (UpdateAppException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Reports failure only for the first ID in requestApps' iteration order, or with a null app
     * when there is none.
     */
    public static void notifyFailure(Map<String, String> requestApps) {
        AppModel app = null;
        if (requestApps != null) {
            Set<String> set = requestApps.keySet();
            if (set != null) {
                Iterator<String> appIds = set.iterator();
                if (appIds.hasNext()) {
                    String appId = appIds.next();
                    app = new AppModel();
                    AppInfoModel appInfoModel = new AppInfoModel();
                    appInfoModel.setAppId(appId);
                    app.setAppInfoModel(appInfoModel);
                }
            }
        }
        PrepareStatus status = new PrepareStatus(1, "3");
        status.msg = "^step=fail^err=[-1]^";
        RVProxy.get(RVPrepareStateProxy.class).notifyStatus(app, status);
    }

    public static void notifySuccess(List<AppModel> successApps, Map<String, String> requestApps) {
        PrepareStatus status = new PrepareStatus(1, "3");
        status.msg = buildSuccessMessage(successApps, requestApps);
        // A specific app is attached only when exactly one came back; otherwise the status carries
        // a null app.
        RVProxy.get(RVPrepareStateProxy.class).notifyStatus(successApps != null && successApps.size() == 1 ? successApps.get(0) : null, status);
    }
}
