/*
 * Adapts a UC WebView to the APWebView contract so the container can drive it without touching the
 * UC API. The constructor builds an inner WebViewEx, checks that the UC core and its extension are
 * present, and tunes settings. After that, most interface methods forward straight to that view.
 * Wrapper objects convert UC back/forward lists, hit-test results and message ports into AP types
 * and back. Calling setWebViewClient installs the client wrapper, the UC client hook and the
 * number keyboard, so the keyboard methods do nothing until it runs with a non-null client.
 * WebViewEx reads this object's scroll flag and listeners to report scrolls, block or redirect
 * overscroll, and signal detach.
 */
package com.mpaas.mriver.uc.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.nebula.api.webview.APDownloadListener;
import com.mpaas.mriver.nebula.api.webview.APHitTestResult;
import com.mpaas.mriver.nebula.api.webview.APWebBackForwardList;
import com.mpaas.mriver.nebula.api.webview.APWebChromeClient;
import com.mpaas.mriver.nebula.api.webview.APWebMessage;
import com.mpaas.mriver.nebula.api.webview.APWebMessagePort;
import com.mpaas.mriver.nebula.api.webview.APWebSettings;
import com.mpaas.mriver.nebula.api.webview.APWebView;
import com.mpaas.mriver.nebula.api.webview.APWebViewClient;
import com.mpaas.mriver.nebula.api.webview.APWebViewListener;
import com.mpaas.mriver.nebula.api.webview.APWebViewPerformance;
import com.mpaas.mriver.nebula.api.webview.H5ScrollChangedCallback;
import com.mpaas.mriver.nebula.api.webview.IH5EmbedViewJSCallback;
import com.mpaas.mriver.nebula.api.webview.WebViewType;
import com.uc.webview.export.Build;
import com.uc.webview.export.WebView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Ariver extends ucwebview
 */
@SuppressWarnings("deprecation")
public abstract class UCWebView implements APWebView, APWebViewPerformance {

    /**
     * Shared log tag, also used by UCWebView3.
     */
    public static final String TAG = "AriverEngine:UCWebView";
    public WebView         webView;
    public APWebViewListener apWebViewListener;
    /**
     * Static, so initExtra runs only for the first UCWebView built in the process; later instances
     * skip it.
     */
    public static boolean sUcInitStuffDone = false;
    /**
     * Read by WebViewEx.coreOverScrollBy; once set by disableScroll nothing here clears it.
     */
    public boolean mDisableScroll = false;
    public Page                     mPage                       = null;
    public   H5ScrollChangedCallback  mH5ScrollChangedCallback;
    /**
     * Holds only what setScale stored; getScale returns it without asking the web view, so it
     * stays 0 until setScale is called.
     */
    public   float                    mScale                      = 0;
    public APWebSettings webSettings;
    /**
     * Set only by setWebViewClient; destroy uses it to clear the pre-cache when present.
     */
    public UCWebViewClientWrapper mUcWebViewClient;
    public boolean                mFirstWebView                       = false;
    /**
     * Created in setWebViewClient and registered as the UC soft keyboard listener; the keyboard
     * helper methods check it for null.
     */
    public   UCNumberInputKeyboard    mUCNumberInputKeyboard;
    /**
     * Embed view names left out of the render config string that UCWebView3.getPageRenderConfig
     * builds.
     */
    public final Set<String> mBlackList   = new HashSet<String>() {
        {
            add("web-view");
            add("newembedbase");
            add("input");
        }
    };
    /**
     * Last render config string pushed by UCWebView3.loadUrl, kept per instance so an identical
     * string is not pushed twice in a row.
     */
    public String sLastEmbedViewConfigStr;

    public final Set<String> mMiniWebViewHosts       = new HashSet<String>();

    /**
     * Once true, canGoBack reports false whatever history the web view has.
     */
    public boolean mDisableCanGoBack = false;

    /**
     * The constructor throws IllegalStateException when the UC core is unusable, so callers must
     * be ready for construction to fail.
     */
    public UCWebView(Context context, @Nullable Page rvPage) {
        this.mPage = rvPage;
        // The view must exist before initUCWebView, which reads and configures it.
        webView = new WebViewEx(context); 
        initUCWebView();
    }

