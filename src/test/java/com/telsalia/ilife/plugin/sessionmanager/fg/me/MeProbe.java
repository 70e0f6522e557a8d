package com.telsalia.ilife.plugin.sessionmanager.fg.me;

import android.app.Activity;
import android.widget.EditText;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.plugin.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AccountEndpoints;

@RunWith(RobolectricTestRunner.class)
public class MeProbe {
    @Test
    public void probe() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.answerConsent(com.telsalia.ilife.R.id.button_agree);
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/login", CRGTRouter.buildParams());
        Activity transfer = AppHost.follow(splash);
        System.out.println("T " + transfer);
        Activity login = AppHost.follow(transfer);
        System.out.println("L " + login + " " + AppHost.screenText(login));
        ((EditText) login.findViewById(R.id.login_phone_number)).setText("13812345678");
        login.findViewById(R.id.get_phone_code_btn).performClick();
        AppHost.waitFor(() -> AccountEndpoints.inbox("13812345678") != null, 5000);
        System.out.println("INBOX " + AccountEndpoints.inbox("13812345678") + " " + AppHost.screenText(login));
        String code = AccountEndpoints.inbox("13812345678").substring(4);
        ((EditText) login.findViewById(R.id.login_phone_code)).setText(code);
        login.findViewById(R.id.protocol_selector).performClick();
        AppHost.idle(500);
        System.out.println("BTN " + login.findViewById(R.id.login_button).isEnabled());
        login.findViewById(R.id.login_button).performClick();
        System.out.println("W " + AppHost.waitFor(login::isFinishing, 5000));
        System.out.println("AFTER " + com.telsalia.ilife.common.account.AccountTools.isLogin() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + login.isFinishing() + " " + AppHost.screenText(login) + " " + AccountEndpoints.profileOf("13812345678"));
    }
}
