/*
 * Handles performance events sent by the mini-program's JavaScript and shows or hides a
 * performance panel over the page. onPageInit records a wall-clock start time, which
 * onAppPerfEvent uses to estimate page-switch duration when JavaScript sends none. onAppPerfEvent
 * moves trace phases through renderFrameworkLoaded, appLoaded and pageLoaded to the t2 business
 * phase, records tracker events and refreshes the panel. showPerformancePanel checks permission
 * once per instance, creates the view controller lazily and sets a process-wide showing flag.
 * hidePerformancePanel and onFinalized dismiss the panel and clear that flag. Every panel refresh,
 * including those from onSendBack after storage-related native calls, is skipped until a
 * successful show has created mViewController.
 */
package com.mpaas.mriver.integration.view.extension;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageInitPoint;
import com.alibaba.ariver.app.api.point.view.TinyAppLifecyclePoint;
import com.alibaba.ariver.app.api.ui.loading.SplashUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.point.NativeCallResultPoint;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceKey;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.integration.service.performancepanel.DataProvider;
import com.mpaas.mriver.integration.service.performancepanel.PerformanceDataProvider;
import com.mpaas.mriver.integration.service.performancepanel.PerformanceLogger;
import com.mpaas.mriver.integration.service.performancepanel.PerformancePanelPermissionChecker;
import com.mpaas.mriver.integration.service.performancepanel.PerformanceViewController;
import com.mpaas.mriver.integration.service.performancepanel.PerformanceViewProvider;
import com.mpaas.mriver.integration.service.performancepanel.PermissionChecker;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 小程序性能面板 - 容器bridge扩展点
 */
@Keep
public class PerformancePanelBridgeExtension implements PageInitPoint, NativeCallResultPoint, BridgeExtension {

    public static final String TAG = "PerformancePanelExtension";

    /**
     * The checker is created in the constructor and consulted at most once, through hasPermission.
     */
    public final PermissionChecker mPermissionChecker;

    /**
     * This stays null until the first permitted showPerformancePanel call, and it is reused after
     * that.
     */
    public PerformanceViewController mViewController;

    //当前页面管理类
    public Page mCurrentPage = null;

    //当前页面appId
    public String mAppId;

    //当前是否已初始化权限
    public boolean mIsPermissionInitialized = false;

    //是否有权限
    public boolean mHasPermission = false;

    //性能面板是否正在显示
    public static AtomicBoolean sWaShowing = new AtomicBoolean(false);

    /**
     * This flag is cleared on every show and hide. When it is set, a pageLoaded event also
     * refreshes the panel for a tab switch.
     */
    public AtomicBoolean mUserSwitchTab = new AtomicBoolean(false);

    /**
     * The flag is static, so all instances in the process share one showing status.
     */
    public static void setPanelShowingStatus(boolean isShowing) {
        sWaShowing.set(isShowing);
    }

    private void setUserSwitchTab(boolean isSwitchTab) {
        mUserSwitchTab.set(isSwitchTab);
    }

    public static boolean wasShowing() {
        return sWaShowing.get();
    }

    private boolean wasUserSwitchTab() {
        return mUserSwitchTab.get();
    }

    public PerformancePanelBridgeExtension() {
        mPermissionChecker = new PerformancePanelPermissionChecker();
    }
    /**
     * This holds wall-clock milliseconds from the latest onPageInit, and pageLoaded uses it as the
     * fallback start for the switch time.
     */
    public long mPageInitTime;

    @Override
    public void onPageInit(String url, Bundle startParams, Bundle extraData) {
        RVLogger.d(TAG, "onPageInit: " + url);
        mPageInitTime = System.currentTimeMillis();
    }

