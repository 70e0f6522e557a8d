package com.telsalia.android.recreation.mvp.page;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecreationSecondCategoryPageTest {
    @Test
    public void aCategoryListsTheProgrammesOfItsTag() throws Exception {
        Activity splash = AppHost.agreedOnce();
        CRGTRouter.to(splash, "crgt://ccrgt.com/video/RecreationSecondCategoryPage", CRGTRouter.buildParams()
                .withString("tab_video_category_title", "电影").withInt("tab_video_category_tag", 2));
        Activity page = AppHost.follow(splash, RecreationSecondCategoryPage.class);
        String text = AppHost.idleUntilShown(page, "隧道");
        assertTrue(text, text.contains("电影") && text.contains("终点站") && text.contains("隧道"));
        assertTrue(text, !text.contains("山海列车"));
    }
}
