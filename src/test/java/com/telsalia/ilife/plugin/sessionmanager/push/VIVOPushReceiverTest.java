package com.telsalia.ilife.plugin.sessionmanager.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.AboutActivity;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.PushEndpoints;

/**
 * The vivo and Huawei push receivers: on a vivo phone the token vivo's push service registers
 * reaches the server as a vivo token; a tapped Huawei notification opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class VIVOPushReceiverTest {

    @Test
    public void vivosTokenReachesTheServerAndATappedHuaweiNotificationOpensItsPage() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        Activity main = AppHost.start();
        String cguid = AppHost.backend().deviceByCguid.keySet().iterator().next();

        main.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(main.getPackageName())
                .putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, "vivo-token-4"));
        assertTrue(AppHost.waitFor(() -> PushEndpoints.pushTokenOf(cguid) != null, 10000));
        JSONObject sent = PushEndpoints.pushTokenOf(cguid);
        assertEquals("vivo-token-4", sent.getString("pushToken"));
        assertEquals(4, sent.getIntValue("tokenType"));

        main.sendBroadcast(new Intent(PushReceiver.ACTION_EVENT).setPackage(main.getPackageName())
                .putExtra(PushReceiver.EXTRA_EVENT, PushReceiver.Event.NOTIFICATION_OPENED.name())
                .putExtra("pushNotifyId", 12)
                .putExtra("pushMsg", "[{\"routerUrl\":\"crgt://ccrgt.com/setting/AboutActivity\"}]"));
        AppHost.idle(500);
        assertNotNull(AppHost.follow(main, AboutActivity.class));
    }
}
