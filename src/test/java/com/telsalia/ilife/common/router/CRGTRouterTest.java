package com.telsalia.ilife.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.CarService;
import com.telsalia.ilife.config.FrameworkInit;
import com.telsalia.ilife.plugin.trip.carservice.CarServiceImpl;
import com.telsalia.ilife.sp.SpConfig;
import com.telsalia.service.ServiceManager;
import com.tencent.qqpimsecure.plugin.account.AccountServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The router as MainApplication sets it up: routes, the login interceptor and the services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CRGTRouterTest {

    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // as MainApplication does before the router comes up
        SpConfig.init(app, "crgt");
        FrameworkInit.init(app, false);
        CRGTRouter.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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
