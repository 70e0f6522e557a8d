package com.telsalia.ilife.mpass.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.MpassEndpoints;

/**
 * gct.getRequestSign: the app registers the device with the sign service; the signature itself comes from the
 * gtsign native library, which this machine lacks, so the page is answered that signing failed (code 0).
 */
@RunWith(RobolectricTestRunner.class)
public class SignApiPluginTest {

    @Test
    public void withoutTheSigningLibraryThePageHearsThatSigningFailed() throws Exception {
        Activity from = TripFlow.startSignedIn(1072);
        while (shadowOf(from.getApplication()).getNextStartedActivity() != null) {
            // pages the start opened
        }
        H5Activity mp = MiniProgramJsApisTest.miniProgram(from);

        List<JSONObject> answers = new ArrayList<>();
        assertTrue(mp.callJsApi("gct.getRequestSign", JSON.parseObject("{\"data\":{\"funcName\":\"query\",\"train\":\"G1\"}}"), answers::add));
        assertTrue(AppHost.waitFor(() -> !answers.isEmpty(), 10000));
        assertEquals(0, answers.get(0).getIntValue("code"));
        assertFalse(answers.get(0).containsKey("data"));

        // the device the page signs on was registered for the user, with the page's business data
        JSONObject device = MpassEndpoints.signDevice("1072");
        assertNotNull(device);
        assertEquals(Build.BRAND + ":" + Build.MODEL, device.getString("deviceInfo"));
        assertEquals("G1", device.getJSONObject("bizMap").getString("train"));
    }
}
