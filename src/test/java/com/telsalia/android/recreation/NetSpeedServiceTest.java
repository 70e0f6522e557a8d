package com.telsalia.android.recreation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import backend.RecreationEndpoints;

@RunWith(RobolectricTestRunner.class)
public class NetSpeedServiceTest {
    @Test
    public void whileAnEpisodeRebuffersThePlayerShowsTheDownloadSpeed() throws Exception {
        Activity splash = AppHost.agreedOnce();
        int received = 50_000_000;
        ShadowTrafficStats.setTotalRxBytes(received);
        AppHost.bindable(NetSpeedService.class);
        // The episode plays 5 s, then its data stalls 60 s.
        AppHost.playable("http://video.example/101/1.mp4", 1_200_000);
        RecreationEndpoints.stalls("/video.example/101/1.mp4", 6_000, 60_000);

        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
        Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        AppHost.idleUntilShown(player, "山海列车");
        TextView speed = player.findViewById(R.id.net_speed);
        boolean shown = false;
        // The network brings 200 KB each second.
        for (int second = 0; second < 40 && !shown; second++) {
            received += 200 * 1024;
            ShadowTrafficStats.setTotalRxBytes(received);
            AppHost.idle(1000);
            shown = "200KB/S".equals(String.valueOf(speed.getText())) && speed.isShown();
        }
        assertTrue(String.valueOf(speed.getText()), shown);
    }
}
