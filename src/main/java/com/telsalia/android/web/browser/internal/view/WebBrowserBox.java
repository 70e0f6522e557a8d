package com.telsalia.android.web.browser.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.telsalia.android.web.browser.internal.IWebBrowser;
import com.telsalia.android.web.browser.internal.client.WebBrowserChromeClient;
import com.telsalia.android.web.browser.internal.client.WebBrowserClient;
import com.telsalia.android.web.browser.internal.config.IWebBrowserConfig;
import com.telsalia.android.web.browser.internal.dispatcher.OnLifecycleListener;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

/**
 * 承载 WebView 的容器：按 IWebBrowserConfig 配置 WebView，并提供 Cordova 引擎与 IWebBrowser 接口
 */
public class WebBrowserBox extends FrameLayout {

    public BrowserWebView mWebView;
    public SystemWebViewEngine mSystemWebViewEngine;
    public IWebBrowser mWebBrowser;

    public WebBrowserBox(Context context) {
        super(context);
    }

    public WebBrowserBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebBrowserBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebBrowser(IWebBrowserConfig config) {
        if (mWebView != null) {
            removeView(mWebView);
            mWebView.destroy();
        }
        mWebView = new BrowserWebView(getContext());
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSystemWebViewEngine = new SystemWebViewEngine(mWebView, new CordovaPreferences());

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (config != null) {
            settings.setCacheMode(config.isCacheEnable() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
            String extraUserAgent = config.getExtraUserAgent();
            if (!TextUtils.isEmpty(extraUserAgent)) {
                settings.setUserAgentString(settings.getUserAgentString() + " " + extraUserAgent);
            }
            if (config.getDownloadListener() != null) {
                mWebView.setDownloadListener(config.getDownloadListener());
            }
            SystemWebView.setWebContentsDebuggingEnabled(config.isDebug());
            mWebView.mOnLifecycleListener = config.getOnLifecycleListener();
        }
        mWebView.setWebViewClient(new WebBrowserClient(config, mSystemWebViewEngine));
        mWebView.setWebChromeClient(new WebBrowserChromeClient(config, mSystemWebViewEngine));
        mWebBrowser = new WebBrowserImpl(mWebView);
        mWebView.mWebBrowser = mWebBrowser;
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (mWebView != null) {
            mWebView.setVerticalScrollBarEnabled(enabled);
        }
    }

    @Override
    public void setScrollBarStyle(int style) {
        super.setScrollBarStyle(style);
        if (mWebView != null) {
            mWebView.setScrollBarStyle(style);
        }
    }

    public IWebBrowser getWebBrowser() {
        return mWebBrowser;
    }

    public SystemWebViewEngine getSystemWebViewEngine() {
        return mSystemWebViewEngine;
    }

    /**
     * 可监听滚动的 Cordova WebView
     */
    public static class BrowserWebView extends SystemWebView {
        public IWebBrowser.OnScrollChangedListener mScrollChangedListener;
        public OnLifecycleListener mOnLifecycleListener;
        public IWebBrowser mWebBrowser;

        public BrowserWebView(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            if (mOnLifecycleListener != null) {
                mOnLifecycleListener.onLoad(url);
            }
            super.loadUrl(url);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mOnLifecycleListener != null) {
                mOnLifecycleListener.onResume(mWebBrowser);
            }
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mScrollChangedListener != null) {
                mScrollChangedListener.onScroll(l, t, oldl, oldt);
            }
        }
    }

    /**
     * IWebBrowser 在 BrowserWebView 上的实现
     */
    public static class WebBrowserImpl implements IWebBrowser {
        public final BrowserWebView mWebView;

        public WebBrowserImpl(BrowserWebView webView) {
            mWebView = webView;
        }

        @Override
        public void setWebChromeClient(WebChromeClient webChromeClient) {
            mWebView.setWebChromeClient(webChromeClient);
        }

        @Override
        public void setWebViewClient(WebViewClient webViewClient) {
            mWebView.setWebViewClient(webViewClient);
        }

        @Override
        public void setOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
            mWebView.mScrollChangedListener = scrollChangedListener;
        }

        @Override
        public boolean canGoBack() {
            return mWebView.canGoBack();
        }

        @Override
        public void goBack() {
            mWebView.goBack();
        }

        @Override
        public String getUrl() {
            return mWebView.getUrl();
        }

        @Override
        public String getOriginalUrl() {
            return mWebView.getOriginalUrl();
        }

        @Override
        public void reload() {
            mWebView.reload();
        }

        @Override
        public View getView() {
            return mWebView;
        }

        @Override
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }

        @Override
        public void postUrl(String url, byte[] postData) {
            mWebView.postUrl(url, postData);
        }

        @Override
        public void loadData(String data, String mimeType, String encoding) {
            mWebView.loadData(data, mimeType, encoding);
        }

        /**
         * 富文本以 HTML 载入，载入完成后调用页面中的 callback 函数（如有）
         */
        @Override
        public void loadRichText(String richText, String callback) {
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/></head><body>"
                    + (richText == null ? "" : richText) + "</body></html>";
            mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            if (!TextUtils.isEmpty(callback)) {
                mWebView.evaluateJavascript("window." + callback + " && window." + callback + "("
                        + JSONObject.quote(richText == null ? "" : richText) + ")", null);
            }
        }

        @Override
        public void loadJavaScript(String js) {
            if (js == null) {
                return;
            }
            mWebView.evaluateJavascript(js.startsWith("javascript:") ? js.substring("javascript:".length()) : js, null);
        }

        @Override
        public void scrollToTop() {
            mWebView.scrollTo(0, 0);
        }
    }
}
