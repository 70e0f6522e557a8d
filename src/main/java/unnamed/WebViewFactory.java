package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Builds the web view a page uses, behind kernel-neutral interfaces: the view, its settings and its
 * clients, whose callbacks get the kernel's default handling as a {@link DefaultHandler}. The system
 * WebView is the kernel here.
 */
public final class WebViewFactory {

    private WebViewFactory() {
    }

    /** The kernel's default handling of a callback, run when the client asks for it. */
    public interface DefaultHandler<T> {
        T invoke();
    }

    public interface JsResult {
        void confirm();
    }

    public interface IWebSettings extends WebCompat.Settings {
        void setJavaScriptEnabled(boolean flag);

        void setDatabaseEnabled(boolean flag);

        void setDomStorageEnabled(boolean flag);

        void setCacheMode(int mode);

        void setBlockNetworkImage(boolean flag);

        void setLoadWithOverviewMode(boolean flag);

        void setUseWideViewPort(boolean flag);

        void setSupportZoom(boolean flag);

        void setBuiltInZoomControls(boolean flag);

        void setPluginState(WebSettings.PluginState state);

        void setMediaPlaybackRequiresUserGesture(boolean flag);

        String getUserAgentString();

        void setUserAgentString(String ua);

        void setGeolocationEnabled(boolean flag);

        void setGeolocationDatabasePath(String path);
    }

    public interface IWebView extends WebCompat.WebView {
        void setOverScrollListenter(OverScrollListener listener);

        ViewGroup getView();

        IWebSettings getSettings();

        void loadUrl(String url);

        void loadUrl(String url, Map<String, String> additionalHttpHeaders);

        void postUrl(String url, byte[] postData);

        int getWebScrollY();

        void scrollWebTo(int scrollX, int scrollY);

        void evaluateJavascript(String script, ValueCallback<String> resultCallback);

        String getUrl();

        void goBack();

        void pauseTimers();

        void resumeTimers();

        void clearView();

        void clearCache(boolean includeDiskFiles);

        void clearHistory();

        void stopLoading();

        void reload();

        void onResume();

        void onPause();

        void destroy();

        void setDownloadListener(DownloadListener listener);

        void setWebViewClient(IWebViewClient client);

        void setWebChromeClient(IWebChromeClient client);

        void setWebContentsDebuggingEnabled(boolean debug);

        void setBackgroundColor(int color);
    }

    public interface IWebViewClient {
        boolean shouldOverrideUrlLoading(DefaultHandler<Boolean> callback, IWebView view, String url);

        void onPageFinished(DefaultHandler callback, IWebView view, String url);

        void onPageStarted(DefaultHandler callback, IWebView view, String url, Bitmap favicon);

        void onReceivedError(DefaultHandler callback, IWebView view, int errorCode, String description, String failingUrl);

        void onScaleChanged(DefaultHandler callback, IWebView view, float oldScale, float newScale);

        /** The default handling refuses the page (the load is cancelled). */
        void onReceivedSslError(DefaultHandler callback, IWebView view);
    }

    public interface IWebChromeClient {
        boolean onJsConfirm(DefaultHandler<Boolean> callback, IWebView view, String url, String message, JsResult result);

        void onProgressChanged(DefaultHandler callback, IWebView view, int newProgress);

        void onReceivedTitle(IWebView view, String title);

        boolean onShowFileChooser(FileChooserRequest request);

        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);

