package com.telsalia.android.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.HomeEndpoints;

/** A reader who has read three pages of home news is asked once for interest labels; the pick reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class InterestLabelDialogTest {
    @After
    public void feedBack() {
        HomeEndpoints.contentBlock = "1114";
    }

    private static InterestLabelDialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof InterestLabelDialog && dialog.isShowing() ? (InterestLabelDialog) dialog : null;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // a phone's height: the news starts on screen, its first page runs past it
    public void thirdNewsPageAsksForInterestLabelsAndSendsThePick() throws Exception {
        // The operators put the news block under the home's header.
        HomeEndpoints.contentBlock = "1116";
        Activity main = HomePageFragmentTest.start();
        View home = HomePageFragmentTest.homeFragment(main).requireView();
        RecyclerView list = home.findViewById(R.id.recycle_view);
        AppHost.idle(3000);
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) home.findViewById(R.id.swipeToLoadLayout)).autoRefresh();
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.text(list).contains("/]"), 10000));
        assertTrue(shown() == null);

        // the reader scrolls on through the news
        assertTrue(AppHost.waitFor(() -> {
            if (shown() != null) {
                return true;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.scrollBy(0, 2000);
            return false;
        }, 30000));
        InterestLabelDialog dialog = shown();
        View content = dialog.findViewById(R.id.news_dialog_label_layout);
        View confirm = dialog.findViewById(R.id.news_dialog_button_layout);
        assertFalse(confirm.isEnabled());
        HomePageFragmentTest.clickText(content, "旅游出行");
        HomePageFragmentTest.clickText(content, "美食");
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        assertTrue(AppHost.waitFor(() -> !HomeEndpoints.NEWS_LABELS_PICKED.isEmpty(), 10000));
        assertEquals(Arrays.asList(2, 3), HomeEndpoints.NEWS_LABELS_PICKED.values().iterator().next());
        assertFalse(dialog.isShowing());
    }
}
