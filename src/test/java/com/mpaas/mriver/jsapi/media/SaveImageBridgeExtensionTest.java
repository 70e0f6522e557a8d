package com.mpaas.mriver.jsapi.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.StandInContainer;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

/** saveImage writes the mini app's picture into the phone's pictures folder and tells the user where. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaveImageBridgeExtensionTest {

    @Test
    public void savesTheImageToPictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        RVProxy.set(RVEnvironmentService.class, StandInContainer.of(RVEnvironmentService.class,
                StandInContainer.answers("getApplicationContext", app)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppNode miniApp = StandInContainer.app("2021000000000042", null);
        miniApp.bindContext(StandInContainer.of(AppContext.class, StandInContainer.answers("getContext", activity)));
        SaveImageBridgeExtension ext = new SaveImageBridgeExtension();
        ext.setNode(new WeakReference<>(miniApp));

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String src = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        StandInContainer.Callback cb = new StandInContainer.Callback();
        ext.saveImage(src, false, false, cb, new StandInContainer.Api(activity, new JSONObject()));
        long end = System.currentTimeMillis() + 10000;
        while (cb.sent.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("true", cb.last().getString("success"));
        File pictures = new File(app.getExternalFilesDir(""), "pictures");
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(saved[0].toPath()));
        assertEquals(app.getString(com.mpaas.mriver.jsapi.R.string.h5_save_image_to, pictures.getAbsolutePath()),
                ShadowToast.getTextOfLatestToast());

        StandInContainer.Callback empty = new StandInContainer.Callback();
        ext.saveImage("", false, false, empty, new StandInContainer.Api(activity, new JSONObject()));
        assertEquals(2, empty.last().getIntValue("error"));

        // the user left the page while the picture was being saved: the bridge has no activity any more
        StandInContainer.Callback gone = new StandInContainer.Callback();
        ext.saveImage(src, false, false, gone, new StandInContainer.Api(null, new JSONObject()));
        assertTrue(AppHost.waitFor(() -> !gone.sent.isEmpty(), 10000));
        assertEquals("true", gone.last().getString("success"));
    }
}
