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
    /**
     * Episode 1 of programme cid watched signed out (its page shows {@code shown}), then the play
     * history opened by its route, once it lists {@code row}.
     */
    static RecreationHistoryActivity watchedThenHistory(Activity splash, int cid, String shown, String row) throws Exception {
        AppHost.bindable(NetSpeedService.class);
        AppHost.playable("http://video.example/" + cid + "/1.mp4", 1200_000);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=" + cid + "&vid=" + cid + "01", CRGTRouter.buildParams());
        Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        AppHost.idleUntilShown(player, shown);
        AppHost.idle(10000);
        player.finish();
        AppHost.idle(1000);

        CRGTRouter.to(splash, "crgt://ccrgt.com/video/history", CRGTRouter.buildParams());
        RecreationHistoryActivity history = AppHost.follow(splash, RecreationHistoryActivity.class);
        AppHost.idleUntilShown(history, row);
        return history;
    }

    @Test
    public void anEpisodeWatchedSignedOutIsListedInTheHistory() throws Exception {
        String text = AppHost.screenText(watchedThenHistory(AppHost.agreedOnce(), 104, "共4集", "窗外 第1集"));
        assertTrue(text, text.contains("窗外 第1集"));
        assertTrue(text, text.contains("登录后可同步观看历史"));
    }
}
