package com.telsalia.ilife.plugin.sessionmanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.dialog.WxRealNameAuthDialog;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.HomeEndpoints;

/**
 * A signed-in ticket search first asks the server for the user's WeChat real-name state (the remote
 * config allows the check today), then opens the 12306 mini program on the chosen route.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketsPresenterTest {

    @After
    public void forgetAsks() {
        HomeEndpoints.WX_AUTH_ASKED.clear();
    }

    @Test
    public void signedInSearchChecksTheWeChatRealNameThenOpensTheTicketMiniProgram() throws Exception {
        HomeEndpoints.wxRealNameDialogsPerDay = 1;
        // the operators show signed-in users the ticket search too
        HomeEndpoints.signedInTripCard = false;
        Activity main = HomePageFragmentTest.home();
        String mobile = "13800007003";
        assertTrue(AppHost.login(main, mobile));
        AppHost.idle(1000);
        // WeChat confirmed the user's real name before
        backend.AccountEndpoints.realNameAuthorised(mobile, "张三");
        // the user let the app read the phone state before
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        searchBeijingSouthToShanghaiHongqiao(main);

        // the server is asked for this user's real-name state, once
        assertTrue(AppHost.waitFor(() -> !HomeEndpoints.WX_AUTH_ASKED.isEmpty(), 10000));
        // the real name is confirmed: the search goes on
        assertTrue(AppHost.waitFor(() -> HomePageFragmentTest.nextStarted(main) != null, 10000));
        H5Activity miniProgram = AppHost.follow(main, H5Activity.class);
        assertTrue(miniProgram != null);
        assertEquals("8888888888888888", miniProgram.getAppId());
        String page = String.valueOf(miniProgram.getStartParams().get("page"));
        assertTrue(page, page.startsWith("pages/select-ticket/index?fromStation=北京南&fromStationCode=VNP"));
        assertTrue(page, page.contains("&toStation=上海虹桥&toStationCode=AOH"));
        assertEquals(1, HomeEndpoints.WX_AUTH_ASKED.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unconfirmedRealNameIsOfferedBeforeTheTicketMiniProgram() throws Exception {
        HomeEndpoints.wxRealNameDialogsPerDay = 1;
        HomeEndpoints.signedInTripCard = false;
        Activity main = HomePageFragmentTest.home();
        assertTrue(AppHost.login(main, "13800007004"));
        AppHost.idle(1000);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        searchBeijingSouthToShanghaiHongqiao(main);

        // WeChat has not confirmed the real name (its SDK stand-in never does): the check is offered
        // first, and no page opens yet
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WxRealNameAuthDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog offer = ShadowDialog.getLatestDialog();
        AppHost.png(offer.getWindow().getDecorView(), new File("target/screens/wx-real-name-auth-dialog.png"));
        assertEquals(null, HomePageFragmentTest.nextStarted(main));
        offer.findViewById(R.id.button_open).performClick();
        AppHost.idle(500);
        assertTrue(!offer.isShowing());
    }

    /** The user picks 北京南 to 上海虹桥 on the home page's ticket card and searches. */
    private static void searchBeijingSouthToShanghaiHongqiao(Activity main) throws Exception {
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        assertTrue(AppHost.waitFor(() -> home.getBuyTicketFragment() != null && home.getBuyTicketFragment().getView() != null
                && home.getBuyTicketFragment().getView().findViewById(R.id.tv_start_station) != null, 10000));
        View tickets = home.getBuyTicketFragment().requireView();
        BuyTicketsViewTest.pick(main, tickets.findViewById(R.id.tv_start_station), "北京南", "VNP");
        BuyTicketsViewTest.pick(main, tickets.findViewById(R.id.tv_end_station), "上海虹桥", "AOH");
        while (HomePageFragmentTest.nextStartedClear(main) != null) {
            // earlier pages
        }
        tickets.findViewById(R.id.tv_query_tickets).performClick();
    }
}
