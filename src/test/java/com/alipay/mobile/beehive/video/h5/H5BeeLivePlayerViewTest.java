package com.alipay.mobile.beehive.video.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.AriverHost;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A Nebula page's <live-player>: created, rendered with its src, plays and pauses; the page hears each state. */
@RunWith(RobolectricTestRunner.class)
public class H5BeeLivePlayerViewTest {
    private static final String STREAM = "https://live.example/station/hall.m3u8";

    private final List<String> pageHeard = new CopyOnWriteArrayList<>();

    private boolean heardState(int code) {
        return pageHeard.contains("nbcomponent.live-player.onChangeState:" + code);
    }

    @Test
    public void liveElementPlaysAndReportsStates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherApplicationAgent.getInstance().attach(activity.getApplication());
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        // the device's decoder: the stream, its first picture on screen as playback starts
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(3_600_000, 10);
        media.scheduleInfoAtOffset(40, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), media);
        H5Bridge bridge = (action, param, callback) ->
                pageHeard.add(param.containsKey("elementid") ? action + ":" + param.getString("elementid")
                        : action + ":" + param.getJSONObject("data").getIntValue("code"));
        Bundle pageParams = new Bundle();
        pageParams.putString("appId", "2021001");
        H5Page page = AriverHost.proxy(H5Page.class, (m, a) -> "getBridge".equals(m) ? bridge
                : "getParams".equals(m) ? pageParams : null);

        H5BeeLivePlayerView element = new H5BeeLivePlayerView();
        element.onCreate(activity, page);
        View view = element.getView(360, 640, "2021001", "live-player", Collections.singletonMap("id", "hall"));
        activity.setContentView(view);
        assertTrue(pageHeard.toString(), pageHeard.contains("nbcomponent.canrender:H5Video_2021001_hall"));

        List<JSONObject> answers = new CopyOnWriteArrayList<>();
        JSONObject render = new JSONObject();
        render.put("src", STREAM);
        render.put("autoplay", true);
        element.onReceivedRender(render, new H5BridgeContext(activity, answers::add));
        assertTrue(answers.get(0).getBooleanValue("success"));
        assertTrue(pageHeard.toString(), AppHost.waitFor(() -> heardState(2004), 10_000));

        element.onReceivedMessage("pause", new JSONObject(), new H5BridgeContext(activity, answers::add));
        assertTrue(pageHeard.toString(), AppHost.waitFor(() -> heardState(2005), 5_000));
        assertEquals(2, answers.size());
    }
}
