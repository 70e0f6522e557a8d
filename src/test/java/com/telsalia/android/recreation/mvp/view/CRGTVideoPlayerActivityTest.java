package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CRGTVideoPlayerActivityTest {
    @Test
    public void detailRouteShowsTheProgrammeAndItsEpisodes() throws Exception {
        Activity splash = AppHost.agreedOnce();
        AppHost.bindable(NetSpeedService.class);
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/detail?cid=101&vid=10101", CRGTRouter.buildParams());
        Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        AppHost.idle(3000);
        String text = AppHost.screenText(player);
        System.out.println("SCREEN " + player.getClass().getSimpleName() + " " + player.isFinishing() + ": " + text);
        assertTrue(text, text.contains("山海列车"));
        assertTrue(text, text.contains("共6集"));
    }
}
