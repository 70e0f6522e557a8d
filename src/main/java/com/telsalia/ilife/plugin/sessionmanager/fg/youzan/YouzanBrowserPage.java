/*
 * Shows the Youzan mall in an X5-based YouzanBrowser and connects it to the app's login, router
 * and reporting. Setup waits until the Youzan SDK is ready: onCreate(Bundle) builds the page at
 * once if the SDK already is, and onResume asks YouzanManager.getConfig, whose success calls the
 * private onCreate. The mHasCreate flag makes the first of these calls build the views, and later
 * calls only run loadUrl, which picks the start URL and handles a return from the login page.
 * Account tokens come from the presenter's login into onLoginSuccess, which pushes them into the
 * SDK and the browser.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.constant.UrlStatic;
import com.telsalia.ilife.common.event.EventCenter;
import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpBasePage;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.entity.MallEnterEntity;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.entity.YouzanTokenEntity;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.mvp.YouzanMvpView;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.mvp.YouzanPresenter;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.RouterPath;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdkx5.YouzanBrowser;

import unnamed.EntityJsonHelper;

@RouterPath(path = "youzan/youzan_mall")
public class YouzanBrowserPage extends MvpBasePage<YouzanMvpView, YouzanPresenter> implements YouzanMvpView {
    /**
     * True until loadUrl has run once. That first run records the entry data and always loads the
     * page; later runs act only after a login detour.
     */
    public boolean mIsFirst = true;
    /**
     * Set by the first private onCreate so views and clients are built once, even though onResume
     * calls it on every resume.
     */
    public boolean mHasCreate = false;
    /**
     * Set when the browser forced a login and the login page was opened. loadUrl clears it on the
     * next resume and then either fetches a token or reloads the page.
     */
    public boolean mToLogin = false;
    public TextView mTitleView;
    public YouzanBrowser mBrowser;
    public YouzanToken mToken;
    /**
     * JSON form of mEnterEntity, passed to the page's enterTypeCheckCallBack script after each
     * page load.
     */
    public String mEnterStr;
    public MallEnterEntity mEnterEntity;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // If the SDK is not ready yet, nothing is built here; onResume fetches the config and
        // builds the page once that succeeds.
        if (YouzanSDKProtector.isReady()) {
            onCreate();
        }
    }

    private String getOrderId() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("orderId")) {
            return intent.getStringExtra("orderId");
        }
        return "";
    }

    /**
     * Uri.decode undoes percent escapes, so an extra containing %3A%2F%2F turns into :// before it
     * is loaded.
     */
    private String getUrl() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("url")) {
            String url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            return Uri.decode(url);
        }
        return "";
    }

    /**
     * The intent extra wins. Only when it is empty is the cfrom query parameter read from the URL,
     * so a URL ending in ?cfrom=push yields push.
     */
    private String getmCFrom(String url) {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return "";
        }
        String from = intent.getStringExtra("cfrom");
        if (!TextUtils.isEmpty(from)) {
            return from;
        }
        if (!TextUtils.isEmpty(url) && url.contains("cfrom")) {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter("cfrom");
        }
        return "";
    }

    /**
     * Uses the same lookup order as getmCFrom, for the itemId extra or query parameter.
     */
    private String getmItemId(String url) {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return "";
        }
        String itemId = intent.getStringExtra("itemId");
        if (!TextUtils.isEmpty(itemId)) {
            return itemId;
        }
        if (!TextUtils.isEmpty(url) && url.contains("itemId")) {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter("itemId");
        }
        return "";
    }

    /**
     * Returns true when the URL was handled outside the WebView, which makes
     * shouldOverrideUrlLoading cancel the in-page load. False lets the browser load the URL
     * normally.
     */
    private boolean jumpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(UrlStatic.URL_STATIC)) {
            WebBrowserModule.getInstance().launchPage(getActivity(), url);
            return true;
        }
        if (url.startsWith("crgt://ccrgt.com")) {
            CRGTRouter.to(getActivity(), url, null);
            return true;
        }
        if (url.startsWith("http://crgt//ccrgt.com")) {
            url = url.replace("http://crgt//ccrgt.com", "crgt://ccrgt.com");
            return jumpUrl(url);
        }
        // Youzan's outbound-link page carries the real target in its url parameter; that value is
        // decoded and put through the same checks.
        if (url.startsWith("https://rd.youzan.com/ban/common/outbound-link/judge")) {
            Uri uri = Uri.parse(url);
            String realUrl = uri.getQueryParameter("url");
            return jumpUrl(Uri.decode(realUrl));
        }
        // Statistics links are reported with the entry source and item id and consumed. Without a
        // click parameter they fall through to false.
        if (url.startsWith("youzancrgt://youzanstatics")) {
            Uri uri = Uri.parse(url);
            String eventId = uri.getQueryParameter("click");
            if (!TextUtils.isEmpty(eventId)) {
                ReportUtil.report(eventId, "SOURCE", mEnterEntity.cfrom, "itemId", mEnterEntity.itemId);
                return true;
            }
        }
        return false;
    }

    /**
     * The URL is chosen in this order: the decoded url extra, else the order detail URL when an
     * orderId extra exists, else the shop home page.
     */
    private void loadUrl() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            String orderId = getOrderId();
            if (TextUtils.isEmpty(orderId)) {
                url = YouzanManager.getHostUrl();
            } else {
                url = YouzanManager.getOrderUrl(orderId);
            }
        }
        if (mIsFirst) {
            mEnterEntity = new MallEnterEntity();
            mEnterEntity.cfrom = getmCFrom(url);
            mEnterEntity.itemId = getmItemId(url);
            mEnterStr = EntityJsonHelper.toJson(mEnterEntity);
            mIsFirst = false;
            // Login is requested before the page loads; the token reaches the browser later
            // through onLoginSuccess.
            if (AccountTools.isLogin()) {
                getPresenter().login();
            }
            mBrowser.loadUrl(url);
        } else if (mToLogin) {
            mToLogin = false;
            if (AccountTools.isLogin()) {
                getPresenter().login();
            } else {
                mBrowser.loadUrl(url);
            }
        }
    }

    public void jumpToLoginPage() {
        ParamBuilder builder = new ParamBuilder();
        // SINGLE_TOP reuses the login activity if it is already on top instead of stacking another
        // one.
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CRGTRouter.to(this, "account/login", builder);
    }

    /**
     * Called from onCreate(Bundle) and from each successful getConfig in onResume. For example,
     * with the SDK ready at creation, the first call builds everything. onResume's call then finds
     * mHasCreate true and runs loadUrl, which does nothing because mIsFirst and mToLogin are both
     * false.
     */
    private void onCreate() {
        if (mHasCreate) {
            loadUrl();
            return;
        }
        mHasCreate = true;
        setContentView(R.layout.layout_youzan_browser);
        mTitleView = (TextView) findViewById(R.id.tv_youzan_title);
        findViewById(R.id.iv_youzan_back).setOnClickListener(view -> {
            onBackPressed();
            ReportUtil.report("c_click_business_106");
        });
        findViewById(R.id.iv_youzan_close).setOnClickListener(view -> {
            finish();
            ReportUtil.report("c_click_business_107");
        });
        mBrowser = (YouzanBrowser) findViewById(R.id.yz_x5_browser);

        WebSettings settings = mBrowser.getSettings();
        // JavaScript must be on for the shop pages and for the enterTypeCheckCallBack injection in
        // onPageFinished.
        settings.setJavaScriptEnabled(true);
        // Youzan asks for authorization here. A logged-in user gets a fresh token; a forced
        // request without login opens the login page and sets mToLogin; any other case syncs the
        // current mToken as it is.
        mBrowser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean force) {
                if (AccountTools.isLogin()) {
                    getPresenter().login();
                } else if (force) {
                    mToLogin = true;
                    jumpToLoginPage();
                } else {
                    YouzanSDKProtector.sync(getActivity().getApplicationContext(), mToken);
                }
            }
        });
        mBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitleView.setText(title);
            }
        });
        mBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mTitleView.setText(mBrowser.getTitle());
                // The entry JSON is injected only if a source or an item id was found, and it is
                // passed as the argument of the page's script function.
                if (!TextUtils.isEmpty(mEnterEntity.cfrom) || !TextUtils.isEmpty(mEnterEntity.itemId)) {
                    mBrowser.loadUrl(String.format("javascript:enterTypeCheckCallBack(%s)", mEnterStr));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true cancels the load, so an empty URL is dropped.
                if (TextUtils.isEmpty(url)) {
                    return true;
                } else if (jumpUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        // loadUrl must run before the report below, because its first run fills mEnterEntity.
        loadUrl();

        ReportUtil.reportRealTime("p_open_business_79", "SOURCE", mEnterEntity.cfrom, "itemId", mEnterEntity.itemId);
        EventCenter.getInstance().reportEvent("1012");
    }

    @Override
    public void onBackPressed() {
        // mBrowser stays null when the SDK never became ready, so the page just closes.
        if (mBrowser == null) {
            finish();
        } else if (mBrowser.canGoBack()) {
            mBrowser.goBack();
        } else {
            // Leaving the mall from its first page ends the Youzan session for a logged-in user,
            // both in the presenter and in the SDK.
            if (AccountTools.isLogin()) {
                getPresenter().logout();
                YouzanSDKProtector.userLogout(getActivity());
            }
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. When the SDK is already ready, the callback succeeds at once and
        // only re-enters onCreate.
        YouzanManager.getInstance().getConfig(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                onCreate();
            }

            @Override
            public void onFailed(int errorCode, String s) {
                CRGTToastUtil.showToast("有赞SDK初始化失败");
                getActivity().finish();
            }
        });
    }

    @NonNull
    @Override
    public YouzanPresenter createPresenter() {
        return new YouzanPresenter();
    }

    @Override
    public void onLoginSuccess(YouzanTokenEntity youzanToken) {
        // A null result leaves the current token untouched.
        if (youzanToken == null) {
            return;
        }
        // One YouzanToken is reused across logins, and it is also the token the AbsAuthEvent
        // handler syncs.
        if (mToken == null) {
            mToken = new YouzanToken();
        }
        mToken.setAccessToken(youzanToken.accessToken);
        mToken.setCookieKey(youzanToken.cookieKey);
        mToken.setCookieValue(youzanToken.cookieValue);
        // The token goes to both the SDK and this browser instance.
        YouzanSDKProtector.sync(getActivity().getApplicationContext(), mToken);
        mBrowser.sync(mToken);
    }
}
