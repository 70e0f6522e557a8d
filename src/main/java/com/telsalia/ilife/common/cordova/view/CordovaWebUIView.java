/*
 * Hosts a Cordova system WebView inside a FrameLayout inflated from layout_web_content, together
 * with a progress bar, a loading container and a tap-to-reload failure panel. Construction
 * inflates the layout, binds the WebView to a SystemWebViewEngine, and installs WebView and Chrome
 * clients that update this view's UI and then forward most callbacks to an optional
 * ICordovaWebViewEventDispatcher. Page start and finish drive the main-thread handler: start
 * schedules a slow-load toast, and finish cancels it and schedules hiding the loading container.
 * Payment URLs and downloads go to the CordovaWebViewPresenter, and requests for cordova.js are
 * answered from app assets.
 */
package com.telsalia.ilife.common.cordova.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.ilife.common.cordova.CordovaUtil;
import com.telsalia.ilife.common.cordova.presenter.CordovaWebViewPresenter;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.qqpimsecure.R;
import com.tencent.qqpimsecure.h5.view.SmoothProgressBar;
import com.tencent.qqpimsecure.service.ConfigManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

import uilib.components.CRGTProcessBar;

import unnamed.DebugFlags;

/**
 * cordova封装的webview容器
 */

public class CordovaWebUIView extends FrameLayout {
    public static final String TAG = "CordovaWebUIView";

    /**
     * Message code for mMainHandler; it only has to differ from MSG_SHOW_SLOWLY_LOAD_FEEDBACK,
     * since both are sent and removed through the same handler.
     */
    public static final int MSG_UPDATE_VIEW_STATE = 4097;
    /** 延时100毫秒 */
    public int MSG_UPDATE_VIEW_DELAYED = 100;

    /**
     * Sent SHOW_LOAD_SLOW_DELAYED ms after each page start and removed on page finish, so the
     * toast appears only for loads that have not finished by then.
     */
    public static final int MSG_SHOW_SLOWLY_LOAD_FEEDBACK = 3;
    /** 延迟显示加载提示 慢加载提示延迟显示6秒 */
    public int SHOW_LOAD_SLOW_DELAYED = 6 * 1000;

    public Context mContext;

    public View mRootView;

    public ObservableWebView mWebView;
    public FrameLayout mContainer;
    /**
     * Failure panel made visible by onReceivedError; tapping it hides it and reloads the page.
     */
    public LinearLayout mFailMsg;
    public TextView mErrorTips;
    /**
     * Loading overlay, hidden MSG_UPDATE_VIEW_DELAYED ms after a page finishes, or at once when a
     * load error is received.
     */
    public LinearLayout mLoadingViewContainer;

    /**
     * Null when progress display is turned off; every progress callback checks for null before
     * using it.
     */
    public SmoothProgressBar mSmoothProgressBar;

    public CordovaWebViewPresenter mPresenter;

    public SystemWebViewEngine mSystemWebViewEngine;

    /** 如果是网络加载异常则设置 */
    public boolean mIsReceivedError;

    /**
     * Optional listener; while it is null, the clients handle events on their own and forward
     * nothing.
     */
    public ICordovaWebViewEventDispatcher mEventDispacher;

