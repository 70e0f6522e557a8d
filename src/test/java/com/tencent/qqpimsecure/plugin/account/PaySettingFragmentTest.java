package com.tencent.qqpimsecure.plugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.PayEndpoints;

/**
 * WeChat pay-score settings (account/PaySettingPage): the state comes from the pay centre; opening it
 * asks WeChat for an auth code through WXCommon, which fails here (WeChat absent, billing unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class PaySettingFragmentTest {

    @Test
    public void scoreIsOffAndOpeningItFailsWithoutWeChat() throws Exception {
        Activity main = AppHost.start();
        String mobile = "13900139055";
        assertTrue(AppHost.login(main, mobile));
        CRGTRouter.to(main, "crgt://ccrgt.com/account/PaySettingPage", CRGTRouter.buildParams());
        Activity page = AppHost.follow(main);
        assertEquals("PaySettingPage", page.getClass().getSimpleName());
        CompoundButton paySwitch = page.findViewById(R.id.pay_setting_switch);
        boolean asked = AppHost.idleUntil(() -> PayEndpoints.statusChecksOf(mobile) == 1, 10000);
        assertTrue(asked);
        AppHost.idle(500);
        assertFalse(paySwitch.isChecked());

        paySwitch.performClick();
        AppHost.idle(500);
        assertFalse(paySwitch.isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String failed = page.getString(R.string.pay_setting_switch_openfaile_title);
        assertTrue(AppHost.findText(dialog.getWindow().getDecorView(), failed) != null);
    }
}
