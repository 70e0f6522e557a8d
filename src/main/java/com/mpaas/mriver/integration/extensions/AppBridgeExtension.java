/*
 * Serves bridge calls that exit the current app, open another app, or open a mini program as an
 * embedded half-screen app. openEmbeddedMiniProgram posts its work to the UI thread. Based on a
 * config flag and half-screen checks, it either sends an error or launches through
 * HalfScreenNavUtils or startApp_. startApp and the full-screen embedded route both end in
 * startApp_. startApp_ builds the start bundle, throttles embedded opens through the shared
 * lastOpenEmbeddedTime, starts the target, and then closes the current app or page now or after a
 * delay. filterStartParams trims caller params in place to a whitelist before the embedded routes
 * launch anything.
 */
package com.mpaas.mriver.integration.extensions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.TypeUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.app.AppLoadException;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.api.HalfScreenNavUtils;
import com.mpaas.mriver.integration.config.ConfigUtils;
import com.mpaas.mriver.integration.halfscreen.HalfscreenCacheManager;
import com.mpaas.mriver.integration.halfscreen.HalfscreenUtils;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;

import java.util.Iterator;
import java.util.Map;

/**
 * Public methods marked ActionFilter are the bridge actions. The Binding annotations say where
 * each argument comes from: call parameters, the calling page or app, the api context, or the
 * callback.
 */
public class AppBridgeExtension  implements BridgeExtension {
    public static final String TAG = "Ariver:AppBridgeExtension";

    /**
     * 1000*60*60*24 is 86,400,000 ms, one day. The product fits in int range before it widens to
     * long.
     */
    public static final long EXPIRATION_TIME = 1000 * 60 * 60 * 24;

    /**
     * Time in ms of the last accepted embedded open. It starts at 0, so the first embedded open
     * always passes the 2-second throttle in startApp_.
     */
    public long lastOpenEmbeddedTime = 0;

