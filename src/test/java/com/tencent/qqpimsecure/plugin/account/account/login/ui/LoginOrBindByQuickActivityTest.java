package com.tencent.qqpimsecure.plugin.account.account.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Carrier one-tap login: the app carries no carrier sign-in service, so even with a China Mobile
 * SIM on mobile data account/login offers the SMS code page, and the one-tap page, when opened,
 * hears the service fail and hands over to the SMS code page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOrBindByQuickActivityTest {

    @Test
    public void withoutACarrierServiceOneTapFallsBackToTheSmsCodePage() throws Exception {
        Activity splash = AppHost.agreed();
        TelephonyManager tm = (TelephonyManager) splash.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setDataEnabled(true);

        CRGTRouter.to(splash, "crgt://ccrgt.com/account/login", CRGTRouter.buildParams());
        Activity transfer = AppHost.follow(splash);
        assertEquals(LoginTransferActivity.class, transfer.getClass());
        assertEquals(LoginOrBindByPhoneActivity.class.getName(),
                shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());

        Intent quick = new Intent(splash, LoginOrBindByQuickActivity.class).putExtra("IS_BIND_PHONE", false);
        LoginOrBindByQuickActivity page = Robolectric.buildActivity(LoginOrBindByQuickActivity.class, quick).setup().get();
        assertTrue(AppHost.waitFor(page::isFinishing, 3000));
        assertNotNull(AppHost.findText(ShadowToast.getLatestToast().getView(), "免密登录异常，请使用验证码登录"));
        assertEquals(LoginOrBindByPhoneActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
