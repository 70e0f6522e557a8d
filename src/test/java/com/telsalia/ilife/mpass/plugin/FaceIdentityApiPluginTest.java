package com.telsalia.ilife.mpass.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.detectface.PreDetectFacePage;
import com.telsalia.ilife.detectface.event.DetectResultEvent;
import com.telsalia.ilife.plugin.sessionmanager.home.ui.HomePageFragmentTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** gct.faceIdentity: the mini program's certification opens the app's face check, whose result goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class FaceIdentityApiPluginTest {

    @Test
    public void faceCheckOpensAndItsResultReachesThePage() throws Exception {
        H5Activity mp = MiniProgramJsApisTest.miniProgram(AppHost.consented());

        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        assertTrue(mp.callJsApi("gct.faceIdentity", JSONObject.parseObject("{\"certifyId\":\"CF7001\"}"), answers::add));
        AppHost.idle(500);
        Intent face = HomePageFragmentTest.nextStartedClear(mp);
        assertEquals(PreDetectFacePage.class.getName(), face.getComponent().getClassName());
        assertEquals("CF7001", face.getStringExtra("certify_id"));
        assertTrue(answers.isEmpty());

        // the face check's result page announces the outcome of this certification
        EventBus.getDefault().post(new DetectResultEvent("CF7001", 0));
        assertTrue(AppHost.waitFor(() -> !answers.isEmpty(), 5000));
        assertEquals(0, answers.get(0).getIntValue("code"));
    }
}
