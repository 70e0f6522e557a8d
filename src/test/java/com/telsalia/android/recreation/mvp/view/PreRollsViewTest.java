package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AdEndpoints;

/** The video detail page's own pre-roll ad: it plays with a countdown, is reported shown, then the episode goes on. */
@RunWith(RobolectricTestRunner.class)
public class PreRollsViewTest {

    private static boolean shown() {
        for (JSONObject event : AdEndpoints.REPORTS) {
            if (event.getIntValue("adType") == 17 && event.getIntValue("adId") == 91 && event.getIntValue("triggerType") == 1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void preRollCountsDownAndHandsOverToTheEpisode() throws Exception {
        android.app.Activity splash = AppHost.agreedOnce();
        AppHost.playable("https://ad.example/preroll.mp4", 5000);
        AdEndpoints.book(17, JSON.parseObject("{\"adId\":91,\"adTypeId\":2,\"adAttr\":1,\"isPreload\":false,\"adName\":\"高铁假期\","
                + "\"mediaInfo\":{\"action\":2,\"actionUrl\":\"https://act.example/holiday\",\"mediaUrl\":\"https://ad.example/preroll.mp4\","
                + "\"mediaType\":2,\"durationTime\":5,\"width\":1280,\"height\":720}}"));
        AppHost.bindable(NetSpeedService.class);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
        CRGTVideoPlayerActivity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class, 0);

        PreRollsView preRoll = player.adVideoView;
        TextView countDown = preRoll.findViewById(R.id.tv_ad_video_countdown);
        // the page skips the ad when the server has not answered within 2 s of its own clock: the
        // clock runs slower than real time here, so a loaded machine's late answer still counts
        long end = System.currentTimeMillis() + 60000;
        while (preRoll.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            AppHost.idle(20);
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, preRoll.getVisibility());
        // the seconds left of the 5 s ad
        assertTrue(String.valueOf(countDown.getText()), String.valueOf(countDown.getText()).matches("[1-5]秒"));
        assertEquals(View.VISIBLE, preRoll.findViewById(R.id.iv_ad_video_detail).getVisibility());
        assertFalse(player.mCrgtVideoView.isAdEnd);
        assertTrue(AdEndpoints.REPORTS.toString(), AppHost.waitFor(PreRollsViewTest::shown, 20000));

        AppHost.idle(6000);
        assertEquals(View.GONE, preRoll.getVisibility());
        assertTrue(player.mCrgtVideoView.isAdEnd);
    }
}
