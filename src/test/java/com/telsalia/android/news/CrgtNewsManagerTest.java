package com.telsalia.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.news.itemmodel.BaseNewsCementModel;
import com.telsalia.android.news.page.NewsWebActivity;
import com.telsalia.android.news.itemmodel.NewsFirstExposeModel;
import com.telsalia.android.news.itemmodel.NewsGetMoreModel;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HomeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CrgtNewsManagerTest {
    @After
    public void feedBack() {
        HomeEndpoints.contentBlock = "1114";
    }

    @Test
    public void homeShowsTheNewsListWhenTheHomeCarriesNews() throws Exception {
        // The operators put the news block under the home's header instead of the feed.
        HomeEndpoints.contentBlock = "1116";
        Activity main = HomePageFragmentTest.start();
        View home = HomePageFragmentTest.homeFragment(main).requireView();
        View list = home.findViewById(R.id.recycle_view);
        com.telsalia.ilife.AppHost.idle(3000);
        // The user pulls the home down to refresh it. (At start the inner pages' own news requests
        // cancel the home's: the news loader runs one request at a time.)
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) home.findViewById(R.id.swipeToLoadLayout)).autoRefresh();
        // The news rows show their source as "source/".
        com.telsalia.ilife.AppHost.waitFor(() -> HomePageFragmentTest.text(list).contains("/]"), 10000);
        String shown = HomePageFragmentTest.text(list);
        assertTrue(shown, shown.matches(".*\\[(铁道资讯|出行新闻站|沿线视点|旅途周刊|行旅通讯|科技周讯)/\\].*"));
        // No location fix: only the news for every city, not a city's own.
        assertTrue(shown, !shown.contains("北京南站新增自助进站闸机"));

        // The user opens a news row: its news page opens.
        while (HomePageFragmentTest.nextStartedClear(main) != null) {
        }
        RecyclerView rows = (RecyclerView) list;
        View row = null;
        for (int i = 0; row == null && i < rows.getChildCount(); i++) {
            if (rows.getChildViewHolder(rows.getChildAt(i)) instanceof BaseNewsCementModel.BaseNewsViewHolder
                    && rows.getChildAt(i).findViewById(R.id.container) != null) {
                row = rows.getChildAt(i);
            }
        }
        row.findViewById(R.id.container).performClick();
        Intent page = HomePageFragmentTest.nextStartedClear(main);
        assertEquals(NewsWebActivity.class.getName(), page.getComponent().getClassName());

        // On a last page of news (the presenter's call) the news "more" row ends the list; a tap on it
        // takes the home back to the top and asks for a new first page of news.
        com.obvidor.cementadapter.CementAdapter adapter = (com.obvidor.cementadapter.CementAdapter) ((RecyclerView) list).getAdapter();
        HomePageFragmentTest.homeFragment(main).onLoadMoreSuccess(new java.util.ArrayList<>(), false, true);
        int more = position(adapter, NewsGetMoreModel.class);
        ((RecyclerView) list).scrollToPosition(more);
        assertTrue(AppHost.waitFor(() -> ((RecyclerView) list).findViewHolderForAdapterPosition(more) != null, 15000));
        ((RecyclerView) list).findViewHolderForAdapterPosition(more).itemView.performClick();
        assertTrue(AppHost.waitFor(() -> position(adapter, NewsGetMoreModel.class) < 0
                && position(adapter, NewsFirstExposeModel.class) >= 0, 15000));
    }

    private static int position(com.obvidor.cementadapter.CementAdapter adapter, Class<?> type) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (type.isInstance(adapter.getModel(i))) {
                return i;
            }
        }
        return -1;
    }
}
