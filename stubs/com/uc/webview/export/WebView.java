// Stand-in for the UC U4 web engine (com.uc.webview.export, not served here): a frame holding a framework WebView that does the work.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.webview.export.extension.UCExtension;

import java.util.Map;

public class WebView extends FrameLayout {
    /** Core type of this stand-in: a U4-like core drawn by the framework WebView. */
    public static final int CORE_TYPE_U4 = 3;

    public static class HitTestResult {
        private final int mType;
        private final String mExtra;

        public HitTestResult(int type, String extra) {
            mType = type;
            mExtra = extra;
        }

        public int getType() {
            return mType;
        }

        public String getExtra() {
            return mExtra;
        }
    }

    private final Core mCore;
    private final UCExtension mExtension;
    private final WebSettings mSettings;
    private boolean mDestroyed;

    /** The framework view that loads and draws; reports scrolling back to the owner. */
    private final class Core extends android.webkit.WebView {
        Core(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            coreOnScrollChanged(l, t, oldl, oldt);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return WebView.this.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                  int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }

    public WebView(Context context) {
        super(context);
        mCore = new Core(context);
        addView(mCore, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mCore.getSettings());
        mExtension = new UCExtension(this);
    }

    public static int getCoreType() {
        return CORE_TYPE_U4;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public View getCoreView() {
        return mCore;
    }

    public UCExtension getUCExtension() {
        return mExtension;
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    public void coreOnScrollChanged(int newX, int newY, int oldX, int oldY) {
    }

    public boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return mCore.superOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void addJavascriptInterface(Object object, String name) {
        mCore.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mCore.removeJavascriptInterface(name);
    }

    public boolean canGoBack() {
        return mCore.canGoBack();
    }

    public boolean canGoBackOrForward(int steps) {
        return mCore.canGoBackOrForward(steps);
    }

    public boolean canGoForward() {
        return mCore.canGoForward();
    }

    @SuppressWarnings("deprecation")
    public Picture capturePicture() {
        return mCore.capturePicture();
    }

    public void clearCache(boolean includeDiskFiles) {
        mCore.clearCache(includeDiskFiles);
    }

    public void clearFormData() {
        mCore.clearFormData();
    }

    public void clearHistory() {
        mCore.clearHistory();
    }

    public void clearSslPreferences() {
        mCore.clearSslPreferences();
    }

    public WebBackForwardList copyBackForwardList() {
        return WebBackForwardList.of(mCore.copyBackForwardList());
    }

    public WebMessagePort[] createWebMessageChannel() {
        android.webkit.WebMessagePort[] ports = mCore.createWebMessageChannel();
        WebMessagePort[] result = new WebMessagePort[ports.length];
        for (int i = 0; i < ports.length; i++) {
            result[i] = new WebMessagePort(ports[i]);
        }
        return result;
    }

    public void postWebMessage(WebMessage message, Uri targetOrigin) {
        mCore.postWebMessage(message.toFramework(), targetOrigin);
    }

    public void destroy() {
        mDestroyed = true;
        removeView(mCore);
        mCore.destroy();
    }

    public boolean isDestroied() {
        return mDestroyed;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mCore.evaluateJavascript(script, resultCallback);
    }

    public void flingScroll(int vx, int vy) {
        mCore.flingScroll(vx, vy);
    }

    public SslCertificate getCertificate() {
        return mCore.getCertificate();
    }

    public int getContentHeight() {
        return mCore.getContentHeight();
    }

    public Bitmap getFavicon() {
        return mCore.getFavicon();
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult r = mCore.getHitTestResult();
        return r == null ? null : new HitTestResult(r.getType(), r.getExtra());
    }

    @SuppressWarnings("deprecation")
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return mCore.getHttpAuthUsernamePassword(host, realm);
    }

    @SuppressWarnings("deprecation")
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        mCore.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    public String getOriginalUrl() {
        return mCore.getOriginalUrl();
    }

    public int getProgress() {
        return mCore.getProgress();
    }

    public String getTitle() {
        return mCore.getTitle();
    }

    public String getUrl() {
        return mCore.getUrl();
    }

    public void goBack() {
        mCore.goBack();
    }

    public void goBackOrForward(int steps) {
        mCore.goBackOrForward(steps);
    }

    public void goForward() {
        mCore.goForward();
    }

    public void invokeZoomPicker() {
        mCore.invokeZoomPicker();
    }

    public void loadData(String data, String mimeType, String encoding) {
        mCore.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mCore.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void loadUrl(String url) {
        mCore.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mCore.loadUrl(url, additionalHttpHeaders);
    }

    public void postUrl(String url, byte[] postData) {
        mCore.postUrl(url, postData);
    }

    public void onPause() {
        mCore.onPause();
    }

    public void onResume() {
        mCore.onResume();
    }

    public boolean pageDown(boolean bottom) {
        return mCore.pageDown(bottom);
    }

    public boolean pageUp(boolean top) {
        return mCore.pageUp(top);
    }

    public void reload() {
        mCore.reload();
    }

    public void stopLoading() {
        mCore.stopLoading();
    }

    public WebBackForwardList restoreState(Bundle inState) {
        return WebBackForwardList.of(mCore.restoreState(inState));
    }

    public WebBackForwardList saveState(Bundle outState) {
        return WebBackForwardList.of(mCore.saveState(outState));
    }

    public void setDownloadListener(final DownloadListener listener) {
        mCore.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        mCore.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        mCore.setVerticalScrollBarEnabled(enabled);
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        mCore.setVerticalScrollbarOverlay(overlay);
    }

    public void setInitialScale(int scaleInPercent) {
        mCore.setInitialScale(scaleInPercent);
    }

    public void setNetworkAvailable(boolean networkUp) {
        mCore.setNetworkAvailable(networkUp);
    }

    public void setWebViewClient(WebViewClient client) {
        mCore.setWebViewClient(client == null ? new android.webkit.WebViewClient() : client.bind(this));
    }

    public void setWebChromeClient(WebChromeClient client) {
        mCore.setWebChromeClient(client == null ? null : client.bind(this));
    }

    public boolean zoomIn() {
        return mCore.zoomIn();
    }

    public boolean zoomOut() {
        return mCore.zoomOut();
    }
}
