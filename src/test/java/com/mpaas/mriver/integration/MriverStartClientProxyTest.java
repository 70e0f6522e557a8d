package com.mpaas.mriver.integration;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.mpaas.mriver.integration.resource.MainPrepareController;
import com.mpaas.mriver.integration.resource.MriverPrepareInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A mini app is prepared by the main prepare controller with Mriver's interceptor first; the online half-screen id gets none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MriverStartClientProxyTest {

    @Test
    public void preparesAppsExceptTheOnlineHalfScreenId() {
        Application app = RuntimeEnvironment.getApplication();
        MriverStartClientProxy starter = new MriverStartClientProxy();
        assertNull(starter.createPrepareController(new PrepareContext(app, "20000067", null, null), null));
        assertTrue(starter.createPrepareController(new PrepareContext(app, "2021000000000042", null, null), null)
                instanceof MainPrepareController);
        assertTrue(starter.getInterceptors().get(0) instanceof MriverPrepareInterceptor);
    }
}
