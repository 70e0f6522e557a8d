package com.telsalia.android.recreation.mvp.page;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.reactvideo.ReactVideoManagerTest;
import com.telsalia.android.recreation.videoplayer.NewsVideoView;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoPlayerActivityTest {
    @Test
    public void theFullScreenIconOfAPlayingVideoOpensTheFullScreenPlayerThatGoesOnPlayingIt() throws Exception {
        Activity main = AppHost.start();
        AppHost.playable("http://video.example/news/5.mp4", 120_000);
        NewsVideoView view = (NewsVideoView) ReactVideoManagerTest.informationPlayer(main);
        ReactVideoManagerTest.play("http://video.example/news/5.mp4", "高铁上的一天", false);
        assertTrue(AppHost.idleUntil(() -> view.mPlayerManager.isPlaying(), 10_000));
        AppHost.idle(4000);

        View fullScreen = view.findViewById(R.id.iv_video_full_screen);
        fullScreen.performClick();
        FullScreenVideoPlayerActivity full = AppHost.follow(main, FullScreenVideoPlayerActivity.class);
        String text = AppHost.idleUntilShown(full, "高铁上的一天");
        assertTrue(text, text.contains("高铁上的一天"));
        long at = view.mPlayerManager.mPlayer.getCurrentPosition();
        assertTrue(String.valueOf(at), at >= 3000);
        AppHost.idle(2000);
        assertTrue(view.mPlayerManager.isPlaying());
        assertTrue(view.mPlayerManager.mPlayer.getCurrentPosition() > at);
    }
}
