package com.telsalia.android.web.browser.container;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 container as the user reaches it: the Mall tab opens the mall page in WebBrowserActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    @Test
    public void mallTabOpensTheMallPage() throws Exception {
        Activity main = AppHost.start();
        ViewGroup tabs = main.findViewById(R.id.session_main_tab);
        tabs.getChildAt(1).performClick();
        AppHost.idle(1000);

        Activity page = AppHost.follow(main);
        assertTrue(String.valueOf(page), page instanceof WebBrowserActivity);
        WebView webView = page.findViewById(R.id.crgt_web_browser);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://static.mall.example/h5/dist/appMallDefault.html"));
    }
}
