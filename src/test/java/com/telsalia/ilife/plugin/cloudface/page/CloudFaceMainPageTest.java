package com.telsalia.ilife.plugin.cloudface.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CheckEndpoints;

/**
 * The cloud-face plugin's driving licence check (cloudface/CloudFaceMainPage): both sides are
 * picked (cloudface/ScanDriverPage, from the album), uploaded and read by the server's OCR, and
 * the licence shown (cloudface/DriverOverPage); the entry page (cloudface/CloudFaceEnterPage)
 * then finds the OCR done.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFaceMainPageTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    private static Activity build(Intent intent) throws Exception {
        return CheckHost.build(intent);
    }

    private static Bitmap side(int color) {
        Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** One side: the scan page, the album, the picked photo confirmed; its result handed back to the main page. */
    private static void pickSide(Activity main, int button, int position) throws Exception {
        main.findViewById(button).performClick();
        Intent scanIntent = CheckHost.nextIntent(main);
        Activity scan = build(scanIntent);
        scan.findViewById(R.id.photos).performClick();
        Intent albumIntent = CheckHost.nextIntent(scan);
        Activity album = build(albumIntent);
        CheckHost.focus(album);
        ((RecyclerView) album.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(scan).receiveResult(albumIntent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        CheckHost.destroyFinished();
        AppHost.idle(500);
        scan.findViewById(R.id.img_ok_btn).performClick();
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        CheckHost.destroyFinished();
    }

    @Test
    public void licencePhotosAreReadAndTheDriverShown() throws Exception {
        Activity app = CheckHost.start();
        String user = CheckHost.login("13912345678");
        CheckEndpoints.of(AppHost.backend()).holdLicence(user, "褚六", "110101199001011234", "C1", "2015-03-01", "2031-03-01");
        CheckHost.photos(app, side(Color.LTGRAY), side(Color.GRAY));

        Activity main = CheckHost.route(app, "cloudface/CloudFaceMainPage", null);
        pickSide(main, R.id.driver_img1, 0);
        pickSide(main, R.id.driver_img2, 1);
        // the scan page's camera request screen stays unanswered: the photos came from the album
        Intent ask = CheckHost.nextIntent(main);
        assertEquals("com.karumi.dexter.DexterActivity", ask.getComponent().getClassName());
        main.findViewById(R.id.submit_driver_img_btn).performClick();

        Activity over = CheckHost.next(main);
        assertTrue(String.valueOf(over), over instanceof DriverOverPage);
        String screen = AppHost.screenText(over);
        assertTrue(screen, screen.contains("褚六"));
        assertTrue(screen, screen.contains("110101199001011234"));

        Activity enter = CheckHost.route(app, "cloudface/CloudFaceEnterPage", null);
        Intent again = CheckHost.nextIntent(enter);
        assertEquals(DriverOverPage.class.getName(), again.getComponent().getClassName());
    }
}
