/*
 * Decides how engine exit proceeds after an optional DSL blank-screen check for the page's app.
 * The check runs only when the remote config enables it, its appId pattern matches the app's id,
 * and a script is available; otherwise the exit callback gets afterProcess(false) at once. When it
 * runs, the WhiteScreenCheckPoint extension races a 500 ms main-thread timeout, and a shared
 * AtomicBoolean lets only the first to finish clear waitCheckDsl and call the callback. Every path
 * that reaches the callback passes false.
 */
package com.mpaas.mriver.engine;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.model.ExitCallback;
import com.alibaba.ariver.engine.api.common.CommonExitPerform;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.track.EventTrackStore;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import java.util.concurrent.atomic.AtomicBoolean;
import com.mpaas.mriver.base.util.H5PatternHelper;
import com.mpaas.mriver.base.util.MRTinyAppUtil;
import com.mpaas.mriver.integration.point.DSLCheckCallback;
import com.mpaas.mriver.integration.point.WhiteScreenCheckPoint;

/**
 * 引擎退出处理
 */
public class MRCommonExitPerform extends CommonExitPerform {

    public static final String TAG = "MRCommonExitPerform";

    /**
     * True while a DSL check is pending. It blocks overlapping checks and is cleared by whichever
     * of the check result or the timeout task comes first.
     */
    public boolean waitCheckDsl;
    public Page mPage;
    public MRRender mRender;

    public MRCommonExitPerform(MRRender render, Page page) {
        super(render);
        this.mRender = render;
        this.mPage = page;
    }

    @Override
    public void checkDslErrorAndExit(final ExitCallback callback) {
        // A check is already pending, so this call returns without invoking its own callback; only
        // the pending check's callback will fire.
        if (waitCheckDsl) {
            return;
        }
        JSONObject dslConfig = RVProxy.get(RVConfigService.class).getConfigJSONObject("h5_logNewBlankScreenConfig");
        final App app = mPage.getApp();
        // A missing or empty config, or a page without an app, skips the check and exits straight
        // away.
        if (dslConfig == null || dslConfig.isEmpty() || app == null) {
            callback.afterProcess(false);
            return;
        }
        String enable = JSONUtils.getString(dslConfig, "enable");
        String appIds = JSONUtils.getString(dslConfig, "appId");
        // The script is cached in a static field on first read, so while it is non-empty a later
        // change to the config's script is not picked up.
        if (TextUtils.isEmpty(MRTinyAppUtil.dslJs)) {
            MRTinyAppUtil.dslJs = JSONUtils.getString(dslConfig, "script");
        }
        // For example, enable "YES" passes the case-insensitive test, but the check is still
        // skipped when the app's id does not match the appId pattern or no script is cached.
        if (TextUtils.isEmpty(enable) || TextUtils.isEmpty(appIds) || TextUtils.isEmpty(app.getAppId())
                || !"yes".equalsIgnoreCase(enable) || !H5PatternHelper.matchRegex(appIds, app.getAppId())
                || TextUtils.isEmpty(MRTinyAppUtil.dslJs)) {
            callback.afterProcess(false);
            return;
        }
        // Set before the check starts so that a call arriving while it is pending takes the early
        // return above.
        waitCheckDsl = true;
        // Shared by the check callback and the timeout task; compareAndSet lets exactly one of
        // them run the exit path.
        final AtomicBoolean finished = new AtomicBoolean(false);
        WhiteScreenCheckPoint checkPoint = ExtensionPoint.as(WhiteScreenCheckPoint.class).node(mPage).create();
        checkPoint.checkDSLError(mPage, mRender.getWebView(), true, new DSLCheckCallback() {
            @Override
            public void onDSLCheckFinish(boolean isNewBlankScreen) {
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                waitCheckDsl = false;
                // A blank-screen result only adds a log line when the page was not showing
                // loading; it does not change what the callback receives.
                if (isNewBlankScreen) {
                    EventTrackStore eventTrackStore = mPage.getData(EventTrackStore.class, true);
                    if (!eventTrackStore.isShowLoading) {
                        RVLogger.d(TAG, "not show loading");
                    }
                }
                callback.afterProcess(false);
            }
        });
        // 检测超时兜底，未回调时直接退出
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // If the check answered within 500 ms, nothing happens here.
                // Otherwise the callback fires now, and a later check result is ignored.
                if (finished.compareAndSet(false, true)) {
                    RVLogger.d(TAG, "check dsl overtime : " + waitCheckDsl);
                    waitCheckDsl = false;
                    callback.afterProcess(false);
                }
            }
        }, 500);
    }

    @Override
    public boolean needCheckDslError() {
        // Returns whatever MRTinyAppUtil.isCloseCheckDsl() reports, with no local config lookup.
        return MRTinyAppUtil.isCloseCheckDsl();
    }

    @Override
    public boolean needCollectDestroyJsApi() {
        // No destroy-time JS API calls are collected, so handleCollectedApi below has nothing to
        // handle.
        return false;
    }

    @Override
    public void handleCollectedApi(String functionName, JSONObject param) {

    }
}
