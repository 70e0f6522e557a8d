package com.telsalia.ilife.plugin.sessionmanager.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.telsalia.ilife.AppHost;
import com.telsalia.protocol.Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The risk-check link action://ccrgt.com/showRiskDialog through the protocol engine. */
@RunWith(RobolectricTestRunner.class)
public class RiskDialogProcessorTest {

    private static Activity started() throws Exception {
        Activity splash = AppHost.agreed();
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    @Test
    public void code8000OpensTheFaceVerification() throws Exception {
        Activity app = started();
        Protocol.to(app, "action://ccrgt.com/showRiskDialog?code=8000", null);
        AppHost.idle(2000);
        Intent next = shadowOf(app.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.telsalia.ilife.common.verification.VerificationDialogActivity", next.getComponent().getClassName());
        assertEquals("8000", next.getStringExtra("SOURCE"));
    }

    @Test
    public void code9998ToastsASystemError() throws Exception {
        Activity app = started();
        Protocol.to(app, "action://ccrgt.com/showRiskDialog?code=9998", null);
        AppHost.idle(500);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertNotNull(AppHost.findText(toast.getView(), "系统异常，请您稍后再试"));
    }
}
