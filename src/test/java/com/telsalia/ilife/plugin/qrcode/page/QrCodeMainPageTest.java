package com.telsalia.ilife.plugin.qrcode.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.R;

import me.dm7.barcodescanner.zbar.ZBarScannerView;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import backend.CheckEndpoints;

/**
 * QR scanner (trip/qrcode): the camera is pointed at a ticket's code (as the e-ticket page shows
 * it); the code is read, the server finds the ticket and the trip is added (trip/QrAddTripPage).
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeMainPageTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void cameraReadsTheTicketCodeAndOpensAddTrip() throws Exception {
        Activity app = CheckHost.start();
        CheckEndpoints.Account account = CheckHost.bind12306("冯三", "110101199511111233");
        account.faceVerified = true;
        String travelId = account.addTicket("G101", "2026-12-24 06:30", "02", "9D", "二等座", "553.0",
                "北京南", "上海虹桥", 1797978600, 1798000080);
        // the ticket's code as the e-ticket page shows it
        Activity entry = CheckHost.route(app, "travel/faceqr", CRGTRouter.buildParams().withString("travelId", travelId));
        Activity eticket = CheckHost.next(entry);
        Bitmap code = ((BitmapDrawable) ((ImageView) eticket.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // the user points the camera at the code
        ZBarScannerView.pointAt(code);
        Activity scanner = CheckHost.route(app, "trip/qrcode", CRGTRouter.buildParams().withString("resultTo", "trip"));

        Intent addTrip = CheckHost.nextIntent(scanner);
        assertEquals("G101", addTrip.getStringExtra("trainNumber"));
        assertEquals("北京南", addTrip.getStringExtra("startStation"));
        assertEquals("上海虹桥", addTrip.getStringExtra("arriveStation"));
        assertEquals("2026-12-24", addTrip.getStringExtra("date"));
        assertEquals("9D", addTrip.getStringExtra("seat"));
    }

    @Test
    public void userDeniesTheCameraAndTheScannerDoesNotOpen() throws Exception {
        Activity app = CheckHost.start();
        ZBarScannerView.pointAt(null);
        shadowOf(app.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        CRGTRouter.to(app, "crgt://ccrgt.com/trip/qrcode", CRGTRouter.buildParams());

        // the permission request screen asks the system, and the user denies in its dialog
        Intent ask = CheckHost.nextIntent(app);
        assertEquals("com.karumi.dexter.DexterActivity", ask.getComponent().getClassName());
        Activity dialog = CheckHost.build(ask);
        ShadowActivity.PermissionsRequest request = shadowOf(dialog).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, CheckHost.nextIntentNow(dialog).getAction());
        dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});

        assertTrue(dialog.isFinishing());
        assertNull(CheckHost.nextIntent(app));
    }
}
