package com.telsalia.android.web.browser.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.constant.UrlStatic;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The H5 container as the user reaches it: the Mall tab opens the mall page in WebBrowserActivity; pages apply their _crgtwv flags. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

    static int barColor(Activity page) {
        return ((ColorDrawable) page.findViewById(R.id.titlebar).getBackground()).getColor();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        // the page goes on to WeChat's H5 pay; when the user comes back from WeChat it reloads
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1"));
        AppHost.comeBack(page);
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // the member page (_crgtwv=256): content under a transparent title bar, opaque once scrolled by its height
        Activity vip = CordovaPage.open(main, UrlStatic.URL_VIP_V2).activity;
        int barHeight = vip.findViewById(R.id.titlebar).getHeight();
        AppHost.png(vip, new File("target/screens/web-member.png"));
        assertEquals(0, vip.findViewById(R.id.web_browser_wrapper).getTop());
        assertEquals(Color.TRANSPARENT, barColor(vip));
        vip.findViewById(R.id.crgt_web_browser).scrollTo(0, barHeight - 1);
        assertEquals(Color.TRANSPARENT, barColor(vip));
        vip.findViewById(R.id.crgt_web_browser).scrollTo(0, barHeight);
        assertEquals(Color.WHITE, barColor(vip));

        // _crgtwv=1: no title bar
        assertEquals(View.GONE, CordovaPage.open(main, "https://static.railapp.example/app-orderlist/?_crgtwv=1")
                .activity.findViewById(R.id.titlebar).getVisibility());
    }

    @Test
    public void aPageAfterANoTitleBarPageShowsTheTitleBar() throws Exception {
        Activity main = AppHost.start();
        CordovaPage page = CordovaPage.open(main, "https://static.railapp.example/app-orderlist/?_crgtwv=1");
        assertEquals(View.GONE, page.activity.findViewById(R.id.titlebar).getVisibility());

        // the page goes on to a page without flags: its title bar is back
        page.webView.loadUrl("https://static.railapp.example/app-orderlist/");
        AppHost.idle(500);
        assertEquals(View.VISIBLE, page.activity.findViewById(R.id.titlebar).getVisibility());
    }
}
