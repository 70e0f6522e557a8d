/*
 * Wraps a web view created by WebViewFactory in a FrameLayout and implements WebViewController
 * mostly by delegating to it, often swallowing or logging exceptions. init configures settings and
 * the user agent, then installs its own view and chrome clients. These clients forward page events
 * to an optional WebEventDispatcher and to a WebViewHelper. The clients also route special JS
 * confirm messages as a bridge, start downloads, open external schemes and run file choosers. File
 * chooser results return through onActivityResult.
 */
package com.tencent.qqpimsecure.h5.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import pelmelix.common.utils.SDKUtil;

import unnamed.AppContextHolder;
import unnamed.Logger;
import unnamed.GuideStatePrefs;
import unnamed.FileChooserHelper;
import unnamed.WebViewHelper;
import unnamed.OverScrollListener;
import unnamed.WebViewController;
import unnamed.WebEventDispatcher;
import unnamed.WebViewPage;
import unnamed.WebViewFactory;
import unnamed.WeixinShareHelper;
import unnamed.ProductConfig;

public class WebUIView extends FrameLayout implements OverScrollListener, WebViewController {

    private Context mContext;
    private WebViewFactory.IWebView webView;
    /**
     * Optional; every forwarding call checks it for null, so events are simply not forwarded until
     * setEvenDispatcher is called.
     */
    private WebEventDispatcher eventListener;
    /**
     * May stay null if its constructor throws inside init; onResume checks for that, but most
     * other users of it do not.
     */
    private WebViewHelper webUIHelper;

    /**
     * Replaced by a new helper on each file chooser request and null until the first one, so
     * onActivityResult only forwards when a chooser has been shown.
     */
    private FileChooserHelper fileChooser;

    /**
     * When non-empty, network URLs loaded by shouldOverrideUrlLoading carry it as a Referer
     * header.
     */
    private String referer = null;

    private byte[] cacheBytesA = null;
    private byte[] cacheBytesB = null;
    private String lastUrl = null;

