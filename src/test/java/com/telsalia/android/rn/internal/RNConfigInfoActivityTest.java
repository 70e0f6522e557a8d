package com.telsalia.android.rn.internal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RN config viewer, opened by route as an RN page's debug button does, shows the bundle config in use. */
@RunWith(RobolectricTestRunner.class)
public class RNConfigInfoActivityTest {

    @Test
    public void configPageShowsTheBundleConfig() throws Exception {
        Activity app = AppHost.consented();
        String config = JSON.toJSONString(RNModuleManager.get().getConfigInfo(), SerializerFeature.PrettyFormat);
        CRGTRouter.to(app, "crgt://ccrgt.com/rn/config", CRGTRouter.buildParams().withString("load_config", config));

        Activity page = AppHost.follow(app);
        assertTrue(String.valueOf(page), page instanceof RNConfigInfoActivity);
        String screen = AppHost.screenText(page);
        assertTrue(screen, screen.contains("\"RentalCar\":\"business\""));
        assertTrue(screen, screen.contains("buz.android.bundle"));
    }
}
