package com.telsalia.android.recreation.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.android.recreation.videoplayer.controller.CRGTVideoView;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Encrypted episodes of the long-video page: an LK-encrypted one (safe 2) is played through the
 * decrypting data source, one of a newer encryption (safe 3) is not played and the page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class BaoziMediaPlayerWrapperTest {
    @Test
    public void anLkEpisodePlaysThroughTheDecryptingSourceAndANewerEncryptionIsRefused() throws Exception {
        Activity splash = AppHost.agreedOnce();
        AppHost.bindable(NetSpeedService.class);
        // the server's file of the episode is LK-encrypted: it plays only through the app's decrypting source
        AppHost.playable("http://video.example/301/11.mp4", 1_200_000);

        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=301&vid=30111", CRGTRouter.buildParams());
        CRGTVideoPlayerActivity lk = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        CRGTVideoView video = lk.mCrgtVideoView;
        assertTrue(AppHost.waitFor(() -> video.mBaoziMediaPlayerWrapper.getCurrentPlayState() == 3, 20_000));
        assertEquals(1_200_000, video.mBaoziMediaPlayerWrapper.getDuration());

        // the next episode is of a newer encryption: the page stops and says this version cannot play it
        HomePageFragmentTest.clickText(lk.getWindow().getDecorView(), "12");
        String text = AppHost.idleUntilShown(lk, "当前版本不支持");
        assertTrue(text, text.contains("当前版本不支持"));
        assertEquals(30112, lk.mCurrentVid);
        assertTrue(video.mBaoziMediaPlayerWrapper.getCurrentPlayState() != 3);
    }
}
