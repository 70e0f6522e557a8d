package com.telsalia.android.recreation.mvp.view.himalaya.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.android.recreation.mvp.view.himalaya.CRGTHimalayaPlayFragmentTest;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.RecreationEndpoints;

/** The album page's buy button: the album is bought through the cashier, then its tracks play past the trial. */
@RunWith(RobolectricTestRunner.class)
public class HimalayaPayStatusViewHelperTest {
    @Test
    public void signedInTheAlbumIsBoughtThroughTheCashierAndThenItsTracksPlayWhole() throws Exception {
        AppHost.playable("http://video.example/602/2.mp4", 600_000);
        Activity main = AppHost.start();
        assertTrue(AppHost.login(main, "13800000602"));
        Activity album = CRGTHimalayaPlayFragmentTest.album(main, 602, "站名里的中国 第2集");
        album.findViewById(R.id.himalaya_buy_button).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        // the pay button of the order dialog creates the order, then the cashier opens on it
        assertTrue(AppHost.tapUntil(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_pay),
                () -> !RecreationEndpoints.get().orderIds().isEmpty(), 20000));
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(album).peekNextStartedActivity() != null, 10000));
        assertEquals("com.telsalia.cashier.presentation.view.CashierActivty", AppHost.follow(album).getClass().getName());

        // paid: the album opened again plays the track past the trial
        RecreationEndpoints.get().pay(RecreationEndpoints.get().orderIds().get(0));
        Activity player = CRGTHimalayaPlayFragmentTest.play(
                CRGTHimalayaPlayFragmentTest.album(main, 602, "站名里的中国 第2集"), "站名里的中国", 2);
        XmPlayerManager audio = XmPlayerManager.getInstance(player);
        assertTrue(AppHost.waitFor(audio::isPlaying, 10000));
        AppHost.idle(35_000);
        assertTrue(audio.isPlaying());
        assertTrue(String.valueOf(audio.getPlayCurrPositon()), audio.getPlayCurrPositon() > 34_000);
        assertEquals(View.GONE, player.findViewById(R.id.lr_buy).getVisibility());
    }
}
