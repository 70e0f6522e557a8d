package com.telsalia.android.feeds.converter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.telsalia.android.feeds.itemmodel.ActivityItemModel;
import com.telsalia.android.feeds.itemmodel.FeedGetMoreModel;
import com.telsalia.android.feeds.itemmodel.HotelItemModel;
import com.telsalia.android.feeds.itemmodel.MallItemModel;
import com.telsalia.android.feeds.itemmodel.MovieItemModel;
import com.telsalia.android.feeds.itemmodel.NewsItemModel;
import com.telsalia.android.feeds.itemmodel.ShortVideoItemModel;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home feed's mixed items, paged in as the user scrolls, each shown as the card of its business;
 * after the last page the "more" row.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DefaultConverterTest {

    private static int position(CementAdapter adapter, Class<?> type) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (type.isInstance(adapter.getModel(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The text of the card the feed shows for the first item of this type. */
    private static String card(RecyclerView list, Class<? extends CementModel<?>> type) throws Exception {
        CementAdapter adapter = (CementAdapter) list.getAdapter();
        int pos = position(adapter, type);
        assertTrue(type.getSimpleName(), pos >= 0);
        list.scrollToPosition(pos);
        assertTrue(type.getSimpleName(), AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null, 5000));
        return HomePageFragmentTest.text(list.findViewHolderForAdapterPosition(pos).itemView);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp") // a phone's height: the feed runs past the screen
    public void feedShowsEachItemTypeAsItsCardThenTheMoreRowStartsItAfresh() throws Exception {
        Activity main = HomePageFragmentTest.home();
        RecyclerView list = HomePageFragmentTest.homeFragment(main).requireView().findViewById(R.id.recycle_view);
        CementAdapter adapter = (CementAdapter) list.getAdapter();
        // the user scrolls down until the feed has served its last page
        assertTrue(AppHost.waitFor(() -> {
            if (position(adapter, ShortVideoItemModel.class) >= 0) {
                return true;
            }
            list.scrollToPosition(adapter.getItemCount() - 1);
            list.scrollBy(0, 2000);
            return false;
        }, 30000));

        String news = card(list, NewsItemModel.class);
        assertTrue(news, news.contains("[@铁路发布] [高铁新线开通运营 >]"));
        String flashSale = card(list, ActivityItemModel.class);
        assertTrue(flashSale, flashSale.contains("[整点秒杀]") && flashSale.contains("[车站特产限时抢]"));
        String mall = card(list, MallItemModel.class);
        assertTrue(mall, mall.contains("[¥ 89.00 起]") && mall.contains("[满减 站点特产礼盒]"));
        String hotel = card(list, HotelItemModel.class);
        assertTrue(hotel, hotel.contains("[站前商务酒店]") && hotel.contains("[北京]") && hotel.contains("[舒适型]")
                && hotel.contains("[¥ 268.00 起]"));
        String movie = card(list, MovieItemModel.class);
        assertTrue(movie, movie.contains("[高铁上的故事]") && movie.contains("[8.5分]"));
        String video = card(list, ShortVideoItemModel.class);
        assertTrue(video, video.contains("[新型动车组驾驶室探秘]") && video.contains("[铁路视频]"));
        com.telsalia.ilife.AppHost.png(main, new java.io.File("target/screens/home-feed-cards.png"));

        // the feed has no more pages: its "more" row ends the list, and a tap on it starts the feed afresh
        String more = card(list, FeedGetMoreModel.class);
        assertTrue(more, more.contains("[获取更多推荐，点击刷新]"));
        HomePageFragmentTest.clickText(list, "获取更多推荐，点击刷新");
        assertTrue(AppHost.waitFor(() -> position(adapter, ShortVideoItemModel.class) < 0
                && position(adapter, FeedGetMoreModel.class) < 0 && position(adapter, NewsItemModel.class) >= 0, 10000));
        assertTrue(HomePageFragmentTest.text(list), HomePageFragmentTest.text(list).contains("[高铁新线开通运营 >]"));
    }

    @Test
    public void newsItemWithoutTitleHasNoCardTitle() {
        String title = com.telsalia.android.http.utils.GsonUtils.fromJson("{\"author\":\"铁路发布\"}",
                com.telsalia.android.feeds.data.dto.NewsItemData.class).getMainTitle();
        assertTrue(String.valueOf(title), title == null || title.isEmpty());
    }
}
