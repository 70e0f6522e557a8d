package com.telsalia.android.recreation.mvp.view.himalaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CRGTHimalayaDetailActivityTest {
    @Test
    public void albumListsItsTracksAndATrackOpensThePlayer() throws Exception {
        Activity album = CRGTHimalayaPlayFragmentTest.album(AppHost.agreedOnce(), 601, "列车夜读 第8集");
        String text = AppHost.screenText(album);
        assertTrue(text, text.contains("列车夜读") && text.contains("节目(8)") && text.contains("列车夜读 第8集"));

        Activity player = CRGTHimalayaPlayFragmentTest.play(album, "列车夜读", 3);
        assertEquals(CRGTHimalayaPlayPager.class, player.getClass());
        String playing = AppHost.screenText(player);
        assertTrue(playing, playing.contains("列车夜读 第3集"));
    }

    @Test
    public void theChosenSpeedShowsOnThePlayer() throws Exception {
        Activity player = CRGTHimalayaPlayFragmentTest.play(
                CRGTHimalayaPlayFragmentTest.album(AppHost.agreedOnce(), 601, "列车夜读 第1集"), "列车夜读", 2);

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
        Activity player = CRGTHimalayaPlayFragmentTest.play(
                CRGTHimalayaPlayFragmentTest.album(AppHost.agreedOnce(), 601, "列车夜读 第1集"), "列车夜读", 5);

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
        Activity album = CRGTHimalayaPlayFragmentTest.album(AppHost.agreedOnce(), 602, "9.90");
        String text = AppHost.screenText(album);
        assertTrue(text, text.contains("站名里的中国") && text.contains("9.90"));

        album.findViewById(R.id.himalaya_buy_button).performClick();
        AppHost.idle(1000);
        Intent next;
        do { // past the main tabs that the splash may open late
            next = shadowOf(album.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().endsWith("MainPageView"));
        assertEquals("com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity",
                next.getComponent().getClassName());
    }
}
