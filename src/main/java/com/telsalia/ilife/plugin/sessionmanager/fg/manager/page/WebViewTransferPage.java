/*
 * Acts as a pass-through page: it reads "page" and "url" from the launching intent's "EXTRA"
 * bundle, opens the matching web page, then finishes at once. A feedback request opens with a
 * title and post data built by SettingUtils, while an order request opens the url directly.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.manager.page;

import android.content.Intent;
import android.os.Bundle;

import com.telsalia.android.web.browser.module.LaunchData;
import com.telsalia.android.web.browser.module.WebBrowserModule;
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils.SettingUtils;
import com.telsalia.router.RouterPath;

@RouterPath(path = "manager/WebViewTransferPage")
public class WebViewTransferPage extends BaseLitheActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getBundleExtra("EXTRA");
        }
        // The values start empty when the intent or bundle is missing; getString may still return
        // null, which the literal-first equals checks below handle.
        String page = "";//页面名称
        String url = "";//页面Url
        if (bundle != null) {
            page = bundle.getString("page");
            url = bundle.getString("url");
        }

        if ("FeedBackPage".equals(page)) {
            LaunchData launchData = new LaunchData();
            launchData.setUrl(url);
            launchData.setTitle(getString(R.string.setting_feedback));
            launchData.setPostData(SettingUtils.buildPostDataStr(this));
            WebBrowserModule.getInstance().launchPage(this, launchData);
        } else if ("OrderPage".equals(page)) {
            WebBrowserModule.getInstance().launchPage(this, url);
        }
        // Runs in every case, including unknown or missing page names, which open nothing.
        finish();
    }
}
