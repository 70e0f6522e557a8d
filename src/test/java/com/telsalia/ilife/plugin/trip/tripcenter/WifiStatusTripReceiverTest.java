package com.telsalia.ilife.plugin.trip.tripcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.storage.db.ThroughStationsDetailStore;
import com.telsalia.ilife.protocol.trip.response.TrainScheduleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

/** Train Wi-Fi refresh: on the train's Wi-Fi the on-board server's timetable is fetched and kept. */
@RunWith(RobolectricTestRunner.class)
public class WifiStatusTripReceiverTest {

    @Test
    public void onTrainWifiTheOnBoardTimetableIsStored() throws Exception {
        Activity app = TripxHost.start();
        WifiManager wifi = (WifiManager) app.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("高铁WiFi-G101");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);

        app.getApplication().sendBroadcast(new Intent(WifiStatusTripReceiver.CRGT_INTENT_ACTION_WIFI_CONNECTED)
                .setPackage(app.getPackageName()));
        AppHost.idle(61_000);
        assertTrue(TripxHost.await(() -> {
            List<TrainScheduleBean> stops = ThroughStationsDetailStore.getInstance()
                    .query(ThroughStationsDetailStore.WIFI_TRAIN, "G101");
            return stops != null && !stops.isEmpty();
        }, 5000));
        List<TrainScheduleBean> stops = ThroughStationsDetailStore.getInstance().query(ThroughStationsDetailStore.WIFI_TRAIN, "G101");
        assertEquals(4, stops.size());
        assertEquals("北京南", stops.get(0).name);
        assertEquals("上海虹桥", stops.get(3).name);
    }
}
