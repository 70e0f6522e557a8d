package com.telsalia.ilife.plugin.sessionmanager.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.HomeEndpoints;

/** The full-screen guides the server switches on for a signed-in user, shown from a queue one at a time. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenGuideDialogTest {

    private static FullScreenGuideDialog shownGuide() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FullScreenGuideDialog && dialog.isShowing()) {
                return (FullScreenGuideDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void afterSignInThePointsGuideShowsOnTheTicketPageOnceAndATapClosesIt() throws Exception {
        HomeEndpoints.GUIDES_ON.add("4");
        try {
            Activity main = HomePageFragmentTest.home();
            assertTrue(shownGuide() == null);
            assertTrue(AppHost.login(main, "13800007002"));
            assertTrue(AppHost.waitFor(() -> shownGuide() != null, 15000));
            FullScreenGuideDialog guide = shownGuide();
            View points = guide.findViewById(R.id.guideIv_jifen);
            assertEquals(View.VISIBLE, points.getVisibility());
            assertEquals(View.GONE, guide.findViewById(R.id.guideImage01).getVisibility());
            // the server's answer is kept, and the guide is marked as seen
            assertTrue(ProtocolPermissionGuide.Companion.getGuideBean().data.gudie.getGuide4);
            assertTrue(ProtocolPermissionGuide.Companion.isNetGuideSelected());

            // a tap shows the next queued guide; the queue is empty, so the guide closes
            points.performClick();
            AppHost.idle(500);
            assertFalse(guide.isShowing());
            assertEquals(View.GONE, points.getVisibility());
        } finally {
            HomeEndpoints.GUIDES_ON.remove("4");
        }
    }
}
