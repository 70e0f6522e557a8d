package com.alipay.mobile.beehive.plugins.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.alibaba.ariver.AriverHost;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A page asks getPosterFromVideoUrl for a video's first frame and gets a local image URL of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoInfoPluginTest {
    private static final String VIDEO = "https://video.example/trains/intro.mp4";

    private static JSONObject ask(VideoInfoPlugin plugin, H5Page page, String src) throws Exception {
        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        JSONObject params = new JSONObject();
        params.put("src", src);
        plugin.handleEvent(new H5Event("getPosterFromVideoUrl", params, page, null), new H5BridgeContext(null, answers::add));
        assertTrue(AppHost.waitFor(() -> !answers.isEmpty(), 5000));
        return answers.get(0);
    }

    @Test
    public void posterIsTheVideosFirstFrameSavedAsJpeg() throws Exception {
        // what the mPaaS framework of the host gives the plugin
        LauncherApplicationAgent.getInstance().attach(RuntimeEnvironment.getApplication());
        MicroApplicationContext framework = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        framework.registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        framework.registerService(MultimediaImageService.class.getName(), new MultimediaImageService());
        APMToolService localIds = new APMToolService();
        framework.registerService(APMToolService.class.getName(), localIds);
        // the video's first frame, as the device's decoder would give it
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(VIDEO, new HashMap<>()), 0, frame);

        VideoInfoPlugin plugin = new VideoInfoPlugin();
        H5Page page = AriverHost.proxy(H5Page.class, (m, a) -> null);
        JSONObject answer = ask(plugin, page, VIDEO);

        assertTrue(answer.toJSONString(), answer.getBooleanValue("success"));
        String url = answer.getString("apFilePath");
        assertTrue(url, url.startsWith("https://resource/apml") && url.endsWith(".image"));
        String localId = url.substring("https://resource/".length(), url.length() - ".image".length());
        File poster = new File(localIds.decodeToPath(localId));
        byte[] jpeg = java.nio.file.Files.readAllBytes(poster.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(64, saved.getWidth());
        assertEquals(36, saved.getHeight());

        // asked again, the saved poster answers; a call without a video is refused
        assertEquals(url, ask(plugin, page, VIDEO).getString("apFilePath"));
        assertEquals("-1", ask(plugin, page, "").getString("error"));
    }
}
