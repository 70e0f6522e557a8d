/*
 * Bridges UC WebViewClient callbacks to an APWebViewClient, passing the APWebView in place of the
 * UC WebView and wrapping UC auth and SSL handlers. Resource interception runs through either the
 * URL-string or the request-object overload, chosen once at construction from the
 * "h5_ucRequestOverride" config, and client responses are rebuilt with no-cache and CORS headers.
 * For tiny apps enabled by config, addPrecacheResource fills a URL-to-response map and hands it to
 * UCCore, and onPageFinished clears it again. Traffic is measured between onPageStarted and
 * onPageFinished, and a crashed render process triggers a delayed reload up to a configured number
 * of times.
 */
package com.mpaas.mriver.uc.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.nebula.api.webview.APWebView;
import com.mpaas.mriver.nebula.api.webview.APWebViewClient;
import com.uc.webview.export.HttpAuthHandler;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.RenderProcessGoneDetail;
import com.uc.webview.export.extension.UCCore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UCWebViewClientWrapper extends WebViewClient {

    public static final String TAG           = "H5UCWebViewClient";
    public static final String APPX_JS = "https://appx/af-appx.min.js";

    /**
     * URL-to-response map handed to UCCore.precacheResources; its keys are what clearPreCache
     * later removes from UC.
     */
    public Map                 mCacheResources;
    public ResourceLoadPoint   mResourceLoadPoint;
    public APWebView           mAPView;
    public APWebViewClient     mClient;
    @Nullable
    public Page                mPage;
    /**
     * Traffic total snapshotted in onPageStarted and subtracted in onPageFinished.
     */
    public long                mCurrentTrafficFlow;
    /**
     * Counts render-process crashes that passed the config filters; this class only increments it,
     * so the reload limit applies over the wrapper's lifetime.
     */
    public int                 mRenderProcessGoneCalledCount = 0;
    /**
     * Fixed at construction; decides which shouldInterceptRequest overload consults the client.
     */
    public boolean             mUseRequestOverride;
    public boolean             mUsePrecache = false;
    /**
     * Set once a precache batch is handed to UC and cleared by clearPreCache, so
     * addPrecacheResource does not add the same batch twice.
     */
    public volatile boolean    mPreCacheAdded = false;

    public UCWebViewClientWrapper(APWebView webView, APWebViewClient webViewClient) {
        this.mAPView = webView;
        this.mClient = webViewClient;
        mUseRequestOverride = useRequestOverride();
    }

    private long getTrafficFlow(){
        long traffic = 0;
        try {
            // Sums both halves of UCCore's traffic pair; any failure, such as a null or non-Long
            // element, leaves the result at 0.
            traffic = (Long) UCCore.getTraffic().first + (Long) UCCore.getTraffic().second;
        } catch (Throwable e) {
            RVLogger.e(TAG, "exception detail ", e);
        }
        return traffic;
    }

    /**
     * A null client response maps to null so UC loads the resource itself; otherwise the data is
     * copied into a UC response whose headers are replaced by just Cache-Control no-cache plus,
     * when a page is set, an Access-Control-Allow-Origin derived from the page URI.
     */
    private WebResourceResponse handleShouldInterceptRequest(android.webkit.WebResourceResponse resourceResponse, String url){
        WebResourceResponse response = null;
        if (resourceResponse != null) {
            //enable CORS
            response = new WebResourceResponse(resourceResponse.getMimeType(), resourceResponse.getEncoding(), resourceResponse.getData());
            Map<String, String> headers = new HashMap<>();
            headers.put("Cache-Control", "no-cache");
            if (mPage != null) {
                headers.put("Access-Control-Allow-Origin", UrlUtils.getCORSUrl(mPage.getPageURI()));
            }
            response.setResponseHeaders(headers);
        }
        return response;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        if (mClient != null) {
            mClient.doUpdateVisitedHistory(mAPView, s, b);
        }
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message1) {
        if (mClient != null) {
            mClient.onFormResubmission(mAPView, message, message1);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Precache is cleared on every finish, even when no client is set.
        clearPreCache();
        if (mClient != null) {
            long trafficTotal = getTrafficFlow();
            // Bytes used by this page load; e.g. a snapshot of 5000 at start and a total of 12000
            // now reports 7000.
            long trafficFlow = trafficTotal - mCurrentTrafficFlow;
            mClient.onPageFinished(mAPView, s, trafficFlow);
        }
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        if (mClient != null) {
            mClient.onLoadResource(mAPView, s);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        if(mClient != null){
            // Snapshot taken only when a client exists, matching the only place it is read.
            mCurrentTrafficFlow = getTrafficFlow();
            mClient.onPageStarted(mAPView, s, bitmap);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (mClient != null) {
            mClient.onUnhandledKeyEvent(mAPView, keyEvent);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        // Without a client this returns false, leaving the key event to the engine.
        return mClient != null && mClient.shouldOverrideKeyEvent(mAPView, keyEvent);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Without a client this returns false, so the engine loads the URL itself.
        return mClient != null && mClient.shouldOverrideUrlLoading(mAPView, s);
    }

    @Override
    public void onScaleChanged(WebView webView, float v, float v1) {
        if (mClient != null) {
            mClient.onScaleChanged(mAPView, v, v1);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String resourceUrl) {
        if (mClient != null && webView != null) {
            // In request-override mode this overload defers to super so that the request-object
            // overload handles the resource instead.
            if (mUseRequestOverride) {
                RVLogger.d(TAG, "shouldInterceptRequest use new shouldInterceptRequest");
                return super.shouldInterceptRequest(webView, resourceUrl);
            }
            else {
                android.webkit.WebResourceResponse resourceResponse = mClient.shouldInterceptRequest(mAPView, resourceUrl);
                return handleShouldInterceptRequest(resourceResponse, resourceUrl);
            }
        }
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest resourceRequest) {
        if (mClient != null && webView != null) {
            // The inverse of the string overload: outside override mode the client is consulted
            // only by URL string.
            if (!mUseRequestOverride) {
                RVLogger.d(TAG, "shouldInterceptRequest not use new shouldInterceptRequest");
                return super.shouldInterceptRequest(webView, resourceRequest);
            }
            if (resourceRequest != null) {
                Uri uri = resourceRequest.getUrl();
                if (uri != null) {
                    String url = uri.toString();
                    // The UC request is wrapped in UCWebResourceRequest so the client sees headers
                    // and method, not only the URL.
                    android.webkit.WebResourceResponse resourceResponse = mClient.shouldInterceptRequest(mAPView,
                            new UCWebResourceRequest(resourceRequest));
                    return handleShouldInterceptRequest(resourceResponse, url);
                }

            }
            // Requests without a URI fall through to UC's default.
            return super.shouldInterceptRequest(webView, resourceRequest);
        }
        return null;
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        RVLogger.d(TAG, "onRenderProcessGone");
        // Returning true reports the crash as handled; false leaves it to the engine's default
        // handling.
        if (shouldRestoreRenderProcess() && mAPView != null) {
            RVLogger.d(TAG, "MRUCWebViewClient onRenderProcessGone");
            // The reload is posted to the main thread with a delay of 100 rather than run inside
            // the callback.
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again because mAPView is a public field and may change before
                        // the delayed task runs.
                        if (mAPView != null) {
                            mAPView.reload();
                        }
                    } catch (Throwable e) {
                        RVLogger.w(TAG, "uc webview reload failed!", e);
                    }
                }
            }, 100);
            return true;
        }
        return false;
    }

    /**
     * whether should reload webview when renderprocessgone called
     */
    private boolean shouldRestoreRenderProcess () {
        // Reads the disable switches from config key "h5_ucDisableRenderProcessReload": a global
        // "all" flag, a device list and an SDK list; any match returns false before the counter is
        // touched.
        JSONObject configObject = RVProxy.get(RVConfigService.class).getConfigJSONObject("h5_ucDisableRenderProcessReload");
        if (JSONUtils.getBoolean(configObject, "all", false)) {
            RVLogger.d(TAG, "disableRenderProcessReload all");
            return false;
        }

        JSONArray deviceArray = JSONUtils.getJSONArray(configObject, "deviceList", null);
        if (deviceArray != null && !deviceArray.isEmpty()) {
            // Device entries must match the form MANUFACTURER#MODEL#SDK_INT exactly, for example
            // "Maker#Model1#29".
            String deviceKey = Build.MANUFACTURER + "#" + Build.MODEL + "#" + Build.VERSION.SDK_INT;
            for (int i = 0; i < deviceArray.size(); i++) {
                if (TextUtils.equals(deviceKey, deviceArray.getString(i))) {
                    RVLogger.d(TAG, "disableRenderProcessReload device " + deviceKey);
                    return false;
                }
            }
        }

        JSONArray sdkIntArray = JSONUtils.getJSONArray(configObject, "sdkIntList", null);
        if (sdkIntArray != null && !sdkIntArray.isEmpty()) {
            for (int i = 0; i < sdkIntArray.size(); i++) {
                if (Build.VERSION.SDK_INT == sdkIntArray.getIntValue(i)) {
                    RVLogger.d(TAG, "disableRenderProcessReload sdkint" + Build.VERSION.SDK_INT);
                    return false;
                }
            }
        }
        //renderProcessGone最多重新加载reloadTime次，默认3次
        int reloadTime = JSONUtils.getInt(configObject, "reloadTime", 3);
        mRenderProcessGoneCalledCount++;
        if (mRenderProcessGoneCalledCount > reloadTime) {
            RVLogger.d(TAG, "render process crash many times, do not restore");
            return false;
        }
        return true;
    }

    private boolean useRequestOverride() {
        // Only "yes", in any case, enables override mode, and only on Lollipop or later; an empty
        // value counts as "no".
        String config = RVProxy.get(RVConfigService.class).getConfig("h5_ucRequestOverride", "no");
        if (TextUtils.isEmpty(config)) {
            config = "no";
        }
        return "yes".equalsIgnoreCase(config) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public UCWebViewClientWrapper(Page page, APWebView webView, APWebViewClient webViewClient) {
        this.mPage = page;
        this.mAPView = webView;
        this.mClient = webViewClient;
        mUseRequestOverride = useRequestOverride();
        // Precache applies only to tiny apps whose appId, or "all", appears in
        // "ta_nebulax_uc_precache"; the load point is bound to this page so resources resolve
        // through its extensions.
        if (mPage != null && mPage.getApp() != null && mPage.getApp().isTinyApp()) {
            String appId = mPage.getApp().getAppId();
            JSONArray precacheApp = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_nebulax_uc_precache");
            if (precacheApp != null && (precacheApp.contains(appId) || precacheApp.contains("all"))) {
                mUsePrecache = true;
                mResourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class).node(mPage).create();
                mCacheResources = new ConcurrentHashMap();
            }
            // Independently of the precache switch, this config can drop UC's cached APPX_JS entry
            // for any tiny app.
            boolean shoudClearPrecach = RVProxy.get(RVConfigService.class).getConfigBoolean("ta_nebulax_uc_clear_precache", false);
            if (shoudClearPrecach) {
                UCCore.clearPrecacheResources(new String[]{APPX_JS});
            }
        }
    }

    public void addPrecacheResource(String startUrl) {
        // Skips work unless precache was enabled in the constructor, a page exists and no batch is
        // currently handed to UC.
        if (!mUsePrecache || mPage == null || mPreCacheAdded) {
            return;
        }

        if (mCacheResources == null) {
            mCacheResources = new ConcurrentHashMap();
        }
        RVLogger.d(TAG, "ucprecache url:" + startUrl);
        String path = UrlUtils.getPath(startUrl);
        // Only a start URL whose path ends in index.html triggers precaching.
        if (TextUtils.isEmpty(path) || !path.endsWith("index.html")) {
            return;
        }

        AppModel appModel = mPage.getApp().getData(AppModel.class);
        if (appModel == null || appModel.getAppInfoModel() == null) {
            RVLogger.d(TAG, "ucprecache but appinfo model is null");
            return;
        }

        String vHost = appModel.getAppInfoModel().getVhost();
        if (TextUtils.isEmpty(vHost)) {
            RVLogger.d(TAG, "ucprecache but vHost is null");
            return;
        }
        if (mResourceLoadPoint == null) {
            RVLogger.d(TAG, "ucprecache but mResourceLoadPoint is null");
            return;
        }
        // Loads vHost/index.js, then the shared appx CSS and JS; a resource the load point cannot
        // supply is left out of the map.
        String jsUrl = FileUtils.combinePath(vHost, "index.js");
        Resource resource = mResourceLoadPoint.load(ResourceLoadContext.newBuilder().originUrl(jsUrl).isMainDoc(false).build());
        if (resource != null) {
            RVLogger.d(TAG, "put ucprecache " + jsUrl);
            WebResourceResponse response = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
            mCacheResources.put(jsUrl, response);
        }

        resource = mResourceLoadPoint.load(ResourceLoadContext.newBuilder().originUrl("https://appx/af-appx.min.css").isMainDoc(false).build());
        if (resource != null) {
            WebResourceResponse response = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
            RVLogger.d(TAG, "put ucprecache " + "https://appx/af-appx.min.css");
            mCacheResources.put("https://appx/af-appx.min.css", response);
        }

        resource = mResourceLoadPoint.load(ResourceLoadContext.newBuilder().originUrl(APPX_JS).isMainDoc(false).build());
        if (resource != null) {
            WebResourceResponse response = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
            RVLogger.d(TAG, "put ucprecache " + APPX_JS);
            mCacheResources.put(APPX_JS, response);
        }

        // Without the "ta_nebulax_uc_precache_resources" config, vHost/manifest.json is cached;
        // with it, the listed URLs are cached instead of the manifest.
        JSONArray precacheResources = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_nebulax_uc_precache_resources");
        if (precacheResources == null) {
            String manifestJs = FileUtils.combinePath(vHost, "manifest.json");
            resource = mResourceLoadPoint.load(ResourceLoadContext.newBuilder().originUrl(manifestJs).isMainDoc(false).build());
            if (resource != null) {
                WebResourceResponse response = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
                RVLogger.d(TAG, "put ucprecache " + manifestJs);
                mCacheResources.put(manifestJs, response);
            }
        } else {
            //加载额外的资源， 可动态在nebulax里配置
            for (int i = 0; i < precacheResources.size(); i++) {
                String url = precacheResources.getString(i);
                if (!TextUtils.isEmpty(url)) {
                    if (!url.toLowerCase().startsWith("https://")) {
                        //不是https， 使用相对路径
                        url = FileUtils.combinePath(vHost, url);
                    }

                    resource = mResourceLoadPoint.load(ResourceLoadContext.newBuilder().originUrl(url).isMainDoc(false).build());
                    if (resource != null) {
                        WebResourceResponse response = new WebResourceResponse(resource.getMimeType(), resource.getEncoding(), resource.getStream());
                        RVLogger.d(TAG, "put ucprecache " + url);
                        mCacheResources.put(url, response);
                    }
                }
            }
        }

        // UC is only called when at least one resource loaded, and each entry gets a maxAge option
        // of "30".
        if (!mCacheResources.isEmpty()) {
            Map options = new HashMap();
            options.put("maxAge", "30");
            // The flag is set before the UC call, so a failing precacheResources still blocks a
            // second attempt until clearPreCache runs.
            mPreCacheAdded = true;
            UCCore.precacheResources(mCacheResources, options);
        }
    }

    /**
     * Removes every current key from UC's precache, then resets the flag and empties the map so
     * addPrecacheResource can run again for the next page.
     */
    public void clearPreCache() {
        if (mCacheResources != null && !mCacheResources.isEmpty()) {
            RVLogger.d(TAG, "clear ucprecache");
            String[] keys = new String[3];
            UCCore.clearPrecacheResources((String[])mCacheResources.keySet().toArray(keys));
            mPreCacheAdded = false;
            mCacheResources.clear();
        }
    }


    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mClient != null) {
            // A missing response reports status 0, and a missing request reports an empty URL.
            int errorCode = 0;
            if (errorResponse != null) {
                errorCode = errorResponse.getStatusCode();
            }
            String requestUrl = "";
            if (request != null) {
                requestUrl = request.getUrl().toString();
            }
            mClient.onReceivedHttpError(mAPView, errorCode, requestUrl);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        if (mClient != null) {
            mClient.onReceivedError(mAPView, i, s, s1);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        if (mClient != null) {
            // The UC auth handler is wrapped so the client works with its own handler type.
            mClient.onReceivedHttpAuthRequest(mAPView, new UCHttpAuthHandlerWrapper(handler), host, realm);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (mClient != null) {
            // The UC SSL handler is wrapped the same way; the SslError itself is passed through
            // unchanged.
            mClient.onReceivedSslError(mAPView, new UCSslErrorHandlerWrapper(sslErrorHandler), sslError);
        }
    }
}
