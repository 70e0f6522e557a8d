package com.mpaas.mriver.api.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.core.MP;
import com.mpaas.core.MPInitParam;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.base.setup.MRSetupComposer;
import com.mpaas.mriver.integration.keepalive.MRKeepAliveLongChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The container's start-up service: with the mPaaS init parameters it boots Mriver and tells the app's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MriverInitServiceImplTest {

    @Test
    public void bootsMriverWithTheAppsParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        final List<String> events = new CopyOnWriteArrayList<>();
        MriverInitParam param = MriverInitParam.getDefault()
                .setAutoInitUc(false)
                .setMriverInitCallback(new MriverInitParam.MriverInitCallback() {
                    @Override
                    public void onInit() {
                        events.add("mriver ready");
                    }

                    @Override
                    public void onError(Exception e) {
                        events.add("mriver failed " + e);
                    }
                });
        MP.init(app, MPInitParam.obtain().addComponentInitParam(param));

        new MriverInitServiceImpl().onCreate(null);
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("[mriver ready]", events.toString());
        assertTrue(MRSetupComposer.initialized);
        assertTrue(MRKeepAliveLongChecker.isInitialized());
    }
}
