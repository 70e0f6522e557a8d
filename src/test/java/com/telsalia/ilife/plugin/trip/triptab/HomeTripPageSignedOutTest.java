package com.telsalia.ilife.plugin.trip.triptab;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trip tab signed out: its head and list say to log in, and the head's prompt opens the login. */
@RunWith(RobolectricTestRunner.class)
public class HomeTripPageSignedOutTest {
    @Test
    public void signedOutPromptsOpenTheLogin() throws Exception {
        Activity main = AppHost.start();
        ViewGroup tabs = main.findViewById(R.id.session_main_tab);
        tabs.getChildAt(2).performClick();
        AppHost.idle(2000);
        String shown = AppHost.onScreenText(main);
        assertTrue(shown, shown.contains("[登录后同步车票行程]") && shown.contains("[登录后查看我的行程] [登录]"));
        main.findViewById(R.id.text_bind_view).performClick();
        Activity login = AppHost.follow(AppHost.follow(main));
        assertNotNull(login.findViewById(R.id.login_phone_number));
    }
}
