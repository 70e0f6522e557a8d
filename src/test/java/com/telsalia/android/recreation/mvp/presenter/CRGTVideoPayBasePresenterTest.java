package com.telsalia.android.recreation.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.android.recreation.mvp.view.CRGTVideoPlayerActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.RecreationEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CRGTVideoPayBasePresenterTest {
    private static Activity film(Activity from) throws Exception {
        CRGTRouter.to(from, "crgt://ccrgt.com/video/detail?cid=201&vid=20101", CRGTRouter.buildParams());
        Activity player = AppHost.follow(from, CRGTVideoPlayerActivity.class);
        AppHost.idleUntilShown(player, "终点站");
        return player;
    }

    @Test
    public void signedInTheFilmIsBoughtThroughTheCashierAndPlaysOncePaid() throws Exception {
        Activity main = AppHost.start();
        assertTrue(AppHost.login(main, "13800000201"));
        AppHost.bindable(NetSpeedService.class);
        Activity player = film(main);
        String text = AppHost.idleUntilShown(player, "¥6.00");
        assertFalse(text, text.contains("已购"));

        player.findViewById(R.id.buy).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog coupon = ShadowDialog.getLatestDialog();
        // the pay button of the order dialog creates the order, then the cashier opens on it
        assertTrue(AppHost.tapUntil(coupon.findViewById(R.id.ll_wx_pay),
                () -> !RecreationEndpoints.get().orderIds().isEmpty(), 20000));
        assertTrue(AppHost.waitFor(() -> org.robolectric.Shadows.shadowOf(player).peekNextStartedActivity() != null, 10000));
        Activity cashier = AppHost.follow(player);
        assertEquals("com.telsalia.cashier.presentation.view.CashierActivty", cashier.getClass().getName());
        assertEquals(1, RecreationEndpoints.get().orderIds().size());

        // unpaid: the page opened again still offers the film for sale
        Activity again = film(main);
        assertFalse(AppHost.idleUntilShown(again, "已购").contains("已购"));

        RecreationEndpoints.get().pay(RecreationEndpoints.get().orderIds().get(0));
        Activity paid = film(main);
        String after = AppHost.idleUntilShown(paid, "已购");
        assertTrue(after, after.contains("已购"));
        // paid: the offer to buy is gone from the page
        assertFalse(paid.findViewById(R.id.buy).isShown());
    }
}
