package com.mpaas.mriver.jsapi.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.integration.proxy.NebulaFileProxy;
import com.mpaas.mriver.jsapi.filepicker.ChooseFileProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** chooseFileFromDisk: the system document picker is opened; the picked file comes back as a resource URL, a cancel as error 15. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseFileBridgeExtensionTest {

    private static void waitForAnswer(StandInContainer.Callback cb) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (cb.sent.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static Activity openPicker(Application app, StandInContainer.Callback cb) {
        new ChooseFileBridgeExtension().chooseFileFromDisk(cb, new StandInContainer.Api(null, new JSONObject()));
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseFileProxyActivity.class.getName(), proxy.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseFileProxyActivity.class, proxy).setup().get();
    }

    @Test
    public void pickedFileComesBackAsResourceUrlAndCancelAsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherApplicationAgent.getInstance().attach(app);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(APMToolService.class.getName(), new APMToolService());
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        RVProxy.set(RVFileAbilityProxy.class, new NebulaFileProxy());
        RVProxy.set(RVConfigService.class, StandInContainer.of(RVConfigService.class,
                StandInContainer.answers("getConfigBoolean", true)));
        File doc = new File(app.getCacheDir(), "docs/report.pdf");
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }

        StandInContainer.Callback cb = new StandInContainer.Callback();
        Activity picker = openPicker(app, cb);
        org.robolectric.shadows.ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, system.intent.getAction());
        assertTrue(Arrays.asList(system.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("application/pdf"));
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        waitForAnswer(cb);

        JSONObject answer = cb.last();
        assertTrue(answer.getBooleanValue("success"));
        assertEquals("report.pdf", answer.getString("fileName"));
        String url = answer.getString("apFilePath");
        assertTrue(url, url.startsWith("https://resource/"));
        String localId = url.substring("https://resource/".length(), url.lastIndexOf('.'));
        assertEquals(doc.getPath(), RVProxy.get(RVFileAbilityProxy.class).queryPathByLocalId(localId));
        assertTrue(picker.isFinishing());

        StandInContainer.Callback cancelled = new StandInContainer.Callback();
        Activity again = openPicker(app, cancelled);
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(15, cancelled.last().getIntValue("error"));
        assertTrue(again.isFinishing());
    }
}
