package com.telsalia.ilife.mpass.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.telsalia.android.rn.internal.RNActivity;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.AccountEndpoints;
import backend.MpassEndpoints;

/** gct.getAuthCode: without a confirmed real name the real-name page opens; afterwards the page gets the server's code. */
@RunWith(RobolectricTestRunner.class)
public class AuthCodeApiPluginTest {

    @Test
    public void authCodeNeedsTheRealNameFirst() throws Exception {
        Activity main = AppHost.start();
        assertTrue(AppHost.login(main, "13900001111"));
        H5Activity mp = MiniProgramJsApisTest.miniProgram(main);
        shadowOf(main.getApplication()).clearNextStartedActivities();

        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        assertTrue(mp.callJsApi("gct.getAuthCode", new JSONObject(), answers::add));
        assertTrue(AppHost.waitFor(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null, 10000));
        Intent realName = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(RNActivity.class.getName(), realName.getComponent().getClassName());
        assertTrue(answers.isEmpty());

        AccountEndpoints.realNameAuthorised("13900001111", "王小明");
        assertTrue(mp.callJsApi("gct.getAuthCode", new JSONObject(), answers::add));
        assertTrue(AppHost.waitFor(() -> !answers.isEmpty(), 10000));
        assertEquals(1, answers.get(0).getIntValue("code"));
        assertEquals(MpassEndpoints.lastCode("13900001111"), answers.get(0).getString("authCode"));
    }

    @Test
    public void aRefusedAuthCodeStillAnswersThePage() throws Exception {
        Activity app = AppHost.consented();

        // not logged in: no code is given, and the page hears so
        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        assertTrue(new AuthCodeApiPlugin().handleEvent(new H5Event(AuthCodeApiPlugin.API, new JSONObject(), null, app),
                new H5BridgeContext(app, answers::add)));
        assertTrue(AppHost.waitFor(() -> !answers.isEmpty(), 10000));
        assertEquals(0, answers.get(0).getIntValue("code"));
    }
}
