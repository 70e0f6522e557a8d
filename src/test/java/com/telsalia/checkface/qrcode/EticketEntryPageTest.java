package com.telsalia.checkface.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.checkface.precheck.PreCheckFacePage;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.CheckEndpoints;

/** E-ticket entry (travel/faceqr): the ticket's code comes from 12306 through the client proxy. */
@RunWith(RobolectricTestRunner.class)
public class EticketEntryPageTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void faceCheckedAccountSeesItsTicketCode() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = CheckHost.bind12306("张三丰", "110101199003071234");
        account.faceVerified = true;
        String travelId = account.addTicket("G1234", "2026-12-20 08:00", "05", "12A", "二等座", "553.0");

        Activity entry = CheckHost.route(app, "travel/faceqr", CRGTRouter.buildParams().withString("travelId", travelId));
        Activity qr = CheckHost.next(entry);

        assertTrue(String.valueOf(qr), qr instanceof EticketQrCodePage);
        String screen = AppHost.screenText(qr);
        assertTrue(screen, screen.contains("G1234"));
        assertTrue(screen, screen.contains("二等座 05车 12A"));
        assertTrue(screen, screen.contains("553.0元"));
        ImageView code = qr.findViewById(R.id.iv_qrcode);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    @Test
    public void ticketWithoutAPriceShowsNoPriceRow() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = CheckHost.bind12306("王五", "110101199205061236");
        account.faceVerified = true;
        String travelId = account.addTicket("G1234", "2026-12-20 08:00", "05", "12A", "二等座", null);

        Activity entry = CheckHost.route(app, "travel/faceqr", CRGTRouter.buildParams().withString("travelId", travelId));
        Activity qr = CheckHost.next(entry);

        assertTrue(String.valueOf(qr), qr instanceof EticketQrCodePage);
        String screen = AppHost.screenText(qr);
        assertTrue(screen, screen.contains("G1234"));
        assertFalse(screen, screen.contains("车票金额"));
    }

    @Test
    public void accountWithoutFaceCheckIsSentToIt() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = CheckHost.bind12306("李四", "110101199104051235");
        String travelId = account.addTicket("D301", "2026-12-21 09:30", "03", "7F", "一等座", "300.0");

        Activity entry = CheckHost.route(app, "travel/faceqr", CRGTRouter.buildParams().withString("travelId", travelId));
        CheckHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();

        Activity precheck = CheckHost.next(entry);
        assertTrue(precheck instanceof PreCheckFacePage);
        assertEquals("crgt://ccrgt.com/travel/faceqr?travelId=" + travelId, precheck.getIntent().getStringExtra("redirectUrl"));
    }

    @Test
    public void userWithoutA12306AccountIsSentToTheAccountPage() throws Exception {
        Activity app = CheckHost.start();
        CheckHost.login("13800290001");

        Activity entry = CheckHost.route(app, "travel/faceqr", CRGTRouter.buildParams().withString("travelId", "t29"));
        // the 12306 session check opens the 12306 login, the refused code the account page, in the order their answers come
        java.util.Map<String, com.telsalia.android.rn.LoadConfig> opened = new java.util.HashMap<>();
        for (int i = 0; i < 2; i++) {
            com.telsalia.android.rn.LoadConfig page = CheckHost.nextIntent(entry).getParcelableExtra(com.telsalia.android.rn.LoadConfig.KEY);
            opened.put(page.getModuleName(), page);
        }
        assertTrue(opened.toString(), opened.containsKey("Account"));
        assertEquals("crgt://ccrgt.com/travel/faceqr?travelId=t29", opened.get("Vip").getInitialProperties().getString("JUMPTOVIEWURI"));
    }
}
