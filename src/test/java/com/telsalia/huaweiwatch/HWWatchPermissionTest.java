package com.telsalia.huaweiwatch;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.device.Device;
import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Huawei watch: the settings' watch item asks for the Wear Engine permission and starts the sync;
 * a login is sent to the watch app and its trip request answered. The watch test page
 * (trip/watchtest) lists the paired watches.
 */
@RunWith(RobolectricTestRunner.class)
public class HWWatchPermissionTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void grantedWatchGetsTheLoginAndTripAnswers() throws Exception {
        Activity app = CheckHost.start();
        HiWear.unpairAll();
        Device watch = new Device("HUAWEI WATCH GT", "watch-1", true);
        HiWear.pair(watch);

        Activity settings = CheckHost.route(app, "account/SettingPage", null);
        settings.findViewById(R.id.huawei_watch_set).performClick();
        CheckHost.await(HiWear::isGranted);
        AppHost.idle(500);
        List<String> received = HiWear.received(watch);

        CheckHost.login("13700001111");
        CheckHost.await(() -> count(received, "loginStatus") > 0);
        assertTrue(String.valueOf(received), count(received, "loginStatus") > 0);
        int answers = count(received, "getTripInfo");
        HiWear.sendFromWatch(watch, "{\"url\":\"getTripInfo\"}");
        CheckHost.await(() -> count(received, "getTripInfo") > answers);
        assertTrue(String.valueOf(received), count(received, "getTripInfo") > answers);
    }

    /** The messages of one kind (by their url) the watch received, logged in (code 0). */
    private static int count(List<String> received, String url) {
        int n = 0;
        for (String m : received) {
            if (m.contains("\"url\":\"" + url + "\"") && m.contains("\"code\":0")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void testPageListsThePairedWatch() throws Exception {
        Activity app = CheckHost.start();
        HiWear.unpairAll();
        HiWear.pair(new Device("HUAWEI WATCH 3", "watch-2", true));

        Activity page = CheckHost.route(app, "trip/watchtest", null);
        page.findViewById(R.id.btn_watch_devices).performClick();
        TextView detail = page.findViewById(R.id.tv_detail);
        CheckHost.await(() -> detail.getText().toString().contains("watch-2"));

        assertTrue(detail.getText().toString(), detail.getText().toString().contains("HUAWEI WATCH 3"));
    }
}
