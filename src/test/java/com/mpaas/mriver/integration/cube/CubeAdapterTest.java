package com.mpaas.mriver.integration.cube;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.core.MP;
import com.mpaas.core.MPInitParam;
import com.mpaas.core.impl.MPInfo;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.api.cube.MriverCubeInitParam;
import com.mpaas.mriver.api.init.MriverInitParam;
import com.mpaas.mriver.api.init.MriverInitServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** With the Cube component in the app, the start-up service loads CubeAdapter by name and sets Cube up after Mriver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CubeAdapterTest {

    @Test
    public void startUpServiceInitsCubeAfterMriver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        MPInfo.components.put("com.mpaas.core.spi.component.CubeMriver", null);
        final List<String> events = new CopyOnWriteArrayList<>();
        MriverCubeInitParam cube = MriverCubeInitParam.getDefault()
                .setMriverCubeInitCallback(new MriverCubeInitParam.MriverCubeInitCallback() {
                    @Override
                    public void onInit() {
                        events.add("cube ready");
                    }

                    @Override
                    public void onError(Exception e) {
                        events.add("cube failed " + e);
                    }
                });
        MP.init(app, MPInitParam.obtain()
                .addComponentInitParam(MriverInitParam.getDefault().setAutoInitUc(false))
                .addComponentInitParam(cube));

        new MriverInitServiceImpl().onCreate(null);
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("[cube ready]", events.toString());
    }
}
