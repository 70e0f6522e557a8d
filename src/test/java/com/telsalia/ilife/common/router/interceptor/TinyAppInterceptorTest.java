package com.telsalia.ilife.common.router.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A mini-program route while nobody is signed in goes to the 12306 login first. */
@RunWith(RobolectricTestRunner.class)
public class TinyAppInterceptorTest {

    @Test
    public void tinyAppRouteAsksForLoginFirst() throws Exception {
        Activity app = AppHost.consented();
        CRGTRouter.to(app, "crgt://ccrgt.com/common/tinyapp?appid=2021000000000001&from=trip", CRGTRouter.buildParams());
        AppHost.idle(500);

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity",
                login.getComponent().getClassName());
        assertEquals("12306", login.getStringExtra("loginType"));
        assertEquals("trip", login.getStringExtra("from"));
    }
}
