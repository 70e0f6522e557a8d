package com.telsalia.ilife.common.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The verification dialogs the server's risk codes open (action://ccrgt.com/showRiskDialog). */
@RunWith(RobolectricTestRunner.class)
public class VerificationDialogsTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    private Activity app;

    /** Fires the risk link and returns the dialog the verification page shows. */
    private Dialog risk(String code) throws Exception {
        app = CheckHost.start();
        // a dialog answered less than 2.5 s ago keeps the next one back
        CheckHost.await(VerificationConstant.INSTANCE::isExpired);
        CRGTRouter.to(app, "action://ccrgt.com/showRiskDialog?code=" + code, CRGTRouter.buildParams());
        Activity page = CheckHost.next(app);
        assertTrue(String.valueOf(page), page != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void faceCheckDialogLeadsToThePreCheck() throws Exception {
        Dialog dialog = risk("8000");
        assertEquals(app.getString(R.string.account_unverification_title), text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.tv_right).performClick();

        Intent next = CheckHost.nextIntent(app);
        assertEquals("com.telsalia.checkface.precheck.PreCheckFacePage", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("faceType"));
    }

    @Test
    public void chooseDialogOffersTheFaceCheck() throws Exception {
        Dialog dialog = risk("8100");
        assertEquals(app.getString(R.string.trip_verify_face), text(dialog, R.id.tv_left));
        dialog.findViewById(R.id.tv_left).performClick();

        Intent next = CheckHost.nextIntent(app);
        assertEquals("com.telsalia.checkface.precheck.PreCheckFacePage", next.getComponent().getClassName());
        assertEquals("sync_source_error", next.getStringExtra("sync_source"));
    }

    @Test
    public void phoneDialogLooksUpTheAccountsNumberForThePhoneCheck() throws Exception {
        Dialog dialog = risk("8200");
        backend.CheckEndpoints.Account account = CheckHost.bind12306("吴九", "110101197707071239");
        dialog.findViewById(R.id.tv_right).performClick();

        Intent next = CheckHost.nextIntent(app);
        assertEquals("com.telsalia.checkPhone.CheckPhonePage", next.getComponent().getClassName());
        assertEquals(account.mobile, next.getStringExtra("mobileNo"));
    }

    @Test
    public void secondPhoneDialogOpensTheAccountCheckPage() throws Exception {
        Dialog dialog = risk("8300");
        assertEquals(app.getString(R.string.account_unverify_phone_title), text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.tv_right).performClick();

        Intent next = CheckHost.nextIntent(app);
        assertTrue(String.valueOf(next), next != null && String.valueOf(next.getExtras()).contains("code=8300")
                || next != null && String.valueOf(next.getData()).contains("code=8300")
                || next != null && next.toUri(0).contains("8300"));
    }
}
