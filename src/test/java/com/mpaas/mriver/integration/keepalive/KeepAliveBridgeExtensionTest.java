package com.mpaas.mriver.integration.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ariver.app.AppNode;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** skipKeepAlive: the app opts out of being kept alive in the background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeepAliveBridgeExtensionTest {

    @Test
    public void skipKeepAliveMarksTheAppsStartParams() {
        AppNode app = StandInContainer.app("2021000000000042", null);
        KeepAliveBridgeExtension ext = new KeepAliveBridgeExtension();

        assertTrue(ext.skipKeepAlive(app).get().getBooleanValue("success"));
        assertEquals("NO", app.getStartParams().getString("mrEnableKeepAlive"));
        assertEquals(-1, ext.skipKeepAlive(null).get().getIntValue("error"));
    }
}
