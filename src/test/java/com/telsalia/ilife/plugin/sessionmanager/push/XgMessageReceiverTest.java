package com.telsalia.ilife.plugin.sessionmanager.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.page.AboutActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.PushEndpoints;

/**
 * The Tencent XG push receiver: on a phone without a vendor push the token XG registers reaches the
 * server, and a tapped XG notification opens the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class XgMessageReceiverTest {

    @Test
    public void xgTokenReachesTheServerAndATappedNotificationOpensItsPage() throws Exception {
        Activity main = AppHost.start();
        String cguid = AppHost.backend().deviceByCguid.keySet().iterator().next();

        main.sendBroadcast(xg(main, XGPushBaseReceiver.KIND_REGISTER).putExtra(XGPushBaseReceiver.EXTRA_TOKEN, "xg-token-6"));
        assertTrue(AppHost.waitFor(() -> PushEndpoints.pushTokenOf(cguid) != null, 10000));
        JSONObject sent = PushEndpoints.pushTokenOf(cguid);
        assertEquals("xg-token-6", sent.getString("pushToken"));
        assertEquals(3, sent.getIntValue("tokenType"));

        main.sendBroadcast(xg(main, XGPushBaseReceiver.KIND_CLICKED).putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 6L)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"routerUrl\":\"crgt://ccrgt.com/setting/AboutActivity\"}"));
        AppHost.idle(500);
        assertNotNull(AppHost.follow(main, AboutActivity.class));
    }

    private static Intent xg(Activity main, String kind) {
        return new Intent(XGPushBaseReceiver.ACTION).setPackage(main.getPackageName()).putExtra(XGPushBaseReceiver.EXTRA_KIND, kind);
    }
}
