package com.telsalia.ilife.plugin.trip.page;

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

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import backend.SignedIn;

/** A lit medal's detail (as the pavilion's train tab opens it): liked at the server, shared as an image. */
@RunWith(RobolectricTestRunner.class)
public class TripMedalDetailPageTest {

    @Test
    public void aLitMedalIsLikedAndItsPictureSaved() throws Exception {
        Activity app = TripFlow.startSignedIn(1033);
        JSONObject medal = new JSONObject();
        medal.put("medalNO", "T001");
        // the user lit the medal earlier (another device)
        assertEquals(0, SignedIn.call(TripFlow.token, "/trip-extend-app/medal/lightMedal", medal).getIntValue("code"));

        CRGTRouter.to(app, "crgt://ccrgt.com/trip/medal_detail_page", CRGTRouter.buildParams().withString("MEDAL_ID", "T001"));
        Activity detail = AppHost.follow(app);
        TextView have = detail.findViewById(R.id.text_have);
        assertTrue(TripFlow.waitFor(() -> have.getVisibility() == View.VISIBLE, 5000));
        assertTrue(have.getText().toString(), have.getText().toString().endsWith(" 获得"));
        String screen = AppHost.screenText(detail);
        assertTrue(screen, screen.contains("新型动车组") && screen.contains("乘坐新型动车组列车") && screen.contains("点亮人数"));
        TextView likes = detail.findViewById(R.id.text_like_count);
        assertEquals("0人", likes.getText().toString());

        detail.findViewById(R.id.liner_love).performClick();
        assertEquals("1人", likes.getText().toString());
        assertTrue(TripFlow.waitFor(() -> serverLikes() == 1, 5000));

        // sharing: the user has allowed all-files access in the system settings
        ShadowEnvironment.addExternalDir("external");
        shadowOf(detail.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), detail.getPackageName(), AppOpsManager.MODE_ALLOWED);
        detail.findViewById(R.id.text_share).performClick();
        AppHost.idle(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        sheet.findViewById(R.id.create_image).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "crgt").listFiles((d, n) -> n.endsWith("_share.jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        sheet.findViewById(R.id.share_qq).performClick();
        AppHost.idle(500);
        assertFalse(sheet.isShowing());
    }

    private static int serverLikes() {
        try {
            JSONObject medal = new JSONObject();
            medal.put("medalNO", "T001");
            JSONObject data = SignedIn.call(TripFlow.token, "/trip-extend-app/medal/getTrainMedalDetail", medal).getJSONObject("data");
            return data.getBooleanValue("isLike") ? data.getIntValue("likeCount") : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
