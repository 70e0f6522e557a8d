/*
 * Connects the WebView callbacks of one mini-app page to the engine's extension points and
 * measures that page's T2 render time. URL override checks, resource loading, page start and page
 * finish are each handled by an extension point created on mPage. Load errors go to
 * H5WebClientProxy and, for some of them, set the MRRender page status. Timing works in steps: the
 * constructor reads or creates the page's T2PageInfo. A loading-start event from onWebViewEvent
 * records the start timestamp and schedules mCheckT2Task. That task reads the T2 timestamp from
 * T2Store and passes it to handleT2, which hands it to recordT2Time to build and send an APM
 * event. onRelease cancels the pending check and runs it at once.
 */
package com.mpaas.mriver.engine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageStartedPoint;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.engine.api.resources.ResourceSourceType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.CollectionUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.resource.api.models.T2PageInfo;
import com.alibaba.ariver.resource.api.models.T2Store;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.base.proxy.PrepareNotifyProxy;
import com.mpaas.mriver.base.util.MREngineUtils;
import com.mpaas.mriver.base.util.MRTinyAppUtil;
import com.mpaas.mriver.engine.extensions.page.PageFinishedContext;
import com.mpaas.mriver.engine.extensions.page.PageFinishedPoint;
import com.mpaas.mriver.engine.extensions.url.ShouldLoadUrlPoint;
import com.mpaas.mriver.engine.misc.proxy.H5WebClientProxy;
import com.mpaas.mriver.integration.config.TinyAppConfig;
import com.mpaas.mriver.integration.page.SinglePageContext;
import com.mpaas.mriver.integration.proxy.TinyEmbedUrlInterceptProxy;
import com.mpaas.mriver.integration.t2.CollectAndTrackState;
import com.mpaas.mriver.integration.t2.T2ScriptBuildHelper;
import com.mpaas.mriver.nebula.api.PageStatus;
import com.mpaas.mriver.nebula.api.webview.APHttpAuthHandler;
import com.mpaas.mriver.nebula.api.webview.APSslErrorHandler;
import com.mpaas.mriver.nebula.api.webview.APWebBackForwardList;
import com.mpaas.mriver.nebula.api.webview.APWebResourceRequest;
import com.mpaas.mriver.nebula.api.webview.APWebView;
import com.mpaas.mriver.nebula.api.webview.APWebViewClient;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MRWebViewClient implements APWebViewClient {

    public static final String TAG = "AriverEngine:WebViewClientImpl";

    public static final String H5_INJECT_JST2_PARM = "h5_inject_jst2_param";

    /**
     * The page served by this client; every extension point, data lookup and render call here goes
     * through it. Some callbacks check it for null and others do not.
     */
    public Page mPage;
    /**
     * Cleared by onPageStarted and set by onPageFinished; in the shown code it is only read for a
     * log message.
     */
    public boolean mPageFinished;
    /**
     * Set on each loading-start event by comparing the active page with the app's page at index 0;
     * recordT2Time reports it as false anyway once the app already carries a T2DataClass marker.
     */
    public boolean mIsFirstPage = false;
    /**
     * Created on the first onPageFinished with the no-argument Handler constructor, so it is bound
     * to the looper of the thread that made that first call.
     */
    public Handler mAsyncSendEventHandler = null;

    /**
     * Timestamp of the last loading-start event, or 0 when no measurement is pending. It is
     * volatile so that a write from onWebViewEvent is visible to handleT2 when that runs from the
     * main-looper task.
     */
    public volatile long mPageStartLoadTime;
    /**
     * Set when the page URL had to be taken from the outer page; while it is true, no delayed T2
     * check is scheduled.
     */
    public boolean mIsEmbedPage = false;

    /**
     * Type codes passed to onWebViewEvent; the switch there acts only on the loading-start code.
     */
    public static final int WEBVIEW_EVENT_TYPE_LOADING_STATUS_START = 4;
    public static final int WEBVIEW_EVENT_TYPE_LOADING_STATUS_T2 = 7;

    /**
     * Extra fields of the T2 report. appId, appVer, appPage and sometimes embedPage are filled on
     * the first web view event; handleT2 adds renderTime and recordT2Time adds renderTS and more.
     * Once renderTS is present, this client never reports T2 again, because the map is never
     * cleared.
     */
    public Map<String, String> mT2Ext4 = new ConcurrentHashMap<>();

    /**
     * Main-looper handler that runs mCheckT2Task after its delay.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Reads the T2 timestamp string from the page's T2Store, parses it as a long and passes
     * positive values to handleT2. For example, "5200" with a pending start of 5000 leads to a
     * render time of 200.
     */
    public Runnable mCheckT2Task = new Runnable() {
        @Override
        public void run() {
            if (mPage != null) {
                RVLogger.d(TAG, "checkT2 delay");
                T2Store t2Store = mPage.getData(T2Store.class);
                // When the page wraps an embed page, the embed page's T2Store replaces the page's
                // own store.
                if (mPage instanceof PageNode && ((PageNode)mPage).getEmbedPage() != null) {
                    t2Store = ((PageNode)mPage).getEmbedPage().getData(T2Store.class);
                    RVLogger.d(TAG, "recordT2: page is embed outer page: " + t2Store);
                }
                RVLogger.d(TAG, "checkT2 delay t2store=" + t2Store);
                if (t2Store != null && !TextUtils.isEmpty(t2Store.getUcJsT2())) {
                    try {
                        // A non-numeric value throws here and is only logged below, so nothing is
                        // recorded.
                        long renderTS = Long.parseLong(t2Store.getUcJsT2());
                        if (renderTS > 0) {
                            handleT2(renderTS, t2Store.getUcJsT2State());
                        }
                    } catch (Throwable throwable) {
                        RVLogger.w(TAG, "t2 err: ", throwable);
                    }
                }
            }
        }
    };

    /**
     * Empty marker kept in the app's data. Its presence means some page of the app has already
     * reported T2, so later reports carry isFirstPage=false.
     */
    public static class T2DataClass {}

    /**
     * mPage must be assigned before initAndroidT2config runs, because that method reads it.
     */
    public MRWebViewClient(Page page) {
        this.mPage = page;
        this.mPageFinished = false;
        initAndroidT2config();
    }

    /**
     * Asks the ShouldLoadUrlPoint extensions, combined by the default resolver and defaulting to
     * pass, whether the URL may load. Returning true means the WebView does not navigate to the
     * URL itself; returning false lets it load the URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(APWebView view, String url) {
        JSONObject params = new JSONObject();
        params.put("url", url);
        ShouldLoadUrlPoint.LoadResult loadResult = ExtensionPoint.as(ShouldLoadUrlPoint.class).node(mPage)
                .defaultValue(ShouldLoadUrlPoint.LoadResult.pass()).resolve(ShouldLoadUrlPoint.DEFAULT_RESOLVER).create()
                .shouldLoad(params, url, ShouldLoadUrlPoint.LoadType.SHOULD_OVERRIDE_URL_LOADING);
        // Replaces a null extension result with pass, so the switch below always has a type.
        if (loadResult == null) {
            loadResult = ShouldLoadUrlPoint.LoadResult.pass();
        }
        RVLogger.d(TAG, "shouldLoadUrl result: " + loadResult);
        switch (loadResult.type) {
            case PASS:
                if (mPage != null) {
                    // Only embed pages go through the interceptor. When it returns an empty URL,
                    // the WebView loads the original one; otherwise the new URL is loaded here and
                    // the original load is cancelled.
                    if (mPage.isUseForEmbed()) {
                        TinyEmbedUrlInterceptProxy urlInterceptProxy = RVProxy.get(TinyEmbedUrlInterceptProxy.class);
                        if (urlInterceptProxy != null) {
                            String newUrl = urlInterceptProxy.intercept(url, mPage, false);
                            if (TextUtils.isEmpty(newUrl)) {
                                return false;
                            }
                            RVLogger.d(TAG, " shouldOverrideUrlLoading is intercept. newUrl =" + newUrl);
                            view.loadUrl(newUrl);
                            return true;
                        }

                    }
                }
                // Non-embed pages, and embed pages without an interceptor proxy, load the URL
                // normally.
                return false;
            case INTERCEPT:
                // INTERCEPT blocks the navigation outright; mPageFinished appears only in the log.
                RVLogger.d(TAG, " shouldOverrideUrlLoading is intercept. mPageFinished =" + mPageFinished);
                return true;
        }

        return false;
    }

    /**
     * The callbacks from here through shouldOverrideUrlLoadingForUC take no action; the boolean
     * ones return false, declining to handle the event.
     */
    @Override
    public void onScaleChanged(APWebView webView, float v, float v1) {

    }

    @Override
    public void onTooManyRedirects(APWebView view, Message cancelMsg,
                                   Message continueMsg) {

    }

    @Override
    public void onFirstVisuallyRender(APWebView view) {

    }

    @Override
    public void onReceivedLoginRequest(APWebView view, String realm,
                                       String account, String args) {

    }

    @Override
    public void onReceivedHttpAuthRequest(APWebView view,
                                          APHttpAuthHandler handler, String host, String realm) {

    }

    @Override
    public void onReceivedResponseHeader(String url, Map<String, List<String>> headers) {
    }

    @Override
    public void onFormResubmission(APWebView view, Message dontResend,
                                   Message resend) {

    }

    @Override
    public void doUpdateVisitedHistory(APWebView view, String url,
                                       boolean isReload) {
    }

    @Override
    public boolean shouldOverrideKeyEvent(APWebView view, KeyEvent event) {
        return false;
    }

    @Override
    public void onUnhandledKeyEvent(APWebView view, KeyEvent event) {

    }

    @Override
    public void onResourceFinishLoad(APWebView view, String url, long finishLoadTime) {

    }

    @Override
    public boolean onRenderProcessGone(APWebView webView, boolean b) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoadingForUC(APWebView view, String url, int flag) {
        return false;
    }

    @Override
    public Map getRequestMap() {
        // No request map is supplied to the web view layer.
        return null;
    }

    @Override
    public void onPageStarted(APWebView webView, String url, Bitmap favicon) {
        // Extensions hear of every page start before the finished flag is cleared.
        PageStartedPoint point = ExtensionPoint.as(PageStartedPoint.class).node(mPage).create();
        point.onStarted(url);
        mPageFinished = false;
    }

    @Override
    public void onPageFinished(APWebView view, String url, long finishLoadTime) {
        RVLogger.d(TAG, "onPageFinished " + url + " pageSize " + finishLoadTime);
        mPageFinished = true;
        injectJST2(view);

        String js = bridgeStr();

        RVLogger.d(TAG, "onPageFinished, inject bridge: " + js);
        // The bridge is rebuilt and injected on every page finish, so each newly loaded document
        // gets it.
        view.loadUrl("javascript:" + js);

        try {
            APWebBackForwardList backForwardList = view.copyBackForwardList();
            int historySize = 0;
            int pageIndex = 0;
            // A null history list leaves both historySize and pageIndex at 0.
            if (null != backForwardList) {
                historySize = backForwardList.getSize();
                pageIndex = backForwardList.getCurrentIndex();
            }

            final PageFinishedContext context = new PageFinishedContext();
            context.url = url;
            context.title = getPageTitle(view, url);
            context.historySize = historySize;
            context.pageIndex = pageIndex;

            // This path always reports pageUpdated as false.
            context.pageUpdated = false;

            if (mAsyncSendEventHandler == null) {
                mAsyncSendEventHandler = new Handler();
            }
            // Posting defers the FINISHED status and the extension callback until after this
            // WebView callback returns; the task checks mPage again when it runs.
            mAsyncSendEventHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPage != null) {
                        updateStatus(PageStatus.FINISHED);
                        PageFinishedPoint point = ExtensionPoint.as(PageFinishedPoint.class).node(mPage).create();
                        point.onPageFinish(context);
                    }
                }
            });

        } catch (Throwable e) {
            RVLogger.w(TAG, "onPageFinish invoke err", e);
        }
    }

    private String getPageTitle(APWebView view, String url) {
        String title = view.getTitle();
        boolean titlePartOfUrl = false;
        if (url != null && title != null) {
            titlePartOfUrl = url.contains(title) || title.contains(".html") || title.contains(".htm");
            if (titlePartOfUrl) {
                title = null;
            } else {
                RVLogger.d(TAG, "!titlePartOfUrl");
            }
        }
        return title;
    }

    @Override
    public void onResourceResponse(APWebView view, HashMap<String, String> params) {

    }

    @Override
    public void onLoadResource(APWebView view, String url) {
    }

    @Override
    public boolean shouldInterceptResponse(APWebView view, HashMap<String, String> params) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView webView, String url) {
        // The URL-only overload is treated as a GET with no headers that is not for the main
        // frame.
        return shouldInterceptRequest(webView, UrlUtils.parseUrl(url), "GET", null, false);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(APWebView webView, APWebResourceRequest request) {
        // Forwards the request's own method, headers and main-frame flag to the shared loader
        // below.
        return shouldInterceptRequest(webView, request.getUrl(), request.getMethod(), request.getRequestHeaders(),
                request.isForMainFrame());
    }

    @Override
    public void onReceivedError(APWebView view, int errorCode, String description, String failingUrl) {
        RVLogger.d(TAG, "onReceivedError: " + errorCode + " " + description + " " + failingUrl);
        H5WebClientProxy h5WebClientProxy = RVProxy.get(H5WebClientProxy.class);
        if (h5WebClientProxy != null) {
            h5WebClientProxy.onReceivedError(mPage, view, errorCode, description, failingUrl);
        }
        updateStatus(PageStatus.ERROR);
    }

    @Override
    public void onReceivedHttpError(APWebView view, int errorCode, String description) {
        RVLogger.d(TAG, "onReceivedHttpError: " + errorCode + " " + description);
        H5WebClientProxy h5WebClientProxy = RVProxy.get(H5WebClientProxy.class);
        if (h5WebClientProxy != null) {
            h5WebClientProxy.onReceivedHttpError(mPage, view, errorCode, description);
        }
    }

    @Override
    public void onReceivedSslError(APWebView webView, APSslErrorHandler handler, SslError sslError) {
        H5WebClientProxy h5WebClientProxy = RVProxy.get(H5WebClientProxy.class);
        if (h5WebClientProxy != null) {
            h5WebClientProxy.onReceivedSslError(mPage, webView, handler, sslError);
        }
        updateStatus(PageStatus.ERROR);
    }

    @Override
    public String getJSBridge() {
        return bridgeStr();
    }

    @Override
    public String getPageUrl() {
        if (mPage != null) {
            return mPage.getPageURI();
        }
        return null;
    }

    /**
     * Fills empty pre-inject and inject URL lists in place from TinyAppConfig and skips blank
     * entries. A list that already has entries is left as it is, so configured URLs never merge
     * with existing ones.
     */
    public void onHandleT2PageInfo(T2PageInfo t2Info) {
        if (t2Info == null) {
            return;
        }

        // preInjectUrls
        if (t2Info.getPreInjectUrls().isEmpty()) {
            JSONArray stArray = TinyAppConfig.getInstance().getT2PreloadUrls();
            if (!CollectionUtils.isEmpty(stArray)) {
                for (int i = 0; i < stArray.size(); i++) {
                    String str = stArray.getString(i);
                    if (!TextUtils.isEmpty(str)) {
                        t2Info.getPreInjectUrls().add(str);
                    }
                }
            }
        }

        // InjectUrls
        if (t2Info.getInjectUrls().isEmpty()) {
            JSONArray stArray = TinyAppConfig.getInstance().getT2Urls();
            if (!CollectionUtils.isEmpty(stArray)) {
                for (int i = 0; i < stArray.size(); i++) {
                    String str = stArray.getString(i);
                    if (!TextUtils.isEmpty(str)) {
                        t2Info.getInjectUrls().add(str);
                    }
                }
            }
        }
    }

    /**
     * Whether T2 collection is on for this page; set once in initAndroidT2config.
     */
    public boolean mTaPageT2Switch;

    /**
     * Reuses a T2PageInfo already stored on the page, or else creates one with the switch taken
     * from TinyAppConfig for the app id and stores it. When collection is on, it fills the URL
     * lists and makes sure the start params carry the JS-T2 parameter.
     */
    private void initAndroidT2config() {
        Page nxPage = this.mPage;
        if (nxPage == null) {
            RVLogger.d(TAG, "initAndroidT2Config fail, nxPage = null");
            return;
        }

        Bundle startParams = nxPage.getStartParams();
        String appId = BundleUtils.getString(startParams, "appId");
        T2PageInfo nxT2Info = nxPage.getData(T2PageInfo.class, false);

        if (nxT2Info != null) {
            this.mTaPageT2Switch = nxT2Info.isPageT2Switch();
            RVLogger.d(TAG, "initAndroidT2Config has loaded, switch: " + this.mTaPageT2Switch);
        } else {
            this.mTaPageT2Switch = TinyAppConfig.getInstance().isCollectT2(appId, true);
            nxT2Info = new T2PageInfo(this.mTaPageT2Switch, false);
            nxPage.setData(T2PageInfo.class, nxT2Info);
            RVLogger.d(TAG, "initAndroidT2config isT2SwitchOpen: " + this.mTaPageT2Switch);
        }

        if (mTaPageT2Switch) {
            onHandleT2PageInfo(nxT2Info);
            // A key that is already present, even one with a null value, is kept; the config value
            // is only used when the key is absent.
            if (startParams.containsKey(H5_INJECT_JST2_PARM)) {
                RVLogger.d(TAG, "androidT2 has h5_inject_jst2_parm: ");
            } else {
                RVConfigService configService = RVProxy.get(RVConfigService.class);
                // The config service is used without a null check, so it must be registered
                // whenever T2 collection is on.
                String jst2Param = configService.getConfigWithProcessCache(H5_INJECT_JST2_PARM, null);
                if (startParams != null) {
                    startParams.putString(H5_INJECT_JST2_PARM, jst2Param);
                    RVLogger.d(TAG, "androidT2 h5_inject_jst2_parm: " + jst2Param);
                }
            }
            RVLogger.d(TAG, "androidT2: page = " + this.mPage + " setT2PageInfo = " + nxT2Info);
            // Stores the info again after its URL lists were filled; when it came from the page,
            // this is the same object.
            nxPage.setData(T2PageInfo.class, nxT2Info);
        }

        RVLogger.d(TAG, "androidT2: mTaPageT2Switch = " + mTaPageT2Switch + ",androidT2AppId" + appId);
    }


    /**
     * Skips pages that are gone or exited. When the builder returns a T2 end script, the page's
     * CollectAndTrackState is marked as having inject URLs before the script runs in the page.
     */
    private void injectJST2(APWebView view) {
        if (null == mPage || mPage.isExited()) {
            return;
        }
        T2PageInfo nxT2Info = mPage.getData(T2PageInfo.class, false);

        String t2Script = T2ScriptBuildHelper.getUcT2EndScript4LoadScript(nxT2Info, mPage.getApp(), true);
        RVLogger.d(TAG, "load t2 script on tiny,t2:" + nxT2Info + ",page," + mPage.getApp());

        if (!TextUtils.isEmpty(t2Script)) {
            CollectAndTrackState collectAndTrackState = mPage.getData(CollectAndTrackState.class, true);
            collectAndTrackState.setHasInjectUrls(true);
            this.loadJavascript(view, t2Script);
        }
    }


    private void loadJavascript(APWebView view, String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        // The script runs by loading it as a javascript: URL in the current document.
        view.loadUrl("javascript:" + script);
    }

    /**
     * Records T2 once per page load, measured from the loading-start event.
     */
    private void handleT2(long ts, String t2State) {
        RVLogger.d(TAG, "handleT2");
        // Only a pending start time produces a measurement; the reset below makes later checks do
        // nothing until the next loading-start event.
        if (mPageStartLoadTime > 0) {
            // renderTS is written only by recordT2Time, so this key acts as the already-reported
            // flag.
            if (!mT2Ext4.containsKey("renderTS")) {
                // Render time is the T2 timestamp minus the start timestamp; for example, 5200
                // minus 5000 is stored as "200".
                long renderTs = (ts - mPageStartLoadTime);
                mT2Ext4.put("renderTime", Long.toString(renderTs));
                recordT2Time(ts, t2State, mT2Ext4, mIsFirstPage, mPage);
            }
            // Reset even when T2 was already reported, so a stale start is never reused.
            mPageStartLoadTime = 0;
        }
    }

    /**
     * Writes renderTS, isFirstPage, t2State and miniappStartTS into the caller's map, and stores
     * the T2 time as mini_t2_ts in the app's start params. It then merges the start data, sends
     * the perf data to a live render, and reports everything as one APM event. The first report
     * per app sets the T2DataClass marker, so only that report can have isFirstPage true.
     */
    public static void recordT2Time(long ts, String t2State, Map<String, String> ext4, boolean isFirstPage, Page nxPage) {
        if (nxPage != null && nxPage.getApp() != null) {
            Object isT2Data = nxPage.getApp().getData(T2DataClass.class);
            if (isT2Data != null) {
                isFirstPage = false;
            } else {
                nxPage.getApp().setData(T2DataClass.class, new T2DataClass());
            }
        }

        ext4.put("renderTS", Long.toString(ts));
        ext4.put("isFirstPage", Boolean.toString(isFirstPage));
        ext4.put("t2State", t2State);
        String tinyStartTs = "";
        // From here on, nxPage and its app are used without checks, so callers must pass a page
        // that is attached to an app.
        Bundle tinyStartBundle = nxPage.getApp().getStartParams();
        if (tinyStartBundle != null) {
            tinyStartTs = BundleUtils.getString(tinyStartBundle, "miniapp_start_ts");
            //设置小程序界面t2时间到startParams
            tinyStartBundle.putLong("mini_t2_ts", ts);
        }
        ext4.put("miniappStartTS", tinyStartTs);

        MRTinyAppUtil.putStartData(ext4, tinyStartBundle);

        try {
            if (nxPage.getRender() != null && !nxPage.isExited()) {
                JSONObject newPerfData = new JSONObject();
                newPerfData.put("mini_t2_ts", ts);

                // miniapp_start_ts is added to the render payload only when it is positive.
                long tinyAppStartTs = BundleUtils.getLong(tinyStartBundle, "miniapp_start_ts");
                if (tinyAppStartTs > 0) {
                    newPerfData.put("miniapp_start_ts", tinyAppStartTs);
                }
                // Errors while sending perf data are logged and do not stop the APM event below.
                MREngineUtils.sendToRender(nxPage.getRender(), "onTinyPerfListener", newPerfData, null);
            }
        } catch (Throwable throwable) {
            RVLogger.w(TAG, "perfData", throwable);
        }

        // Joins the map as key=value pairs separated by "^". For example, {appId=a, renderTS=5200}
        // becomes "appId=a^renderTS=5200", in the map's own iteration order.
        StringBuilder buffer = new StringBuilder();
        Set<String> keys = ext4.keySet();
        boolean isFirstKey = true;
        for (String key : keys) {
            if (isFirstKey) {
                isFirstKey = false;
            } else {
                buffer.append("^");
            }
            buffer.append(key).append("=").append(ext4.get(key));
        }
        String loadTimeStr = buffer.toString();

        RVLogger.d(TAG, "loadTime: " + isFirstPage + " " + loadTimeStr);
        PrepareNotifyProxy prepareNotifyService = RVProxy.get(PrepareNotifyProxy.class);
        // The proxy is used without a null check, so PrepareNotifyProxy must be registered.
        prepareNotifyService.apmEvent("MiniPage_Load_T2", null, null, null, loadTimeStr);
    }


    /**
     * Loads the resource through ResourceLoadPoint with fallback allowed. A null result returns
     * null, so the WebView fetches the resource itself; otherwise the resource's stream is wrapped
     * in a response.
     */
    private WebResourceResponse shouldInterceptRequest(APWebView webView, Uri uri, String method,
                                                       Map<String, String> requestHeaders, boolean forMainDoc) {
        ResourceLoadPoint point = ExtensionPoint.as(ResourceLoadPoint.class)
                .node(mPage).create();
        Resource resource = point.load(ResourceLoadContext.newBuilder()
                .uri(uri)
                .originUrl(uri.toString())
                .isMainDoc(forMainDoc)
                .canUseFallback(true)
                .build());

        if (resource != null) {
            RVLogger.d(TAG, "shouldInterceptRequest got resource: " + resource);
            WebResourceResponse response = new WebResourceResponse(resource.getMimeType(),
                    resource.getEncoding(),
                    resource.getStream());
            // Only fallback resources are checked, and only when the config value is "yes" in any
            // letter case. A body that exists but has zero bytes is reported to the H5 proxy as
            // error code 0 with an empty description.
            if (resource.getSourceType() == ResourceSourceType.FALLBACK) {
                RVConfigService configService = RVProxy.get(RVConfigService.class);
                String enableCheckFallback = configService.getConfig("mr_enable_check_fallback", "");
                boolean enable = "yes".equalsIgnoreCase(enableCheckFallback);
                if (enable) {
                    byte[] body = resource.getBytes();
                    if (body != null && body.length == 0) {
                        H5WebClientProxy h5WebClientProxy = RVProxy.get(H5WebClientProxy.class);
                        if (h5WebClientProxy != null) {
                            h5WebClientProxy.onReceivedError(mPage, webView, 0, "", resource.getUrl());
                        }
                    }
                }
            }
            // 判断系统版本是否不低于5.0
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // The header map holds only the CORS origin derived from the page URI.
                Map<String, String> headers = new HashMap<String, String>();
                // 设置允许跨域头部
                headers.put("Access-Control-Allow-Origin", UrlUtils.getCORSUrl(mPage.getPageURI()));
                response.setResponseHeaders(headers);
            }
            return response;
        }

        return null;
    }


    /**
     * Serializes the page's start params to JSON and passes them, with the render id, to
     * WebRenderUtils to build the bridge script. mPage and its render must both be non-null.
     */
    private String bridgeStr() {
        Map<String, String> params = new HashMap<>();
        JSONObject startupParams = BundleUtils.toJSONObject(mPage.getStartParams());
        String url = startupParams.getString("url");
        if (!TextUtils.isEmpty(url)) {
            // 带参数的url需要encode
            if (url.contains("?")) {
                startupParams.put("url", URLEncoder.encode(url));
            }
        }
        params.put("startupParams", startupParams.toString());
        return WebRenderUtils.loadJsBridge(params, mPage, mPage.getRender().getRenderId());
    }

    /**
     * Pages whose render is not an MRRender get no status update.
     */
    private void updateStatus(int status) {
        if (null != mPage && mPage.getRender() instanceof MRRender) {
            ((MRRender) mPage.getRender()).updatePageStatus(status);
        }
    }

    @Override
    public void onWebViewEvent(APWebView webView, int type, Object obj) {
        try {
            if (mPage != null && mPage.getApp() != null) {

                // The base fields are filled only while the map is empty, so they come from the
                // first event seen and are never refreshed.
                if (mT2Ext4.size() == 0) {
                    mT2Ext4.put("appId", mPage.getApp().getAppId());
                    mT2Ext4.put("appVer", mPage.getApp().getAppVersion());
                    String appPageUrl = mPage.getPageURI();
                    //新建的page,在最初是没有url的，这里特殊处理一下，去拿outerPage的url
                    if (TextUtils.isEmpty(appPageUrl) && mPage.getEmbedType() == EmbedType.FULL
                            && mPage.getPageContext() instanceof SinglePageContext) {
                        Page outerPage = ((SinglePageContext) mPage.getPageContext()).getmOuterPage();
                        if (outerPage != null) {
                            appPageUrl = outerPage.getPageURI();
                            this.mIsEmbedPage = true;
                            mT2Ext4.put("embedPage", "true");
                        }
                    }
                    mT2Ext4.put("appPage", appPageUrl);
                }

                // Only HashMap payloads carry a timestamp. A missing or non-numeric "ts" value
                // throws, and the catch below handles it.
                if (obj instanceof HashMap) {
                    HashMap<String, String> dataMap = ((HashMap) obj);
                    long renderTS = Long.valueOf(dataMap.get("ts"));
                    RVLogger.d(TAG, "type: " + type + " " + renderTS);
                    switch (type) {
                        case WEBVIEW_EVENT_TYPE_LOADING_STATUS_START:
                            //记录首页渲染的起始点
                            mPageStartLoadTime = renderTS;
                            try {
                                this.mIsFirstPage = (mPage.getApp().getActivePage() == mPage.getApp().getPageByIndex(0));
                            } catch (Exception ex) {
                                RVLogger.w(TAG, "", ex);
                            }
                            //兜底：8秒后从t2store取t2
                            mUIHandler.removeCallbacks(mCheckT2Task);
                            if (!mIsEmbedPage) {
                                mUIHandler.postDelayed(mCheckT2Task, 8000);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Throwable throwable) {
            RVLogger.w(TAG, "", throwable);
        }

    }

    /**
     * Cancels the delayed check and runs it now, so a T2 value already written to T2Store is still
     * reported on release. When no start is pending, handleT2 does nothing.
     */
    public void onRelease() {
        mUIHandler.removeCallbacks(mCheckT2Task);
        mCheckT2Task.run();
    }
}
