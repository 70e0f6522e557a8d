package com.telsalia.ilife.plugin.sessionmanager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragment;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BuyTicketsViewTest {
    /** Clicks a station field and answers the station picker it opened with a station. */
    public static Intent pick(Activity main, View field, String name, String code) {
        field.performClick();
        AppHost.idle(200);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        Intent data = new Intent().putExtra("stationName", name).putExtra("stationCode", code);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, data);
        AppHost.idle(200);
        return picker.intent;
    }

    @Test
    public void ticketSearchPicksStationsThenAsksToLogIn() throws Exception {
        Activity main = HomePageFragmentTest.home();
        HomePageFragment home = HomePageFragmentTest.homeFragment(main);
        View tickets = home.getBuyTicketFragment().requireView();

        Intent picker = pick(main, tickets.findViewById(R.id.tv_start_station), "北京南", "VNP");
        assertEquals("com.telsalia.ilife.plugin.trip.page.TicketSelectStationPage", picker.getComponent().getClassName());
        pick(main, tickets.findViewById(R.id.tv_end_station), "上海虹桥", "AOH");
        String shown = HomePageFragmentTest.text(tickets);
        assertTrue(shown, shown.contains("[北京南]") && shown.contains("[上海虹桥]"));

        tickets.findViewById(R.id.tv_query_tickets).performClick();
        AppHost.idle(500);
        Intent next = HomePageFragmentTest.nextStarted(main);
        assertEquals("com.tencent.qqpimsecure.plugin.account.account.login.ui.LoginTransferActivity",
                next.getComponent().getClassName());
    }
}
