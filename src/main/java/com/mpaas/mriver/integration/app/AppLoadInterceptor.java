/*
 * An App-node extension that acts at two points of app loading. intercept reaches the App held by
 * setNode and derives the app type from the App's AppModel. It records in startParams whether the
 * app is tiny, and writes the type to both the App and the load result. onLoadResult then adjusts
 * the App's start params: it hands them to AppStartupParamsInterceptUtil, copies a configured
 * inject value together with a fixed profile entry, and adds a JSON of startup timings converted
 * to wall-clock time.
 */
package com.mpaas.mriver.integration.app;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppLoadResult;
import com.alibaba.ariver.app.api.point.app.AppLoadInterceptorPoint;
import com.alibaba.ariver.app.api.point.app.AppOnLoadResultPoint;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.integration.utils.AppStartupParamsInterceptUtil;
import com.mpaas.mriver.resource.api.appinfo.AppInfoUtil;
import com.mpaas.mriver.resource.api.appinfo.AppType;

import java.lang.ref.WeakReference;

@Keep
public class AppLoadInterceptor implements AppLoadInterceptorPoint, AppOnLoadResultPoint, NodeAware<App> {

    public static final String TAG = "AppLoadInterceptor";

    /**
     * config key for inject jst2 param
     */
    public static final String H5_INJECT_JST2_PARAM = "h5_inject_jst2_param";

    /**
     * The reference is weak so this extension does not keep the App alive. setNode sets it and
     * intercept reads it.
     */
    public WeakReference<App> mAppNodeRef;

    /**
     * Scene params hold elapsedRealtime values. Adding offset, which is currentTimeMillis minus
     * elapsedRealtime taken now, turns them into wall-clock milliseconds; for example elapsed 5000
     * with offset 100000 gives 105000. Missing keys default to -1 and are skipped, so the result
     * can be {}.
     */
    private String buildStartUpTiming(App app) {
        JSONObject startUpTimingJson = new JSONObject();

        long now = SystemClock.elapsedRealtime();
        long offset  = System.currentTimeMillis() - now;
        
        long startAppLaunchTime = app.getSceneParams().getLong("start_app_timing", -1);
        if (startAppLaunchTime > 0) {
            startUpTimingJson.put("startAppLaunch", startAppLaunchTime + offset);
        }

        long applicationOnCreateTime =  app.getSceneParams().getLong("nxAppOnCreateTime", -1);
        if (applicationOnCreateTime > 0) {
            startUpTimingJson.put("applicationLaunch", applicationOnCreateTime + offset);
        }

        return startUpTimingJson.toJSONString();
    }

    @Override
    public void intercept(String appId, Bundle startParams, Bundle sceneParams, AppLoadResult result) {
        // If the node was never set or the App has been collected, this returns without touching
        // startParams or result.
        App app = mAppNodeRef != null ? mAppNodeRef.get() : null;
        if (app == null) {
            return;
        }
        AppModel model = app.getData(AppModel.class);
        // With no AppModel, the app is treated as WEB_H5 and not tiny.
        if (model != null) {
            AppType appType = AppInfoUtil.getAppType(model);
            // isTinyApp is true only for WEB_TINY.
            startParams.putBoolean("isTinyApp", appType == AppType.WEB_TINY);
            app.setAppType(appType.getType());
        } else {
            startParams.putBoolean("isTinyApp", false);
            app.setAppType(AppType.WEB_H5.getType());
        }

        // result.appType mirrors the value just set on the App.
        result.appType = app.getAppType();
    }

    @Override
    public void onInitialized() {
        
    }

    @Override
    public void onFinalized() {
        
    }

    @Override
    public Class<App> getNodeType() {
        return App.class;
    }

    @Override
    public void setNode(WeakReference<App> node) {
        mAppNodeRef = node;
    }

    @Override
    public void onLoadResult(App app, AppLoadResult result) {
        // handle startup parameters
        AppStartupParamsInterceptUtil.handleStartupParams(app.getStartParams());
        //appx 的 前置配置逻辑
        if (app != null && app.getStartParams() != null) {
            // The config is read on each load through the process cache. Both keys are written
            // only when the value is non-empty.
            String config = RVProxy.get(RVConfigService.class).getConfigWithProcessCache(H5_INJECT_JST2_PARAM, null);
            Bundle startParams = app.getStartParams();
            if (startParams != null && !TextUtils.isEmpty(config)) {
                startParams.putString(H5_INJECT_JST2_PARAM, config);
                startParams.putString("profileT2", "[{\"version\":[\"2.7.16\",\"2.8.9\",\"2.999\"],\"value\":3}]");
            }
            RVLogger.d(TAG, "androidT2 " + H5_INJECT_JST2_PARAM + ": " + config);

            // startupTimings is written whenever start params exist, even when the config is
            // empty.
            String jsonStr = buildStartUpTiming(app);
            app.getStartParams().putString("startupTimings", jsonStr);
        }

    }

}
