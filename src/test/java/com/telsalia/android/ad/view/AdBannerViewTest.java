package com.telsalia.android.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.web.browser.container.WebBrowserActivity;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.AdEndpoints;

/** The banner ad of the video detail page: asked of the ad server, bound into the banner; a click is reported and opens the ad page. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerViewTest {

    private static boolean clickReported() {
        for (JSONObject event : AdEndpoints.REPORTS) {
            if (event.getIntValue("adType") == 7 && event.getIntValue("adId") == 81
                    && event.getIntValue("triggerType") == 2) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void videoDetailBindsItsBannerAdAndReportsTheClick() throws Exception {
        Activity splash = AppHost.agreedOnce();
        AdEndpoints.book(7, JSON.parseObject("{\"adId\":81,\"adTypeId\":1,\"adAttr\":1,\"isPreload\":false,\"adName\":\"高铁好礼\","
                + "\"mediaInfo\":{\"action\":2,\"actionUrl\":\"https://act.example/gift\",\"mediaUrl\":\"https://img.example/gift.png\","
                + "\"mediaType\":1,\"width\":750,\"height\":100}}"));
        AppHost.bindable(NetSpeedService.class);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
        Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);

        AdBannerView banner = player.findViewById(R.id.ad_banner_view);
        assertTrue(AdEndpoints.QUERIES.toString(),
                AppHost.waitFor(() -> AdEndpoints.QUERIES.contains(List.of(7)) && banner.getVisibility() == View.VISIBLE, 20000));
        ViewGroup pager = banner.findViewById(R.id.mzbanner_vp);
        assertTrue(AppHost.waitFor(() -> pager.getChildCount() > 0, 5000));

        pager.getChildAt(0).performClick();
        assertTrue(AdEndpoints.REPORTS.toString(), AppHost.waitFor(AdBannerViewTest::clickReported, 20000));
        // the ad's page opens in the app's web container
        Activity opened = AppHost.follow(player, WebBrowserActivity.class);
        assertTrue(opened != null);
        WebView web = opened.findViewById(R.id.crgt_web_browser);
        assertEquals("https://act.example/gift", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aTouchTakenOverByTheParentLetsTheBannerScrollAgain() throws Exception {
        Activity splash = AppHost.agreedOnce();
        AdEndpoints.CAMPAIGNS.clear();
        try {
            for (int id = 82; id <= 83; id++) {
                AdEndpoints.book(7, JSON.parseObject("{\"adId\":" + id + ",\"adTypeId\":1,\"adAttr\":1,\"isPreload\":false,"
                        + "\"mediaInfo\":{\"action\":2,\"actionUrl\":\"https://act.example/" + id + "\",\"mediaUrl\":\"https://img.example/"
                        + id + ".png\",\"mediaType\":1,\"width\":750,\"height\":100}}"));
            }
            AppHost.bindable(NetSpeedService.class);
            CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
            Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
            AdBannerView banner = player.findViewById(R.id.ad_banner_view);
            assertTrue(AppHost.waitFor(() -> banner.mIsCanLoop && banner.hasStart, 20000));

            // a finger goes down on the banner, then the page's scroll view takes the touch over
            long now = SystemClock.uptimeMillis();
            banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            assertTrue(!banner.hasStart);
            banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 10, 10, 0));
            assertTrue(banner.hasStart);
        } finally {
            AdEndpoints.CAMPAIGNS.clear();
        }
    }
}
