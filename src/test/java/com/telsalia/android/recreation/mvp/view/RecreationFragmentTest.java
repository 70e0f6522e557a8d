package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telsalia.android.recreation.mvp.page.RecreationHistoryActivity;
import com.telsalia.android.rn.internal.RNFragment;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.RecreationEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RecreationFragmentTest {
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void entertainmentTabShowsServerChannelsLeaderboardsPagesOnScrollAndOpensHistory() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "娱乐");
        RecreationFragment tab = home.getRithtRecreationFragment();
        AppHost.waitFor(() -> HomePageFragmentTest.text(tab.requireView()).contains("山海列车"), 10000);
        String text = HomePageFragmentTest.text(tab.requireView());
        // the channels the server lists, the leaderboards on top of the recommend channel, its first page
        assertTrue(text, text.contains("[推荐] [电影] [电视剧] [有声]"));
        assertTrue(text, text.contains("[排行榜]") && text.contains("[列车夜读]"));
        // the entertainment settings the server gave at the start are kept, the channel shown is reported
        assertTrue(AppHost.waitFor(() -> main.getSharedPreferences("video_data", 0).getInt("cinema_percent", 0) == 80, 10000));
        assertTrue(AppHost.waitFor(() -> RecreationEndpoints.get().reports().stream().anyMatch(e -> "p_open_content_6".equals(e.getString("eventKey"))
                && "推荐".equals(e.getJSONObject("childData").getString("businessTitle"))), 10000));
        // the served list lays out only the rows on screen: the first page comes into view below them
        MyRecycleview list = ((RecreationBaseChannelFragment) tab.fragmentList.get(0)).recyclerView;
        assertTrue(text, AppHost.waitFor(() -> {
            boolean shown = HomePageFragmentTest.text(tab.requireView()).contains("[推荐·1] [山海列车] [站台故事] [北上]");
            list.scrollBy(0, shown ? 0 : 200);
            return shown;
        }, 10000));
        // the rows below it, each in its own style: the gallery row (style 1) among them
        assertTrue(AppHost.waitFor(() -> {
            list.scrollBy(0, 200);
            return HomePageFragmentTest.text(tab.requireView()).contains("[热播] [] [山海列车] [一列夜车穿过群山。]");
        }, 10000));

        // the game server's games as icons (style 11) and the reader's books as covers (style 12), the hottest first
        assertTrue(AppHost.waitFor(() -> {
            list.scrollBy(0, 200);
            return HomePageFragmentTest.text(tab.requireView()).contains("[游戏] [Train Dash] [Station Match] [Rail Builder] [Ticket Puzzle]");
        }, 10000));
        assertTrue(AppHost.waitFor(() -> {
            list.scrollBy(0, 200);
            return HomePageFragmentTest.text(tab.requireView()).contains("[小说] [The Night Train] [Rails of Jade] [Platform Nine]");
        }, 10000));

        // the list's end coming into view (scrolling down) asks for the next page
        assertTrue(AppHost.waitFor(() -> {
            list.scrollBy(0, 2000);
            return HomePageFragmentTest.text(tab.requireView()).contains("[推荐·2] [窗外] [慢车]");
        }, 10000));
        // the games and books in view, the next page below them
        assertTrue(AppHost.waitFor(() -> {
            android.widget.TextView book = AppHost.findText(list, "The Night Train");
            int[] at = new int[2];
            int[] top = new int[2];
            if (book != null) {
                book.getLocationOnScreen(at);
                list.getLocationOnScreen(top);
            }
            list.scrollBy(0, book == null ? -200 : at[1] - top[1] - list.getHeight() / 2);
            return book != null;
        }, 10000));
        AppHost.idle(500);
        AppHost.png(main, new java.io.File("target/screens/recreation-games-books.png"));

        tab.mVideoHistoryEntry.performClick();
        Intent next = HomePageFragmentTest.nextStarted(main);
        assertEquals(RecreationHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFilmAndSeriesChannelsShowTheirProgrammes() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "娱乐");
        RecreationFragment tab = home.getRithtRecreationFragment();
        // the film channel's 3-column grid and the series channel's class chip with its programmes
        String[][] channels = {{"电影", "1", "[电影·1] [终点站] [隧道] [夜班车]"}, {"电视剧", "2", "[铁道人家]"}};
        for (String[] c : channels) {
            assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.text(tab.requireView()).contains("[" + c[0] + "]"), 10000));
            HomePageFragmentTest.clickText(tab.requireView(), c[0]);
            View page = tab.fragmentList.get(Integer.parseInt(c[1])).requireView();
            assertTrue(c[0], AppHost.waitFor(() -> HomePageFragmentTest.text(page).contains(c[2]), 10000));
            AppHost.png(main, new java.io.File("target/screens/recreation-" + c[0] + ".png"));
        }
    }

    @Test
    public void aBigPictureOpensItsFilmAndItsClickIsReported() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "娱乐");
        RecreationFragment tab = home.getRithtRecreationFragment();
        AppHost.waitFor(() -> HomePageFragmentTest.text(tab.requireView()).contains("山海列车"), 10000);
        // the big-picture row (大片) in view, its first film large
        MyRecycleview list = ((RecreationBaseChannelFragment) tab.fragmentList.get(0)).recyclerView;
        assertTrue(AppHost.waitFor(() -> {
            list.scrollBy(0, 200);
            return AppHost.findText(list, "大片") != null;
        }, 10000));
        ViewGroup row = (ViewGroup) ((ViewGroup) AppHost.findText(list, "大片").getParent()).findViewById(R.id.recycler_view);
        AppHost.bindable(com.telsalia.android.recreation.NetSpeedService.class);
        row.getChildAt(0).findViewById(R.id.root).performClick();

        assertTrue(AppHost.waitFor(() -> RecreationEndpoints.get().reports().stream().anyMatch(e -> "c_click_conent_1".equals(e.getString("eventKey"))
                && "201".equals(e.getJSONObject("childData").getString("businessId"))), 10000));
        Intent detail = AppHost.follow(main, CRGTVideoPlayerActivity.class).getIntent();
        assertEquals("201", detail.getStringExtra("cid"));
    }

    @Test
    public void theH5ChannelShowsItsPage() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "娱乐");
        RecreationFragment tab = home.getRithtRecreationFragment();
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.text(tab.requireView()).contains("[活动]"), 10000));
        HomePageFragmentTest.clickText(tab.requireView(), "活动");

        androidx.fragment.app.Fragment h5 = tab.fragmentList.get(5);
        assertTrue(AppHost.waitFor(() -> h5.getView() != null && webView(h5.getView()) != null
                && RecreationEndpoints.H5_CHANNEL_PAGE.equals(shadowOf(webView(h5.getView())).getLastLoadedUrl()), 10000));
    }

    @Test
    public void theHeadlineChannelLoadsItsRnModule() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "娱乐");
        RecreationFragment tab = home.getRithtRecreationFragment();
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.text(tab.requireView()).contains("[头条]"), 10000));
        HomePageFragmentTest.clickText(tab.requireView(), "头条");

        RNFragment rn = (RNFragment) tab.fragmentList.get(6);
        assertTrue(AppHost.waitFor(() -> rn.getView() != null && rn.getRnRootContainer() != null
                && rn.getRnRootContainer().isShown(), 10000));
        assertEquals("Headline", rn.getRNLoadConfig().getModuleName());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
