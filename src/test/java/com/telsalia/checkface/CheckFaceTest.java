package com.telsalia.checkface;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.verification.VerificationConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CheckEndpoints;

/**
 * The CheckFace API: the server's silent-check risk code (8001) has CheckFace apply for a silent
 * face check on 12306 and submit; with no faces to submit the check fails and the face
 * verification dialog opens instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckFaceTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void silentCheckWithoutFacesFallsBackToTheVerificationDialog() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = CheckHost.bind12306("陈五", "110101198012121234");
        CheckHost.await(VerificationConstant.INSTANCE::isExpired);

        CRGTRouter.to(app, "action://ccrgt.com/showRiskDialog?code=8001", CRGTRouter.buildParams());

        Intent next = CheckHost.nextIntent(app);
        assertEquals("com.telsalia.ilife.common.verification.VerificationDialogActivity", next.getComponent().getClassName());
        assertEquals("8001", next.getStringExtra("SOURCE"));
        assertEquals(false, account.faceVerified);
    }
}
