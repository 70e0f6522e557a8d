package com.telsalia.android.news.page;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.HomeEndpoints;

/** The home's news channel opens with the hot list card; the card opens the ranked hot list, a topic there its topic page. */
@RunWith(RobolectricTestRunner.class)
public class HotPotListActivityTest {
    @After
    public void feedBack() {
        HomeEndpoints.contentBlock = "1114";
    }

    @Test
    public void hotCardOnTheHomeNewsOpensTheRankedHotList() throws Exception {
        HomeEndpoints.contentBlock = "1116";
        Activity main = HomePageFragmentTest.start();
        View home = HomePageFragmentTest.homeFragment(main).requireView();
        View list = home.findViewById(R.id.recycle_view);
        AppHost.idle(3000);
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) home.findViewById(R.id.swipeToLoadLayout)).autoRefresh();
        AppHost.waitFor(() -> HomePageFragmentTest.text(list).contains("今日热点"), 10000);
        String shown = HomePageFragmentTest.text(list);
        // the card ranks the top three
        assertTrue(shown, shown.contains("[今日热点]"));
        assertTrue(shown, shown.contains("铁路局发布春运加开列车计划") && shown.contains("高铁餐车推出地方特色套餐")
                && shown.contains("冬季出行注意防寒保暖"));

        // the card's own click (the home's news click hook has an empty body) opens the whole list
        com.telsalia.android.news.itemmodel.HotRankItemModel card = null;
        for (Object m : ((com.obvidor.cementadapter.CementAdapter) ((androidx.recyclerview.widget.RecyclerView) list).getAdapter()).getModels()) {
            if (m instanceof com.telsalia.android.news.itemmodel.HotRankItemModel) {
                card = (com.telsalia.android.news.itemmodel.HotRankItemModel) m;
            }
        }
        card.onClick(list, card.getData(), 1);
        Activity hot = AppHost.follow(main, HotPotListActivity.class);
        assertTrue(hot != null);
        String ranked = AppHost.idleUntilShown(hot, "春节返乡购票攻略");
        assertTrue(ranked, ranked.contains("春节返乡购票攻略"));
        assertTrue(ranked, ranked.indexOf("铁路局发布春运加开列车计划") < ranked.indexOf("春节返乡购票攻略"));

        // a tap on the second hot topic opens its topic page: its rank, and the news of its source
        assertTrue(AppHost.clickText(hot.findViewById(R.id.recycle_view), "高铁餐车推出地方特色套餐"));
        Activity topic = AppHost.follow(hot, SpecialTopicActivity.class);
        assertTrue(topic != null);
        // the rank and the news of the source come in separate replies: wait for both
        AppHost.idleUntil(() -> AppHost.screenText(topic).contains("热榜第2名")
                && AppHost.screenText(topic).contains("购票平台上线候补购票提醒"), 10000);
        String page = AppHost.screenText(topic);
        assertTrue(page, page.contains("[高铁餐车推出地方特色套餐]") && page.contains("[热榜第2名]"));
        assertTrue(page, page.contains("购票平台上线候补购票提醒"));

        // a tap on that news opens it in the news web page (news/mfw), by its id
        // (the row's click guard drops a tap too soon after the last one: the user taps again)
        View row = AppHost.findText(topic.getWindow().getDecorView(), "购票平台上线候补购票提醒");
        while (row.getId() != R.id.container) {
            row = (View) row.getParent();
        }
        assertTrue(AppHost.tapUntil(row, () -> org.robolectric.Shadows.shadowOf(topic).peekNextStartedActivity() != null
                || org.robolectric.Shadows.shadowOf(topic.getApplication()).peekNextStartedActivity() != null, 10000));
        Activity web = AppHost.follow(topic, NewsWebActivity.class);
        assertTrue(web != null);
        assertTrue(String.valueOf(web.getIntent().getExtras()), String.valueOf(web.getIntent().getExtras()).contains("news-"));
    }

    @Test
    public void hotCardWithTwoTopicsShowsTwoRows() {
        com.telsalia.android.news.data.dto.HotPotData.HotPotListBean one = new com.telsalia.android.news.data.dto.HotPotData.HotPotListBean();
        one.setTopicTitle("铁路局发布春运加开列车计划");
        com.telsalia.android.news.data.dto.HotPotData.HotPotListBean two = new com.telsalia.android.news.data.dto.HotPotData.HotPotListBean();
        two.setTopicTitle("高铁餐车推出地方特色套餐");
        com.telsalia.android.news.data.dto.HotPotData hot = new com.telsalia.android.news.data.dto.HotPotData();
        hot.setDescription("今日热点");
        hot.setDataList(java.util.Arrays.asList(one, two));
        com.telsalia.android.news.data.MaterialListBean bean = new com.telsalia.android.news.data.MaterialListBean();
        bean.setHotPotData(hot);
        com.telsalia.android.news.itemmodel.HotRankItemModel card = new com.telsalia.android.news.itemmodel.HotRankItemModel(bean);
        View itemView = android.view.LayoutInflater.from(org.robolectric.RuntimeEnvironment.getApplication())
                .inflate(card.getLayoutRes(), null);
        com.telsalia.android.news.itemmodel.HotRankItemModel.ViewHolder holder =
                (com.telsalia.android.news.itemmodel.HotRankItemModel.ViewHolder) card.getViewHolderCreator().create(itemView);
        holder.bindData(bean);
        assertTrue(holder.getHotRankTwo().getText().toString().contains("高铁餐车推出地方特色套餐"));
        assertTrue(holder.getHotRankThree().getVisibility() == View.GONE);
    }
}
