package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old home's function block (fg/newhome): nothing in the app builds it (the home tab is
 * home/ui/HomePageFragment), so it is built here on the main tabs the app reaches from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionBlockLayoutTest {

    @Test
    public void theWifiGuideOpensInTheWebContainer() throws Exception {
        Activity main = HomePageFragmentTest.start();
        FunctionBlockLayout block = new FunctionBlockLayout(main);
        block.findViewById(R.id.layout_functionblock_ll_checkproblem).performClick();
        WebBrowserActivity web = AppHost.follow(main, WebBrowserActivity.class);
        String url = "file:///android_asset/web/wifi/wifiGuide.html";
        assertEquals(url, web.getIntent().getStringExtra("url"));
        assertEquals(url, shadowOf((WebView) web.findViewById(com.telsalia.ilife.R.id.crgt_web_browser)).getLastLoadedUrl());
    }
}
