package com.telsalia.android.feeds.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareWebActivityTest {
    @Test
    public void sharePageShowsTheShortTitleAndOpensTheLink() throws Exception {
        Activity main = HomePageFragmentTest.start();
        CRGTRouter.to(main, "crgt://ccrgt.com/mfw/detail", CRGTRouter.buildParams()
                .withString("url", "https://travel.example/notes/42")
                .withString("title", "沿线城市周末游完全攻略合集")
                .withString("cover", "https://travel.example/notes/42.jpg"));
        Activity page = AppHost.follow(main);
        assertTrue(String.valueOf(page), page instanceof ShareWebActivity);
        // Titles over ten characters are shortened for the title bar.
        assertEquals("沿线城市周末游完全攻...", String.valueOf(page.getTitle()));
        // The link opens in the web container.
        assertTrue(((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.web_container) != null);
    }
}
