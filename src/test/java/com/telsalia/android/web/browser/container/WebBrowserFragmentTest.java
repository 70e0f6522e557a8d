package com.telsalia.android.web.browser.container;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The embedded H5 container: a feed's travel page opens in a page holding a WebBrowserFragment. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserFragmentTest {

    @Test
    public void travelArticleOpensInTheEmbeddedWebContainer() throws Exception {
        Activity app = AppHost.consented();
        CRGTRouter.to(app, "crgt://ccrgt.com/mfw/detail", CRGTRouter.buildParams()
                .withString("url", "https://static.travel.example/note/123.html")
                .withString("title", "西湖一日游路线推荐与攻略"));

        Activity page = AppHost.follow(app);
        WebView webView = page.findViewById(R.id.crgt_web_browser);
        assertEquals("https://static.travel.example/note/123.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("西湖一日游路线推荐与...", page.getTitle().toString());
    }
}
