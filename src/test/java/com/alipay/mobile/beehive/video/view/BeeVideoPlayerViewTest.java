package com.alipay.mobile.beehive.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;

import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A page's video element plays a video URL through the Beehive player view and the Youku player service. */
@RunWith(RobolectricTestRunner.class)
public class BeeVideoPlayerViewTest {
    private static final String VIDEO = "https://video.example/beehive/station-tour.mp4";

    @Test
    public void videoUrlPlaysThroughTheYoukuPlayer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the mPaaS framework of the host: its thread pools
        LauncherApplicationAgent.getInstance().attach(activity.getApplication());
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        // the device's decoder: 90 s of video, its first frame on screen as playback starts
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(90_000, 10);
        media.scheduleInfoAtOffset(40, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), media);
        BeeVideoPlayerView player = new BeeVideoPlayerView(activity, 3);
        activity.setContentView(player);
        VideoConfig config = new VideoConfig();
        config.videoId = VIDEO;
        config.businessId = "beehive-test";
        player.setPlayerConfig(config, new UIConfig());

        player.play();
        assertTrue(AppHost.waitFor(player::isPlaying, 10_000));
        assertTrue(AppHost.waitFor(() -> player.getDuration() == 90_000, 5_000));
        player.pause();
        assertTrue(AppHost.waitFor(player::isPaused, 5_000));
    }
}
