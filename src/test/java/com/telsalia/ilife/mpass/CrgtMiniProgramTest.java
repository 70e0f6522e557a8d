package com.telsalia.ilife.mpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mini-program page opens the preset mini program: the container is set up, the JS APIs registered. */
@RunWith(RobolectricTestRunner.class)
public class CrgtMiniProgramTest {

    @Test
    public void openAppSetsUpTheContainerAndStartsTheApp() throws Exception {
        Activity app = AppHost.consented();
        CRGTRouter.to(app, "crgt://ccrgt.com/test/DebugMpassPage", CRGTRouter.buildParams());
        Activity page = AppHost.follow(app);
        page.findViewById(R.id.quick_qr_demo).performClick();
        AppHost.idle(500);

        Intent started = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(CrgtMiniProgram.APPID, started.getStringExtra("appId"));
        assertTrue(started.getBooleanExtra("needAnimInTiny", false));
        List<String> apis = new ArrayList<>();
        for (MPNebula.PluginInfo plugin : MPNebula.getRegisteredPlugins()) {
            apis.addAll(plugin.events);
        }
        assertTrue(apis.toString(), apis.contains("gct.pay") && apis.contains("gct.getAuthCode"));
    }
}
