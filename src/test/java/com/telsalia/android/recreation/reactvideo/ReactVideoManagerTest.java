package com.telsalia.android.recreation.reactvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.telsalia.android.recreation.videoplayer.NewsVideoView;
import com.telsalia.android.rn.internal.reactpackage.CustomPackage;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.service.VideoService;
import com.telsalia.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ReactVideoManagerTest {
    /** The RN page's InformationPlayer view, made as the RN host makes it and laid out on {@code main}. */
    public static View informationPlayer(Activity main) {
        // The RN host asks the app's package for its view managers (manifest meta-data) and makes the view JS names.
        ReactApplicationContext reactContext = new ReactApplicationContext(main.getApplication());
        ViewManager player = null;
        for (ViewManager manager : new CustomPackage().createViewManagers(reactContext)) {
            if ("InformationPlayer".equals(manager.getName())) {
                player = manager;
            }
        }
        View view = player.createView(new ThemedReactContext(reactContext, main));
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(1080, 608));
        return view;
    }

    /** The video service asked to play a video, as the RN page asks it. */
    public static void play(String url, String title, boolean hasNext) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("url", url);
        info.put("title", title);
        info.put("nextTitle", "车站新闻");
        info.put("hasPrevious", false);
        info.put("hasNext", hasNext);
        ServiceManager.findService(VideoService.class).playVideo(info, new Promise() {
            public void resolve(Object value) { }
            public void reject(String code, String message) { }
            public void reject(String code, Throwable throwable) { }
            public void reject(String code, String message, Throwable throwable) { }
            public void reject(Throwable throwable) { }
            public void reject(String message) { }
        });
    }

    @Test
    public void theInformationPlayerTheRnPageMakesPlaysAndStopsThroughTheVideoService() throws Exception {
        Activity main = AppHost.start();
        AppHost.playable("http://video.example/news/3.mp4", 90_000);
        View view = informationPlayer(main);
        assertTrue(view instanceof NewsVideoView);
        AppHost.idle(500);

        VideoService service = ServiceManager.findService(VideoService.class);
        play("http://video.example/news/3.mp4", "列车上的早餐", true);
        NewsVideoView news = (NewsVideoView) view;
        assertTrue(AppHost.idleUntil(() -> news.mPlayerManager.isPlaying(), 10_000));
        AppHost.idle(3000);
        assertTrue(news.mPlayerManager.mPlayer.getCurrentPosition() >= 2000);
        assertTrue(AppHost.screenText(main), AppHost.screenText(main).contains("列车上的早餐"));

        service.stopVideo();
        AppHost.idle(500);
        assertFalse(news.mPlayerManager.isPlaying());
        // The player's thread reports where it paused some time after the pause (later under load):
        // the position is read once it has held for a second.
        long[] seen = {-1, 0};
        assertTrue(AppHost.idleUntil(() -> {
            long now = news.mPlayerManager.mPlayer.getCurrentPosition();
            if (now != seen[0]) {
                seen[0] = now;
                seen[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - seen[1] >= 1000;
        }, 10_000));
        long stoppedAt = seen[0];
        AppHost.idle(2000);
        assertEquals(stoppedAt, news.mPlayerManager.mPlayer.getCurrentPosition());
    }
}
