package com.telsalia.android.recreation.mvp.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Deleting a row of the play history (long press, confirm): it is gone, also when the history opens again. */
@RunWith(RobolectricTestRunner.class)
public class RecreationHistoryFragmentTest {
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anEpisodeDeletedFromTheHistoryStaysGone() throws Exception {
        Activity splash = AppHost.agreedOnce();
        RecreationHistoryActivity history = RecreationHistoryActivityTest.watchedThenHistory(splash, 105, "共1集", "慢车 第1集");
        // a long press on the row asks, and "确定" deletes it
        View row = AppHost.findText(history.mHistoryFragment.mHistoryListView, "慢车 第1集");
        while (row.getParent() != history.mHistoryFragment.mHistoryListView) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        AppHost.idle(500);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.clickText(ask.findViewById(com.telsalia.ilife.R.id.fl_button), "确定"));
        assertTrue(AppHost.waitFor(() -> history.mHistoryFragment.mEmptyHistoryView.isShown(), 10_000));
        assertFalse(AppHost.screenText(history).contains("慢车 第1集"));

        // the history opened again does not list it
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/history", CRGTRouter.buildParams());
        RecreationHistoryActivity again = AppHost.follow(splash, RecreationHistoryActivity.class);
        assertTrue(AppHost.screenText(again), AppHost.waitFor(() -> again.mHistoryFragment.mEmptyHistoryView.isShown(), 10_000));
        assertFalse(AppHost.screenText(again), AppHost.screenText(again).contains("慢车 第1集"));
        // the empty history offers the hot videos (no account watched any: in the catalogue's order)
        assertTrue(AppHost.waitFor(() -> again.mHistoryFragment.recommendLayout.isShown(), 10_000));
        String hot = AppHost.screenText(again.mHistoryFragment.recommendLayout);
        assertTrue(hot, hot.startsWith("[大家都在看] [山海列车] [站台故事] [北上]"));
        AppHost.png(again, new java.io.File("target/screens/recreation-history-hot.png"));
    }
}
