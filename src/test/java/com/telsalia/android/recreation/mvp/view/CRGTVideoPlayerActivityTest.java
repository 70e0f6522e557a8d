package com.telsalia.android.recreation.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.android.recreation.NetSpeedService;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.AdEndpoints;
import backend.RecreationEndpoints;

import com.alibaba.fastjson.JSON;

@RunWith(RobolectricTestRunner.class)
public class CRGTVideoPlayerActivityTest {
    private Activity open(String link, String title) throws Exception {
        Activity splash = AppHost.agreedOnce();
        AppHost.bindable(NetSpeedService.class);
        CRGTRouter.to(splash, "crgt://ccrgt.com/" + link, CRGTRouter.buildParams());
        Activity player = AppHost.follow(splash, CRGTVideoPlayerActivity.class);
        AppHost.idleUntilShown(player, title);
        return player;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void detailRouteShowsTheProgrammeAndItsEpisodes() throws Exception {
        // the lucky box's prize ad
        AdEndpoints.book(6, JSON.parseObject("{\"adId\":61,\"adTypeId\":1,\"adAttr\":1,\"isPreload\":false,\"adName\":\"开宝箱\","
                + "\"mediaInfo\":{\"action\":2,\"actionUrl\":\"https://act.example/box\",\"mediaUrl\":\"https://act.example/box.png\",\"mediaType\":1}}"));
        AppHost.playable("http://video.example/101/1.mp4", 1_200_000);
        CRGTVideoPlayerActivity player = (CRGTVideoPlayerActivity) open("video/detail?cid=101&vid=10101", "山海列车");
        String text = AppHost.screenText(player);
        assertTrue(text, text.contains("山海列车"));
        assertTrue(text, text.contains("共6集"));
        // the entries under the detail: a programme of each other channel
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(player.findViewById(R.id.video_config_view)).contains("[终点站]"), 10_000));
        String entries = AppHost.screenText(player.findViewById(R.id.video_config_view));
        assertTrue(entries, entries.contains("[终点站]") && entries.contains("[铁道人家]") && entries.contains("[列车夜读]"));
        // the episode's lucky-box activity: boxes after 1, 5 and 10 minutes watched
        assertTrue(AppHost.waitFor(() -> player.mCrgtVideoView.mVideoLuckyBoxEnable, 10_000));
        assertEquals(java.util.List.of(60, 300, 600), player.mCrgtVideoView.mPlaySecond);
        AppHost.png(player, new java.io.File("target/screens/recreation-player-entries.png"));
    }

    @Test
    public void aPaidFilmShowsItsPriceUnpaidAndBuyingSignedOutAsksToSignIn() throws Exception {
        Activity player = open("video/detail?cid=201&vid=20101", "终点站");
        String text = AppHost.idleUntilShown(player, "¥6.00");
        assertTrue(text, text.contains("付费") && text.contains("¥6.00"));

        player.findViewById(R.id.buy).performClick();
        AppHost.idle(2000);

        // The splash may still start the main tabs meanwhile: the sign-in page is among the started ones.
        String started = "";
        for (Intent next; (next = shadowOf(player.getApplication()).getNextStartedActivity()) != null; ) {
            started += next.getComponent().getClassName() + " ";
        }
        assertTrue(started, started.contains("com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity"));
        assertTrue(RecreationEndpoints.get().orderIds().isEmpty());
    }

    @Test
    public void theDescriptionAndRecommendationsShowAndARecommendationOpensItsProgramme() throws Exception {
        CRGTVideoPlayerActivity player = (CRGTVideoPlayerActivity) open("video/detail?cid=101&vid=10101", "慢车");
        String text = AppHost.screenText(player);
        assertTrue(text, text.contains("一列夜车穿过群山。"));
        assertTrue(text, text.contains("站台故事") && text.contains("北上") && text.contains("窗外") && text.contains("慢车"));

        AppHost.clickText(player.mRecommendRecyclerView, "窗外");
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(player).contains("共4集"), 10_000));
        String after = AppHost.screenText(player);
        assertTrue(after, after.contains("车窗外的风景纪录片。"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void onARunningTripAMinuteWatchedPushesTheTrainsMeals() throws Exception {
        // signed in, with yesterday's Z164 Shanghai to Lhasa added: a run of two days, so all of today the trip runs
        Activity app = TripFlow.startSignedIn(1041);
        Activity stops = TripFlow.queryTrainNumberOn(app, -1, R.id.text_z, R.id.text_1, R.id.text_6, R.id.text_4);
        android.view.View list = stops.findViewById(R.id.recyclerview_result);
        assertTrue(TripFlow.waitFor(() -> AppHost.findText(list, "拉萨") != null, 5000));
        assertTrue(AppHost.clickText(list, "上海") && AppHost.clickText(list, "拉萨"));
        stops.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        TripFlow.next(stops).finish();
        assertTrue(TripFlow.waitFor(() -> {
            UserTripModel trip = ServiceManager.findService(TripService.class).getCurrentTrip();
            return trip != null && "Z164".equals(trip.trainNumber);
        }, 10_000));

        AppHost.bindable(NetSpeedService.class);
        AppHost.playable("http://video.example/104/1.mp4", 1_200_000);
        CRGTRouter.to(app, "crgt://ccrgt.com/video/detail?cid=104&vid=10401", CRGTRouter.buildParams());
        CRGTVideoPlayerActivity player = AppHost.follow(app, CRGTVideoPlayerActivity.class);
        assertTrue(AppHost.waitFor(() -> player.shouldListenFoodPush, 10_000));
        // a minute of the video played
        for (int s = 0; s < 180 && player.foodPlayTime < 60; s++) {
            AppHost.idle(1000);
        }
        assertEquals(60, player.foodPlayTime);
        // the push answers on a real thread; the clock stays (the push hides after its seconds)
        com.telsalia.android.recreation.viewfood.PlayerFoodSingleView push = player.mCrgtVideoView.singleFoodLayout;
        for (long end = System.currentTimeMillis() + AppHost.SLOW * 10_000; !push.isShowing() && System.currentTimeMillis() < end; ) {
            AppHost.idle(0);
            Thread.sleep(20);
        }
        assertTrue(push.isShowing());
        String text = AppHost.screenText(push);
        // the train, and its first meal to come: at a stop ahead or from the dining car, named after the stop
        assertTrue(text, text.contains("[Z164]") && text.contains("餐") && text.matches(".*(西安|兰州|西宁|拉萨).*"));
        AppHost.png(player, new java.io.File("target/screens/recreation-player-food-push.png"));
    }

    @Test
    public void anEpisodePlayedBeforeButNoLongerListedStartsTheFirstEpisode() throws Exception {
        // the play history names an episode of the programme that its list no longer holds
        com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean played =
                new com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean();
        played.setCid(101);
        played.setVid(10199);
        played.setLastPlayPosition(60_000);
        new com.telsalia.android.recreation.data.storage.CRGTVideoDataRepository(
                org.robolectric.RuntimeEnvironment.getApplication()).insertHistory(played);
        AppHost.playable("http://video.example/101/1.mp4", 1_200_000);

        CRGTVideoPlayerActivity player = (CRGTVideoPlayerActivity) open("video/detail?cid=101&vid=10101", "山海列车");
        assertEquals(10101, player.mCurrentVid);
        assertEquals(10101, player.mCurrentTVideoNode.vid);
    }
}
