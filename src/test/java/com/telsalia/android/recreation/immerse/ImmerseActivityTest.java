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
    public void theFeedStartsAtTheAskedVideoFollowedByTheNext() throws Exception {
        Activity splash = AppHost.agreedOnce();
        CRGTRouter.to(splash, "crgt://ccrgt.com/immerse/video_list?id=m2", CRGTRouter.buildParams());
        Activity feed = AppHost.follow(splash, ImmerseActivity.class);
        String text = AppHost.idleUntilShown(feed, "雪中的绿皮车");
        assertTrue(text, text.indexOf("穿越隧道的一分钟") >= 0
                && text.indexOf("穿越隧道的一分钟") < text.indexOf("雪中的绿皮车"));
        assertTrue(text, text.contains("列车长日记"));
        assertFalse(text, text.contains("清晨的站台"));
    }
}
