package com.telsalia.checkface.precheck;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.CheckBox;

import com.telsalia.checkface.CheckHost;
import com.telsalia.checkface.cardcheack.CardResultPage;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pre-check (trip/precheckface): agree, start; 12306 opens a face check; an unchecked ID goes to the ID check first. */
@RunWith(RobolectricTestRunner.class)
public class PreCheckFacePageTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void startingTheCheckWithAnUncheckedIdOpensTheIdCheck() throws Exception {
        Activity app = CheckHost.start();
        CheckHost.bind12306("王五", "110101198801011236");
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity precheck = CheckHost.route(app, "trip/precheckface",
                CRGTRouter.buildParams().withString("sync_source", "sync_source_error").withString("faceType", "1"));
        ((CheckBox) precheck.findViewById(R.id.checkbox_agreement)).setChecked(true);
        precheck.findViewById(R.id.tv_checkface).performClick();

        Activity next = CheckHost.next(precheck);
        assertTrue(String.valueOf(next), next instanceof CardResultPage);
    }
}