    /**
     * Bound to the main looper so load and postUrl can be called from any thread and still touch
     * the web view on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public WebUIView(Context context) {
        super(context);
        init(context);
    }

    public WebUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        Logger.i("WiFiWebView", "WebUIView init useX5Core: " + GuideStatePrefs.getInstance().isUseX5Core());
        // The view is added before the settings are applied, so it is attached even if the
        // configuration below fails.
        this.webView = WebViewFactory.createWebView(mContext, 0);
        this.webView.setOverScrollListenter(this);
        addView(webView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        try {
            this.webUIHelper = new WebViewHelper(mContext, this);
            // Everything from here to the end of the outer try stops at the first exception, so a
            // failure leaves later settings, the user agent, geolocation and interface removal
            // unapplied.
            setDownloadListener(downloadListener);
            setWebViewClient(new WebClient());
            setWebChromeClient(new ChromeClient());
            Logger.i("WiFiWebView", "init WebSettings");
            WebViewFactory.IWebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // -1 is the value of the platform constant WebSettings.LOAD_DEFAULT.
            webSettings.setCacheMode(-1);
            // Network images start blocked; onPageFinished unblocks them and onPageStarted blocks
            // them again for each page.
            webSettings.setBlockNetworkImage(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            // Zoom support and built-in zoom controls are turned on for every model except those
            // whose name starts with "oms", compared in lower case.
            if(!Build.MODEL.toLowerCase().startsWith("oms")) {
                webSettings.setSupportZoom(true); // 支持缩放
                webSettings.setBuiltInZoomControls(true);
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                webSettings.setPluginState(WebSettings.PluginState.ON);
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            String userAgent = webSettings.getUserAgentString();
            String finalUa = null;
            // getPackageInfo can throw NameNotFoundException, which falls to the outer catch and
            // skips all later steps.
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            StringBuilder sb = new StringBuilder();
            String packageName = mContext.getPackageName();
            // For the app's own package the suffix uses uaProductName; otherwise it uses the
            // package name plus the product id. For example, a package "com.example.app" with
            // versionCode 12 and product id 5 appends " com.example.app/12/5" to the stock user
            // agent.
            if("com.tencent.qqpimsecure".equals(packageName)) {
                sb.append(" ").append(uaProductName).append("/").append(pm.getPackageInfo(packageName, 0).versionCode);
            } else {
                sb.append(" ").append(packageName).append("/").append(pm.getPackageInfo(packageName, 0).versionCode).append("/").append(ProductConfig.getInstance().getProductId());
            }

            finalUa =  userAgent + sb.toString();
            webSettings.setUserAgentString(finalUa);

            // Geolocation is enabled only when the product config allows it, with its database
            // under the app-private "database" directory.
            if (ProductConfig.getInstance().isLocationEnabled()) {
                final String databasePath = AppContextHolder.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
                webSettings.setGeolocationEnabled(true);
                webSettings.setGeolocationDatabasePath(databasePath);
            }

            try {
                // Removes the named JavaScript interface through reflection on SDK 11 and above,
                // calling the view's own removeJavascriptInterface. A failure here is logged and
                // does not abort the rest of init.
                if (11 <= SDKUtil.getSDKVersion()) {
                    Method method = webView.getView().getClass().getMethod("removeJavascriptInterface", String.class);
                    method.invoke(webView.getView(), "searchBoxJavaBridge_");
                }
            } catch (Throwable throwable) {
                Logger.e("WiFiWebView", "removeJavascriptInterface: " + throwable);
            }
        } catch (Throwable throwable) {
            Logger.e("WiFiWebView", "initSettings error:" + throwable.getMessage());
            throwable.printStackTrace();
        }

        Logger.i("WiFiWebView", "mWebView: " + webView);
    }

    /**
     * Returns false for null or empty input; otherwise returns whether the whole URL matches
     * URL_SCHEME_PATTERN.
     */
    private boolean isSchemeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lowerUrl = url.toLowerCase();
        return URL_SCHEME_PATTERN.matcher(lowerUrl).matches();
    }

    private static final Pattern URL_SCHEME_PATTERN = Pattern.compile("(?i)((?:http|https|ftp|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");

    private static String uaProductName = "WeSecure";

    public void setEvenDispatcher(WebEventDispatcher eventDispatcher) {
        this.eventListener = eventDispatcher;
    }

    @Override
    public void load(final String url) {
        // Empty or null URLs are ignored. Otherwise the load is posted to the main thread and any
        // exception it throws is discarded.
        if (!TextUtils.isEmpty(url)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.loadUrl(url);
                    } catch (Throwable throwable) {
                    }
                }
            });
        }
    }

    public void setWebViewPage(WebViewPage pageView) {
        webUIHelper.setWebViewPage(pageView);
    }

    /**
     * Records the page URL in the helper before handing the download to it. Any exception from
     * either step is swallowed.
     */
    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
            try {
                webUIHelper.currentUrl = getUrl();
                webUIHelper.startDownload(mContext, url, contentDisposition);
            } catch (Throwable th) {
            }
        }
    };

    @Override
    public ViewGroup getView() {
        return this.webView.getView();
    }

    @Override
    public void postUrl(final String url, final byte[] postData) {
        if (!TextUtils.isEmpty(url)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        webView.postUrl(url, postData);
                    } catch (Throwable throwable) {
                    }
                }
            });
        }
    }

    /**
     * Unlike load, this calls the web view directly on the calling thread and logs failures.
     */
    @Override
    public void loadUrl(String url) {
        try {
            this.webView.loadUrl(url);
        } catch (Throwable th) {
            Logger.e("WiFiWebView", th.getMessage());
        }
    }

    @Override
    public int getWebScrollY() {
        try {
            return this.webView.getWebScrollY();
        } catch (Throwable th) {
            Logger.e("WiFiWebView", th.getMessage());
            return 0;
        }
    }

    @Override
    public void scrollWebTo(int scrollX, int scrollY) {
        try {
            this.webView.scrollWebTo(scrollX, scrollY);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        try {
            this.webView.loadUrl(url, additionalHttpHeaders);
        } catch (Throwable th) {
            Logger.e("WiFiWebView", th.getMessage());
        }
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        try {
            this.webView.evaluateJavascript(script, resultCallback);
        } catch (Throwable th) {
            Logger.e("WiFiWebView", th.getMessage());
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Logger.i("WiFiWebView", "onOverScrolled, scrollX: " + scrollX + " --scrollY:" + scrollY + " --clampedX:" + clampedX + " --clampedY:" + clampedY);
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void pauseTimers() {
        try {
            webView.pauseTimers();
        } catch (Throwable th) {
        }
    }

    @Override
    public void resumeTimers() {
        try {
            webView.resumeTimers();
        } catch (Throwable th) {
        }
    }

    @Override
    @Deprecated
    public void clearView() {
        this.webView.clearView();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        this.webView.clearCache(includeDiskFiles);
    }

    @Override
    public void clearHistory() {
        this.webView.clearHistory();
    }

    @Override
    public void stopLoading() {
        this.webView.stopLoading();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void onResume() {
        try {
            this.webView.onResume();
            // Forwarded to the helper only after the web view resumes, and only if the helper was
            // built.
            if (webUIHelper != null) {
                this.webUIHelper.onResume();
            }
        } catch (Throwable th) {
            Logger.e("WiFiWebView", th.getMessage());
        }
    }

    @Override
    public void onPause() {
        this.webView.onPause();
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.d("WiFiWebView", "onActivityResult: requestCode = " + requestCode + " resultCode = " + resultCode);
        // Request code 100 is the one routed to the file chooser; results for any other code are
        // only logged.
        if (requestCode == 100 && fileChooser != null) {
            fileChooser.onActivityResult(resultCode, intent);
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.webView.setDownloadListener(listener);
    }

    @Override
    public void setWebViewClient(WebViewFactory.IWebViewClient client) {
        this.webView.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebViewFactory.IWebChromeClient client) {
        this.webView.setWebChromeClient(client);
    }

    class WebClient implements WebViewFactory.IWebViewClient {

        private WebClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebViewFactory.DefaultHandler<Boolean> callback, WebViewFactory.IWebView view, String url) {
            // Starts as true so that a network URL with no dispatcher is handled here, and a
            // non-network URL always reports itself handled.
            boolean result = true;
            Logger.i("WiFiWebView", "shouldOverrideUrlLoading, url: " + url);
            // For http and https URLs the dispatcher can veto handling by returning false. When
            // the result is true, the view loads the URL itself, so returning true stops the
            // engine from loading it a second time.
            if (URLUtil.isNetworkUrl(url)) {
                if (eventListener != null) {
                    result = eventListener.shouldOverrideUrlLoading(view, url);
                }

                if (result) {
                    if (TextUtils.isEmpty(referer)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                    }
                }
            } else {
                try {
                    // tel: links open the dialer with the number prefilled and do not place the
                    // call.
                    if (url.startsWith("tel:")) {  //处理拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        mContext.startActivity(intent);
                    } else {    //处理scheme url
                        Logger.i("WiFiWebView", "url: " + url);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If an activity resolves, the intent is started. If none does, URLs
                        // matching URL_SCHEME_PATTERN are still started, and all others are
                        // broadcast as a download-start request.
                        if (i.resolveActivity(mContext.getPackageManager()) == null) {
                            if (isSchemeUrl(url)) {
                                mContext.startActivity(i);
                            } else {
                                Intent intent = new Intent("qqpimsecure.action.msg.download_start");
                                intent.putExtra("extra_params", url);
                                intent.putExtra("replace_apk_url", true);
                                intent.putExtra("is_scheme", true);
                                // Identifies this view instance to receivers of the broadcast; the
                                // broadcast only reaches receivers holding the given permission.
                                intent.putExtra("view_key", WebUIView.this.hashCode());
                                mContext.sendBroadcast(intent, "com.telsalia.ilife.INNER_BROCAST");
                            }
                        } else {
                            mContext.startActivity(i);
                        }
                    }
                } catch (Throwable throwable) {
                    // Any failure to start an activity or send the broadcast is logged, and the
                    // URL is still reported as handled.
                    Logger.e("WiFiWebView", "start !isNetworkUrl: " + url + " Exception: " + throwable);
                }
            }
            return result;
        }

        @Override
        public void onPageFinished(WebViewFactory.DefaultHandler callback, WebViewFactory.IWebView view, String url) {
            Logger.i("WiFiWebView", "onPageFinished, url: " + url);
            try {
                // Runs the default handling first and ignores its failure, so the image unblock
                // and dispatcher call always happen.
                callback.invoke();
            } catch (Exception e) {
            }
            // Lets images blocked since onPageStarted or init load now that the page is done.
            view.getSettings().setBlockNetworkImage(false);
            if (eventListener != null) {
                eventListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebViewFactory.DefaultHandler callback, WebViewFactory.IWebView view, String url, Bitmap favicon) {
            Logger.i("WiFiWebView", "onPageStarted, url: " + url);
            view.getSettings().setBlockNetworkImage(true);
            callback.invoke();
            // The helper tracks the latest started URL, which the download listener also
            // overwrites with getUrl().
            webUIHelper.pageStarted = true;
            webUIHelper.currentUrl = url;
            if (eventListener != null) {
                eventListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebViewFactory.DefaultHandler callback, WebViewFactory.IWebView view, int errorCode, String description, String failingUrl) {
            Logger.i("WiFiWebView", "onReceivedError, errorCode: " + errorCode);
            callback.invoke();
            if (eventListener != null) {
                eventListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onScaleChanged(WebViewFactory.DefaultHandler callback, WebViewFactory.IWebView view, float oldScale, float newScale) {
            Logger.i("WiFiWebView", "onScaleChanged, oldScale: " + oldScale + " ----newScale:" + newScale);
            if (eventListener != null) {
                eventListener.onScaleChanged(view, oldScale, newScale);
            }
        }

        @Override
        public void onReceivedSslError(WebViewFactory.DefaultHandler callback, WebViewFactory.IWebView view) {
            Logger.i("WiFiWebView", "onReceivedSslError");
            // The helper and the dispatcher are notified before the default handling runs.
            webUIHelper.onReceivedSslError();
            if (eventListener != null) {
                eventListener.onReceivedSslError();
            }
            callback.invoke();
        }
    }

    class ChromeClient implements WebViewFactory.IWebChromeClient {

        private ChromeClient() {
        }

        @Override
        public boolean onJsConfirm(WebViewFactory.DefaultHandler<Boolean> callback, WebViewFactory.IWebView view, String url, String message, WebViewFactory.JsResult result) {
            // Both bridge prefixes are checked before the default handling; if the helper throws,
            // the message falls through to the default path.
            boolean handled = true;
            Logger.i("WiFiWebView", "onJsConfirm(), url: " + url + " message: " + message);
            try {
                // Messages prefixed "#js_invoke#" go to handleJsInvoke, and the dialog is
                // confirmed so the page does not wait on it.
                if (message.startsWith("#js_invoke#")) {
                    webUIHelper.handleJsInvoke(url, message);
                    if (result != null) {
                        result.confirm();
                    }
                    return handled;
                }
                // Messages prefixed "#js_on#" go to the helper's on method, which is likewise
                // confirmed right away.
                if (message.startsWith("#js_on#")) {
                    webUIHelper.on(url, message);
                    if (result != null) {
                        result.confirm();
                    }
                    return handled;
                }
            } catch (Throwable th) {
            }
            // not a bridge message: fall back to the default handling
            handled = callback.invoke();
            return handled;
        }

        @Override
        public void onProgressChanged(WebViewFactory.DefaultHandler callback, WebViewFactory.IWebView view, int newProgress) {
            if (eventListener != null) {
                eventListener.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebViewFactory.IWebView view, String title) {
            if (eventListener != null) {
                eventListener.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebViewFactory.FileChooserRequest fileChooseParams) {
            // A new helper per request replaces any earlier one, so onActivityResult delivers only
            // to the latest chooser. Compat requests use the compat callback and params.
            fileChooser = new FileChooserHelper(mContext);
            if (fileChooseParams.isCompat()) {
                fileChooser.showCompatFileChooser(fileChooseParams.getCompatCallback(), fileChooseParams.getCompatParams());
            } else {
                fileChooser.showFileChooser(fileChooseParams.getCallback(), fileChooseParams.getParams());
            }
            // Always reports the request as handled.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            Logger.i("WiFiWebView", "openFileChooser 4.1+");
            fileChooser = new FileChooserHelper(mContext);
            fileChooser.openFileChooser(uploadFile, acceptType, capture);
        }

        /**
         * Shows a non-cancelable dialog and passes the user's choice to the callback with retain
         * set to false, so the answer is not remembered. The default handling runs right after
         * show, without waiting for the choice.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(WebViewFactory.DefaultHandler callback, String origin, GeolocationPermissions.Callback geolocationCallback) {
            // 由用户决定该网页能否获取位置
            new AlertDialog.Builder(mContext).setMessage(origin + " 请求获取您的位置").setCancelable(false)
                    .setPositiveButton("允许", (dialog, which) -> geolocationCallback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> geolocationCallback.invoke(origin, false, false)).show();
            callback.invoke();
        }
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean debug) {
        this.webView.setWebContentsDebuggingEnabled(debug);
    }

    @Override
    public WebViewFactory.IWebSettings getSettings() {
        return this.webView.getSettings();
    }

    public void share2Weixin(String shareTitle, String shareDesc, String sharePageUrl, String sharedImageUrl, Bitmap sharedImage, boolean isDownloadSharedImage, WeixinShareHelper.ShareListener shareListener) {
        this.webUIHelper.share2Weixin(shareTitle, shareDesc, sharePageUrl, sharedImageUrl, sharedImage, isDownloadSharedImage, shareListener);
    }

    public void release() {
        this.webUIHelper.release();
    }

    /**
     * Applied to later network URL loads made in shouldOverrideUrlLoading; null or empty means no
     * Referer header is added.
     */
    public void setReferer(String referer) {
        this.referer = referer;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.webView.setBackgroundColor(color);
    }

    @Override
    public void setOverScrollListenter(OverScrollListener listenter) {
        this.webView.setOverScrollListenter(listenter);
    }
}
