package com.telsalia.ilife.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.PayEndpoints;

/**
 * The WeChat callback: WeChat's answer to the pay-score view reaches WXEntryActivity, which hands it
 * to the app's WeChat listener; the pay settings page that waits for it turns the switch on.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsPayScoreAnswerReachesThePaySettingsPage() throws Exception {
        Activity main = AppHost.start();
        String mobile = "13900139056";
        assertTrue(AppHost.login(main, mobile));
        CRGTRouter.to(main, "crgt://ccrgt.com/account/PaySettingPage", CRGTRouter.buildParams());
        Activity page = AppHost.follow(main);
        CompoundButton paySwitch = page.findViewById(R.id.pay_setting_switch);
        assertTrue(AppHost.idleUntil(() -> PayEndpoints.statusChecksOf(mobile) == 1, 10000));
        AppHost.idle(500);
        // Turning it on asks WeChat; the page now waits for WeChat's answer.
        paySwitch.performClick();
        AppHost.idle(500);
        assertFalse(paySwitch.isChecked());

        WXOpenBusinessView.Resp resp = new WXOpenBusinessView.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.businessType = WXPayScore.ENABLE;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(page, WXEntryActivity.class).putExtras(extras)).setup();
        AppHost.idle(500);

        assertTrue(entry.get().isFinishing());
        assertTrue(paySwitch.isChecked());
    }

    @Test
    public void anIntentWeChatCannotHandleClosesTheEntry() throws Exception {
        Activity splash = AppHost.agreed();
        // no WeChat answer in it: the SDK does not handle it, and no empty page is left open
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(splash, WXEntryActivity.class)).setup();
        assertTrue(entry.get().isFinishing());
    }
}
