/*
 * Hosts a Cordova web view inside a fragment and loads one launch URL into it. onCreate reads the
 * launch data from the arguments, onCreateView inflates the layout, and onViewCreated calls init()
 * and then load(). makeWebView builds the browser config from the shared module config and the
 * launch data. It then initializes the WebBrowserBox found in the inflated layout and wraps its
 * engine for Cordova, so it needs mRootView and mLaunchData to be set first. The file chooser
 * helper it creates is kept so that onActivityResult can route picker results back to it.
 */
package com.telsalia.android.web.browser.container;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.web.R;
import com.telsalia.android.web.browser.internal.IWebBrowser;
import com.telsalia.android.web.browser.internal.InternalSingleton;
import com.telsalia.android.web.browser.internal.config.DefaultFileChooserHelper;
import com.telsalia.android.web.browser.internal.config.DefaultFragmentPlayerHelper;
import com.telsalia.android.web.browser.internal.config.DefaultWebBrowserConfig;
import com.telsalia.android.web.browser.internal.dispatcher.IFileChooserHelper;
import com.telsalia.android.web.browser.internal.util.LogUtil;
import com.telsalia.android.web.browser.internal.view.CordovaFragment;
import com.telsalia.android.web.browser.internal.view.WebBrowserBox;
import com.telsalia.android.web.browser.module.ILaunchData;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;

public class WebBrowserFragment extends CordovaFragment {

    /**
     * Read from the "launchData" argument in onCreate; it stays null when there are no arguments,
     * and then load() does nothing.
     */
    public ILaunchData mLaunchData;
    public IWebBrowser mWebBrowser;
    public IFileChooserHelper mFileChooserHelper;
    public WebBrowserBox mWebBrowserBox;

    public WebBrowserLogic mWebBrowserLogic = new WebBrowserLogic();

    public View mRootView;

    /**
     * Builds the URL through WebBrowserLogic (extra query params, then an optional redirect
     * prefix) and skips loading when the result is empty. A non-empty post body makes it a POST
     * through mWebBrowser; otherwise, or when makeWebView has not yet set mWebBrowser, it falls
     * back to a plain loadUrl.
     */
    private void load() {
        if (mLaunchData != null) {
            String url = mWebBrowserLogic.makeUrl(mLaunchData);
            LogUtil.d("start load\t" + url);
            if (!TextUtils.isEmpty(url)) {
                if (mWebBrowser != null && !TextUtils.isEmpty(mLaunchData.getPostData())) {
                    // The body string is encoded with the platform default charset, which is UTF-8
                    // on Android.
                    mWebBrowser.postUrl(url, mLaunchData.getPostData().getBytes());
                } else {
                    loadUrl(url);
                }
            }
        }
    }

    @Override
    public void createViews() {
        appView.getView().setId(R.id.crgt_web_browser);
        appView.getView().requestFocusFromTouch();
    }

    /**
     * Reads through mWebBrowserBox, so it may only be called after makeWebView has assigned that
     * field.
     */
    public IWebBrowser getWebBrowser() {
        return mWebBrowserBox.getWebBrowser();
    }

    @Override
    public CordovaWebView makeWebView() {
        DefaultWebBrowserConfig webBrowserConfig =
                new DefaultWebBrowserConfig(InternalSingleton.getInstance().getWebBrowserModuleConfig(),
                        mLaunchData, getContext());
        mFileChooserHelper = new DefaultFileChooserHelper(getActivity());
        webBrowserConfig.setFileChooserHelper(mFileChooserHelper);
        webBrowserConfig.setPlayerHelper(new DefaultFragmentPlayerHelper(getActivity()));
        // The box comes from the layout inflated in onCreateView, so mRootView must already be set
        // here.
        mWebBrowserBox = mRootView.findViewById(R.id.web_browser_wrapper);
        mWebBrowserBox.initWebBrowser(webBrowserConfig);
        mWebBrowserBox.setVerticalScrollBarEnabled(true);
        mWebBrowserBox.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebBrowser = mWebBrowserBox.getWebBrowser();
        return new CordovaWebViewImpl(mWebBrowserBox.getSystemWebViewEngine());
    }


    //=========================================生命周期=============================================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super is notified first, and then the picker result goes to the file chooser helper.
        // That helper is null until makeWebView creates it, so results that arrive earlier are not
        // forwarded.
        super.onActivityResult(requestCode, resultCode, data);
        if (mFileChooserHelper != null) {
            mFileChooserHelper.handleFileChooserResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mLaunchData = (ILaunchData) arguments.getSerializable("launchData");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.crgt_web_layout_web_fragment, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        load();
    }
}
