package com.tencent.qqpimsecure.plugin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.wxapi.WXEntryActivity;
import com.telsalia.ilife.wxapi.WXPayScore;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    @Test
    public void cancellingTheCloseWithoutNetworkKeepsTheSwitchOn() throws Exception {
        Activity main = AppHost.consented();
        String mobile = "13900139057";
        assertTrue(AppHost.login(main, mobile));
        CRGTRouter.to(main, "crgt://ccrgt.com/account/PaySettingPage", CRGTRouter.buildParams());
        Activity page = AppHost.follow(main);
        CompoundButton paySwitch = page.findViewById(R.id.pay_setting_switch);
        assertTrue(AppHost.idleUntil(() -> PayEndpoints.statusChecksOf(mobile) == 1, 10000));
        AppHost.idle(500);
        // turned on: WeChat answers the pay-score view
        paySwitch.performClick();
        AppHost.idle(500);
        WXOpenBusinessView.Resp resp = new WXOpenBusinessView.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.businessType = WXPayScore.ENABLE;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(page, WXEntryActivity.class).putExtras(extras)).setup();
        AppHost.idle(500);
        assertTrue(paySwitch.isChecked());

        // turned off, the network drops, the close is cancelled: it stays on
        paySwitch.performClick();
        AppHost.idle(500);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.findText(confirm.getWindow().getDecorView(), page.getString(R.string.pay_setting_switch_close_title)) != null);
        ConnectivityManager cm = (ConnectivityManager) page.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHost.clickText(confirm.getWindow().getDecorView(), page.getString(R.string.pay_setting_switch_cancel));
        AppHost.idle(500);
        assertTrue(paySwitch.isChecked());
    }
}
