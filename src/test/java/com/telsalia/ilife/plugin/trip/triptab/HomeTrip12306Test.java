package com.telsalia.ilife.plugin.trip.triptab;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.util.CheckUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Locale;

import backend.CheckEndpoints;
import backend.SignedIn;

/** The trip tab of a user with a bound 12306 account: the account's e-ticket comes in (the 12306 sync) as the user's trip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTrip12306Test {

    @Test
    public void theTicketOfTheUsers12306AccountComesInAsATripOfTheTab() throws Exception {
        Activity main = AppHost.start();
        // the user's 12306 account holds a ticket for tomorrow's G7 from 天津南 to 上海虹桥; the user signs in
        CheckEndpoints.Account account = new CheckEndpoints.Account("u1040", "钱七", "110101199001011040", "13800001040");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 86400000L);
        account.addTicket("G7", day + " 14:35", "03", "8F", "二等座", "553.0", "天津南", "上海虹桥", 0, 0);
        CheckEndpoints.of(AppHost.backend()).bind12306("1040", account);
        TripFlow.token = SignedIn.as(1040, "13800001040");
        AppHost.idle(500);
        ((ViewGroup) main.findViewById(com.telsalia.ilife.R.id.session_main_tab)).getChildAt(2).performClick();

        // the sync brought the ticket in as the user's trip, from its stations, with its passenger and seat
        assertTrue(AppHost.screenText(main), TripFlow.waitFor(() -> AppHost.screenText(main).contains("[当前行程(1)]")
                && AppHost.screenText(main).contains("G7"), 15000));
        AppHost.png(main, new java.io.File("target/screens/trip-tab-12306.png"));
        String shown = AppHost.screenText(main);
        for (String part : new String[]{"[天津南]", "[14:35]", "[上海虹桥]", "[18:28]", "[钱七]", "[二等座]"}) {
            assertTrue(shown, shown.contains(part));
        }
        // the number-ticket services are open to a user with a bound account
        assertTrue(TripFlow.waitFor(CheckUtil::getHasPermission, 15000));
    }
}
