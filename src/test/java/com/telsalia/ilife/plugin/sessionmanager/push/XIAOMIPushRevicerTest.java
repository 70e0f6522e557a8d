package com.telsalia.ilife.plugin.sessionmanager.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AccountEndpoints;
import backend.PushEndpoints;

/** The push token: the push service registers the device, the token reaches the server and, after login, is bound to the user. */
@RunWith(RobolectricTestRunner.class)
public class XIAOMIPushRevicerTest {

    private static final String MOBILE = "13900000051";

    @Test
    public void theRegisteredTokenReachesTheServerAndFollowsTheLogin() throws Exception {
        Activity main = AppHost.start();
        String cguid = AppHost.backend().deviceByCguid.keySet().iterator().next();

        MiPushCommandMessage registered = new MiPushCommandMessage();
        registered.setCommand("register");
        registered.setResultCode(0);
        registered.getCommandArguments().add("mi-token-51");
        main.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(main.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, registered));
        assertTrue(AppHost.waitFor(() -> PushEndpoints.pushTokenOf(cguid) != null, 10000));
        JSONObject sent = PushEndpoints.pushTokenOf(cguid);
        assertEquals("mi-token-51", sent.getString("pushToken"));
        assertEquals(3, sent.getIntValue("tokenType"));
        assertNull(sent.getString("userNo"));

        assertTrue(AppHost.login(main, MOBILE));
        String user = AccountEndpoints.profileOf(MOBILE).getString("userNo");
        assertTrue(AppHost.waitFor(() -> user.equals(PushEndpoints.pushTokenOf(cguid).getString("userNo")), 10000));
        assertEquals("mi-token-51", PushEndpoints.pushTokenOf(cguid).getString("pushToken"));
    }
}
