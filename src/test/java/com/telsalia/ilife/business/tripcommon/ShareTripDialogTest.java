package com.telsalia.ilife.business.tripcommon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.os.Process;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTripDialogTest {

    @Test
    public void theDetailsShareOpensTheShareSheetWhoseWeChatEntrySharesAndClosesThenTheScratchCardShowsItsCoupon() throws Exception {
        Activity app = TripFlow.startSignedIn(1015);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumber(app, R.id.text_g, R.id.text_1));
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G1"), 5000);
        // the user has allowed all-files access in the system settings
        ShadowEnvironment.addExternalDir("external");
        shadowOf(detail.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), detail.getPackageName(), AppOpsManager.MODE_ALLOWED);

        detail.findViewById(R.id.iv_share_btn).performClick();
        assertTrue(TripFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareTripDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.share_wx, R.id.share_wx_friend, R.id.share_qq}) {
            assertTrue(sheet.findViewById(id).getVisibility() == View.VISIBLE);
        }

        sheet.findViewById(R.id.share_wx).performClick();
        AppHost.idle(500);
        assertFalse(sheet.isShowing());

        // back from WeChat, the share activity's prize shows on a scratch card
        AppHost.comeBack(detail);
        assertTrue(TripFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareIncentiveDialog
                && AppHost.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("出行立减券"), 15000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppHost.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("¥5"));
    }
}
