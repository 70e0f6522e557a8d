package com.telsalia.ilife.business.tripcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity;
import com.telsalia.ilife.plugin.trip.page.TripMedalClockPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** A city medal just lit is shared: the city card ("累计到达" the city, the times arrived there) as a saved picture. */
@RunWith(RobolectricTestRunner.class)
public class MedalCityDialogTest {

    @Test
    public void aLitCityMedalIsSharedAsItsCityCard() throws Exception {
        Activity app = TripxHost.start();
        TripxHost.signIn("13800005556");
        // the medal as the pavilion's city tab hands it over: not lit yet
        MedalMainEntity medal = TripMedalClockPageTest.cityMedal("C001", "北京");
        medal.arriveCount = "2";
        Activity clock = TripxHost.open(app, "trip/medal_clock_page",
                CRGTRouter.buildParams().withSerializable("MEDAL_DATA", medal));
        TextView button = clock.findViewById(R.id.bind_view);
        button.performClick();
        TextView have = clock.findViewById(R.id.text_have);
        assertTrue(TripxHost.await(() -> have.getVisibility() == View.VISIBLE, 5000));

        // the user has allowed all-files access in the system settings
        ShadowEnvironment.addExternalDir("external");
        shadowOf(clock.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), clock.getPackageName(), AppOpsManager.MODE_ALLOWED);
        button.performClick();
        AppHost.idle(300);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof MedalCityDialog && card.isShowing());
        assertEquals("累计到达北京", ((TextView) card.findViewById(R.id.text_title)).getText().toString());
        assertEquals("2次", ((TextView) card.findViewById(R.id.text_content)).getText().toString());

        card.findViewById(R.id.share_wx).performClick();
        AppHost.idle(300);
        assertFalse(card.isShowing());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "crgt").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
