package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entertainment tab's feeds video channel: its first page of short videos, then the next page after it. */
@RunWith(RobolectricTestRunner.class)
public class FeedsVideoFragmentTest {
    @Test
    public void theVideoChannelListsShortVideosPageAfterPage() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "娱乐");
        RecreationFragment tab = home.getRithtRecreationFragment();
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.text(tab.requireView()).contains("[视频]"), 10000));
        HomePageFragmentTest.clickText(tab.requireView(), "视频");

        // the first page, and as the list's end is in view (the user scrolls down), the next page after it (no repeats)
        FeedsVideoFragment feeds = (FeedsVideoFragment) tab.fragmentList.get(4);
        assertTrue(AppHost.waitFor(() -> {
            RecyclerView list = feeds.getView() == null ? null : list(feeds.requireView());
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return HomePageFragmentTest.text(list).contains("[车厢里的早餐]");
        }, 10000));
        AppHost.idle(2000);
        // the rows from the top down, as the user scrolls through them
        RecyclerView list = list(feeds.requireView());
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.idle(100);
            seen.append(HomePageFragmentTest.text(list));
        }
        String text = seen.toString();
        String[] titles = {"[清晨的站台]", "[穿越隧道的一分钟]", "[雪中的绿皮车]", "[车厢里的早餐]"};
        for (int k = 0; k < titles.length; k++) {
            assertTrue(text, text.contains(titles[k]));
            if (k > 0) {
                assertTrue(text, text.indexOf(titles[k - 1]) < text.indexOf(titles[k]));
            }
        }
        assertEquals(4, feeds.simpleCementAdapter.getDataList().stream()
                .filter(m -> m instanceof com.telsalia.android.recreation.model.cementmodel.SectionFeedsVideoItemModel).count());

        // a like on a row is sent and kept for this device
        list.scrollToPosition(0);
        AppHost.idle(500);
        View like = list.findViewById(com.telsalia.android.recreation.R.id.feeds_video_control_like);
        like.performClick();
        assertTrue(AppHost.waitFor(() -> backend.RecreationEndpoints.get().likes().values().stream().anyMatch(v -> !v.isEmpty()), 10000));
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
