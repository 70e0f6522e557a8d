package com.telsalia.ilife.business.tripcommon;

import static org.junit.Assert.assertEquals;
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
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ShareTripDialogTest {

    @Test
    public void theDetailsShareOpensTheShareSheetWhoseWeChatEntrySharesAndClosesThenTheScratchCardShowsItsCoupon() throws Exception {
        Activity app = TripFlow.startSignedIn(1015);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(app, 1, R.id.text_g, R.id.text_1));
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G1"), 5000);
        allowStorage(detail);

        detail.findViewById(R.id.iv_share_btn).performClick();
        assertTrue(TripFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareTripDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.share_wx, R.id.share_wx_friend, R.id.share_qq}) {
            assertTrue(sheet.findViewById(id).getVisibility() == View.VISIBLE);
        }
        // the card the server made of the trip, on its picture
        assertTrue(TripFlow.waitFor(() -> sheet.findViewById(R.id.tips_title) != null && sheet.findViewById(R.id.tips_title).isShown(), 15000));
        assertTrue(AppHost.screenText(sheet.getWindow().getDecorView()), AppHost.screenText(sheet.getWindow().getDecorView())
                .contains("[G1 北京南—上海虹桥] [全程1318公里，历时4小时28分]"));
        AppHost.png(sheet.getWindow().getDecorView(), new java.io.File("target/screens/trip-share-sheet.png"));

        sheet.findViewById(R.id.share_wx).performClick();
        AppHost.idle(500);
        assertFalse(sheet.isShowing());

        assertScratchCardOnReturn(detail);

        // scratched, the card's coupon is the user's: the share activity lists the prize as taken, and the
        // coupon centre counts it
        scratch(ShadowDialog.getLatestDialog().findViewById(R.id.scratch_card));
        assertTrue(TripFlow.waitFor(() -> !prizeUntaken(), 15000));
        assertEquals(1, SignedIn.call(TripFlow.token, "/coupon-center/my/valid/quantity", new com.alibaba.fastjson.JSONObject())
                .getJSONObject("data").getIntValue("quantity"));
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

    /** A finger wiping the card row by row. */
    private static void scratch(View card) {
        long t = android.os.SystemClock.uptimeMillis();
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0, row = 0; y <= card.getHeight(); y += 20, row++) {
            for (int x = 0; x <= card.getWidth(); x += 20) {
                card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, row % 2 == 0 ? x : card.getWidth() - x, y, 0));
            }
        }
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        AppHost.idle(500);
    }

    /** Whether the share activity still lists its prize as not taken by the user. */
    private static boolean prizeUntaken() {
        try {
            return SignedIn.call(TripFlow.token, "/activity/travel/info", new com.alibaba.fastjson.JSONObject())
                    .getJSONArray("data").getJSONObject(0).getBooleanValue("getCoupon");
        } catch (Exception e) {
            return true;
        }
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
