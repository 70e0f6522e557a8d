package com.telsalia.android.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.android.recreation.videoplayer.controller.CRGTVideoView;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.AdEndpoints;

/** The long-video player's pause ad: the app asks for it with the episode, shows it when the user pauses. */
@RunWith(RobolectricTestRunner.class)
public class AdVideoPausedViewTest {

    private static boolean shownReported() {
        for (JSONObject event : AdEndpoints.REPORTS) {
            if (event.getIntValue("adType") == 18 && event.getIntValue("adId") == 88 && event.getIntValue("triggerType") == 1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pausingAPlayingEpisodeShowsThePauseAdAndPlayingHidesIt() throws Exception {
        Activity splash = AppHost.agreedOnce();
        AdEndpoints.book(18, JSON.parseObject("{\"adId\":88,\"adTypeId\":1,\"adAttr\":1,\"isPreload\":false,\"adName\":\"暂停有礼\","
                + "\"mediaInfo\":{\"action\":2,\"actionUrl\":\"https://act.example/pause\",\"mediaUrl\":\"" + AppHost.backend().url() + "/cdn/ad/creative.png\","
                + "\"mediaType\":1,\"width\":400,\"height\":300}}"));
        AppHost.bindable(NetSpeedService.class);
        AppHost.playable("http://video.example/101/1.mp4", 1_500_000);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
        CRGTVideoPlayerActivity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        CRGTVideoView video = player.mCrgtVideoView;
        AdVideoPausedView pauseAd = player.mAdVideoPausedView;

        // the page asked for the pause ad of this episode, and the episode plays
        assertTrue(AdEndpoints.QUERIES.toString(), AppHost.waitFor(
                () -> AdEndpoints.QUERIES.contains(List.of(18)) && pauseAd.adModel != null, 20_000));
        assertTrue(AppHost.waitFor(() -> video.mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3, 20_000));
        assertEquals(View.GONE, pauseAd.getVisibility());

        video.findViewById(R.id.iv_video_play_btn_1).performClick();
        // the picture is loaded and shown with its close button
        assertTrue(AppHost.waitFor(() -> pauseAd.mCloseBtn.getVisibility() == View.VISIBLE, 10_000));
        assertEquals(View.VISIBLE, pauseAd.adImage.getVisibility());
        assertTrue(pauseAd.isShown());
        assertTrue(AdEndpoints.REPORTS.toString(), AppHost.waitFor(AdVideoPausedViewTest::shownReported, 20_000));

        video.findViewById(R.id.iv_video_play_btn_1).performClick();
        assertTrue(AppHost.waitFor(() -> video.mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3, 10_000));
        assertEquals(View.GONE, pauseAd.getVisibility());
    }
}
