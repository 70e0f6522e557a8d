package com.pelmelix.common.storage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.WebAuthEndpoints;

/** The web whitelist: fetched when the main page opens and kept; a page of a host the operators added may then use the bridge. */
@RunWith(RobolectricTestRunner.class)
public class AuthMMKVTest {

    @Test
    public void aHostAddedToTheServedWhitelistIsAllowedAfterTheStart() throws Exception {
        AppHost.backend();
        WebAuthEndpoints.publish("news.example");
        Activity main = AppHost.start();
        assertTrue(AppHost.waitFor(() -> String.valueOf(AuthMMKV.Companion.getAuthJson()).contains("news.example"), 5000));

        CordovaPage page = CordovaPage.open(main, "https://m.news.example/today.html");
        String answer = page.exec("Data", "getAppInfo", "Data1", "[]");
        // status OK, where a host off the list gets ILLEGAL_ACCESS_EXCEPTION
        assertTrue(answer, answer.contains(" S01 Data1 "));
    }
}
