package com.telsalia.android.recreation.mvp.view.himalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CRGTHimalayaDetailActivityTest {
    @Test
    public void albumListsItsTracksAndATrackOpensThePlayer() throws Exception {
        Activity splash = AppHost.agreedOnce();
        CRGTRouter.to(splash, "crgt://ccrgt.com/audio/album?cid=601", CRGTRouter.buildParams());
        Activity album = AppHost.follow(splash, CRGTHimalayaDetailActivity.class);
        String text = AppHost.idleUntilShown(album, "列车夜读 第8集");
        assertTrue(text, text.contains("列车夜读") && text.contains("节目(8)") && text.contains("列车夜读 第8集"));

        RecyclerView tracks = album.findViewById(R.id.himalaya_item_list);
        tracks.getChildAt(2).performClick();
        AppHost.idle(2000);
        Activity player = AppHost.follow(album, CRGTHimalayaPlayPager.class);
        assertEquals(CRGTHimalayaPlayPager.class, player.getClass());
        String playing = AppHost.idleUntilShown(player, "列车夜读 第3集");
        assertTrue(playing, playing.contains("列车夜读 第3集"));
    }

    @Test
    public void theChosenSpeedShowsOnThePlayer() throws Exception {
        Activity splash = AppHost.agreedOnce();
        CRGTRouter.to(splash, "crgt://ccrgt.com/audio/album?cid=601", CRGTRouter.buildParams());
        Activity album = AppHost.follow(splash, CRGTHimalayaDetailActivity.class);
        AppHost.idleUntilShown(album, "列车夜读 第1集");
        ((RecyclerView) album.findViewById(R.id.himalaya_item_list)).getChildAt(1).performClick();
        AppHost.idle(1000);
        Activity player = AppHost.follow(album, CRGTHimalayaPlayPager.class);
        AppHost.idleUntilShown(player, "列车夜读 第2集");

        player.findViewById(R.id.tv_play_speed).performClick();
        AppHost.idle(500);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView speeds = sheet.findViewById(R.id.mSpeedView);
        speeds.getChildAt(3).performClick();
        AppHost.idle(500);
        String text = AppHost.screenText(player);
        assertTrue(text, text.contains("1.25倍数"));
    }

    @Test
    public void theNotificationsNextButtonPlaysTheNextTrack() throws Exception {
        Activity splash = AppHost.agreedOnce();
        CRGTRouter.to(splash, "crgt://ccrgt.com/audio/album?cid=601", CRGTRouter.buildParams());
        Activity album = AppHost.follow(splash, CRGTHimalayaDetailActivity.class);
        AppHost.idleUntilShown(album, "列车夜读 第1集");
        ((RecyclerView) album.findViewById(R.id.himalaya_item_list)).getChildAt(4).performClick();
        AppHost.idle(1000);
        Activity player = AppHost.follow(album, CRGTHimalayaPlayPager.class);
        AppHost.idleUntilShown(player, "列车夜读 第5集");

        Intent started = shadowOf(player.getApplication()).getNextStartedService();
        assertEquals(XimalayActionService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(XimalayActionService.class, started).create();

        // the notification's "next" button
        player.sendBroadcast(new Intent("com.telsalia.ilife.android.Action_Next").setClass(player, XimalayaReceiver.class));
        String text = AppHost.idleUntilShown(player, "列车夜读 第6集");
        assertTrue(text, text.contains("列车夜读 第6集"));
    }

    @Test
    public void aPaidAlbumShowsItsPriceAndBuyingSignedOutAsksToSignIn() throws Exception {
        Activity splash = AppHost.agreedOnce();
        CRGTRouter.to(splash, "crgt://ccrgt.com/audio/album?cid=602", CRGTRouter.buildParams());
        Activity album = AppHost.follow(splash, CRGTHimalayaDetailActivity.class);
        String text = AppHost.idleUntilShown(album, "9.90");
        assertTrue(text, text.contains("站名里的中国") && text.contains("9.90"));

        album.findViewById(R.id.himalaya_buy_button).performClick();
        AppHost.idle(1000);
        Intent next = shadowOf(album.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity",
                next.getComponent().getClassName());
    }
}
