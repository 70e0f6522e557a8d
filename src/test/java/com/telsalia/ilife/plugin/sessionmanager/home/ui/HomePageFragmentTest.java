package com.telsalia.ilife.plugin.sessionmanager.home.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    /** The home tab as the app shows it after the consent (tab 0 of the main tabs). */
    static Activity home() throws Exception {
        return AppHost.start();
    }

    @Test
    public void homeShowsTicketEntryAndFeedFromTheHomeEndpoint() throws Exception {
        Activity main = home();
        AppHost.waitFor(() -> AppHost.screenText(main).contains("高铁新线开通运营"), 10000);
        String screen = AppHost.screenText(main);
        System.out.println("PROBE " + screen);
        assertTrue(screen, screen.contains("[查询车票]"));
        assertTrue(screen, screen.contains("高铁新线开通运营"));
    }
}
