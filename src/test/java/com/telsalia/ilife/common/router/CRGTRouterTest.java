package com.telsalia.ilife.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.CarService;
import com.telsalia.ilife.plugin.trip.carservice.CarServiceImpl;
import com.telsalia.service.ServiceManager;
import com.tencent.qqpimsecure.plugin.account.AccountServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The router as the app sets it up on its first start: routes, the login interceptor and the services. */
@RunWith(RobolectricTestRunner.class)
public class CRGTRouterTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppHost.agreed();
        shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void routeLinkOpensItsActivityWithTheQueryAsExtras() {
        CRGTRouter.to(activity, "crgt://ccrgt.com/base/router?source=widget",
                CRGTRouter.buildParams().withString("targetUrl", "trip/detail"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CRGTRouterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("widget", started.getStringExtra("source"));
        assertEquals("trip/detail", started.getStringExtra("targetUrl"));
    }

    @Test
    public void needLoginRouteGoesToLoginWithTheOriginalLink() {
        CRGTRouter.to(activity, "crgt://ccrgt.com/common/contact?needlogin=true", CRGTRouter.buildParams());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity",
                started.getComponent().getClassName());
        assertTrue(started.getStringExtra("JUMPTOVIEWURI").endsWith("common/contact?needlogin=true"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void findServiceReturnsTheMarkedImplementation() {
        assertTrue(ServiceManager.findService(CarService.class) instanceof CarServiceImpl);
        AccountService account = ServiceManager.findService(AccountService.class);
        assertTrue(account instanceof AccountServiceImpl);
        assertSame(account, ServiceManager.findService(AccountService.class));
    }
}
