package com.telsalia.ilife.detectface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telsalia.checkface.CheckHost;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Video liveness: the debug page's face check opens a certification and hands it to
 * FaceDetectManager (face/preDetectFace), the server's action sequence is shown while the video is
 * recorded (face/detectFace), and the result page uploads and certifies it (face/detectFaceResult).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectTest {

    @After
    public void logout() {
        CheckHost.logout();
    }

    @Test
    public void certificationRunsThroughPreCheckToTheActions() throws Exception {
        Activity app = CheckHost.start();
        CheckHost.login("13600000001");
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity debug = CheckHost.route(app, "test/DebugInfoPage", null);
        ((EditText) debug.findViewById(R.id.detect_name)).setText("钱一");
        ((EditText) debug.findViewById(R.id.detect_idcard)).setText("110101199909091231");
        debug.findViewById(R.id.detect_face_menu).performClick();

        Activity pre = CheckHost.next(debug);
        assertTrue(String.valueOf(pre), pre instanceof PreDetectFacePage);
        String certifyId = pre.getIntent().getStringExtra("certify_id");
        assertTrue(certifyId.startsWith("CF"));
        ((CheckBox) pre.findViewById(R.id.checkbox_agreement)).setChecked(true);
        pre.findViewById(R.id.tv_checkface).performClick();

        Activity detect = CheckHost.next(pre);
        assertTrue(String.valueOf(detect), detect instanceof DetectFacePage);
        String seq = detect.getIntent().getStringExtra("action_seq");
        String first = detect.getString(seq.startsWith("1") ? R.string.face_detect_action_mouth : R.string.face_detect_action_eye);
        AppHost.idle(1500);
        assertEquals(first, ((TextView) detect.findViewById(R.id.detect_action_tv)).getText().toString());
        AppHost.idle(10000);
        Intent result = CheckHost.nextIntent(detect);
        assertEquals(DetectFaceResultPage.class.getName(), result.getComponent().getClassName());
        assertEquals(certifyId, result.getStringExtra("certify_id"));
    }

    @Test
    public void recordedVideoIsCertifiedAndTheCallerTold() throws Exception {
        Activity app = CheckHost.start();
        CheckHost.login("13600000002");
        Activity debug = CheckHost.route(app, "test/DebugInfoPage", null);
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) debug.findViewById(R.id.detect_name)).setText("孔二");
        ((EditText) debug.findViewById(R.id.detect_idcard)).setText("110101199808081232");
        debug.findViewById(R.id.detect_face_menu).performClick();
        Activity pre = CheckHost.next(debug);
        ((CheckBox) pre.findViewById(R.id.checkbox_agreement)).setChecked(true);
        pre.findViewById(R.id.tv_checkface).performClick();
        Activity detect = CheckHost.next(pre);
        AppHost.idle(12000);
        Intent resultIntent = CheckHost.nextIntent(detect);
        // what the camera recorded
        File video = new File(resultIntent.getStringExtra("video_path"));
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4});
        }

        Activity result = org.robolectric.Robolectric.buildActivity(DetectFaceResultPage.class, resultIntent).setup().get();
        CheckHost.await(result::isFinishing);
        AppHost.idle(1000);

        assertTrue(result.isFinishing());
        assertEquals("人脸核验成功", CheckHost.toast());
    }
}
