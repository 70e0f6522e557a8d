package com.telsalia.ilife.mpass.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** gct.saveTicketSearchHistory: the date the mini program searched with goes to the home ticket card. */
@RunWith(RobolectricTestRunner.class)
public class SaveTicketSearchHistoryApiTest {

    @Test
    public void savedTicketSearchShowsOnTheHomeTicketCard() throws Exception {
        Activity main = HomePageFragmentTest.home();
        assertFalse(AppHost.screenText(main).contains("3月9日"));
        H5Activity mp = MiniProgramJsApisTest.miniProgram(main);

        assertEquals("1", MiniProgramJsApisTest.call(mp, "gct.saveTicketSearchHistory", "{\"trainDate\":\"2027-03-09\"}").getString("code"));
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(main).contains("3月9日"), 5000));
    }
}
