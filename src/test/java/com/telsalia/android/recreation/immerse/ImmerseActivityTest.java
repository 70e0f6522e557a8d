package com.telsalia.android.recreation.immerse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmerseActivityTest {
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFeedStartsAtTheAskedVideoFollowedByTheNext() throws Exception {
        AppHost.playable("http://video.example/short/m4.mp4", 60_000);
        Activity splash = AppHost.agreedOnce();
        CRGTRouter.to(splash, "crgt://ccrgt.com/immerse/video_list?id=m2", CRGTRouter.buildParams());
        Activity feed = AppHost.follow(splash, ImmerseActivity.class);
        String text = AppHost.idleUntilShown(feed, "雪中的绿皮车");
        assertTrue(text, text.indexOf("穿越隧道的一分钟") >= 0
                && text.indexOf("穿越隧道的一分钟") < text.indexOf("雪中的绿皮车"));
        assertTrue(text, text.contains("列车长日记"));
        assertFalse(text, text.contains("清晨的站台"));

        // the feed's second page, asked as it opened, ends at 车厢里的早餐 (m4)
        androidx.viewpager2.widget.ViewPager2 pager = feed.findViewById(com.telsalia.android.recreation.R.id.swipe_target);
        assertTrue(AppHost.idleUntil(() -> "m4".equals(ImmerseActivity.Companion.getVideoList()
                .get(pager.getAdapter().getItemCount() - 1).getMaterialId()), 10000));
        // the user reaches the last video while the network is down; a pull up past it asks again and the pager grows
        int shown = pager.getAdapter().getItemCount();
        ImmerseViewModel model = new androidx.lifecycle.ViewModelProvider((androidx.fragment.app.FragmentActivity) feed).get(ImmerseViewModel.class);
        backend.Asked.count("/information/video/recommend", 1);
        pager.setCurrentItem(shown - 1, false);
        assertTrue(AppHost.idleUntil(() -> model.getImmerseListLiveData().getValue() == null, 10000));
        uilib.components.swipetoload.SwipeToLoadLayout swipe = feed.findViewById(com.telsalia.android.recreation.R.id.immerse_frame_layout);
        uilib.components.swipetoload.SwipeToLoadLayoutTest.pushUp(swipe);
        assertTrue(swipe.isLoadingMore());
        AppHost.idle(10);
        assertTrue(AppHost.idleUntil(() -> pager.getAdapter().getItemCount() > shown, 10000));
        AppHost.png(feed, new java.io.File("target/screens/recreation-immerse-load-more.png"));
    }

    @Test
    public void aLikeAfterComingBackFromASecondFeedMarksTheVideoShownOnTheFirst() throws Exception {
        Activity splash = AppHost.agreedOnce();
        org.robolectric.android.controller.ActivityController<ImmerseActivity> first = org.robolectric.Robolectric
                .buildActivity(ImmerseActivity.class, new android.content.Intent(splash, ImmerseActivity.class).putExtra("id", "m2")).setup();
        AppHost.idleUntilShown(first.get(), "雪中的绿皮车");
        // from it the user opens another feed (from m4), then closes it and is back on the first
        first.pause();
        org.robolectric.android.controller.ActivityController<ImmerseActivity> second = org.robolectric.Robolectric
                .buildActivity(ImmerseActivity.class, new android.content.Intent(splash, ImmerseActivity.class).putExtra("id", "m4")).setup();
        first.stop();
        AppHost.idleUntilShown(second.get(), "清晨的站台");
        second.pause();
        first.restart().resume();
        second.stop().destroy();
        AppHost.idle(1000);

        // the user likes the video shown: the first feed's own item is marked
        androidx.viewpager2.widget.ViewPager2 pager = first.get().findViewById(com.telsalia.android.recreation.R.id.swipe_target);
        ImmerseVideoPlayBean shown = ((ImmerseViewPagerAdapter) pager.getAdapter()).getList().get(pager.getCurrentItem());
        assertFalse(shown.likeStatus());
        androidx.fragment.app.Fragment page = first.get().getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
        page.getView().findViewById(com.telsalia.android.recreation.R.id.iv_like).performClick();
        AppHost.idle(500);
        assertTrue(shown.getMaterialId(), shown.likeStatus());
    }
}
