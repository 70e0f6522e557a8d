package com.telsalia.android.recreation.mvp.page;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecreationHistoryActivityTest {
    @Test
    public void anEpisodeWatchedSignedOutIsListedInTheHistory() throws Exception {
        Activity splash = AppHost.agreedOnce();
        AppHost.bindable(NetSpeedService.class);
        AppHost.playable("http://video.example/104/1.mp4", 1200_000);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=104&vid=10401", CRGTRouter.buildParams());
        Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        AppHost.idleUntilShown(player, "共4集");
        AppHost.idle(10000);
        player.finish();
        AppHost.idle(1000);

        CRGTRouter.to(splash, "crgt://ccrgt.com/video/history", CRGTRouter.buildParams());
        Activity history = AppHost.follow(splash, RecreationHistoryActivity.class);
        String text = AppHost.idleUntilShown(history, "窗外 第1集");
        assertTrue(text, text.contains("窗外 第1集"));
        assertTrue(text, text.contains("登录后可同步观看历史"));
    }
}