    @ActionFilter
    @AutoCallback
    public BridgeResponse onAppPerfEvent(@BindingNode(Page.class) Page page,
                                         @BindingNode(App.class) App app,
                                         @BindingParam(value = "state") String state,
                                         @BindingParam(value = "loadTime", intDefault = -1) int loadTime,
                                         @BindingParam(value = "time", longDefault = -1L) long time,
                                         @BindingParam(value = "data") Map<String, Object> data) {
        // An empty or missing state is rejected before any trace or event is recorded.
        if (TextUtils.isEmpty(state)) {
            return BridgeResponse.INVALID_PARAM;
        }

        // pageLoaded closes the appx pageLoaded trace phase, opens the t2 business phase and marks
        // the page as loaded.
        if ("pageLoaded".equals(state)) {
            RVTraceUtils.asyncTraceEnd(RVTraceKey.RV_appxPhase_pageLoaded);
            RVTraceUtils.asyncTraceBegin(RVTraceKey.RV_bizPhase_t2);
            RVProxy.get(EventTracker.class).stub(page, "flt_pageEnd_h5Ready");

            page.setPageLoaded();
            // With the super splash in use, the splash view is removed only once the page reports
            // it has loaded.
            if (SplashUtils.useSuperSplash(page.getStartParams())) {
                if (page.getApp() != null && page.getApp().getAppContext() != null) {
                    page.getApp().getAppContext().getSplashView().exit(null);
                }
            }
            // Lifecycle listeners on the page learn that it has loaded.
            ExtensionPoint.as(TinyAppLifecyclePoint.class)
                    .node(page).create().onPageLoaded(page);

            PerformanceLogger.track(PerformanceLogger.TrackType.STARTUP_APP_LOADED, time);

            // A loadTime of exactly 0 marks the first screen. An absent loadTime defaults to -1
            // and is treated as a page switch.
            boolean isFirstScreen = loadTime == 0;
            RVLogger.d(TAG,"handlePageSwitch isFirstScreen: " + isFirstScreen + ", loadedTime: " + loadTime);
            if (isFirstScreen) {
                PerformanceDataProvider.setFirstScreenLoadTime(SystemClock.elapsedRealtime());
                //reset tab finished cached for new page
                PerformanceDataProvider.setTabFinishedCached(false);
            } else {
                //set page switch time, falling back to the time since page init
                if (loadTime <= 0) {
                    // For example, with loadTime -1, time 0 and onPageInit 1 700 ms ago, the
                    // switch time is now minus mPageInitTime, which is 1 700. A positive time is
                    // used in place of now.
                    loadTime = (int) ((time > 0 ? time : System.currentTimeMillis()) - mPageInitTime);
                }
                PerformanceDataProvider.setPageSwitchTime(loadTime);

                if (mViewController != null) {
                    mViewController.refreshPerformancePanel(DataProvider.UserAction.ACTION_SWITCH_PAGE);
                }
            }

            // The tab-switch refresh runs independently of the first-screen branch, so one event
            // can trigger both a page refresh and a tab refresh.
            if (wasUserSwitchTab() && mViewController != null) {
                mViewController.refreshPerformancePanel(DataProvider.UserAction.ACTION_SWITCH_TAB);
            }
        }

        // Each state ends its own trace phase and opens the next one, chaining
        // renderFrameworkLoaded into appLoaded and appLoaded into pageLoaded.
        if ("renderFrameworkLoaded".equals(state)) {
            RVTraceUtils.asyncTraceEnd(RVTraceKey.RV_appxPhase_renderFrameworkLoaded);
            RVTraceUtils.asyncTraceBegin(RVTraceKey.RV_appxPhase_appLoaded);
        }
        if ("appLoaded".equals(state)) {
            RVTraceUtils.asyncTraceEnd(RVTraceKey.RV_appxPhase_appLoaded);
            RVTraceUtils.asyncTraceBegin(RVTraceKey.RV_appxPhase_pageLoaded);
        }
        // For example, with wall clock 10 000 500 ms and elapsed 500 ms, the offset is 10 000 000,
        // so time 10 000 300 maps to eventTime 300.
        long eventTime = SystemClock.elapsedRealtime();
        if (time > 0) {
            // convert the wall-clock time into elapsed-realtime
            eventTime = time - (System.currentTimeMillis() - SystemClock.elapsedRealtime());
        }
        // The track id is prefixed with "js_", for example "js_pageLoaded", and each data key gets
        // the same prefix as an attribute name.
        Event eventStub = new Event.Stub(eventTime).setTrackId("js_" + String.valueOf(state));
        if (null != data) {
            for (String key : data.keySet()) {
                eventStub.putAttr("js_" + key, data.get(key));
            }
        }
        RVProxy.get(EventTracker.class).event(page, eventStub);
        // A cost event such as "js_pageLoaded_cost" is recorded only when loadTime is positive,
        // including a loadTime filled in by the fallback above.
        if (loadTime > 0) {
            Event eventObj = new Event.Cost(loadTime).setTrackId("js_" + state + "_cost");
            RVProxy.get(EventTracker.class).event(page, eventObj);
        }
        return BridgeResponse.SUCCESS;
    }