        void onGeolocationPermissionsShowPrompt(DefaultHandler callback, String origin, GeolocationPermissions.Callback geolocationCallback);
    }

    /** A page's request to choose files: the current form (many URIs) or the older one (one URI). */
    public static final class FileChooserRequest {
        private final ValueCallback<Uri[]> callback;
        private final WebChromeClient.FileChooserParams params;
        private final ValueCallback<Uri> compatCallback;
        private final String compatParams;

        public FileChooserRequest(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params,
                                  ValueCallback<Uri> compatCallback, String compatParams) {
            this.callback = callback;
            this.params = params;
            this.compatCallback = compatCallback;
            this.compatParams = compatParams;
        }

        public boolean isCompat() {
            return callback == null;
        }

        public ValueCallback<Uri[]> getCallback() {
            return callback;
        }

        public WebChromeClient.FileChooserParams getParams() {
            return params;
        }

        public ValueCallback<Uri> getCompatCallback() {
            return compatCallback;
        }

        public String getCompatParams() {
            return compatParams;
        }
    }

    public static IWebView createWebView(Context context, int type) {
        return new SystemWebView(context);
    }

    private static final class SystemWebView implements IWebView {
        private final WebView web;
        private OverScrollListener overScrollListener;
        private final IWebSettings settings;

        SystemWebView(Context context) {
            web = new WebView(context) {
                @Override
                protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                    super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                    if (overScrollListener != null) {
                        overScrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                    }
                }
            };
            settings = new SystemSettings(web.getSettings());
        }

        @Override public void setOverScrollListenter(OverScrollListener listener) { overScrollListener = listener; }
        @Override public ViewGroup getView() { return web; }
        @Override public IWebSettings getSettings() { return settings; }
        @Override public void loadUrl(String url) { web.loadUrl(url); }
        @Override public void loadUrl(String url, Map<String, String> headers) { web.loadUrl(url, headers); }
        @Override public void postUrl(String url, byte[] postData) { web.postUrl(url, postData); }
        @Override public int getWebScrollY() { return web.getScrollY(); }
        @Override public void scrollWebTo(int scrollX, int scrollY) { web.scrollTo(scrollX, scrollY); }
        @Override public void evaluateJavascript(String script, ValueCallback<String> cb) { web.evaluateJavascript(script, cb); }
        @Override public String getUrl() { return web.getUrl(); }
        @Override public String getTitle() { return web.getTitle(); }
        @Override public boolean canGoBack() { return web.canGoBack(); }
        @Override public void goBack() { web.goBack(); }
        @Override public void pauseTimers() { web.pauseTimers(); }
        @Override public void resumeTimers() { web.resumeTimers(); }
        @Override public void clearView() { web.loadUrl("about:blank"); }
        @Override public void clearCache(boolean includeDiskFiles) { web.clearCache(includeDiskFiles); }
        @Override public void clearHistory() { web.clearHistory(); }
        @Override public void stopLoading() { web.stopLoading(); }
        @Override public void reload() { web.reload(); }
        @Override public void onResume() { web.onResume(); }
        @Override public void onPause() { web.onPause(); }
        @Override public void destroy() { web.destroy(); }
        @Override public void setDownloadListener(DownloadListener listener) { web.setDownloadListener(listener); }
        @Override public void setWebContentsDebuggingEnabled(boolean debug) { WebView.setWebContentsDebuggingEnabled(debug); }
        @Override public void setBackgroundColor(int color) { web.setBackgroundColor(color); }

        @Override
        public void setWebViewClient(final IWebViewClient client) {
            final IWebView self = this;
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return client.shouldOverrideUrlLoading(() -> false, self, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    client.onPageStarted(() -> null, self, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    client.onPageFinished(() -> null, self, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    client.onReceivedError(() -> null, self, errorCode, description, failingUrl);
                }

                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    client.onScaleChanged(() -> null, self, oldScale, newScale);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    client.onReceivedSslError(() -> {
                        handler.cancel();
                        return null;
                    }, self);
                }
            });
        }

        @Override
        public void setWebChromeClient(final IWebChromeClient client) {
            final IWebView self = this;
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result) {
                    return client.onJsConfirm(() -> super.onJsConfirm(view, url, message, result), self, url, message, result::confirm);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    client.onProgressChanged(() -> null, self, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    client.onReceivedTitle(self, title);
                }

                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                    return client.onShowFileChooser(new FileChooserRequest(callback, params, null, null));
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    client.onGeolocationPermissionsShowPrompt(() -> null, origin, callback);
                }
            });
        }
    }

    private static final class SystemSettings implements IWebSettings {
        private final WebSettings s;

        SystemSettings(WebSettings s) {
            this.s = s;
        }

        @Override public void setJavaScriptEnabled(boolean flag) { s.setJavaScriptEnabled(flag); }
        @Override public void setDatabaseEnabled(boolean flag) { s.setDatabaseEnabled(flag); }
        @Override public void setDomStorageEnabled(boolean flag) { s.setDomStorageEnabled(flag); }
        @Override public void setCacheMode(int mode) { s.setCacheMode(mode); }
        @Override public void setBlockNetworkImage(boolean flag) { s.setBlockNetworkImage(flag); }
        @Override public void setLoadWithOverviewMode(boolean flag) { s.setLoadWithOverviewMode(flag); }
        @Override public void setUseWideViewPort(boolean flag) { s.setUseWideViewPort(flag); }
        @Override public void setSupportZoom(boolean flag) { s.setSupportZoom(flag); }
        @Override public void setBuiltInZoomControls(boolean flag) { s.setBuiltInZoomControls(flag); }
        @Override public void setPluginState(WebSettings.PluginState state) { s.setPluginState(state); }
        @Override public void setMediaPlaybackRequiresUserGesture(boolean flag) { s.setMediaPlaybackRequiresUserGesture(flag); }
        @Override public String getUserAgentString() { return s.getUserAgentString(); }
        @Override public void setUserAgentString(String ua) { s.setUserAgentString(ua); }
        @Override public void setGeolocationEnabled(boolean flag) { s.setGeolocationEnabled(flag); }
        @Override public void setGeolocationDatabasePath(String path) { s.setGeolocationDatabasePath(path); }
        @Override public void setAllowFileAccess(boolean allow) { s.setAllowFileAccess(allow); }
        @Override public void setTextZoom(int textZoom) { s.setTextZoom(textZoom); }
        @Override public void setAllowFileAccessFromFileURLs(boolean allow) { s.setAllowFileAccessFromFileURLs(allow); }
        @Override public void setAllowUniversalAccessFromFileURLs(boolean allow) { s.setAllowUniversalAccessFromFileURLs(allow); }
    }
}
