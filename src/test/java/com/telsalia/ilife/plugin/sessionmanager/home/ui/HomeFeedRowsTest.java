package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.HomeEndpoints;

/** The home tab's greeting bar and feed rows as a user sees them: no placeholder text, greeting on its bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedRowsTest {
    private static final String[] PLACEHOLDERS = {"[Location]", "[Title]", "[Subtitle]", "[Desc]", "[News title]", "[Source]", "[Time]", "[Zhiding]"};

    @After
    public void feedBack() {
        HomeEndpoints.contentBlock = "1114";
        HomeEndpoints.specialTopic = false;
    }

    private static void assertNoPlaceholder(String shown) {
        for (String p : PLACEHOLDERS) {
            assertFalse(p + " in " + shown, shown.contains(p));
        }
    }

    @Test
    public void feedRowsShowTheirContentAndTheGreetingSitsOnItsBar() throws Exception {
        Activity main = HomePageFragmentTest.home();
        AppHost.png(main, new File("target/screens/home-feed.png"));
        assertNoPlaceholder(AppHost.screenText(main));
        View header = HomePageFragmentTest.homeFragment(main).requireView().findViewById(R.id.user_header);
        android.widget.TextView tip = header.findViewById(R.id.tip);
        // the greeting is drawn in its colour on the bar's colour, not white on the white page
        int bar = ((android.graphics.drawable.ColorDrawable) ((View) header.getParent()).getBackground()).getColor();
        assertTrue(tip.getCurrentTextColor() != bar && tip.getHeight() > 0 && tip.getTextSize() > 14);
        // the pull-down "second floor" stays behind the page (the feed's gaps show the page, not the floor's picture)
        View page = (View) HomePageFragmentTest.homeFragment(main).requireView().findViewById(R.id.abl_bar).getParent().getParent();
        assertTrue(page.getBackground() != null && page.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
    }

    @Test
    public void newsRowsShowTitleSourceAndTimeOnly() throws Exception {
        HomeEndpoints.contentBlock = "1116";
        Activity main = HomePageFragmentTest.start();
        View home = HomePageFragmentTest.homeFragment(main).requireView();
        AppHost.idle(3000);
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) home.findViewById(R.id.swipeToLoadLayout)).autoRefresh();
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.tv_news_title) != null, 10000));
        AppHost.idle(1000);
        AppHost.png(main, new File("target/screens/home-news.png"));
        assertNoPlaceholder(AppHost.screenText(main));
    }

    @Test
    public void specialTopicCardShowsItsTitleOverItsCover() throws Exception {
        HomeEndpoints.contentBlock = "1116";
        HomeEndpoints.specialTopic = true;
        Activity main = HomePageFragmentTest.start();
        View home = HomePageFragmentTest.homeFragment(main).requireView();
        AppHost.idle(3000);
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) home.findViewById(R.id.swipeToLoadLayout)).autoRefresh();
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.special_topic_title) != null, 10000));
        AppHost.idle(1000);
        AppHost.png(main, new File("target/screens/home-special-topic.png"));
        android.widget.TextView title = home.findViewById(R.id.special_topic_title);
        assertTrue(title.getText().toString().equals("出行专题") && title.isShown() && title.getWidth() > 0);
    }
}