    /**
     * This returns the "time" field converted to elapsed realtime, followed by the raw time. A
     * missing or non-positive time, or one that converts to a non-positive value, yields the
     * current elapsedRealtime as the first element.
     */
    private long[] getTimePair(JSONObject arg) {
        long expectTime = arg.getLongValue("time");
        long correctTime = 0L;
        if (0 < expectTime) {
            long startTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            correctTime = expectTime - startTime;
        }
        long correctTimeOrigin = correctTime;
        if (0 >= correctTimeOrigin) {
            correctTimeOrigin = SystemClock.elapsedRealtime();
        }
        return new long[]{correctTimeOrigin, expectTime};
    }
    /**
     * 显示小程序性能面板接口
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse showPerformancePanel(@BindingNode(Page.class) Page page,
                                               @BindingNode(App.class) App app,
                                               @BindingParam(value = "param") JSONObject param) {
        // The panel needs the render's activity to attach to, so a page without one fails with
        // UNKNOWN_ERROR.
        if (page == null || page.getRender() == null || page.getRender().getActivity() == null) {
            return BridgeResponse.UNKNOWN_ERROR;
        }

        // mCurrentPage must be set before hasPermission, because the first permission check reads
        // it.
        mCurrentPage = page;
        if (!hasPermission()) {
            RVLogger.d(TAG, "not have permission");
            return BridgeResponse.FORBIDDEN_ERROR;
        }
        RVLogger.d(TAG, "have permission");

        // The controller is built once, with the first page's activity and app id; later shows
        // reuse it even if the page has changed.
        if (mViewController == null) {
            mViewController = new PerformanceViewController(page.getRender().getActivity(),
                    new PerformanceViewProvider(),
                    new PerformanceDataProvider(false,app.getAppId()));
        }
        setAppIdIfNeeded(mCurrentPage);
        mViewController.showPerformancePanel();

        setPanelShowingStatus(true);
        setUserSwitchTab(false);
        // Showing resets the cached tab-finished state, so tab timing starts fresh for this panel
        // session.
        PerformanceDataProvider.setTabFinishedCached(false);
        return BridgeResponse.SUCCESS;
    }

    /**
     * 隐藏小程序性能面板接口
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse hidePerformancePanel(@BindingNode(Page.class) Page page,
                                               @BindingNode(App.class) App app) {
        // Hiding needs no permission check and succeeds even if the panel was never shown.
        mCurrentPage = page;
        setAppIdIfNeeded(mCurrentPage);

        if (mViewController != null) {
            mViewController.dismissPerformancePanel();
        }
        setPanelShowingStatus(false);
        setUserSwitchTab(false);
        return BridgeResponse.SUCCESS;
    }

    @Override
    public Permission permit()  {
        return null;
    }

    @Override
    public void onSendBack(NativeCallContext context, JSONObject result) {
        // Only native calls whose name contains "Storage" trigger a normal refresh, so storage
        // figures on the panel stay current.
        if (context != null && context.getName() != null
                && context.getName().contains("Storage")) {
            if (mViewController != null) {
                mViewController.refreshPerformancePanel(DataProvider.UserAction.ACTION_NORMAL);
            }
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {
        // Finalizing dismisses any open panel and clears the shared showing flag.
        if (mViewController != null) {
            mViewController.dismissPerformancePanel();
        }
        setPanelShowingStatus(false);
    }

    /**
     * 判断是否有使用小程序性能监控工具权限
     */
    private boolean hasPermission() {
        // The first answer is cached for the life of the instance, even when it is false or was
        // computed with no current page.
        if (mIsPermissionInitialized) {
            return mHasPermission;
        }
        mHasPermission = mCurrentPage != null && (mPermissionChecker.hasPermission(mCurrentPage));
        mIsPermissionInitialized = true;
        return mHasPermission;
    }

    /**
     * 设置页面APPID
     */
    private void setAppIdIfNeeded(Page page) {
        // The app id is filled only once: first from the "appId" start parameter, then from the
        // page's App if that is empty.
        if (TextUtils.isEmpty(mAppId) && page != null) {
            mAppId = BundleUtils.getString(page.getStartParams(), "appId");
            if (TextUtils.isEmpty(mAppId) && page.getApp() != null) {
                mAppId = page.getApp().getAppId();
            }
        }
    }
}
