package com.telsalia.ilife.plugin.trip.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.service.entity.TravelServiceLostItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lost items: the filled-in report is sent, the list of the user's reports shows it, and a tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class TrainServiceLostListPageTest {

    @Test
    public void sentReportShowsInTheReportList() throws Exception {
        Activity app = TripxHost.start();
        TripxHost.signIn("13800004444");
        // what the report form hands to the confirm page
        TravelServiceLostItem report = new TravelServiceLostItem();
        report.setContactName("李四");
        report.setContactMobile("13800004444");
        report.setItemType("手机");
        report.setItemDesc("黑色");
        report.setLostStation("南京南");
        report.setLostPosition("座位");
        report.setCarriageNum("05");
        report.setSeatNum("12F");
        Activity list = TrainServiceInfoPageTest.save(app, report, "G456", "E987654321", "南京南", "上海虹桥", "2027-01-06");
        assertTrue(TripxHost.await(() -> AppHost.screenText(list).contains("G456"), 5000));
        String text = AppHost.screenText(list);
        assertTrue(text, text.contains("手机"));
        assertTrue(text, text.contains("李四"));

        // a tap on the report opens its detail, which the page fetches from the server by the report's id
        assertTrue(AppHost.clickText(list, "G456"));
        Activity detail = AppHost.follow(list);
        assertTrue(TripxHost.await(() -> AppHost.screenText(detail).contains("黑色"), 5000));
        String shown = AppHost.screenText(detail);
        assertTrue(shown, shown.contains("12F") && shown.contains("南京南"));
    }
}
