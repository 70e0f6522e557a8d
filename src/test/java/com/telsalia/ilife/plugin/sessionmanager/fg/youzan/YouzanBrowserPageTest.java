package com.telsalia.ilife.plugin.sessionmanager.fg.youzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;
import com.telsalia.service.ServiceManager;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouzanBrowser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MeEndpoints;

/**
 * The Youzan mall (youzan/youzan_mall): the shop of the server's mall config opens with the user's
 * mall login synced; leaving the shop logs the mall out.
 */
@RunWith(RobolectricTestRunner.class)
public class YouzanBrowserPageTest {

    private static final String MOBILE = "13800138057";
    private static final String SIGNS_IN = "13800138058";

    @Test
    public void theShopOpensWithTheMallLoginAndLeavingLogsItOut() throws Exception {
        Activity main = AppHost.start();
        assertTrue(AppHost.login(main, MOBILE));
        CRGTRouter.to(main, "crgt://ccrgt.com/youzan/youzan_mall", CRGTRouter.buildParams());
        Activity page = AppHost.follow(main);
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.yz_x5_browser) != null, 10000));
        YouzanBrowser browser = page.findViewById(R.id.yz_x5_browser);
        assertTrue(String.valueOf(browser.getUrl()), browser.getUrl().endsWith("?kdt_id=40210001"));

        assertTrue(AppHost.waitFor(() -> browser.getToken() != null, 10000));
        JSONObject login = MeEndpoints.mallLoginOf(MOBILE);
        assertEquals(login.getString("accessToken"), browser.getToken().getAccessToken());
        assertEquals(login.getString("cookieValue"), YouzanSDK.getToken().getCookieValue());

        page.findViewById(R.id.iv_youzan_back).performClick();
        assertTrue(page.isFinishing());
        assertTrue(AppHost.waitFor(() -> MeEndpoints.mallLoginOf(MOBILE) == null, 10000));
        assertNull(YouzanSDK.getToken());
    }

    @Test
    public void aSignedOutShopperWhoSignsInWhenTheShopAsksGetsTheMallLogin() throws Exception {
        Activity main = HomePageFragmentTest.start();
        if (AccountTools.isLogin()) {
            ServiceManager.findService(AccountService.class).mobileLogout();
        }
        CRGTRouter.to(main, "crgt://ccrgt.com/youzan/youzan_mall", CRGTRouter.buildParams());
        Activity page = AppHost.follow(main);
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.yz_x5_browser) != null, 10000));
        YouzanBrowser browser = page.findViewById(R.id.yz_x5_browser);

        // the shop asks for a login; the user signs in and comes back to the shop
        browser.needLogin(true);
        assertTrue(AppHost.login(page, SIGNS_IN));
        AppHost.comeBack(page);
        assertTrue(AppHost.waitFor(() -> browser.getToken() != null, 10000));
        assertEquals(MeEndpoints.mallLoginOf(SIGNS_IN).getString("accessToken"), browser.getToken().getAccessToken());
    }
}
