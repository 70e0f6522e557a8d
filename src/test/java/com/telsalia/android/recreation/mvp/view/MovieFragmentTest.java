package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.telsalia.android.recreation.bean.IAlternativePlayVideoBean;
import com.telsalia.android.recreation.mvp.page.CRGTAlternativePlayerManager;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entertainment tab's film channel (MovieFragment): the stream of films (the alternative player) below its films. */
@RunWith(RobolectricTestRunner.class)
public class MovieFragmentTest {
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFilmChannelsStreamOpensTheDetailOfTheFilmOnNow() throws Exception {
        Activity main = HomePageFragmentTest.home();
        RecreationFragment tab = films(main);
        // below the films, the stream of the film on now and the ones after it
        assertTrue(AppHost.waitFor(() -> {
            MyRecycleview list = ((RecreationBaseChannelFragment) tab.fragmentList.get(1)).recyclerView;
            list.scrollBy(0, 200);
            return AppHost.findText(list, "查看详情") != null;
        }, 10000));
        IAlternativePlayVideoBean on = CRGTAlternativePlayerManager.getAlternativeInstance().getFlowPlayDataManager().getCurrentFlowPlayBean();
        AppHost.png(main, new java.io.File("target/screens/recreation-film-stream.png"));

        AppHost.bindable(com.telsalia.android.recreation.NetSpeedService.class);
        AppHost.playable(on.getVideoUrl(), 1_200_000);
        AppHost.findText(((RecreationBaseChannelFragment) tab.fragmentList.get(1)).recyclerView, "查看详情").performClick();
        Activity detail = AppHost.follow(main, CRGTVideoPlayerActivity.class);
        assertEquals(String.valueOf(on.getVid()), detail.getIntent().getStringExtra("vid"));
        String text = AppHost.idleUntilShown(detail, on.getTitle());
        assertTrue(text, text.contains(on.getTitle()));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPullDownAtTheTopAsksForTheChannelAgainAndRebuildsItsList() throws Exception {
        Activity main = HomePageFragmentTest.home();
        RecreationFragment tab = films(main);
        RecreationBaseChannelFragment films = (RecreationBaseChannelFragment) tab.fragmentList.get(1);
        assertTrue(AppHost.waitFor(() -> !films.data.isEmpty(), 10000));
        Object first = films.data.get(0);
        java.util.concurrent.atomic.AtomicInteger asked = backend.Asked.count("/videoadapt/dynamic2/channel/2-1-1", 0);

        uilib.components.swipetoload.SwipeToLoadLayoutTest.pullDown(films.swipeToLoadLayout);
        RecreationRefreshHeaderView header = films.requireView().findViewById(R.id.swipe_refresh_header);
        assertTrue(films.swipeToLoadLayout.isRefreshing() && header.mRefresh.getVisibility() == android.view.View.VISIBLE);
        AppHost.idle(10);
        AppHost.png(main, new java.io.File("target/screens/recreation-film-refresh.png"));
        // the channel asked again, its list rebuilt from the answer, the header gone
        assertTrue(AppHost.waitFor(() -> asked.get() > 0 && !films.data.isEmpty() && films.data.get(0) != first
                && !films.swipeToLoadLayout.isRefreshing() && header.getBottom() <= 0, 10000));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFilmChannelsStreamCardPlaysTheProgrammeOnNow() throws Exception {
        for (int cid = 201; cid <= 203; cid++) { // the stand-in's films, sent after a wait (the card shows it loading)
            AppHost.playable("http://video.example/" + cid + "/1.mp4", 1_200_000);
            backend.RecreationEndpoints.stalls("/video.example/" + cid + "/1.mp4", 0, 2000);
        }
        Activity main = HomePageFragmentTest.home();
        RecreationFragment tab = films(main);
        MyRecycleview list = ((RecreationBaseChannelFragment) tab.fragmentList.get(1)).recyclerView;
        assertTrue(AppHost.waitFor(() -> {
            list.scrollBy(0, 200);
            return list.findViewById(R.id.pause_view) != null;
        }, 10000));
        TextView loading = list.findViewById(R.id.init_load_text);
        assertTrue(AppHost.waitFor(() -> loading.getText().toString().contains("加载"), 3000));
        // the alternative player holds the programme on now, at the time into it
        CRGTAlternativePlayerManager player = CRGTAlternativePlayerManager.getAlternativeInstance();
        IAlternativePlayVideoBean on = player.getFlowPlayDataManager().getCurrentFlowPlayBean();
        assertEquals(on.getVideoUrl(), player.mPlayer.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        long into = (System.currentTimeMillis() + 8 * 3600_000) % 86_400_000 - on.getStartTimeMs();
        assertTrue(into + " " + player.getCurrentPlayPosition(), Math.abs(into - player.getCurrentPlayPosition()) < 5000);
        String text = AppHost.screenText(list);
        assertTrue(text, text.matches(".*\\[\\d+人在看] \\[已播放\\d+%].*"));
        AppHost.png(main, new java.io.File("target/screens/recreation-film-stream-card.png"));

        // its play control shows "pause" while the programme waits: the first tap turns it to "play", the second plays
        long at = player.getCurrentPlayPosition();
        list.findViewById(R.id.pause_view).performClick();
        list.findViewById(R.id.pause_view).performClick();
        assertTrue(AppHost.idleUntil(() -> player.mPlayer.getPlayer().isPlaying() && player.getCurrentPlayPosition() > at, 10_000));
    }

    @Test
    public void aStreamWithNoProgrammesSendsNoStreamEventAndDoesNotCrash() {
        com.telsalia.android.recreation.FlowPlayDataManager flow = new com.telsalia.android.recreation.FlowPlayDataManager(2);
        flow.setFlowPlayBeans(new java.util.ArrayList<IAlternativePlayVideoBean>());
        flow.sendFlowEvent();
        assertEquals(-1, flow.getCurrentIndex());
    }

    /** Home → 娱乐 → 电影: the entertainment tab, on its film channel. */
    private static RecreationFragment films(Activity main) throws Exception {
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        HomePageFragmentTest.clickText(home.requireView().findViewById(R.id.slidingtablayout), "娱乐");
        RecreationFragment tab = home.getRithtRecreationFragment();
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.text(tab.requireView()).contains("[电影]"), 10000));
        HomePageFragmentTest.clickText(tab.requireView(), "电影");
        return tab;
    }
}
