package com.telsalia.android.feeds.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareWebActivityTest {
    @Test
    public void feedCardOpensItsSharePage() throws Exception {
        Activity main = HomePageFragmentTest.home();
        View list = HomePageFragmentTest.homeFragment(main).requireView().findViewById(R.id.recycle_view);
        HomePageFragmentTest.clickText(list, "高铁新线开通运营 >");
        AppHost.idle(500);
        Activity page = AppHost.follow(main);
        assertTrue(String.valueOf(page), page instanceof ShareWebActivity);
        assertEquals("高铁新线开通运营", String.valueOf(page.getTitle()));
        assertEquals("https://travel.example/notes/1", page.getIntent().getStringExtra("url"));
        // The article opens in the web container.
        assertTrue(((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.web_container) != null);
    }
}
