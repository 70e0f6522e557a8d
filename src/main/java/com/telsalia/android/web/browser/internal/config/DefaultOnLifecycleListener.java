/*
 * Sends web container lifecycle events to the registered listeners in the order they were added,
 * logging each event first, and handles payment links itself. For URL loading, the listeners
 * decide first and the first one to return true stops the loop. Only after that are payment
 * schemes checked. Payment-app schemes are opened with an ACTION_VIEW intent and consumed. A URL
 * containing the WeChat H5 pay host sets mIsPaying and loads normally, and the next onResume
 * clears the flag and reloads the page. The module config and launch data are stored but not read
 * here.
 */
package com.telsalia.android.web.browser.internal.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.telsalia.android.web.browser.config.IWebBrowserModuleConfig;
import com.telsalia.android.web.browser.internal.IWebBrowser;
import com.telsalia.android.web.browser.internal.dispatcher.OnLifecycleListener;
import com.telsalia.android.web.browser.module.ILaunchData;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.LinkedList;
import java.util.List;

/**
 * Web容器生命周期监听
 */

public class DefaultOnLifecycleListener implements OnLifecycleListener {
    public static final String ALI_PAY_SCHEME = "alipays://"; // 跳转支付宝进行支付
    public static final String ALI_PAY_SCHEME_PREFIX = "alipay"; // 支付宝跳转协议
    public static final String WECHAT_PAY_SCHEME = "weixin://"; // 跳转微信进行支付
    public static final String WECHAT_PAY_HOST = "wx.tenpay.com"; // 微信H5支付
    /**
     * Duplicates are allowed, so a listener added twice is called twice, and remove drops only its
     * first occurrence. A listener that adds or removes listeners while being called makes the
     * iterating loop throw ConcurrentModificationException.
     */
    public List<OnLifecycleListener> mLifecycleListenerList = new LinkedList<>();
    public IWebBrowserModuleConfig mWebBrowserModuleConfig;
    public ILaunchData mLaunchData;
    /**
     * Set only by doForH5Pay, and read and cleared only by onResume.
     */
    public boolean mIsPaying = false; // 正在支付中

    public DefaultOnLifecycleListener(IWebBrowserModuleConfig webBrowserModuleConfig, ILaunchData launchData) {
        mWebBrowserModuleConfig = webBrowserModuleConfig;
        mLaunchData = launchData;
    }

    public void addLifecycleListener(OnLifecycleListener listener) {
        mLifecycleListenerList.add(listener);
    }

    @Override
    public void onBack() {
        CRGTLog.d("WebBrowserModule", "onBack");
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onBack();
        }
    }

    @Override
    public void onDestroy(IWebBrowser webBrowser) {
        CRGTLog.d("WebBrowserModule", "onDestroy");
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onDestroy(webBrowser);
        }
    }

    @Override
    public void onError(String errorCode, String msg, String url) {
        CRGTLog.d("WebBrowserModule", "onError\t" + msg);
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onError(errorCode, msg, url);
        }
    }

    @Override
    public void onFinish(String url) {
        CRGTLog.d("WebBrowserModule", "onFinish\t" + url);
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onFinish(url);
        }
    }

    @Override
    public void onLoad(String title) {
        CRGTLog.d("WebBrowserModule", "onLoad\t" + title);
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onLoad(title);
        }
    }

    @Override
    public void onPageTitleChanged(String url, String title) {
        CRGTLog.d("WebBrowserModule", "onPageTitleChanged\t" + url);
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onPageTitleChanged(url, title);
        }
    }

    @Override
    public void onPause(IWebBrowser webBrowser) {
        CRGTLog.d("WebBrowserModule", "onPause");
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onPause(webBrowser);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        CRGTLog.d("WebBrowserModule", "onProgressChanged\t" + progress);
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onProgressChanged(progress);
        }
    }

    public void removeLifecycleListener(OnLifecycleListener listener) {
        mLifecycleListenerList.remove(listener);
    }

    @Override
    public void onResume(IWebBrowser webBrowser) {
        CRGTLog.d("WebBrowserModule", "onResume");
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onResume(webBrowser);
        }
        // Listeners are notified before the reload. The flag is cleared even when webBrowser is
        // null, so the reload is skipped for good in that case.
        if (mIsPaying) { // 来自微信H5支付
            mIsPaying = false; // 重置支付中状态
            if (webBrowser != null) {
                webBrowser.reload(); // 当前页面reload
            }
        }
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView webView, String url) {
        CRGTLog.d("WebBrowserModule", "onShouldOverrideUrlLoading\t" + url);
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            // Later listeners are not consulted once one returns true, and the payment check below
            // is skipped too.
            boolean result = listener.onShouldOverrideUrlLoading(webView, url);
            if (result) { // 拦截URL
                return true;
            }
        }
        if (isPayScheme(url)) {
            return doForH5Pay(webView, url);
        }
        // 默认交由WebView自行处理
        return false;
    }

    @Override
    public void onStart(String url) {
        CRGTLog.d("WebBrowserModule", "onStart\t" + url);
        for (OnLifecycleListener listener : mLifecycleListenerList) {
            listener.onStart(url);
        }
    }

    private boolean isPayScheme(String url) {
        // A null or empty URL is never treated as a payment link.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(WECHAT_PAY_SCHEME) || url.startsWith(ALI_PAY_SCHEME)
                || url.startsWith(ALI_PAY_SCHEME_PREFIX) || url.contains(WECHAT_PAY_HOST);
    }

    private boolean doForH5Pay(WebView webView, String url) {
        Context context = webView.getContext();
        // With a null context, a scheme URL skips this branch and reaches the host check, and
        // usually returns false.
        if (context != null && (url.startsWith(WECHAT_PAY_SCHEME) || url.startsWith(ALI_PAY_SCHEME) || url.startsWith(ALI_PAY_SCHEME_PREFIX))) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                // 捕获异常，避免拉起微信与支付宝失败时崩溃
            }
            // Returns true even when startActivity threw, so WebView never tries to load the app
            // scheme itself.
            return true;
        } else if (url.contains(WECHAT_PAY_HOST)) {
            // Returns false so WebView loads the H5 pay page, while the flag asks onResume for a
            // reload.
            mIsPaying = true;
        }
        return false;
    }
}
