package com.tencent.qqpimsecure.plugin.account.account.cacel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.plugin.account.R;
import com.tencent.qqpimsecure.plugin.account.account.SafeCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.AccountEndpoints;

/** Account deletion: settings, safe centre, the guide, the SMS code, and the account is gone. */
@RunWith(RobolectricTestRunner.class)
public class UserCancelActivityTest {
    private static final String MOBILE = "13900000007";

    @Test
    public void theAccountIsDeletedWithTheCodeSentToItsMobile() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        assertTrue(AppHost.login(splash, MOBILE));
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/SettingPage", CRGTRouter.buildParams());
        Activity settings = AppHost.follow(splash);
        settings.findViewById(R.id.safe_center).performClick();
        Activity safe = AppHost.follow(settings);
        assertEquals(SafeCenterActivity.class, safe.getClass());
        safe.findViewById(R.id.cancel_account).performClick();
        Activity cancel = AppHost.follow(safe);
        assertEquals(UserCancelActivity.class, cancel.getClass());

        cancel.findViewById(R.id.tv_usercancel_guide_btn).performClick();
        // the confirmation: its left button goes on to the code step
        assertTrue(AppHost.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                cancel.getString(R.string.mobile_account_user_cancel)));
        AppHost.idle(500);
        String before = AccountEndpoints.inbox(MOBILE);
        View send = cancel.findViewById(R.id.tv_usercancel_verifycode_send);
        assertTrue(AppHost.tapUntil(send, () -> AccountEndpoints.inbox(MOBILE) != null
                && !AccountEndpoints.inbox(MOBILE).equals(before), 120000));
        String code = AccountEndpoints.inbox(MOBILE).replaceAll("\\D", "");
        ((EditText) cancel.findViewById(R.id.et_usercancel_verifycode_input)).setText(code);
        assertTrue(AppHost.tapUntil(cancel.findViewById(R.id.tv_usercancel_veriftcode_btn),
                () -> AccountEndpoints.profileOf(MOBILE) == null, 120000));

        assertTrue(AppHost.waitFor(() -> !AccountTools.isLogin(), 5000));
        assertNull(AccountEndpoints.profileOf(MOBILE));
        assertFalse(AccountTools.isLogin());
    }
}
