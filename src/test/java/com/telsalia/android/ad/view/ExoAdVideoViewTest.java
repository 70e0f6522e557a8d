package com.telsalia.android.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.AdEndpoints;

/** The pre-roll video ad of the video detail page when the ad server has none: it is skipped and the episode goes on. */
@RunWith(RobolectricTestRunner.class)
public class ExoAdVideoViewTest {

    @Test
    public void withoutAPreRollAdTheEpisodeIsNotHeldBack() throws Exception {
        Activity splash = AppHost.agreedOnce();
        AppHost.bindable(NetSpeedService.class);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
        CRGTVideoPlayerActivity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);

        assertTrue(AdEndpoints.QUERIES.toString(), AppHost.waitFor(() -> AdEndpoints.QUERIES.contains(List.of(17)), 20000));
        assertTrue(AppHost.waitFor(() -> player.mCrgtVideoView.isAdEnd, 10000));
        assertEquals(View.GONE, player.adVideoView.getVisibility());
        // the pause ad (type 18) was asked for too, and nothing shows until the user pauses
        assertTrue(AdEndpoints.QUERIES.toString(), AppHost.waitFor(() -> AdEndpoints.QUERIES.contains(List.of(18)), 20000));
    }

    @Test
    public void aPreRollAdWithoutAVideoIsSkipped() throws Exception {
        AdEndpoints.book(17, JSON.parseObject("{\"adId\":61,\"adTypeId\":1,\"adAttr\":1,\"isPreload\":false,\"adName\":\"片头\","
                + "\"mediaInfo\":{\"action\":2,\"actionUrl\":\"https://act.example/roll\",\"mediaType\":2,\"durationTime\":5}}"));
        try {
            Activity splash = AppHost.agreedOnce();
            AppHost.bindable(NetSpeedService.class);
            CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
            CRGTVideoPlayerActivity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);

            assertTrue(AdEndpoints.QUERIES.toString(), AppHost.waitFor(() -> AdEndpoints.QUERIES.contains(List.of(17)), 20000));
            // the only ad has no video, so it is skipped and the episode goes on
            assertTrue(AppHost.waitFor(() -> player.mCrgtVideoView.isAdEnd, 10000));
            assertEquals(View.GONE, player.adVideoView.getVisibility());
        } finally {
            AdEndpoints.CAMPAIGNS.remove(17);
        }
    }
}
