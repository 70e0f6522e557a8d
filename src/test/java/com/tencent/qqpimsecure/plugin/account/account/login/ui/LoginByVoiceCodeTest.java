package com.tencent.qqpimsecure.plugin.account.account.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.account.AccountTools;
import com.tencent.qqpimsecure.plugin.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AccountEndpoints;

/** Ten seconds after an SMS code was asked for, the login page offers a voice code, which logs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginByVoiceCodeTest {

    @Test
    public void theVoiceCodeOfferedAfterTheSmsLogsTheUserIn() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/login", CRGTRouter.buildParams());
        Activity login = AppHost.follow(AppHost.follow(splash));
        assertEquals(LoginOrBindByPhoneActivity.class, login.getClass());
        String mobile = "13812349999";
        ((EditText) login.findViewById(R.id.login_phone_number)).setText(mobile);
        View send = login.findViewById(R.id.get_phone_code_btn);
        assertTrue(AppHost.tapUntil(send, () -> !send.isEnabled(), 120000));
        assertTrue(AppHost.waitFor(() -> String.valueOf(AccountEndpoints.inbox(mobile)).startsWith("SMS"), 5000));

        View voice = login.findViewById(R.id.login_voice_tip_tv);
        assertEquals(View.GONE, voice.getVisibility());
        // the countdown runs on the wall clock: the offer comes ten seconds after the SMS
        assertTrue(AppHost.waitFor(() -> voice.getVisibility() == View.VISIBLE, 30000));
        voice.performClick();
        assertTrue(AppHost.waitFor(() -> String.valueOf(AccountEndpoints.inbox(mobile)).startsWith("VOICE"), 5000));

        String code = AccountEndpoints.inbox(mobile).replaceAll("\\D", "");
        ((EditText) login.findViewById(R.id.login_phone_code)).setText(code);
        login.findViewById(R.id.protocol_selector).performClick();
        assertTrue(AppHost.tapUntil(login.findViewById(R.id.login_button), login::isFinishing, 120000));
        assertEquals(mobile, AccountTools.getMainAccountInfo().mobile);
    }
}
