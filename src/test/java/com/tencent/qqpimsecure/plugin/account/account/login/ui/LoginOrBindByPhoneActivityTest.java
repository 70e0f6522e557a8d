package com.tencent.qqpimsecure.plugin.account.account.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AccountEndpoints;

/** Login by SMS code (route account/login) against the user centre, and logout from personal info. */
@RunWith(RobolectricTestRunner.class)
public class LoginOrBindByPhoneActivityTest {

    private static Activity started() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    @Test
    public void smsCodeLoginOpensTheAccountAndLogoutEndsIt() throws Exception {
        Activity app = started();
        assertTrue(AppHost.login(app, "13812345678"));
        assertTrue(AccountTools.isLogin());
        assertEquals("13812345678", AccountTools.getMainAccountInfo().mobile);

        CRGTRouter.to(app, "crgt://ccrgt.com/account/personalinfo", CRGTRouter.buildParams());
        Activity info = AppHost.follow(app);
        assertEquals(UserInfoActivity.class, info.getClass());
        assertTrue(AppHost.screenText(info).contains("138****5678"));
        info.findViewById(R.id.layout_userinfo_page_tv_logout).performClick();
        assertTrue(info.isFinishing());
        assertFalse(AccountTools.isLogin());
    }

    @Test
    public void aWrongCodeIsRefusedAndShown() throws Exception {
        Activity app = started();
        CRGTRouter.to(app, "crgt://ccrgt.com/account/login", CRGTRouter.buildParams());
        Activity login = AppHost.follow(AppHost.follow(app));
        assertEquals(LoginOrBindByPhoneActivity.class, login.getClass());
        // the send button beside the code field, the login button, then the agreement
        assertTrue(AppHost.onScreenText(login), AppHost.onScreenText(login).startsWith("[获取验证码] [登录] [我已阅读并同意"));
        String mobile = "13812340000";
        ((EditText) login.findViewById(R.id.login_phone_number)).setText(mobile);
        View send = login.findViewById(R.id.get_phone_code_btn);
        assertTrue(AppHost.tapUntil(send, () -> !send.isEnabled(), 120000));
        assertTrue(AppHost.waitFor(() -> AccountEndpoints.inbox(mobile) != null, 5000));
        String code = AccountEndpoints.inbox(mobile).replaceAll("\\D", "");
        String wrong = (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
        ((EditText) login.findViewById(R.id.login_phone_code)).setText(wrong);
        login.findViewById(R.id.protocol_selector).performClick();
        TextView tip = login.findViewById(R.id.login_tip_tv);
        assertTrue(AppHost.tapUntil(login.findViewById(R.id.login_button), () -> tip.getVisibility() == View.VISIBLE, 120000));
        assertEquals(login.getString(R.string.mobile_ap_error_server_failed_auth), tip.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(AccountTools.isLogin());
    }
}
