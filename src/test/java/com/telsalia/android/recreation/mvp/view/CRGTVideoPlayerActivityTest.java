package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RecreationEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CRGTVideoPlayerActivityTest {
    private Activity open(String link, String title) throws Exception {
        Activity splash = AppHost.agreedOnce();
        AppHost.bindable(NetSpeedService.class);
        CRGTRouter.to(splash, "crgt://ccrgt.com/" + link, CRGTRouter.buildParams());
        Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        AppHost.idleUntilShown(player, title);
        return player;
    }

    @Test
    public void detailRouteShowsTheProgrammeAndItsEpisodes() throws Exception {
        Activity player = open("video/detail?cid=101&vid=10101", "山海列车");
        String text = AppHost.screenText(player);
        assertTrue(text, text.contains("山海列车"));
        assertTrue(text, text.contains("共6集"));
    }

    @Test
    public void aPaidFilmShowsItsPriceUnpaidAndBuyingSignedOutAsksToSignIn() throws Exception {
        Activity player = open("video/detail?cid=201&vid=20101", "终点站");
        String text = AppHost.idleUntilShown(player, "¥6.00");
        assertTrue(text, text.contains("付费") && text.contains("¥6.00"));

        player.findViewById(R.id.buy).performClick();
        AppHost.idle(2000);

        // The splash may still start the main tabs meanwhile: the sign-in page is among the started ones.
        String started = "";
        for (Intent next; (next = shadowOf(player.getApplication()).getNextStartedActivity()) != null; ) {
            started += next.getComponent().getClassName() + " ";
        }
        assertTrue(started, started.contains("com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity"));
        assertTrue(RecreationEndpoints.get().orderIds().isEmpty());
    }

    @Test
    public void theDescriptionAndRecommendationsShowAndARecommendationOpensItsProgramme() throws Exception {
        CRGTVideoPlayerActivity player = (CRGTVideoPlayerActivity) open("video/detail?cid=101&vid=10101", "慢车");
        String text = AppHost.screenText(player);
        assertTrue(text, text.contains("一列夜车穿过群山。"));
        assertTrue(text, text.contains("站台故事") && text.contains("北上") && text.contains("窗外") && text.contains("慢车"));

        AppHost.clickText(player.mRecommendRecyclerView, "窗外");
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(player).contains("共4集"), 10_000));
        String after = AppHost.screenText(player);
        assertTrue(after, after.contains("车窗外的风景纪录片。"));
    }
}
