package com.tencent.qqpimsecure.plugin.account.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.plugin.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AccountEndpoints;

/** Personal info (account/personalinfo): the nickname row opens the nickname page, which saves on the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void aNewNicknameIsSavedOnTheServerAndInTheAccount() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        assertTrue(AppHost.login(splash, "13900000006"));
        CRGTRouter.to(splash, "crgt://ccrgt.com/account/personalinfo", CRGTRouter.buildParams());
        Activity info = AppHost.follow(splash);
        // the title bar on top, then the titled rows
        assertTrue(AppHost.onScreenText(info), AppHost.onScreenText(info).startsWith("[个人信息] [头像] [昵称]"));

        info.findViewById(R.id.layout_userinfo_page_item_nickname).performClick();
        Activity edit = AppHost.follow(info);
        assertEquals(UpdateNickNamePage.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.layout_userinfo_update_page_et_nickName)).setText("小明");
        edit.findViewById(R.id.layout_userinfo_update_page_tv_save).performClick();
        assertTrue(AppHost.waitFor(edit::isFinishing, 5000));

        assertEquals("小明", AccountEndpoints.profileOf("13900000006").getString("nickName"));
        assertEquals("小明", AccountTools.getMainAccountInfo().nickName);
    }
}
