/*
 * Runs a script from remote config inside a page's web view to detect a failed render, reports any
 * resulting error code through event tracking, and hands a boolean to callers. checkDSLError loads
 * config once per instance. It answers false when the check is disabled, or when a filtered MRPage
 * started fewer than mFilterTime seconds ago. Otherwise checkDSLErrorInner evaluates the script.
 * mChecking allows one evaluation at a time. Callers arriving meanwhile wait in mCheckbackList and
 * get the same result through dispatchCallback. The page's EventTrackStore flag hasScriptChecked
 * makes later checks of that page answer false.
 */
package com.mpaas.mriver.integration.extensions;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.track.EventTrackStore;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.util.H5PatternHelper;
import com.mpaas.mriver.base.util.MRTinyAppUtil;
import com.mpaas.mriver.integration.page.MRPage;
import com.mpaas.mriver.integration.point.DSLCheckCallback;
import com.mpaas.mriver.integration.point.WhiteScreenCheckPoint;
import com.mpaas.mriver.integration.utils.H5TinyAppUtils;
import com.mpaas.mriver.nebula.api.webview.APWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WhiteScreenCheckExtension implements WhiteScreenCheckPoint {
    public static final String TAG = "WhiteScreenCheckExtension";
    /**
     * Minimum page age in whole seconds before a filtered check runs; initConfig replaces a
     * "testFilter" of 0 with 1.
     */
    public int mFilterTime = 0;
    public boolean mEnable = false;
    /**
     * Set only once a config object was found, so a missing config leaves mEnable false and is
     * read again on the next call.
     */
    public boolean mConfigInit;
    /**
     * True while an evaluation is outstanding; cleared by the script result, by the timeout
     * runnable, or at once when the script cannot run.
     */
    public boolean mChecking;

    /**
     * Callbacks queued while mChecking is true; dispatchCallback completes and removes them, not
     * invokeCallback.
     */
    public final List<DSLCheckCallback> mCheckbackList = new ArrayList<>();

    @Override
    public void checkDSLError(Page page, APWebView webView, boolean filter, DSLCheckCallback callback) {
        // A timeout of -1 schedules no timeout runnable, because checkDSLErrorInner schedules one
        // only for positive values.
        checkDSLError(page, webView, filter, -1, callback);
    }

    /**
     * 检查DSL 异常
     */
    @Override
    public void checkDSLError(Page page, APWebView webView, boolean filter, final long timeout, final DSLCheckCallback callback) {
        if (null == page) {
            RVLogger.e(TAG, "checkDSLError page is null.");
            invokeCallback(callback, false);
            return;
        }
        // Config must be read before mEnable is tested, since mEnable starts false and only
        // initConfig sets it.
        initConfig(page);

        if (!mEnable) {
            RVLogger.w(TAG, "checkDSLError is disable!");
            invokeCallback(callback, false);
            return;
        }

        if (filter && page instanceof MRPage) {
            MRPage mrPage = (MRPage) page;
            long testTime = System.currentTimeMillis();
            long startTime = mrPage.getPageStartTime();
            // Integer division truncates. With mFilterTime 1, a page started 1500 ms ago gives
            // 1500/1000 = 1, which is not below 1, so it is checked. One started 900 ms ago gives
            // 0 and is answered false. Pages that are not MRPage skip this filter.
            boolean shouldFilter = (testTime - startTime) / 1000 < mFilterTime;
            RVLogger.d(TAG, "check dsl currentTime : " + testTime + " startTime : " + startTime + " filterTime : "
                    + mFilterTime + " filter : " + shouldFilter);
            if (shouldFilter) {
                invokeCallback(callback, false);
                return;
            }
        }
        checkDSLErrorInner(webView, page, timeout, callback);
    }

    /**
     * 检查DSL 异常
     */
    private void checkDSLErrorInner(APWebView webView, final Page page, final long timeout, final DSLCheckCallback callback) {
        if (null == webView || null == page) {
            invokeCallback(callback, false);
            return;
        }
        final EventTrackStore data = page.getData(EventTrackStore.class, true);
        // After one script result was handled for this page, later checks answer false without
        // running the script again.
        if (data.hasScriptChecked) {
            RVLogger.d(TAG, "handleDSLCheckResult data hasScriptChecked");
            invokeCallback(callback, false);
            return;
        }
        // The queued caller gets no answer now; it receives the result of the evaluation already
        // in flight.
        if (mChecking) {
            mCheckbackList.add(callback);
            return;
        }
        mChecking = true;
        RVLogger.d(TAG, "checkDSLErrorInner check dsl start!");

        // The script runs only when the app id is enabled for blank-screen logging and some script
        // text is set, either from config in initConfig or already present on MRTinyAppUtil.dslJs.
        if (H5TinyAppUtils.isLogBlankScreen(page.getApp().getAppId()) && !TextUtils.isEmpty(MRTinyAppUtil.dslJs)) {
            // One-element array shared by the value callback and the timeout runnable; whichever
            // runs first sets it, and the other then does nothing.
            final boolean[] finished = new boolean[1];

            webView.evaluateJavascript(MRTinyAppUtil.dslJs, new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                    // Setting finished here turns a pending timeout runnable into a no-op, and a
                    // result that arrives after the timeout is ignored.
                    if (finished[0]) {
                        return;
                    }
                    finished[0] = true;
                    mChecking = false;
                    data.hasScriptChecked = true;
                    RVLogger.d(TAG, "check dsl result : " + value);
                    JSONObject jsonObject = JSONUtils.parseObject(value);
                    try {
                        boolean isDSLError = handleDSLCheckResult(page, jsonObject);
                        invokeCallback(callback, isDSLError);
                        // The direct caller is answered first, then every callback queued during
                        // this check, all with the same result.
                        dispatchCallback(isDSLError);
                    } catch (Exception e) {
                        RVLogger.e(TAG, e);
                    }
                }
            });
            // A timeout answers false but leaves hasScriptChecked unset, so a later call for the
            // same page can run the script again.
            if (timeout > 0) {
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!finished[0]) {
                            finished[0] = true;
                            RVLogger.d(TAG, "DSL Check timeout!");
                            invokeCallback(callback, false);
                            dispatchCallback(false);
                            mChecking = false;
                        }
                    }
                }, timeout);
            }
        } else {
            // The script is skipped, so the busy flag is cleared right away and the caller gets
            // false.
            mChecking = false;
            invokeCallback(callback, false);
        }
    }

    private boolean handleDSLCheckResult(Page page, JSONObject jsonObject) {
        if (page == null) {
            return false;
        }
        final EventTrackStore data = page.getData(EventTrackStore.class, true);

        // True only when the key exists and its string form equals "true" in any case, so a
        // Boolean true and the string "TRUE" both count.
        boolean isDSLError = null != jsonObject && jsonObject.containsKey("isDSLError") && "true".equalsIgnoreCase(
                String.valueOf(jsonObject.get("isDSLError")));
        boolean isLoading = JSONUtils.getBoolean(jsonObject, "isLoading", false);
        // isLoading takes precedence over isDSLError, and a non-empty "errorCode" from the script
        // overrides both. Example: {"isDSLError":true} gives "N21604"; adding "errorCode":"E1"
        // reports "E1". The method still returns only isDSLError.
        String errorCode = isLoading ? "N21670" : isDSLError ? "N21604" : "";
        String errorInfo = JSONUtils.getString(jsonObject, "errorCode", "");
        if (!TextUtils.isEmpty(errorInfo)) {
            errorCode = errorInfo;
        }
        String detailInfo = JSONUtils.getString(jsonObject, "detail", "");

        // Recorded for each handled result, even when no error is reported; ts is time since boot
        // from elapsedRealtime.
        final String pageSkeleton = "[ts=" + SystemClock.elapsedRealtime() + "|content=" + detailInfo + "]";
        data.fullLinkAttrMap.put("pageSkeleton", pageSkeleton);

        // A white-screen event is sent only when some error code resulted, tagged with the source
        // "dsl".
        if (!TextUtils.isEmpty(errorCode)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("whiteScreenSrc", "dsl");
            RVProxy.get(EventTracker.class).whiteScreen(page, "whiteScreen", errorCode, "DSLCheck", params);
        }
        return isDSLError;
    }

    private void invokeCallback(DSLCheckCallback callback, boolean isDSLError) {
        if (null != callback) {
            callback.onDSLCheckFinish(isDSLError);
        }
    }

    /**
     * The iterator's remove makes each queued callback fire once and leaves the list empty for the
     * next check.
     */
    private void dispatchCallback(boolean isDSLError) {
        if (mCheckbackList.isEmpty()) {
            return;
        }
        Iterator<DSLCheckCallback> iterator = mCheckbackList.iterator();

        while (iterator.hasNext()) {
            DSLCheckCallback callback = iterator.next();
            callback.onDSLCheckFinish(isDSLError);
            iterator.remove();
        }
    }

    private void initConfig(Page page) {
        if (mConfigInit) {
            return;
        }

        if (null == page) {
            return;
        }
        App app = page.getApp();
        if (null == app) {
            return;
        }
        String appId = app.getAppId();

        RVConfigService configService = RVProxy.get(RVConfigService.class);
        JSONObject config = configService.getConfigJSONObject("h5_logNewBlankScreenConfig");
        if (null == config) {
            return;
        }
        String enableStr = JSONUtils.getString(config, "enable");
        String appIdRegex = JSONUtils.getString(config, "appId");

        // A script already set on MRTinyAppUtil.dslJs is kept; config only fills it while it is
        // empty.
        if (TextUtils.isEmpty(MRTinyAppUtil.dslJs)) {
            MRTinyAppUtil.dslJs = JSONUtils.getString(config, "script");
        }
        mFilterTime = JSONUtils.getInt(config, "testFilter") != 0 ? JSONUtils.getInt(config, "testFilter") : 1;
        boolean matchRegex = H5PatternHelper.matchRegex(appIdRegex, appId);

        // Enabled only when "enable" is "yes" in any case and the app id matches the configured
        // "appId" pattern.
        mEnable = "yes".equalsIgnoreCase(enableStr) && matchRegex;
        mConfigInit = true;
        RVLogger.d(TAG, "checkDSLError initConfig enable: " + enableStr + " mFilterTime:" + mFilterTime);
    }


    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
