package com.telsalia.checkface.checkresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.telsalia.checkface.CheckHost;
import com.telsalia.checkface.qrcode.EticketEntryPage;
import com.telsalia.checkface.recordface.RecordFacePage;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CheckEndpoints;

/**
 * Face result (trip/faceresult): the two recorded frames go to 12306 through the client proxy; a
 * passed check goes on to where the flow was started from.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceResultPageTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void recordedFacesPassAndTheFlowGoesBackToTheTicket() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = CheckHost.bind12306("周八", "110101198506061238");
        account.certChecked = true;
        String travelId = account.addTicket("G7", "2026-12-22 07:00", "08", "3C", "二等座", "120.0");
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Activity precheck = CheckHost.route(app, "trip/precheckface", CRGTRouter.buildParams()
                .withString("redirectUrl", "crgt://ccrgt.com/travel/faceqr?travelId=" + travelId));
        ((CheckBox) precheck.findViewById(R.id.checkbox_agreement)).setChecked(true);
        precheck.findViewById(R.id.tv_checkface).performClick();
        Activity record = CheckHost.next(precheck);
        assertTrue(String.valueOf(record), record instanceof RecordFacePage);
        AppHost.idle(8000);
        Activity result = CheckHost.next(record);
        assertTrue(String.valueOf(result), result instanceof FaceResultPage);

        Intent back = CheckHost.nextIntent(result);
        assertEquals(EticketEntryPage.class.getName(), back.getComponent().getClassName());
        assertEquals(travelId, back.getStringExtra("travelId"));
        assertTrue(account.faceVerified);
    }
}
