package com.telsalia.android.rn.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.internal.RNActivity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A common/rn route opens the full-screen RN page for the module, its bundle from bundle.config.json. */
@RunWith(RobolectricTestRunner.class)
public class RNPageInterceptorTest {

    @Test
    public void rnRouteOpensTheModulesPage() throws Exception {
        Activity app = AppHost.consented();
        CRGTRouter.to(app, "crgt://ccrgt.com/common/rn/Account/pages/number-account/realName/index",
                CRGTRouter.buildParams());

        Activity page = AppHost.follow(app);
        assertTrue(String.valueOf(page), page instanceof RNActivity);
        LoadConfig config = ((RNActivity) page).getRNLoadConfig();
        assertEquals("Account", config.getModuleName());
        assertEquals("pages/number-account/realName/index", config.getInitialRoute());
        assertEquals("business", config.getBundleID());
        assertEquals("inapp", config.getLoadType());
    }

    @Test
    public void rnRouteWithoutAModuleOpensNoPage() throws Exception {
        Activity app = AppHost.consented();
        CRGTRouter.to(app, "crgt://ccrgt.com/common/rn", CRGTRouter.buildParams());
        AppHost.idle(500);

        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(RNActivity.class.getName(), String.valueOf(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }
}
