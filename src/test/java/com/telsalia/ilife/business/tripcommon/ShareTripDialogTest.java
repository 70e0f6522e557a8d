package com.telsalia.ilife.business.tripcommon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class ShareTripDialogTest {

    @Test
    public void theDetailsShareOpensTheShareSheetWhoseWeChatEntrySharesAndClosesThenTheScratchCardShowsItsCoupon() throws Exception {
        Activity app = TripFlow.startSignedIn(1015);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumber(app, R.id.text_g, R.id.text_1));
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G1"), 5000);
        allowStorage(detail);

        detail.findViewById(R.id.iv_share_btn).performClick();
        assertTrue(TripFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareTripDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.share_wx, R.id.share_wx_friend, R.id.share_qq}) {
            assertTrue(sheet.findViewById(id).getVisibility() == View.VISIBLE);
        }

        sheet.findViewById(R.id.share_wx).performClick();
        AppHost.idle(500);
        assertFalse(sheet.isShowing());

        assertScratchCardOnReturn(detail);
    }

    @Test
    public void aShareFromATripCardOfTheTripTabShowsTheScratchCardOnReturn() throws Exception {
        com.telsalia.ilife.plugin.trip.tripcenter.TripManager.sInstance = null;
        Activity main = AppHost.follow(AppHost.agreedOnce());
        SignedIn.as(1016, "13800001016");
        AppHost.idle(500);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(main, 1, R.id.text_g, R.id.text_1));
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G1"), 15000));
        detail.finish();
        allowStorage(main);
        ((ViewGroup) main.findViewById(com.telsalia.ilife.R.id.session_main_tab)).getChildAt(2).performClick();
        assertTrue(TripFlow.waitFor(() -> AppHost.findText(main.getWindow().getDecorView(), "分享行程") != null, 15000));

        assertTrue(AppHost.clickText(main, "分享行程"));
        assertTrue(TripFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareTripDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx).performClick();
        assertScratchCardOnReturn(main);
    }

    /** The user has allowed all-files access in the system settings. */
    private static void allowStorage(Activity activity) {
        ShadowEnvironment.addExternalDir("external");
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Back from WeChat (the page and its fragments resume), the share activity's prize shows on a scratch card. */
    private static void assertScratchCardOnReturn(Activity activity) throws Exception {
        AppHost.comeBack(activity);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPostResume");
        assertTrue(TripFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareIncentiveDialog
                && AppHost.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("出行立减券"), 15000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppHost.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("¥5"));
    }
}
