package com.telsalia.android.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HomeEndpoints;

/** The home news list's dislike popup: "not interested" is sent to the server for that news. */
@RunWith(RobolectricTestRunner.class)
public class ReactPopupWindowTest {
    @After
    public void feedBack() {
        HomeEndpoints.contentBlock = "1114";
    }

    private static View shownClose(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == R.id.news_close_layout && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownClose(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void notInterestedIsSentToTheServer() throws Exception {
        HomeEndpoints.contentBlock = "1116";
        Activity main = HomePageFragmentTest.start();
        View home = HomePageFragmentTest.homeFragment(main).requireView();
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(R.id.recycle_view);
        AppHost.idle(3000);
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) home.findViewById(R.id.swipeToLoadLayout)).autoRefresh();
        assertTrue(AppHost.waitFor(() -> shownClose(list) != null, 10000));
        shownClose(list).performClick();
        PopupWindow pop = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        pop.getContentView().findViewById(R.id.news_react_uninterest_layout).performClick();

        assertTrue(AppHost.waitFor(() -> HomeEndpoints.NEWS_REACTIONS.size() == 1, 5000));
        assertEquals(Integer.valueOf(1004), HomeEndpoints.NEWS_REACTIONS.values().iterator().next());
    }
}