    /**
     * Runs from the constructor, so a subclass's initExtra and afterInit overrides run before that
     * subclass's own constructor body and field initializers.
     */
    private void initUCWebView() {
        webSettings = new UCWebSettings(webView);

        int coreType = WebView.getCoreType();
        // core type 2 is the system android webview
        if (coreType == 2) {
            RVLogger.e(TAG, "abort uc android webview.");
            throw new IllegalStateException("abort uc android webview.");
        }

        // Snapshots, embed views, the soft keyboard listener and script injection all go through
        // the UC extension, so a view without one is rejected here.
        if (null == webView.getUCExtension()) {
            throw new IllegalStateException("abort uc no extension.");
        }

        // Fixes text zoom at 100 percent so system font scaling does not resize page text.
        webView.getSettings().setTextZoom(100);

        String appId = "";
        // bizType is 1 for a tiny app and 2 otherwise, including when there is no page or app.
        int bizType = 2;
        if (mPage != null) {
            App app = mPage.getApp();
            appId = app != null ? app.getAppId() : "";
            bizType = (app != null && app.isTinyApp()) ? 1 : 2;
        }
        // For a tiny app with id 123 this yields the fixed prefix followed by "_1_123"; with no
        // page it yields the prefix followed by "_2_".
        String highBid = "alipay_"+bizType+"_" + appId;
        webView.getSettings().setHighPriWpkBid(highBid);

        if (RVKernelUtils.isDebug()) {
            // In debug builds, debugging is switched off and then on, so it always ends up
            // enabled.
            WebView.setWebContentsDebuggingEnabled(false);
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (!sUcInitStuffDone) {
            sUcInitStuffDone = true;
            initExtra();
        }

        afterInit();
    }

    /**
     * Hook that runs on every construction, after the one-time initExtra.
     */
    public void afterInit() {

    }

    /**
     * Hook that runs once per process; UCWebView3 uses it to apply the font adjust setting.
     */
    public void initExtra() {

    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public boolean canGoBack() {
        // Has priority over the real history once disableCanGoBack has run.
        if (mDisableCanGoBack){
            return false;
        }
        return webView.canGoBack();
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return webView.canGoBackOrForward(steps);
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public Picture capturePicture() {
        return webView.capturePicture();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    @Override
    public void clearFormData() {
        webView.clearFormData();
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void clearSslPreferences() {
        // Any throwable from the UC call is logged and swallowed, so callers never see a failure
        // here.
        try {
            webView.clearSslPreferences();
        } catch (Throwable e) {
            RVLogger.e(TAG, "clearSslPreferences exception ", e);
        }
    }

    @Override
    public APWebBackForwardList copyBackForwardList() {
        // A null UC list is passed on as null rather than wrapped.
        com.uc.webview.export.WebBackForwardList uclist = webView.copyBackForwardList();
        if (uclist != null) {
            return new UCWebBackForwardList(uclist);
        } else {
            return null;
        }
    }

    @Override
    public APWebMessagePort[] createWebMessageChannel() {
        // Any failure while creating the channel or reading its two ports is caught, and the
        // caller receives null.
        try {
            com.uc.webview.export.WebMessagePort[] messagePorts = webView.createWebMessageChannel();
            // The pair keeps the UC channel order: index 0 and index 1 wrap the matching UC ports.
            APWebMessagePort[] apWebMessagePorts = { new UCWebMessagePort(messagePorts[0]), new UCWebMessagePort(messagePorts[1]) };
            return apWebMessagePorts;
        } catch (Throwable e) {
            return null;
        }

    }

    @Override
    public void destroy() {
        // The keyboard and the client's pre-cache are released before the web view itself is
        // destroyed.
        if (mUCNumberInputKeyboard != null) {
            mUCNumberInputKeyboard.destroy();
        }
        if (null != mUcWebViewClient) {
            mUcWebViewClient.clearPreCache();
        }
        webView.destroy();
    }

    @Override
    public void disableCanGoBack() {
        this.mDisableCanGoBack  = true;
    }

    @Override
    public void disableScroll() {
        this.mDisableScroll = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return webView.dispatchKeyEvent(event);
    }


    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void execJavaScript4EmbedView(String script, IH5EmbedViewJSCallback ih5EmbedViewJSCallback) {

    }

    @Override
    public void flingScroll(int vx, int vy) {
        webView.flingScroll(vx, vy);
    }

    @Override
    public SslCertificate getCertificate() {
        return webView.getCertificate();
    }

    @Override
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public int getContentWidth() {
        // Always reports 0, not the page's width.
        return 0;
    }

    @Override
    public boolean getCurrentPageSnapshot(Rect srcRect, Rect dstRect, Bitmap bitmap, boolean clearShadeFlag, int expectSampleScale) {
        // Calls the UC extension directly, which the constructor has already checked is present.
        return this.webView.getUCExtension().getCurrentPageSnapshot(srcRect, dstRect, bitmap, clearShadeFlag, expectSampleScale);
    }

    @Override
    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    @Override
    public APHitTestResult getHitTestResult() {
        com.uc.webview.export.WebView.HitTestResult ucHitResult = webView.getHitTestResult();
        if (ucHitResult == null) {
            return null;
        }
        return new ProxyHitTestResult(ucHitResult);
    }

    @Override
    public String[] getHttpAuthUsernamePassword(String host, String realm) {
        return webView.getHttpAuthUsernamePassword(host, realm);
    }

    @Override
    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    @Override
    public int getProgress() {
        return webView.getProgress();
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public int getScrollY() {
        // Reads the scroll offset from the UC core view and falls back to 0 when there is no view
        // or core view.
        if (webView == null || webView.getCoreView() == null) {
            return 0;
        }
        return webView.getCoreView().getScrollY();
    }

    @Override
    public APWebSettings getSettings() {
        return webSettings;
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public WebViewType getType() {
        return WebViewType.THIRD_PARTY;
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getVersion() {
        // Joins the UC build name and core time with an underscore.
        return String.format("%s_%s", Build.Version.NAME, Build.CORE_TIME);
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    //--------start keyboard method--------------
    public boolean hideKeyboard(){
        // Returns false before setWebViewClient has created the keyboard; otherwise it returns the
        // keyboard's own result.
        if (mUCNumberInputKeyboard != null) {
            return mUCNumberInputKeyboard.hideAllkeyboard();
        }

        return false;
    }

    @Override
    public void invokeZoomPicker() {
        webView.invokeZoomPicker();
    }

    @Override
    public boolean isFirstCreateWebview() {
        return mFirstWebView;
    }

    @Override
    public boolean isPaused() {
        // Always reports not paused, whatever onPause has done.
        return false;
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public boolean overlayHorizontalScrollbar() {
        // Fixed answers: horizontal scrollbars are reported as overlay and vertical ones as not.
        return true;
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        return false;
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        // Skips resuming once the UC view reports itself destroyed, so a late lifecycle callback
        // after destroy does nothing.
        if (webView.isDestroied()) {
            return;
        }
        webView.onResume();
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return webView.pageDown(bottom);
    }

    @Override
    public boolean pageUp(boolean top) {
        return webView.pageUp(top);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    @Override
    public void postWebMessage(APWebMessage message, Uri targetOrigin) {
        // Any throwable, including a port that is not a UCWebMessagePort, is swallowed and the
        // message is simply not posted.
        try {
            APWebMessagePort[] apMessagePorts = message.getPorts();
            com.uc.webview.export.WebMessagePort[] messagePorts = null;
            // A message without ports is sent with a null port array.
            if (apMessagePorts != null) {
                messagePorts = new com.uc.webview.export.WebMessagePort[apMessagePorts.length];
                for (int i = 0; i < apMessagePorts.length; i++) {
                    // Each AP port is unwrapped back to the UC port it was created around in
                    // createWebMessageChannel.
                    messagePorts[i] = ((UCWebMessagePort) apMessagePorts[i]).getWebMessagePort();
                }
            }
            com.uc.webview.export.WebMessage ucMessage = new com.uc.webview.export.WebMessage(message.getData(), messagePorts);
            webView.postWebMessage(ucMessage, targetOrigin);
        } catch (Throwable e) {

        }
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void getStartupPerformanceStatistics(ValueCallback<String> valueCallback) {
 
    }

    @Override
    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    @Override
    public APWebBackForwardList restoreState(Bundle bundle) {
        // restoreState and saveState both wrap a non-null UC list and pass null through.
        com.uc.webview.export.WebBackForwardList list = webView.restoreState(bundle);
        if (list != null) {
            return new UCWebBackForwardList(list);
        } else {
            return null;
        }
    }

    @Override
    public APWebBackForwardList saveState(Bundle outState) {
        com.uc.webview.export.WebBackForwardList list = webView.saveState(outState);
        if (list != null) {
            return new UCWebBackForwardList(list);
        } else {
            return null;
        }
    }

    @Override
    public void savePassword(String host, String username, String password) {

    }

    /**
     * 当前聚焦元素失焦
     */
    public void sendBlurToFocusElement() {
        try {
            if (webView != null) {
                // Runs the blur as a javascript: URL; the activeElement check stops the script
                // from failing when nothing has focus.
                webView.loadUrl("javascript:document.activeElement && document.activeElement.blur()");
            }
        } catch (Throwable e) {
            RVLogger.e(TAG, "sendBlurToFocusElement", e);
        }

    }

    @Override
    public void setAPWebViewListener(APWebViewListener apWebViewListener) {
        this.apWebViewListener = apWebViewListener;
    }

    @Override
    public void setDownloadListener(APDownloadListener downloadListener) {
        // A null listener clears the UC listener; otherwise the AP listener is adapted by a
        // wrapper.
        if (downloadListener == null) {
            webView.setDownloadListener(null);
            return;
        }
        webView.setDownloadListener(new UCDownloadListenerWrapper(downloadListener));
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        webView.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean overlay) {
    }

    @Override
    public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
        webView.setHttpAuthUsernamePassword(host, realm, username, password);
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        webView.setInitialScale(scaleInPercent);
    }

    /**
     * Passes the keyboard type on to the number input keyboard, if one is set.
     *
     * @param type : keyboard type
     * @param app : App instance
     */
    public void setKeyboardType(String type, App app){
        if (mUCNumberInputKeyboard != null) {
            mUCNumberInputKeyboard.setKeyboardType(type, app);
        }
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        webView.setNetworkAvailable(networkUp);
    }

    @Override
    public void setOnScrollChangedCallback(H5ScrollChangedCallback h5ScrollChangedCallback) {
        this.mH5ScrollChangedCallback = h5ScrollChangedCallback;
    }

    @Override
    public void setScale(float scale) {
        mScale = scale;
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        webView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean overlay) {
        webView.setVerticalScrollbarOverlay(overlay);
    }

    @Override
    public void setWebChromeClient(APWebChromeClient webChromeClient) {
        // Null clears the chrome client; otherwise the wrapper receives this view along with the
        // AP client.
        if (webChromeClient == null) {
            webView.setWebChromeClient(null);
            return;
        }
        webView.setWebChromeClient(new UCWebChromeClientWrapper(this, webChromeClient));
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public void setWebViewClient(APWebViewClient webViewClient) {
        // A null client is ignored, which leaves any earlier client, UC hook and keyboard in
        // place.
        if (webViewClient == null) {
            return;
        }

        // The wrapper is kept in a field so destroy can clear its pre-cache later.
        mUcWebViewClient = new UCWebViewClientWrapper(mPage, this, webViewClient);
        webView.setWebViewClient(mUcWebViewClient);

        // Lets subclasses attach the UC extension client; UCWebView3 uses it to forward UC-only
        // events to the same AP client.
        setUCClient(webViewClient);

        // Each call builds a new keyboard and replaces the previous UC soft keyboard listener.
        mUCNumberInputKeyboard = new UCNumberInputKeyboard(this);
        webView.getUCExtension().setSoftKeyboardListener(mUCNumberInputKeyboard);
        // Tags the UC view with this adapter, so code that only holds the view can get back to the
        // APWebView.
        webView.setTag(this);
    }

    public void setUCClient(APWebViewClient webViewClient) {

    }

    @Override
    public void freeMemory() {

    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public boolean zoomIn() {
        return webView.zoomIn();
    }

    @Override
    public boolean zoomOut() {
        return webView.zoomOut();
    }

    ///////////////////////////adapter ////////////////////////////


    public class ProxyHitTestResult implements APHitTestResult {

        /**
         * The wrapped UC result; both getters forward to it.
         */
        public com.uc.webview.export.WebView.HitTestResult mUCHitTestResult;

        public ProxyHitTestResult(com.uc.webview.export.WebView.HitTestResult hitTestResult) {
            this.mUCHitTestResult = hitTestResult;
        }

        @Override
        public String getExtra() {
            return mUCHitTestResult.getExtra();
        }

        @Override
        public int getType() {
            return mUCHitTestResult.getType();
        }
    }

    /**
     * A non-static inner class, so it reads the outer object's scroll flag and listeners directly;
     * the private constructor means only UCWebView creates it.
     */
    public final class WebViewEx extends WebView {
        private WebViewEx(Context context) {
            super(context);
        }

        @Override
        public final void coreOnScrollChanged(int newX, int newY, int oldX, int oldY) {
            if (mH5ScrollChangedCallback != null) {
                // Reports deltas, not positions: a move from y 100 to y 120 gives onScroll(0, 20).
                mH5ScrollChangedCallback.onScroll(newX - oldX, newY - oldY);
            }
            super.coreOnScrollChanged(newX, newY, oldX, oldY);
        }

        @Override
        public final boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,

        int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // When scrolling is disabled, this returns false without calling super, so UC does not
            // overscroll.
            if (mDisableScroll) {
                return false;
            } else {
                // A downward pull at the very top, such as deltaY -15 at scrollY 0, goes to the
                // listener, and its result replaces the default handling; if there is no listener,
                // the default handling runs.
                if (deltaY < 0 && scrollY == 0) {
                    if (apWebViewListener != null) {
                        return apWebViewListener.overScrollBy(deltaX, deltaY, scrollX, scrollY);
                    }
                }
                return super.coreOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            }
        }

        @Override
        public final void onDetachedFromWindow() {
            // The detach notice is sent after super; listener exceptions are only logged at debug
            // level so the detach itself always completes.
            super.onDetachedFromWindow();
            try {
                if (apWebViewListener != null) {
                    apWebViewListener.onDetachedFromWindow();
                }
            } catch (Exception e) {
                RVLogger.d(TAG, "apWebViewListener.onDetachedFromWindow error" + e.getMessage());
            }
        }
    }
}
