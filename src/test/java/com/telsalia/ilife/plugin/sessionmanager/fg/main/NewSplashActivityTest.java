package com.telsalia.ilife.plugin.sessionmanager.fg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The first start: the consent dialog, then the main tabs or the exit. */
@RunWith(RobolectricTestRunner.class)
public class NewSplashActivityTest {

    @Test
    public void agreeingStoresTheConsentAndOpensTheMainTabs() throws Exception {
        NewSplashActivity splash = AppHost.agreed();

        assertTrue(ProtocolPermissionGuide.Companion.isProtocolAgree());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPageView.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTwiceEndsTheApp() throws Exception {
        NewSplashActivity splash = AppHost.launch();
        AppHost.answerConsent(R.id.button_disagree);
        assertFalse(splash.isFinishing());

        AppHost.answerConsent(R.id.button_disagree);

        assertFalse(ProtocolPermissionGuide.Companion.isProtocolAgree());
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