    /**
     * Bound to the main looper, so the delayed messages run on the UI thread and may touch views
     * whichever thread posted them.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_VIEW_STATE:
                    CRGTLog.i(TAG, "MSG_UPDATE_VIEW_STATE");
                    // Hides the loading container; this message is posted only by onPageFinished.
                    updateViewState(false);
                    break;
                case MSG_SHOW_SLOWLY_LOAD_FEEDBACK:
                    CRGTToastUtil.showToast("网络不佳，内容在路上");
                    break;
            }
        }
    };

    public CordovaWebUIView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CordovaWebUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout is inflated with no parent and then added with explicit MATCH_PARENT params,
     * because a view inflated without a parent carries no layout params of its own.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_web_content, null);
        mRootView = view;
        addView(mRootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // mRootView must already be set here, because setShowPogress returns early while it is
        // null.
        initView(view);

        // The presenter is created after the clients are installed; the clients read it only
        // inside later callbacks such as URL overriding and downloads.
        mPresenter = new CordovaWebViewPresenter(mContext);
    }

    private void initView(View view) {
        mWebView = ((ObservableWebView) view.findViewById(R.id.cordova_webview));

        mContainer = (FrameLayout) view.findViewById(R.id.container);
        mFailMsg = (LinearLayout) view.findViewById(R.id.layout_failmsg);
        mErrorTips = (TextView) view.findViewById(R.id.page_err_tips);
        mLoadingViewContainer = (LinearLayout) view.findViewById(R.id.loading_container);

        setShowPogress(true);

        // The panel is hidden only when it is showing, but the page is reloaded on every tap.
        mFailMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFailMsg != null && mFailMsg.isShown()) {
                    mWebView.clearView();
                    mFailMsg.setVisibility(INVISIBLE);
                }
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        });

        // The engine must exist before initWebView, since both client setters return early while
        // it is null; it is given a fresh CordovaPreferences.
        mSystemWebViewEngine = new SystemWebViewEngine(mWebView, new CordovaPreferences());

        initWebView();
    }

    private void initWebView() {
        updateUserAgent();

        setSettings();
        setWebViewClient();
        setWebChromeClient();

        // mDownloadListener is a field initializer, and field initializers run before the
        // constructor body, so it is already non-null when this line runs.
        mWebView.setDownloadListener(mDownloadListener);
    }

    private void setSettings() {
        // Remote debugging is a static WebView switch that applies to every WebView in the
        // process, and it is turned on only in debug builds.
        if (DebugFlags.DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings settings = mWebView.getSettings();
        // With no settings object, none of the settings below are applied.
        if (settings == null) {
            return;
        }

        // 在5.0上webview默认不允许加载Http与Https混合内容。
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 是否使用 overview mode 加载页面
        settings.setLoadWithOverviewMode(true);
        // 支持 viewport 宽视口
        settings.setUseWideViewPort(true);
        // 设置文本的缩放百分比
        settings.setTextZoom(100);
    }

    private void setWebViewClient() {
        if (mSystemWebViewEngine == null || mWebView == null) {
            return;
        }
        // Extends SystemWebViewClient, and each override calls super where it needs Cordova's own
        // handling to run first.
        mWebView.setWebViewClient(new SystemWebViewClient(mSystemWebViewEngine) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // removeMessages clears every pending slow-load toast, including any queued by
                // repeated onPageStarted calls. If a page starts at 0 s and finishes at 2 s, no
                // toast is shown and the loading view hides at about 2.1 s. If it finishes at 7 s,
                // the toast has already shown at 6 s.
                mMainHandler.removeMessages(MSG_SHOW_SLOWLY_LOAD_FEEDBACK);
                Message msg = mMainHandler.obtainMessage(MSG_UPDATE_VIEW_STATE);
                mMainHandler.sendMessageDelayed(msg, MSG_UPDATE_VIEW_DELAYED);

                if (mEventDispacher != null) {
                    mEventDispacher.onPageFinished(view, url);
                }

                // The current URL is recorded on both start and finish, and cleared again in
                // onDetachedFromWindow.
                CordovaUtil.setCurrentUrl(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (mSmoothProgressBar != null) {
                    mSmoothProgressBar.onProgressStart();
                }

                Message msg = mMainHandler.obtainMessage(MSG_SHOW_SLOWLY_LOAD_FEEDBACK);
                mMainHandler.sendMessageDelayed(msg, SHOW_LOAD_SLOW_DELAYED);

                // The error flag is reset on each start, so a failure from an earlier load does
                // not carry over; onReceivedError sets it again.
                mIsReceivedError = false;

                if (mEventDispacher != null) {
                    mEventDispacher.onPageStarted(view, url, favicon);
                }

                CordovaUtil.setCurrentUrl(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse resourceRes = null;
                // Any URL that contains cordova.js, query strings included, is answered from the
                // asset www/cordova.js. Other URLs, or a failed asset open, return null, and the
                // WebView then loads the request normally.
                if (url.contains("cordova.js")) {
                    // 流由 WebView 读取后关闭，这里不能提前关闭
                    try {
                        InputStream is = mContext.getAssets().open("www/cordova.js");
                        resourceRes = new WebResourceResponse("application/x-javascript", "UTF-8", is);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return resourceRes;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failure panel replaces the loading view at once; the delayed hide posted by
                // onPageFinished then only hides an overlay that is already gone.
                mIsReceivedError = true;

                if (mFailMsg != null) {
                    mFailMsg.setVisibility(VISIBLE);
                    mLoadingViewContainer.setVisibility(GONE);
                }

                if (mEventDispacher != null) {
                    mEventDispacher.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mEventDispacher != null) {
                    // The dispatcher gets the first choice. Only a true result stops here; false
                    // falls through to payment handling and then to Cordova's default.
                    boolean isDispacher = mEventDispacher.shouldOverrideUrlLoading(view, url);
                    if (isDispacher) {
                        return isDispacher;
                    }
                }

                // For a payment scheme, the presenter's result decides whether the WebView loads
                // the URL itself.
                if (mPresenter.isPayScheme(url)) {
                    return mPresenter.doForH5Pay(view, url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The failing SSL load is always cancelled first, and the dispatcher is told only
                // after that decision has been made.
                handler.cancel();

                if (mEventDispacher != null) {
                    mEventDispacher.onReceivedSslError(view, handler, error);
                }
            }
        });
    }

    private void setWebChromeClient() {
        if (mSystemWebViewEngine == null || mWebView == null) {
            return;
        }
        mWebView.setWebChromeClient(new SystemWebChromeClient(mSystemWebViewEngine) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress goes to the smooth progress bar first and then to the dispatcher, each
                // only when it is set.
                if (mSmoothProgressBar != null) {
                    mSmoothProgressBar.onProgressChange(newProgress);
                }

                if (mEventDispacher != null) {
                    mEventDispacher.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mEventDispacher != null) {
                    mEventDispacher.onReceivedTitle(view, title);
                }
            }

            // For Android  >= 5.0
            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The return value goes straight back to the WebView. With no dispatcher, the
                // request is reported as not handled.
                if (mEventDispacher != null) {
                    return mEventDispacher.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

                return false;
            }

            // For Android  < 3.0
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                if (mEventDispacher != null) {
                    mEventDispacher.openFileChooser(valueCallback);
                }
            }

            // For Android  >= 3.0
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                if (mEventDispacher != null) {
                    mEventDispacher.openFileChooser(valueCallback, acceptType);
                }
            }

            // For Android  >= 4.1
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                if (mEventDispacher != null) {
                    mEventDispacher.openFileChooser(valueCallback, acceptType, capture);
                }
            }
        });
    }

    /**
     * 更新宿主的userAgent设置
     */
    private void updateUserAgent() {
        // The result is the existing agent string followed by a space, CRGT/ and the software
        // version from ConfigManager. It is appended to the current value, so each call adds one
        // more suffix.
        String userAgent = " CRGT/" + ConfigManager.getConfigManager().getSoftVersion();
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + userAgent);
    }

    /**
     * Any Throwable from the presenter is caught and dropped here, so it never reaches the
     * WebView's download callback.
     */
    public DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                mPresenter.doWebViewDownload(mContext, url, contentDisposition);
            } catch (Throwable ex) {
            }
        }
    };

    /**
     * Only the loading container is toggled; the failure panel and the progress bar are not
     * touched.
     */
    private void updateViewState(boolean show) {
        if (show) {
            mLoadingViewContainer.setVisibility(VISIBLE);
        } else {
            mLoadingViewContainer.setVisibility(GONE);
        }
    }

    public SystemWebViewEngine getSystemWebViewEngine() {
        return mSystemWebViewEngine;
    }

    public ObservableWebView getWebView() {
        return mWebView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing both pending messages keeps the delayed hide and the slow-load toast from
        // firing for a view that has left the window.
        mMainHandler.removeMessages(MSG_UPDATE_VIEW_STATE);
        mMainHandler.removeMessages(MSG_SHOW_SLOWLY_LOAD_FEEDBACK);

        // 清除 currentUrl
        CordovaUtil.clearCurrentUrl(mWebView);
    }

    /**
     * May be called at any time, because every callback reads the field when its event arrives;
     * passing null turns forwarding off.
     */
    public void setEventDispacher(ICordovaWebViewEventDispatcher mEventDispacher) {
        this.mEventDispacher = mEventDispacher;
    }

    /**
     * Passing true wraps the layout's progress view in a new SmoothProgressBar on each call;
     * passing false drops it, so progress callbacks skip it. Before the root view exists, the call
     * does nothing.
     */
    public void setShowPogress(boolean isShow) {
        if (mRootView == null) {
            return;
        }

        if (isShow) {
            CRGTProcessBar processBar = mRootView.findViewById(R.id.progress);
            mSmoothProgressBar = new SmoothProgressBar(processBar);
        } else {
            mSmoothProgressBar = null;
        }
    }
}
