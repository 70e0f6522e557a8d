package com.telsalia.checkface.checkresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.annotation.GraphicsMode;

import backend.CheckEndpoints;

/**
 * Face result (trip/faceresult): the two recorded frames go to 12306 through the client proxy; a
 * passed check goes on to where the flow was started from. A person who can't sign in to 12306
 * closes the account (face type 4) or recovers the password (face type 3) by ID number, name and face.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    @Test
    public void anAccountIsClosedByFace() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = new CheckEndpoints.Account("u28close", "吴九", "11010119900101123X", "13800280001");
        CheckEndpoints.of(AppHost.backend()).open12306(account);
        Activity result = checkByFace(app, "4", account, "13900280001");
        assertTrue(AppHost.screenText(result), AppHost.screenText(result).contains("请继续完成注册"));
        AppHost.png(result, new java.io.File("target/screens/face-result-close-account.png"));
        assertEquals("账号注销成功, 可重新注册12306账号", CheckHost.toast().trim());
        assertFalse(CheckEndpoints.of(AppHost.backend()).holds12306(account));
        // the register page of the account pages opens with the mobile, ID number and name filled in
        com.telsalia.android.rn.LoadConfig register = CheckHost.nextIntent(result).getParcelableExtra(com.telsalia.android.rn.LoadConfig.KEY);
        assertEquals("Account", register.getModuleName());
        assertEquals("pages/number-account/register/index", register.getInitialRoute());
        assertEquals("13900280001", register.getInitialProperties().getString("mobile"));
        assertEquals(account.idNo, register.getInitialProperties().getString("idCard"));
        assertEquals(account.name, register.getInitialProperties().getString("name"));
    }

    @Test
    public void anAccountClosedFromFindPasswordGoesToLogin() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = new CheckEndpoints.Account("u28closepwd", "王十一", "110101199303031235", "13800280003");
        CheckEndpoints.of(AppHost.backend()).open12306(account);
        Activity result = checkByFace(app, "4", account, "", "sync_source_find_pwd");
        assertEquals("com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity",
                CheckHost.nextIntent(result).getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsRecoveredByFace() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = new CheckEndpoints.Account("u28pwd", "郑十", "110101199202021234", "13800280002");
        CheckEndpoints.of(AppHost.backend()).open12306(account);
        Activity result = checkByFace(app, "3", account, "");
        assertTrue(AppHost.screenText(result), AppHost.screenText(result).contains("请继续完成找回密码"));
        AppHost.png(result, new java.io.File("target/screens/face-result-find-password.png"));
        // the page that sets the new password gets the 12306 user name, its mobile and the secret
        android.os.Bundle props = CheckHost.nextIntent(result).<com.telsalia.android.rn.LoadConfig>getParcelableExtra(
                com.telsalia.android.rn.LoadConfig.KEY).getInitialProperties();
        assertEquals(account.user12306, props.getString("userName"));
        assertEquals(account.mobile, props.getString("uMobile"));
        assertEquals(account.resetSecret, props.getString("secretStr"));
    }

    /** The face check of the person of {@code account} (face type 3 or 4) from the pre-check to its result page. */
    private static Activity checkByFace(Activity app, String faceType, CheckEndpoints.Account account, String mobile) throws Exception {
        return checkByFace(app, faceType, account, mobile, "");
    }

    /** As above, the check started from the entry {@code source} (sync_source). */
    private static Activity checkByFace(Activity app, String faceType, CheckEndpoints.Account account, String mobile, String source) throws Exception {
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity precheck = CheckHost.route(app, "trip/precheckface", CRGTRouter.buildParams().withString("faceType", faceType)
                .withString("uId", account.idNo).withString("uName", account.name).withString("uMobile", mobile).withString("idCardType", "1").withString("sync_source", source));
        ((CheckBox) precheck.findViewById(R.id.checkbox_agreement)).setChecked(true);
        precheck.findViewById(R.id.tv_checkface).performClick();
        Activity record = CheckHost.next(precheck);
        assertTrue(record + " " + CheckHost.toast(), record instanceof RecordFacePage);
        AppHost.idle(8000);
        Activity result = CheckHost.next(record);
        assertTrue(String.valueOf(result), result instanceof FaceResultPage);
        CheckHost.await(() -> !AppHost.screenText(result).contains(result.getString(R.string.e_ticet_result_loading)));
        return result;
    }
}
