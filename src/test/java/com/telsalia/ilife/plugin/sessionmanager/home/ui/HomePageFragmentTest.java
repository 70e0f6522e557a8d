package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvidor.cementadapter.LoadMoreRecyclerView;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    /** The app from its start, on the main tabs (the home tab, tab 0, is open). */
    public static Activity start() throws Exception {
        // Each test starts the app as a new process would: no main page is open yet.
        com.telsalia.ilife.framework.common.AppState.mainPageExist = false;
        com.telsalia.ilife.plugin.sessionmanager.fg.main.NewSplashActivity splash = AppHost.launch();
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null) {
            AppHost.answerConsent(R.id.button_agree);
        } else {
            AppHost.waitFor(() -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null, 10000);
        }
        Activity main = AppHost.follow(splash);
        return main;
    }

    /** The app from its start, on the home tab, once the feed is shown. */
    public static Activity home() throws Exception {
        Activity main = start();
        AppHost.waitFor(() -> AppHost.screenText(main).contains("高铁新线开通运营"), 10000);
        return main;
    }

    /** The home tab's fragment in the main tabs. */
    public static HomePageFragment homeFragment(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                return (HomePageFragment) f;
            }
        }
        throw new AssertionError("no home fragment");
    }

    /** The text shown inside a view. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            sb.append('[').append(((android.widget.TextView) view).getText()).append("] ");
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Clicks the view showing exactly this text (or its nearest clickable parent). */
    public static void clickText(View root, String label) {
        View v = find(root, label);
        if (v == null) {
            throw new AssertionError("no view shows " + label + ": " + text(root));
        }
        // a served TabLayout tab selects itself in performClick, without a click listener
        while (!v.hasOnClickListeners() && !(v instanceof com.google.android.material.tabs.TabLayout.TabView)
                && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app started from this activity (or its application), not consumed. */
    public static android.content.Intent nextStarted(Activity activity) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
        return next != null ? next : org.robolectric.Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity();
    }

    /** The next activity the app started from this activity (or its application), consumed. */
    public static android.content.Intent nextStartedClear(Activity activity) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        return next != null ? next : org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsTicketEntryAndFeedFromTheHomeEndpoint() throws Exception {
        Activity main = home();
        // home() waits for the feed; the ticket entry's text comes in the home endpoint's own reply
        AppHost.waitFor(() -> AppHost.screenText(main).contains("[查询车票]"), 10000);
        String screen = AppHost.screenText(main);
        // The button text and the first feed page come from the backend, not from the asset fallback.
        assertTrue(screen, screen.contains("[查询车票]"));
        assertTrue(screen, screen.contains("[@铁路发布] [高铁新线开通运营 >]"));
        assertTrue(screen, screen.contains("[您好，欢迎出行] [登录/注册]"));
    }

    @Test
    public void tripCardShowsWholeAtTheFirstLook() throws Exception {
        Activity main = home();
        View tabs = homeFragment(main).requireView().findViewById(R.id.slidingtablayout);
        clickText(tabs, "行程");
        String card = "[座位号] [检票口] [时刻表] [登录后自动同步车票行程] [绑定12306]";
        assertTrue(AppHost.onScreenText(main), AppHost.waitFor(() -> AppHost.onScreenText(main).contains(card), 10000));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp") // a phone's height: the feed runs past the screen
    public void feedLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        Activity main = home();
        LoadMoreRecyclerView list = homeFragment(main).requireView().findViewById(R.id.recycle_view);
        String before = text(list);
        // Scrolled to the end again until the load-more row is laid out and asks for the next page.
        AppHost.waitFor(() -> {
            if (!list.isLoading() && !text(list).contains("沿线城市周末游")) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                list.scrollBy(0, 2000);
            }
            return text(list).contains("沿线城市周末游");
        }, 10000);
        assertTrue(before, !before.contains("沿线城市周末游"));
        assertTrue(text(list), text(list).contains("[沿线城市周末游 >]"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void businessServiceRowShowsItsEntries() throws Exception {
        // The operators put a business-service row (block 1111, the large icon grid) on the home.
        backend.HomeEndpoints.BIZ_SERVICES.add(new String[] {"订餐", "https://example.invalid/meal", "新"});
        try {
            Activity main = home();
            String row = "[新] [订餐]";
            assertTrue(AppHost.screenText(main), AppHost.waitFor(() -> AppHost.screenText(main).contains(row), 10000));
            AppHost.png(main, new java.io.File("target/screens/home-services.png"));
        } finally {
            backend.HomeEndpoints.BIZ_SERVICES.clear();
        }
    }

    @Test
    public void mourningDayTurnsTheAppGrey() throws Exception {
        // The operators switch the mourning theme on: the home's header says so.
        backend.HomeEndpoints.mourning = true;
        try {
            Activity main = home();
            AppHost.waitFor(() -> main.getWindow().getDecorView().getLayerType() == View.LAYER_TYPE_HARDWARE, 5000);
            assertTrue(main.getWindow().getDecorView().getLayerType() == View.LAYER_TYPE_HARDWARE);
        } finally {
            backend.HomeEndpoints.mourning = false;
        }
    }
}
