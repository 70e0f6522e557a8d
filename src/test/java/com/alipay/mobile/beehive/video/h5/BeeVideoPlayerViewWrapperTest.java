package com.alipay.mobile.beehive.video.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beevideo.R;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A page's video element: poster of the first frame, a tap on it plays the video, the page hears progress. */
@RunWith(RobolectricTestRunner.class)
public class BeeVideoPlayerViewWrapperTest {
    private static final String VIDEO = "https://video.example/beehive/platform-3.mp4";

    @Test
    public void tapOnPosterPlaysAndReportsProgress() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the mPaaS framework of the host: thread pools and image cache
        LauncherApplicationAgent.getInstance().attach(activity.getApplication());
        MicroApplicationContext framework = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        framework.registerService(TaskScheduleService.class.getName(), new TaskScheduleService());
        framework.registerService(MultimediaImageService.class.getName(), new MultimediaImageService());
        AppHost.playable(VIDEO, 90_000);
        Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(VIDEO, new HashMap<>()), 0, frame);

        BeeVideoPlayerViewWrapper video = new BeeVideoPlayerViewWrapper(activity, "video-1");
        activity.setContentView(video);
        List<H5Event> events = new CopyOnWriteArrayList<>();
        video.setEventListener(events::add);
        VideoConfig config = new VideoConfig();
        config.videoId = VIDEO;
        UIConfig ui = new UIConfig();
        ui.showFirstFrameAsPoster = true;
        video.setPlayerConfig(config, ui, false);

        PlayerPosterView poster = video.findViewById(R.id.rl_player_poster);
        assertEquals(View.VISIBLE, poster.getVisibility());
        assertTrue(AppHost.waitFor(() -> ((android.widget.ImageView) poster.getChildAt(0)).getDrawable() != null, 5_000));
        assertTrue(!video.isPlaying());

        poster.performClick();
        assertTrue(AppHost.waitFor(video::isPlaying, 10_000));
        assertTrue(AppHost.waitFor(() -> {
            for (H5Event e : events) {
                if (e.event == 1 && ((H5Event.TimeStruct) e.extra).duration == 90_000) {
                    return true;
                }
            }
            return false;
        }, 10_000));
        assertEquals(View.GONE, poster.getVisibility());

        video.pausePlay();
        assertTrue(AppHost.waitFor(() -> !video.isPlaying(), 5_000));
    }
}