    /**
     * Only page and delay shape the outcome. With delay 0 the app exits at once, otherwise on the
     * main thread after delay ms. SUCCESS is returned before a deferred exit has run.
     */
    @ActionFilter
    public BridgeResponse exitApp(@BindingParam("closeActionType") String closeActionType,
                                  @BindingParam(value = "animated", booleanDefault = true) boolean animated,
                                  @BindingNode(Page.class)final Page page,
                                  int delay) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked again when the runnable runs, because the page may have exited during
                // the delay or through an earlier request.
                if (page.isExited()) {
                    return;
                }
                // Exits the whole app that owns the page, not just the page.
                page.getApp().exit();
            }
        };
        if (delay != 0) {
            ExecutorUtils.runOnMain(runnable, delay);
        } else {
            runnable.run();
        }
        return BridgeResponse.SUCCESS;
    }

    /**
     * Same exit logic as exitApp, but bound to the UI thread, so with delay 0 the exit runs
     * directly on it.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public BridgeResponse exitTinyApp(@BindingParam("closeActionType") String closeActionType,
                                      @BindingParam(value = "animated", booleanDefault = true) boolean animated,
                                      @BindingNode(Page.class)final Page page,
                                      int delay) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (page.isExited()) {
                    return;
                }
                page.getApp().exit();
            }
        };

        if (delay != 0) {
            ExecutorUtils.runOnMain(runnable, delay);
        } else {
            runnable.run();
        }
        return BridgeResponse.SUCCESS;
    }

    /**
     * 唤起迷你应用
     */
    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void openEmbeddedMiniProgram(@BindingParam("appId") final String appId,
                                        @BindingParam("param")final JSONObject params,
                                        @BindingApiContext final ApiContext apiContext,
                                        @BindingNode(Page.class)final Page page,
                                        @BindingNode(App.class)final App app,
                                        @BindingCallback final BridgeCallback callback) {
        // The application context is used to look up error and hint strings for responses.
        final Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        // Defaults to false, so the first branch runs unless config enables the check path below.
        boolean needCheck = ConfigUtils.getBooleanConfig("open_embedded_mini_need_rpc_check", false);
        if (!needCheck) {
            ExecutorUtils.execute(ExecutorType.UI, new Runnable() {
                @Override
                public void run() {
                    // Params are trimmed in place before either launch route reads them.
                    AppBridgeExtension.filterStartParams(params);
                    // A host app whose target cannot use half-screen gets a normal full launch
                    // (openEmbedded false). No host app, or a half-screen-capable target, goes to
                    // the else branch.
                    if (app != null && !HalfscreenUtils.isCanUseHalfScreen(appId)) {
                        BridgeResponse response = startApp_(
                                appId, false, false, false, null, null, null, params,
                                null, null, null, apiContext,
                                app, page, false);
                        callback.sendBridgeResponse(response);
                    } else {
                        // A host that is itself half-screen gets error 12 instead of opening a
                        // half-screen app over it.
                        if (app !=null && HalfscreenUtils.isHalfScreenApp(app.getAppId(), app.getStartParams())) {
                            RVLogger.e(TAG, "openEmbeddedMiniProgram [targetAppId] " + appId
                                    + " but host app:" + app.getAppId() + " is HalfScreen");
                            BridgeResponse openBizResponse =
                                    new BridgeResponse.Error(12,
                                            context.getResources().getString(ResourceIds.string.mriver_half_app_open_err));
                            callback.sendBridgeResponse(openBizResponse);
                        } else {
                            BridgeResponse response = HalfScreenNavUtils.startHalfScreenApp4JS(
                                    appId, params, apiContext, page, app);
                            callback.sendBridgeResponse(response);
                        }
                    }
                }
            });

            // The result goes through the callback from the UI runnable, so nothing more runs
            // here.
            return;
        }

        // 当前宿主
        boolean jsContainHalfScrHost = false;
        // The half-screen check uses the api context's app id together with the page's app start
        // params.
        if (page.getApp() != null &&
                HalfscreenUtils.isHalfScreenApp(apiContext.getAppId(), page.getApp().getStartParams())) {
            jsContainHalfScrHost = true;
        }

        final String userId = MRAccountUtil.getUserId();
        final String berforeUrl = params != null && params.containsKey("page") ? params.getString("page") : "";

        if (!jsContainHalfScrHost) {
            // With enableDowngrade false and enableHalfScreen true, openHalfScreenApp always takes
            // its half-screen branch from here.
            openHalfScreenApp(false, true, app, page, appId, apiContext, params, callback);
        } else {
            // A host that is already half-screen gets error 42 through the callback.
            BridgeResponse openBizResponse =
                    BridgeResponse.newError(42,
                            context.getResources().getString(ResourceIds.string.mriver_half_app_open_target_err));
            callback.sendBridgeResponse(openBizResponse);
        }
    }

    /**
     * Runs on the UI thread. With enableHalfScreen it starts a half-screen app. Otherwise it does
     * a full startApp_ launch and adds a hint message picked by enableDowngrade.
     */
    private void openHalfScreenApp(final boolean enableDowngrade, final boolean enableHalfScreen,
                                   final App app, final Page page, final String targetAppId, final ApiContext apiContext,
                                   final JSONObject params, final BridgeCallback callback) {
        final Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        ExecutorUtils.execute(ExecutorType.UI, new Runnable() {
            @Override
            public void run() {
                try {
                    filterStartParams(params);
                    if (enableHalfScreen) {
                        BridgeResponse response = HalfScreenNavUtils.startHalfScreenApp4JS(
                                targetAppId, params, apiContext, page, app);
                        callback.sendBridgeResponse(response);
                    } else {
                        // 降级不支持迷你应用半屏，同时宿主已经是半屏小程序，则提示去新开
                        BridgeResponse response = startApp_(targetAppId, false, false, false,
                                null, null, null, params,
                                null, null, null, apiContext,
                                app, page, enableHalfScreen);
                        // The hint is written into the response's JSON, so the caller gets the
                        // normal result plus a message.
                        JSONObject jsonObject = response.get();
                        if (enableDowngrade) {
                            jsonObject.put("message", context.getResources().getString(ResourceIds.string.mriver_half_app_open_downgrade));
                        } else {
                            jsonObject.put("message", context.getResources().getString(ResourceIds.string.mriver_half_app_open_downgrade1));
                        }
                        callback.sendJSONResponse(jsonObject);
                    }
                } catch (Throwable e) {
                    // Any Throwable in the launch becomes error 42, including a failed resource
                    // lookup, so the callback always answers.
                    BridgeResponse openBizResponse =
                            BridgeResponse.newError(42,
                                    context.getResources().getString(ResourceIds.string.mriver_half_app_open_target_err));
                    callback.sendBridgeResponse(openBizResponse);
                }
            }
        });
    }

    /**
     * Mutates params in place and keeps only whitelisted keys. Null or empty params, or a config
     * value of "all" in any case, leave everything untouched.
     */
    public static void filterStartParams(JSONObject params) {
        if (params == null || params.isEmpty()) {
            return;
        }

        RVConfigService configService = RVProxy.get(RVConfigService.class);
        String navigateApiParamsWhiteList = configService.getConfigWithProcessCache(
                "ta_navigateApiParamsWhiteList", "");
        if ("all".equalsIgnoreCase(navigateApiParamsWhiteList)) {
            return;
        }
        JSONArray whiteList = null;
        // An empty config string skips parsing, so the built-in list below is used.
        if (!TextUtils.isEmpty(navigateApiParamsWhiteList)) {
            try {
                // On a parse failure the error is logged and whiteList stays null, which falls
                // back to the built-in list. A config of "[]" parses to an empty list and removes
                // every key.
                whiteList = JSON.parseArray(navigateApiParamsWhiteList);
            } catch (Exception e){
                RVLogger.e(TAG, "valueInConfigJsonArray json error. ", e);
            }
        }
        // Example with this list: {"page":"a","foo":1} becomes {"page":"a"}.
        if (whiteList == null) {
            whiteList = new JSONArray();
            whiteList.add("page");
            whiteList.add("query");
            whiteList.add("referrerInfo");
            whiteList.add("chInfo");
            whiteList.add("startParam");
            whiteList.add("nbsn");
            whiteList.add("nbsource");
            whiteList.add("nbsv");
            whiteList.add("ac_start_mode");
            whiteList.add("version");
            whiteList.add("envVersion");
        }
        // Removal goes through the iterator so the entry set can change while it is being walked.
        Iterator< Map.Entry<String, Object>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            // contains compares elements by equality, so config entries must be strings that match
            // keys exactly.
            if (!whiteList.contains(entry.getKey())) {
                it.remove();
            }
        }
    }

    /**
     * H5接口，打开应用
     */
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    @ActionFilter
    public BridgeResponse startApp(
            @BindingParam("appId") String targetAppId,
            @BindingParam(value = "closeSelfWindow") boolean closeSelfWindow,
            @BindingParam(value = "closeCurrentApp")boolean closeCurrentApp,
            @BindingParam(value = "scheme")String scheme,
            @BindingParam(value = "startAnimation")String stanim,
            @BindingParam (value = "closeActionType") String closeActionType,
            @BindingParam(value = "param") JSONObject params,
            @BindingParam(value = "restartCurrentApp") String restartCurrentApp,
            @BindingParam(value = "bizInnerSource") String bizInnerSource,
            @BindingApiContext final ApiContext apiContext,
            @BindingNode(Page.class)final Page page,
            @BindingNode(App.class)final App app) {
        // The H5 entry asks for a delayed close (delayClose true), never embedded mode, and no
        // stub bundle. Its params are not passed through filterStartParams.
        return startApp_(targetAppId, closeSelfWindow, closeCurrentApp, true, scheme, stanim, closeActionType, params,
                null, restartCurrentApp, bizInnerSource, apiContext, app, page, false);
    }

    /**
     * 打开应用内部实现
     */
    public BridgeResponse startApp_(
            final String targetAppId,
            final boolean closeSelfWindow,
            final boolean closeCurrentApp,
            boolean delayClose,
            final String scheme,
            final String stanim,
            final String closeActionType,
            final JSONObject params,
            final Bundle bundleFromStub,
            final String restartCurrentApp,
            final String bizInnerSource,
            final ApiContext apiContext,
            final App app,
            final Page page,
            final boolean openEmbedded) {
        // Error 2 only when both are empty, so a scheme alone passes this check.
        if (TextUtils.isEmpty(targetAppId)
            && TextUtils.isEmpty(scheme)) {
            return new BridgeResponse.Error(2, "invalid app id");
        }
        // A delayed close needs both the caller's request and the config flag, which defaults to
        // true.
        final boolean finalDelayClose = delayClose && RVProxy.get(RVConfigService.class).getConfigBoolean(
                "ta_startapp_delay_closecurrentapp", true);
        final Bundle toBundle = JSONUtils.toBundle(null, params);
        if (openEmbedded) {
            // Embedded opens within 2000 ms of the last accepted one return SUCCESS without
            // launching. With the last at 10,000 and now 11,500 the call is dropped. At 12,100 it
            // goes ahead and the time is updated.
            if (System.currentTimeMillis() - lastOpenEmbeddedTime < 2000) {
                RVLogger.e(TAG, "openEmbeddedMiniProgram less in 2 seconds");
                return BridgeResponse.SUCCESS;
            }
            lastOpenEmbeddedTime = System.currentTimeMillis();

            // A missing halfscreenStyle defaults to the blur style, so the host screen is captured
            // unless the caller chose another style.
            int halfscreenStyle = BundleUtils.getInt(toBundle, "halfscreenStyle", HalfScreenNavUtils.HalfScreenBGStyle.GAUSS_BG.getStyle());
            if (halfscreenStyle == HalfScreenNavUtils.HalfScreenBGStyle.GAUSS_BG.getStyle()) {
                // The host activity's screen is captured and cached as the blur image under the
                // target id. A page with no context passes null.
                Bitmap bitmap = HalfscreenUtils.captureHalfScreenAppHostScreen(page.getPageContext() != null ?
                        page.getPageContext().getActivity() : null);
                if (bitmap != null) {
                    HalfscreenCacheManager.getInstance().putBlurImage(targetAppId, bitmap);
                }
            }
            HalfscreenUtils.setHalfScreenStartParams(toBundle);
            // The host app is cached under the target id, next to the blur image.
            HalfscreenCacheManager.getInstance().putHostApp(targetAppId, app);
            int lpId = 0;
            toBundle.putInt("HALF_LPID", lpId);
        } else {
            // Non-embedded launches drop any halfScreen key from the start bundle.
            toBundle.remove("halfScreen");
        }

        try {
            // Only the exact string "true" with a target id restarts. It posts exitAndRestartApp
            // with the current page's start params and returns without starting from toBundle or
            // closing anything.
            if ("true".equals(restartCurrentApp) && !TextUtils.isEmpty(targetAppId)) {
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        AppBridgeExtension.this.exitAndRestartApp(targetAppId, apiContext.getActivity(), page.getStartParams());
                    }
                });
                return BridgeResponse.SUCCESS;
            }
            // Read before the launch, so it names the app that was on top before the target
            // starts.
            final String topAppId = getTopAppId();
            //关闭当前应用的逻辑
            final Runnable doExitApp = new Runnable() {
                // doExitApp can be run by both the pause hook and the timer. The flag lets only
                // the first run exit, and volatile makes the write visible across threads.
                public volatile boolean hasRun = false;

                @Override
                public void run() {
                    RVLogger.d(TAG, "exitCurrentApp run");
                    if (hasRun) {
                        return;
                    }
                    hasRun = true;

                    // Exits at once when the target is already on top. Otherwise it exits at once
                    // only for a non-empty startAnimation without a delayed close, and after 200
                    // ms in every other case.
                    if (TextUtils.equals(targetAppId, topAppId)) {
                        exitApp(closeActionType, page, 0);
                    } else {
                        if (!TextUtils.isEmpty(stanim) && !finalDelayClose) {
                            RVLogger.d(TAG, "setActivityPresentFinish delay 0");
                            exitApp(closeActionType, page, 0);
                        } else {
                            exitApp(closeActionType, page, 200);
                        }
                    }
                }
            };

            // When the close is delayed, the current app also exits as soon as it pauses, which
            // can come before the timer below, but only once the target app has started.
            final boolean[] targetStarted = {false};
            // The pause hook is registered only for a delayed close to a different app whose
            // extension manager exists.
            if (closeCurrentApp && finalDelayClose && !TextUtils.equals(targetAppId, topAppId) && app != null && app.getExtensionManager() != null) {
                //设置 当前应用任务运行结束，关闭当前应用
                app.getExtensionManager().registerExtensionByPoint(app, AppPausePoint.class,
                    new AppPausePoint() {
                        @Override
                        public void onInitialized() {

                        }

                        @Override
                        public void onAppPause(App pauseApp) {
                            RVLogger.d(TAG, "exitCurrentApp When appPause");
                            //当前应用也停止了，关闭当前应用
                            if (pauseApp == app && targetStarted[0]) {
                                doExitApp.run();
                            }
                        }

                        @Override
                        public void onFinalized() {

                        }
                    });
            }
            //开启新应用
            startAppInner(page, targetAppId, toBundle, bundleFromStub == null ? new Bundle() : bundleFromStub);
            // Set only after startAppInner returns. If launching throws AppLoadException the flag
            // stays false, so a pause never triggers the exit.
            targetStarted[0] = true;
            if (closeCurrentApp) {
                RVLogger.d(TAG, "closeCurrentApp " + finalDelayClose);
                if (finalDelayClose && !TextUtils.equals(targetAppId, topAppId)) {
                    // The delay comes from config in ms, default "2000". A value of 0 or below
                    // becomes 2000, so "0" gives 2000 and "500" gives 500.
                    long delayTime = TypeUtils.parseLong(RVProxy.get(RVConfigService.class)
                            .getConfig("ta_close_current_app_delay_time", "2000"));
                    ExecutorUtils.runOnMain(doExitApp, delayTime <= 0 ? 2000 : delayTime);
                } else {
                    //立即关闭上一应用
                    doExitApp.run();
                }
            }
            // closeSelfWindow matters only when the app is not being closed. The page exits after
            // 1 s, and the null check covers a missing page.
            if (!closeCurrentApp && closeSelfWindow) {
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (page != null) {
                            page.exit(true);
                        }
                    }
                }, 1000L);
            }
            return BridgeResponse.SUCCESS;
        } catch (AppLoadException e) {
            // An AppLoadException from the launch becomes error 3 carrying the exception's
            // message. The close logic after the launch is skipped.
            RVLogger.e(TAG, "startApp [targetAppId] " + targetAppId + " failed!", e);
            BridgeResponse openBizResponse =
                    new BridgeResponse.Error(3, e.getMessage());
            return openBizResponse;
        }
    }

    /**
     * Shortcut with animated set to true, used by doExitApp.
     */
    private BridgeResponse exitApp(String closeActionType, Page page, int delay) {
        return exitApp(closeActionType, true, page, delay);
    }

    /**
     * Finishes the given activity, exits any running instance of the target, then starts the
     * target again with the given params. Any Throwable is logged and dropped.
     */
    private void exitAndRestartApp(final String targetAppId, final Activity topActivity, Bundle startParams) {
        RVLogger.e("AppBridgeExtension", "exitAndRestartApp start,  appid = " + targetAppId);
        try {
            //关掉自己
            if (topActivity != null) {
                topActivity.finish();
                RVLogger.e("AppBridgeExtension", "exitAndRestartApp appfinished,  appid = " + targetAppId);
            }
            //关掉之前的应用
            AppManager appManager = RVProxy.get(AppManager.class);
            App runningApp = appManager.findAppByAppId(targetAppId);
            if(runningApp != null){
                runningApp.exit();
                RVLogger.e("AppBridgeExtension", "exitAndRestartApp destroy app ,  appid = " + targetAppId);
            }
            //重新打开
            RVMain.startApp(topActivity, targetAppId, startParams, null);
            RVLogger.e("AppBridgeExtension", "exitAndRestartApp h5 start  appid = " + targetAppId);
        } catch (Throwable e) {
            RVLogger.e(TAG, "exitAndRestartApp......e="+e);
        }
    }

    /**
     * Empty string when no app is on top, so comparing it with a non-empty target id gives false.
     */
    private String getTopAppId() {
        AppManager appManager = RVProxy.get(AppManager.class);
        App topApp = appManager.findTopApp();
        return topApp != null ? topApp.getAppId() : "";
    }

    /**
     * Tags the bundle with the caller's app id. The launch happens only when the page has a
     * context with an activity. Without one it simply returns, and startApp_ still goes on to
     * report SUCCESS.
     */
    private void startAppInner(Page page, String targetAppId, Bundle bundle, Bundle bundleFromStub) {
        App app = page.getApp();
        if (app != null) {
            bundle.putString("startAppSourceId", app.getAppId());
        }
        if (page.getPageContext() != null && page.getPageContext().getActivity() != null) {
            RVMain.startApp(page.getPageContext().getActivity(), targetAppId, bundle, bundleFromStub);
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        // No Permission object is supplied for this extension.
        return null;
    }
}
