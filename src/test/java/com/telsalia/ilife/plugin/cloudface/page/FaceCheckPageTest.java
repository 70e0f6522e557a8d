package com.telsalia.ilife.plugin.cloudface.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CheckEndpoints;

/**
 * The cloud-face plugin's face check (cloudface/FaceCheckPage, then cloudface/RecordFacePage): a
 * countdown, a camera picture uploaded and checked by the server, and the door result sent back to
 * the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckPageTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void checkedFaceOpensTheCar() throws Exception {
        Activity app = CheckHost.start();
        String user = CheckHost.login("13912340000");
        CheckEndpoints.of(AppHost.backend()).holdLicence(user, "卫七", "110101198707071235", "C1", "2016-01-01", "2032-01-01");
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Activity entry = CheckHost.route(app, "cloudface/FaceCheckPage", null);
        entry.findViewById(R.id.enter_click_face_btn).performClick();
        Activity record = CheckHost.next(entry);
        AppHost.idle(6000);

        Intent result = CheckHost.nextIntent(record);
        assertEquals("com.telsalia.ilife.common.cordova.activity.CordovaWebViewActivity", result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("action", -1));
        assertEquals(0, result.getIntExtra("retCode", -1));
    }
}
